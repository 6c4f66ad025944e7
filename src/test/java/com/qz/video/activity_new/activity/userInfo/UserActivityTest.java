/*
 * Runs UserActivity under Robolectric against the backend that TestServer starts, and checks what
 * the owner and a visitor see. open signs a user in through both the session id and the locally
 * saved profile, then builds the page for a target user id. settle alternates between draining the
 * test server and advancing the main looper, so replies reach the views before any assertion. The
 * tests tap tabs and read list counts, visibilities and the follow state. tearDown sets user 10002
 * back to not following 10003, which undoes the follow that aVisitorFollows makes.
 */
package com.qz.video.activity_new.activity.userInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.easylive.sdk.network.session.SessionManager;
import com.facial.spring.R;
import com.furo.bridge.utils.AppLocalConfig;
import com.furo.network.response.UserInfoEntity;
import com.qz.video.app.TestServer;
import com.qz.video.utils.JsonUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

/** The old profile page (nothing in the build opens it yet), opened as its callers would: extra_user_id. */
@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {

    private BackendServer server;
    private UserActivity page;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() throws Exception {
        // This runs after every test, so no later test starts with 10002 already following 10003.
        TestServer.request("user/follow", server.newSession("10002"), "name=10003&follow=false");
    }

    private void open(String me, String user) {
        // The session and the saved profile must both be in place before buildActivity, because
        // setup runs the create, start and resume steps at once and the page reads the signed-in
        // user during them.
        SessionManager.INSTANCE.setSessionId(server.newSession(me));
        AppLocalConfig.saveUserInfo(JsonUtils.fromJson(server.users.get(me).toString(), UserInfoEntity.class));
        page = Robolectric.buildActivity(UserActivity.class, new Intent().putExtra("extra_user_id", user)).setup().get();
        settle();
    }

    private void settle() {
        // Three rounds give a reply that triggers a further request time to be answered and
        // delivered too.
        for (int i = 0; i < 3; i++) {
            TestServer.idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    private void tap(int id) {
        page.findViewById(id).performClick();
        settle();
    }

    private RecyclerView list() {
        RecyclerView list = page.findViewById(R.id.rv_data_list);
        // In a test the list has no window to size it, so it is measured and laid out by hand in a
        // fixed 1000 by 5000 box.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list;
    }

    @Test
    public void theOwnerPagesItsFeedAndSeesItsPictures() throws Exception {
        open("10003", "10003");
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_mine_edit).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_follow_state).getVisibility());
        assertEquals("Yun", ((TextView) page.findViewById(R.id.tv_mine_nickname)).getText().toString());
        tap(R.id.ll_user_activity_tab);
        // The first page of the activity tab holds 5 of the owner's 6 trends.
        assertEquals(5, list().getAdapter().getItemCount());
        SmartRefreshLayout refresh = page.findViewById(R.id.smart_refresh_layout);
        assertTrue(refresh.autoLoadMore());
        // the pull-up the layout would report once its footer shows
        Field listener = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        // setAccessible lets the test read the field whatever its access modifier is.
        listener.setAccessible(true);
        // Two loads are made: the first brings in the sixth trend and the second asks past the
        // end. A count of 6 on both passes shows the empty page adds nothing and no trend is added
        // twice.
        for (int load = 0; load < 2; load++) {
            ((OnLoadMoreListener) listener.get(refresh)).onLoadMore(refresh);
            settle();
            // the page after the last one is empty: the feed holds the user's 6 trends once
            assertEquals(6, list().getAdapter().getItemCount());
        }
        tap(R.id.ll_user_video_tab);
        assertEquals(2, list().getAdapter().getItemCount());
        // On the video tab the owner gets the add-video button, alongside the 2 videos.
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_user_add_video).getVisibility());
    }

    @Test
    public void aVisitorFollows() throws Exception {
        open("10002", "10003");
        CheckedTextView follow = page.findViewById(R.id.tv_follow_state);
        // A visitor opening the page starts out not following.
        assertEquals(false, follow.isChecked());
        tap(R.id.tv_follow_state);
        assertTrue(follow.isChecked());
        // The follow is checked on the server as well, not only in the checked state of the
        // button.
        assertTrue(TestServer.request("user/relation/list", server.newSession("10002"), "kind=follow").get("data").toString().contains("10003"));
    }
}
