/*
 * Tests the contributor (fan gift) rankings on three surfaces against a local test backend: the
 * rank screen with day, week and year tabs, the all-time rank screen, and the live-room list
 * dialog. Each test signs in as a numbered account, opens a screen for an anchor, lets the backend
 * answer by idling, and then reads the laid-out list rows, headers and dialogs. The backend is
 * shared across tests, so setUp trims gift records back to the seed before each test. Spike mode
 * ranks fans by their single biggest gift. With spike mode off, fans are ranked by their summed
 * gifts.
 */
package com.qz.video.activity_new.activity;

import static com.qz.video.utils.ViewUtilsTest.res;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.easylive.sdk.network.session.SessionManager;
import com.facial.spring.R;
import com.furo.bridge.utils.AppLocalConfig;
import com.furo.network.response.UserInfoEntity;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.qz.video.app.TestServer;
import com.qz.video.dialog.RiceRollContributorListDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import lib.core.base.prefs.AppPrefs;

/** Lena (10001) has fans today Yun 300, Shadow (stealth) 200, Marco 100, Kai 50; Marco and Yun earlier; Kai 2000 a season ago. */
@RunWith(RobolectricTestRunner.class)
public class ContributorRanksTest {

    /**
     * Backend returned by TestServer.start. setUp trims its gifts list, and tests read and write
     * sessions through it.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Drops the rank-click flag so no test inherits it. Only the tapping test sets it, just
        // before tapping the top header slot.
        AppPrefs.getInstance().remove("key_rank_click");
        // the boards below are the seed's: gifts other tests in this JVM sent are dropped
        try (InputStreamReader in = new InputStreamReader(BackendServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            // Keeps the first N entries, where N is the size of the seed's contributions array,
            // and clears the rest. This relies on seed gifts sitting at the front of the list and
            // on later gifts being appended after them.
            server.gifts.subList(JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("contributions").size(), server.gifts.size()).clear();
        }
    }

    private void signInAs(String number) {
        // Both the session id and the saved user name are set to the account number, so screens
        // see the same signed-in user as the backend.
        SessionManager.INSTANCE.setSessionId(server.newSession(number));
        AppLocalConfig.saveUserInfo(new Gson().fromJson("{\"name\":\"" + number + "\"}", UserInfoEntity.class));
    }

    /** Opened as UserCenterActivity opens it, for the anchor's user name. */
    private <T extends Activity> T open(Class<T> screen, String anchor) {
        // setup() runs the activity through create, start and resume. The idle that follows lets
        // the boards' requests complete before the caller asserts.
        T activity = Robolectric.buildActivity(screen, new Intent().putExtra("extra_user_id", anchor)).setup().get();
        TestServer.idle();
        return activity;
    }

    private static View row(View root, int list, int position) {
        RecyclerView recycler = root.findViewById(list);
        // A RecyclerView creates no row views until it is measured and laid out. Exact 1000×2000
        // specs make it lay out enough rows for every board in these tests.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1000, 2000);
        // Returns a child index, not an adapter position. The two match only while the list is
        // unscrolled, which holds here because nothing scrolls it.
        return recycler.getChildAt(position);
    }

    private static String rowText(View root, int list, int position) {
        View row = row(root, list, position);
        return ((TextView) row.findViewById(R.id.contributor_index)).getText() + " "
                + ((TextView) row.findViewById(R.id.contributor_nickname)).getText() + " "
                + ((TextView) row.findViewById(R.id.contributor_value)).getText();
    }

    private static int rows(View root, int list) {
        // Counts adapter items, including rows that are not laid out.
        return ((RecyclerView) root.findViewById(list)).getAdapter().getItemCount();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idling after the click lets any request the click fires finish, along with the UI update
        // that follows it.
        TestServer.idle();
    }

    private static Object field(Object target, String name) throws Exception {
        // The field is looked up on SmartRefreshLayout itself, so the target must be a
        // SmartRefreshLayout or a subclass of it.
        java.lang.reflect.Field field = SmartRefreshLayout.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private static Intent started() {
        // Takes the next queued started-activity intent off the queue and returns null if none is
        // queued. Each call therefore consumes one launch.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static AlertDialog latestAlert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        // Each call reads the latest dialog afresh. Pressing twice in a row can therefore answer
        // two dialogs that open one after the other.
        dialog.getButton(button).performClick();
        TestServer.idle();
    }

    @Test
    public void rankOpensOnTheDayBoardUnderTheAllTimeTopThree() {
        signInAs("10002");
        View root = open(ContributorRankActivity.class, "10001").getWindow().getDecorView();
        // The title is compared with the literal text the screen sets.
        assertEquals("尊贵榜", text(root, R.id.tv_common_title));
        // header: the biggest gifts of all time, Kai first in the gold frame
        View header = root.findViewById(R.id.rice_roll_contributor_view);
        // The header puts the all-time top fan in the middle slot (child 1) and the gold frame 1.
        // Marco sits on the left and Yun on the right.
        assertEquals("Marco Kai Yun", text(((android.view.ViewGroup) header).getChildAt(0), R.id.slot_nickname) + " "
                + text(((android.view.ViewGroup) header).getChildAt(1), R.id.slot_nickname) + " "
                + text(((android.view.ViewGroup) header).getChildAt(2), R.id.slot_nickname));
        assertEquals(R.mipmap.icon_rice_roll_contributor_avatar_frame_1,
                res(((ImageView) ((android.view.ViewGroup) header).getChildAt(1).findViewById(R.id.slot_frame)).getDrawable()));
        // today's board lists two; the stealth fan shows as the mystery man
        assertEquals(2, rows(root, R.id.recycler_view));
        assertEquals("1 Yun 300 coins", rowText(root, R.id.recycler_view, 0));
        assertEquals("2 Mystery man 200 coins", rowText(root, R.id.recycler_view, 1));
        // The viewer is Marco, No.3 with 100 coins, and No.2 has 200. The gap to pass is therefore
        // 200 − 100 + 1 = 101.
        assertEquals("No.3, 101 coins to pass No.2", text(root, R.id.tv_contributor_rank));
        assertEquals("Contributed 100 coins", text(root, R.id.tv_contributor_value));
    }

    @Test
    public void tabsSwitchBoardsAndTheTopFanIsHeldOnTheSpikeRanking() {
        signInAs("10002");
        View root = open(ContributorRankActivity.class, "10001").getWindow().getDecorView();
        // Tab 1 is the week board. Only the selected tab's index marker is visible.
        click(root, R.id.tab_1);
        assertEquals(View.VISIBLE, root.findViewById(R.id.index_1).getVisibility());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.index_0).getVisibility());
        // this week's biggest gifts: Marco's 500 puts him on top
        assertEquals(3, rows(root, R.id.recycler_view));
        assertEquals("1 Marco 500 coins", rowText(root, R.id.recycler_view, 0));
        // With the viewer on top, no gap to pass is shown.
        assertEquals("No.1 on the list", text(root, R.id.tv_contributor_rank));
        CheckBox spike = root.findViewById(R.id.spikeCheck);
        // Spike mode starts unchecked on this tab. Checking it shows the tip dialog.
        click(root, R.id.spikeCheck);
        assertTrue(spike.isChecked());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.spike_tip_message),
                shadowOf(latestAlert()).getMessage().toString());
    }

    @Test
    public void spikeOffRanksByTotalAndARowsSpikeLeadsBackToTheSpikeRanking() {
        signInAs("10002");
        View root = open(ContributorRankActivity.class, "10001").getWindow().getDecorView();
        click(root, R.id.tab_2);
        // The year tab starts in spike mode, so Kai leads with his single 2000 gift.
        assertEquals("1 Kai 2000 coins", rowText(root, R.id.recycler_view, 0));
        click(root, R.id.spikeCheck);
        // Unchecking spike mode relabels the box and reloads the board by totals.
        assertEquals("Think again", text(root, R.id.spikeCheck));
        // this year's sums: Kai 2050, Marco 600, Yun 400
        assertEquals("2 Marco 600 coins", rowText(root, R.id.recycler_view, 1));
        row(root, R.id.recycler_view, 2).findViewById(R.id.contributor_spike).performClick();
        TestServer.idle();
        // Row 2 is Yun. To reach the top, a single gift must beat Kai's biggest of 2000, so 2000 +
        // 1 = 2001. Yun's own biggest gift is 300.
        assertEquals("Lena · this year\nCoins needed for the top: 2001\nBest gift so far: 300",
                shadowOf(latestAlert()).getMessage().toString());
        // Two confirmations are needed, one for each dialog. Afterwards the screen is back in
        // spike mode, and Marco shows his 500 biggest gift instead of his 600 total.
        press(latestAlert(), AlertDialog.BUTTON_POSITIVE);
        press(latestAlert(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(((CheckBox) root.findViewById(R.id.spikeCheck)).isChecked());
        assertEquals("2 Marco 500 coins", rowText(root, R.id.recycler_view, 1));
        // The spike button on Marco's row is hidden.
        assertEquals(View.GONE, row(root, R.id.recycler_view, 1).findViewById(R.id.contributor_spike).getVisibility());
    }

    @Test
    public void tappingOthersOpensTheirProfileButNotStealthOrOwnRows() {
        // Yun (10003) signs in. Row 0 is Yun's own row and row 1 is the stealth fan.
        signInAs("10003");
        View root = open(ContributorRankActivity.class, "10001").getWindow().getDecorView();
        row(root, R.id.recycler_view, 1).performClick();
        row(root, R.id.recycler_view, 0).performClick();
        // Null here means neither of the two row taps queued a launch.
        assertNull(started());
        android.view.ViewGroup header = root.findViewById(R.id.rice_roll_contributor_view);
        header.getChildAt(0).performClick();
        Intent profile = started();
        assertEquals("com.qz.video.activity_new.UserCenterActivity", profile.getComponent().getClassName());
        // Header child 0 is Marco, so his profile opens with his number.
        assertEquals("10002", profile.getStringExtra("extra_user_id"));
        AppPrefs.getInstance().putString("key_rank_click", "1");
        header.getChildAt(1).performClick();
        // With the rank-click flag set to "1", tapping the middle (top) slot opens the anchor's
        // honor list instead of a profile.
        Intent honor = started();
        assertEquals("com.qz.video.mvp.activity.HonorListActivity", honor.getComponent().getClassName());
        assertEquals("10001", honor.getStringExtra("userName"));
        // The default passed here is true, so this assertion passes only if the extra was put as
        // false.
        assertFalse(honor.getBooleanExtra("mIsLiving", true));
    }

    @Test
    public void aGiftSentNowPutsTheSenderOnTheDayWeekAndYearBoards() throws Exception {
        signInAs("10003");
        // Anchor 10004 has no seeded gifts, so the viewer starts unranked.
        View root = open(ContributorRankActivity.class, "10004").getWindow().getDecorView();
        assertEquals("Not on the list yet", text(root, R.id.tv_contributor_rank));
        // The gift goes straight to the backend. It is not sent through the screen. setUp drops it
        // again before the next test.
        TestServer.request("gift/send", SessionManager.INSTANCE.getSessionId(), "name=10004&giftId=4&giftNum=1");
        // The loop ends on tab 0 after visiting the other two. Each tab switch reloads its board,
        // so a single 1000-coin gift tops all three.
        for (int tab : new int[]{R.id.tab_1, R.id.tab_2, R.id.tab_0}) {
            click(root, tab);
            assertEquals("1 Yun 1000 coins", rowText(root, R.id.recycler_view, 0));
            assertEquals("No.1 on the list", text(root, R.id.tv_contributor_rank));
        }
    }

    @Test
    public void emptyBoardsFailuresRefreshAndBack() throws Exception {
        signInAs("10002");
        // The viewer opens their own board, which has no gifts. The empty layout shows and the
        // spike box is hidden.
        Activity activity = open(ContributorRankActivity.class, "10002");
        View root = activity.getWindow().getDecorView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.empty_layout).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.spikeCheck).getVisibility());
        assertEquals("Not on the list yet", text(root, R.id.tv_contributor_rank));

        // The refresh goes out with an unknown session, and the failure is reported as a toast.
        SessionManager.INSTANCE.setSessionId("expired");
        ((OnRefreshListener) activity).onRefresh(null);
        TestServer.idle();
        assertEquals("Session expired, please sign in again", ShadowToast.getTextOfLatestToast());
        click(root, R.id.iv_common_back);
        // The back button finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void totalRankListsAllTimeFansAndTheAnchorSeesAHundredWithoutOwnRow() {
        signInAs("10002");
        View root = open(TotalContributorRankActivity.class, "10001").getWindow().getDecorView();
        assertEquals("Fans' all-time ranking", text(root, R.id.tv_common_title));
        // All four fans are listed. Marco is No.2 by his biggest gift of 1000.
        assertEquals(4, rows(root, R.id.recycler_view));
        assertEquals("2 Marco 1000 coins", rowText(root, R.id.recycler_view, 1));
        // The top fan's biggest gift is 2000, so 2000 − 1000 + 1 = 1001.
        assertEquals("No.2, 1001 coins to pass No.1", text(root, R.id.tv_contributor_rank));
        click(root, R.id.spikeCheck);
        // Spike off: Marco's all-time total is 1600.
        assertEquals("2 Marco 1600 coins", rowText(root, R.id.recycler_view, 1));
        row(root, R.id.recycler_view, 1).findViewById(R.id.contributor_spike).performClick();
        TestServer.idle();
        // Marco's best gift of all time is 1000. As on the year board, the top still needs 2000 +
        // 1.
        assertEquals("Lena · all-time\nCoins needed for the top: 2001\nBest gift so far: 1000",
                shadowOf(latestAlert()).getMessage().toString());
        press(latestAlert(), AlertDialog.BUTTON_POSITIVE);
        press(latestAlert(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("2 Marco 1000 coins", rowText(root, R.id.recycler_view, 1));
        // Row 2 belongs to account 10003, and tapping it opens that profile.
        row(root, R.id.recycler_view, 2).performClick();
        assertEquals("10003", started().getStringExtra("extra_user_id"));

        signInAs("10001");
        root = open(TotalContributorRankActivity.class, "10001").getWindow().getDecorView();
        // When the anchor views their own board, the own-rank bar is hidden but all four rows are
        // still listed.
        assertEquals(View.GONE, root.findViewById(R.id.rl_rank_layout).getVisibility());
        assertEquals(4, rows(root, R.id.recycler_view));
    }

    /** Checking the spike box again ranks by the biggest gift (Marco's 1000 of all time, 500 this year), and so does a refresh. */
    @Test
    public void checkingTheSpikeBoxAgainRanksByTheBiggestGift() {
        signInAs("10002");
        Activity total = open(TotalContributorRankActivity.class, "10001");
        Activity rank = open(ContributorRankActivity.class, "10001");
        // The rank screen is moved to the year tab, and so is the dialog, so both match the
        // all-time screen's spike rows.
        click(rank.getWindow().getDecorView(), R.id.tab_2);
        View dialog = openDialog("10001", false).getWindow().getDecorView();
        click(dialog, R.id.tab_2);
        for (View root : new View[]{total.getWindow().getDecorView(), rank.getWindow().getDecorView(), dialog}) {
            int list = root == dialog ? R.id.recyclerView : R.id.recycler_view;
            String spike = rowText(root, list, 1);
            // Two clicks turn spike mode off and back on. The second row must read as it did
            // before.
            click(root, R.id.spikeCheck);
            click(root, R.id.spikeCheck);
            assertEquals(spike, rowText(root, list, 1));
        }
        for (Activity screen : new Activity[]{total, rank}) {
            ((OnRefreshListener) screen).onRefresh(null);
            TestServer.idle();
        }
        assertEquals("2 Marco 1000 coins", rowText(total.getWindow().getDecorView(), R.id.recycler_view, 1));
        assertEquals("2 Marco 500 coins", rowText(rank.getWindow().getDecorView(), R.id.recycler_view, 1));
    }

    private RiceRollContributorListDialog openDialog(String anchor, boolean solo) {
        // A plain activity serves as host for the dialog.
        AppCompatActivity live = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The arguments are the anchor, portrait orientation, true, and the solo flag.
        RiceRollContributorListDialog dialog = new RiceRollContributorListDialog(live, anchor,
                Configuration.ORIENTATION_PORTRAIT, true, solo);
        dialog.show();
        TestServer.idle();
        return dialog;
    }

    @Test
    public void liveRoomDialogShowsTheBoardsAsTheSoloRoomOpensIt() {
        signInAs("10002");
        RiceRollContributorListDialog dialog = openDialog("10001", true);
        View root = dialog.getWindow().getDecorView();
        // The height is screen height scaled by 560/666. For example, 666 px would give 560.
        assertEquals((int) (RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels / 666.0 * 560.0),
                dialog.getWindow().getAttributes().height);
        assertEquals("Kai", text(((android.view.ViewGroup) root.findViewById(R.id.rice_roll_contributor_view)).getChildAt(1), R.id.slot_nickname));
        assertEquals("Today: 300 coins", text(row(root, R.id.recyclerView, 0), R.id.contributor_value));
        // In a solo room the own-rank bar is hidden even for a fan who is ranked.
        assertEquals(View.GONE, root.findViewById(R.id.rl_rank_layout).getVisibility());
        click(root, R.id.tab_2);
        assertEquals(4, rows(root, R.id.recyclerView));
        // solo rooms open no profiles; elsewhere a tap opens the fan's profile
        row(root, R.id.recyclerView, 1).performClick();
        // Solo rooms open no profile, so nothing is queued.
        assertNull(started());
        root = openDialog("10001", false).getWindow().getDecorView();
        // In a non-solo dialog the own-rank bar shows, and row 0 (Yun, 10003) opens her profile.
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_rank_layout).getVisibility());
        row(root, R.id.recyclerView, 0).performClick();
        assertEquals("10003", started().getStringExtra("extra_user_id"));
    }

    @Test
    public void anchorPagesTheirBoardAndSpikeModeReloadsFromTheTop() throws Exception {
        signInAs("10001");
        RiceRollContributorListDialog dialog = openDialog("10001", true);
        View root = dialog.getWindow().getDecorView();
        SmartRefreshLayout refresh = root.findViewById(R.id.pulltoloadview);
        // Reflection reads SmartRefreshLayout's private load-more flag and listener. The test then
        // calls the listener directly instead of simulating a drag.
        assertTrue((boolean) field(refresh, "mEnableLoadMore"));
        ((OnLoadMoreListener) field(refresh, "mLoadMoreListener")).onLoadMore(refresh);
        TestServer.idle();
        assertEquals(4, rows(root, R.id.recyclerView));
        // After load-more, Kai's 50 appears as the fourth row on the day board.
        assertEquals("4 Kai Today: 50 coins", rowText(root, R.id.recyclerView, 3));
        click(root, R.id.spikeCheck);
        // Switching spike mode reloads from the first page, dropping the loaded-more rows back to
        // two.
        assertEquals(2, rows(root, R.id.recyclerView));
        // living: a spike needing 2000 or more (Kai gave 2000 this year) goes straight back to the spike ranking
        click(root, R.id.tab_2);
        click(root, R.id.spikeCheck);
        row(root, R.id.recyclerView, 1).findViewById(R.id.contributor_spike).performClick();
        TestServer.idle();
        // A single confirmation is enough here, and spike mode is on again.
        press(latestAlert(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(((CheckBox) root.findViewById(R.id.spikeCheck)).isChecked());
        // The dialog is dismissed twice in a row.
        dialog.dismiss();
        dialog.dismiss();
    }

    @Test
    public void dialogWithoutBoardSizesOrSpikeFiguresStaysUsable() {
        signInAs("10002");
        // The session is invalid before the dialog opens, so every board request fails.
        SessionManager.INSTANCE.setSessionId("expired");
        View root = openDialog("10001", false).getWindow().getDecorView();
        // After the failed requests the empty view shows and the own-rank bar stays hidden.
        assertEquals(View.VISIBLE, root.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.rl_rank_layout).getVisibility());
    }
}
