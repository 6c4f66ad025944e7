/*
 * Tests the screens opened from the guard dialog against the test backend: guard image selection,
 * fan-group renaming, fan-group ranking and the level intro. Each test starts an activity with a
 * fresh session for a numbered account, then idles the main looper for a second so requests and
 * posted work complete. Event bus messages are captured by their codes into a list, so tests can
 * check which notifications a change emits. Some results are read back through direct backend
 * requests made with the same session.
 */
package com.qz.video.activity_new.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.easylive.sdk.network.session.SessionManager;
import com.facial.spring.R;
import com.qz.video.activity.GuardLevelIntroActivity;
import com.qz.video.activity_new.FansGroupRankActivity;
import com.qz.video.activity_new.RenameFansActivity;
import com.qz.video.app.TestServer;
import com.qz.video.bean.eventbus.EventBusMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** The screens the guard dialog opens: guard images, fan group rename and rank, the level intro. */
@RunWith(RobolectricTestRunner.class)
public class GuardScreensTest {

    private BackendServer server;
    private String session;
    /**
     * Holds the codes of EventBusMessage posts in arrival order. A fresh list exists per test
     * because JUnit creates a new instance for each test.
     */
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventBusMessage message) {
        events.add(message.getWhat());
    }

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Registering lets onEvent collect posts during the test. tearDown unregisters so the
        // finished instance receives nothing more.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private <T extends Activity> T start(Class<T> type, String me, Intent intent) {
        // The session is kept in a field so shownImage can query the backend as the same user.
        session = server.newSession(me);
        SessionManager.INSTANCE.setSessionId(session);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    private static void settle() {
        // This advances the main looper by one second of virtual time, so delayed posts also run,
        // not just ready ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Unspecified measure specs let the list size itself before layout.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Looks up the row by adapter position, and returns null if that row was not laid out.
        return list.getLayoutManager().findViewByPosition(position);
    }

    private String shownImage() throws Exception {
        // Reads the backend's current guard image for anchor 10001 directly, bypassing the screen.
        return TestServer.request("guard/options", session, "name=10001").getAsJsonObject("data").get("default_image_pic").getAsString();
    }

    @Test
    public void guardPicksAGuardImageOrTheDefault() throws Exception {
        Activity images = start(GuardImageActivity.class, "10003", new Intent().putExtra("anchor_name", "10001"));
        assertEquals("Guard images", text(images, R.id.tv_common_title));
        assertEquals("In use", text(images, R.id.tv_set_default));
        assertEquals("3级", ((TextView) row(images, 1).findViewById(R.id.tv_row_name)).getText().toString());
        // Selecting an allowed image sets it on the backend, flips the button label and posts a
        // single event with code 43.
        row(images, 1).performClick();
        settle();
        assertEquals("guard/12.png", shownImage());
        assertEquals("Use the default", text(images, R.id.tv_set_default));
        assertEquals(List.of(43), events);

        images.findViewById(R.id.tv_set_default).performClick();
        settle();
        // Choosing the default clears the image field on the backend.
        assertEquals("", shownImage());
        assertEquals("In use", text(images, R.id.tv_set_default));
    }

    @Test
    public void imagesAboveTheGuardLevelAreRefusedAndTheGradeTabBlanksLevelOne() throws Exception {
        Activity images = start(GuardImageActivity.class, "10003", new Intent().putExtra("anchor_name", "10001"));
        // Row 2 is above this guard's level. The backend image stays unchanged and no event is
        // posted.
        row(images, 2).performClick();
        settle();
        assertEquals("", shownImage());
        assertTrue(events.isEmpty());

        images.findViewById(R.id.ll_tab_update_grade).performClick();
        settle();
        assertEquals(View.VISIBLE, images.findViewById(R.id.view_line_bottom2).getVisibility());
        assertEquals("", ((TextView) row(images, 0).findViewById(R.id.tv_row_name)).getText().toString());
    }

    @Test
    public void anchorRenamesItsFanGroup() throws Exception {
        // The intent's group name prefills the edit field.
        Activity rename = start(RenameFansActivity.class, "10003", new Intent().putExtra("fans_group_name", "Yun Crew"));
        EditText name = rename.findViewById(R.id.et_group_name);
        assertEquals("Yun Crew", name.getText().toString());
        name.setText("Yun Crew of the Night");
        rename.findViewById(R.id.save_btn).performClick();
        settle();
        // The longer name has 21 characters, above the 10 allowed. It is refused with a toast and
        // the screen stays open.
        assertEquals("A fan group name has 1 to 10 characters", ShadowToast.getTextOfLatestToast());
        assertFalse(rename.isFinishing());

        name.setText("Yun Gang");
        // The preview label follows the field as it is edited, before anything is saved.
        assertEquals("Yun Gang", text(rename, R.id.tv_preview_group_name));
        rename.findViewById(R.id.save_btn).performClick();
        settle();
        assertEquals("Yun Gang", TestServer.request("fans/options", session, "name=10003").getAsJsonObject("data").get("name").getAsString());
        // A successful rename posts a single event with code 56 and closes the screen.
        assertEquals(List.of(56), events);
        assertTrue(rename.isFinishing());
        // Puts the group name back to "Yun Crew" directly on the backend, undoing the rename.
        TestServer.request("fans/rename", session, "groupName=Yun%20Crew");
    }

    @Test
    public void rankListsTheFanGroupsByExperience() {
        Activity rank = start(FansGroupRankActivity.class, "10002", new Intent().putExtra("is_from_living", true));
        assertEquals("1. Lena Stars", ((TextView) row(rank, 0).findViewById(R.id.tv_row_name)).getText().toString());
        // The total tab reloads the list, which is still numbered from the top.
        rank.findViewById(R.id.tv_total_rank).performClick();
        settle();
        assertTrue(((TextView) row(rank, 1).findViewById(R.id.tv_row_name)).getText().toString().startsWith("2. "));
        rank.findViewById(R.id.iv_common_back).performClick();
        assertTrue(rank.isFinishing());
    }

    @Test
    public void introExplainsGuardOrFanLevels() {
        Activity intro = start(GuardLevelIntroActivity.class, "10002", new Intent().putExtra("guard_or_fan", false));
        // The intro text is the first child of the content view.
        TextView text = (TextView) ((ViewGroup) intro.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(intro.getString(R.string.fans_intro), text.getText().toString());
        assertEquals("Fan group levels", intro.getTitle().toString());
    }
}
