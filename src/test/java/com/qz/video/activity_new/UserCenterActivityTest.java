package com.qz.video.activity_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.easylive.sdk.network.session.SessionManager;
import com.facial.spring.R;
import com.furo.bridge.utils.AppLocalConfig;
import com.furo.network.response.UserInfoEntity;
import com.qz.video.activity_new.activity.ContributorRankActivity;
import com.qz.video.activity_new.dialog.GuardFansDialog;
import com.qz.video.bean.eventbus.EventBusMessage;
import com.qz.video.mvp.view.dialog.GiftDialog;
import com.qz.video.utils.JsonUtils;
import com.qz.video.utils.ViewUtils;
import com.qz.video.app.TestServer;

import backend.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The profile page as the app opens it (ViewUtils.openUserCenterActivity), for a visitor and for the owner. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    private UserCenterActivity page;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    private UserCenterActivity open(String me, String user) {
        SessionManager.INSTANCE.setSessionId(server.newSession(me));
        AppLocalConfig.saveUserInfo(JsonUtils.fromJson(server.users.get(me).toString(), UserInfoEntity.class));
        ViewUtils.openUserCenterActivity(app, user);
        page = Robolectric.buildActivity(UserCenterActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        settle();
        return page;
    }

    private static void settle() {
        TestServer.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestServer.idle();
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        page.findViewById(id).performClick();
        settle();
    }

    /** Whom the user follows, as the server now holds it. */
    private String following(String user) throws Exception {
        return TestServer.request("user/relation/list", server.newSession(user), "kind=follow").get("data").toString();
    }

    @Test
    public void aVisitorSeesTheProfileAndFollows() throws Exception {
        open("10002", "10003");
        assertEquals("Yun", text(R.id.tv_pannel_username));
        assertEquals("ID: 10003", text(R.id.tv_user_ID));
        assertEquals("Capricorn", text(R.id.user_constellation_new_tv));
        assertEquals("1", text(R.id.tv_user_fans_count));
        assertEquals(app.getString(R.string.follow), text(R.id.follow_text));
        tap(R.id.ll_user_follow);
        assertTrue(following("10002").contains("10003"));
        assertEquals(app.getString(R.string.followed), text(R.id.follow_text));
        assertEquals("2", text(R.id.tv_user_fans_count));
        tap(R.id.ll_user_follow);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(following("10002").contains("10003"));
        assertEquals(app.getString(R.string.follow), text(R.id.follow_text));
    }

    @Test
    public void aVisitorOpensTheGiftPanelTheGuardCardAndTheContributors() {
        open("10002", "10001");
        tap(R.id.iv_send_gift);
        assertTrue(ShadowDialog.getLatestDialog() instanceof GiftDialog);
        EventBus.getDefault().post(new EventBusMessage(55));
        settle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof GuardFansDialog);
        tap(R.id.rl_contribution);
        Intent rank = shadowOf(page).getNextStartedActivity();
        assertEquals(ContributorRankActivity.class.getName(), rank.getComponent().getClassName());
        assertEquals("10001", rank.getStringExtra("extra_user_id"));
    }
}
