/*
 * Drives GuardFansDialog under Robolectric, shown over a bare AppCompatActivity host and backed by
 * TestServer. open creates a session for the viewer, builds the dialog in anchor or viewer mode,
 * calls showForGuard for an anchor id and returns that mode's guard panel. The remaining helpers
 * click views and settle, read texts, bind single list rows through their adapter, and read e-coin
 * balances from server.users so that charges are checked on the backend. LiveDataBusX observers
 * collect the values posted under named keys, and EventBus messages are posted to make an open
 * dialog reload. setUp switches on the fan-club pref, and tearDown unregisters a dialog still on
 * EventBus.
 */
package com.qz.video.activity_new.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Checkable;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.easylive.sdk.network.session.SessionManager;
import com.facial.spring.R;
import com.furo.bridge.livedata.LiveDataBusX;
import com.google.gson.JsonObject;
import com.qz.video.activity.GuardLevelIntroActivity;
import com.qz.video.activity_new.FansGroupRankActivity;
import com.qz.video.activity_new.RenameFansActivity;
import com.qz.video.activity_new.activity.GuardImageActivity;
import com.qz.video.app.TestServer;
import com.qz.video.bean.eventbus.EventBusMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import lib.core.base.prefs.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class GuardFansDialogTest {

    private BackendServer server;
    private AppCompatActivity host;
    private GuardFansDialog dialog;
    private String session;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The fans tab depends on this pref. closingResetsTheDialogAndStopsListening removes it
        // and finds the tab gone on the next open.
        AppPrefs.getInstance(host).putString("key_fans_club_control", "1");
    }

    @After
    public void tearDown() {
        // A dialog left open stays registered. Unregistering it keeps a later test's EventBus
        // posts from reaching a dialog from an earlier test.
        if (dialog != null && EventBus.getDefault().isRegistered(dialog)) {
            EventBus.getDefault().unregister(dialog);
        }
    }

    /** me opens anchorId's guard dialog, as the anchor itself or as a viewer. */
    private View open(String me, boolean anchor, String anchorId) {
        // The session is kept in a field so that guardOption queries the server as the same user
        // the dialog is showing for.
        session = server.newSession(me);
        SessionManager.INSTANCE.setSessionId(session);
        dialog = new GuardFansDialog(host, anchor, host);
        // Only the anchor id is given. The other arguments are left empty or zero.
        dialog.showForGuard("", anchorId, "", anchorId, 0);
        settle();
        return dialog.findViewById(anchor ? R.id.anchor_guard_layout : R.id.player_guard_layout);
    }

    private static void settle() {
        // Two simulated seconds run the queued main-looper tasks and any delayed posts due within
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View click(View root, int id) {
        root.findViewById(id).performClick();
        settle();
        return root;
    }

    private static RecyclerView list(View root, int id) {
        return root.findViewById(id);
    }

    /** The row at position as the list's adapter binds it. */
    @SuppressWarnings("unchecked")
    private static View row(View root, int list, int position) {
        // The holder is created and bound directly, not taken from a laid-out child, so any
        // position can be read without layout. View type 0 is used for every row.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list(root, list).getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list(root, list), 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String row(View root, int list, int position, int id) {
        return text(row(root, list, position), id);
    }

    private long ecoin(String user) {
        // This is the server's stored balance, so it shows what the backend charged rather than
        // what the dialog displays.
        return server.users.get(user).get("ecoin").getAsLong();
    }

    private JsonObject guardOption(String anchorId, int index) throws Exception {
        // Expected values come from the server's own option list, so the assertions don't
        // hard-code levels, progress or expiry times.
        return TestServer.request("guard/options", session, "name=" + anchorId).getAsJsonObject("data")
                .getAsJsonArray("list").get(index).getAsJsonObject();
    }

    private static List<Integer> observe(String key) {
        List<Integer> values = new ArrayList<>();
        // observeForever needs no lifecycle owner, so every post is collected, in the order it was
        // posted.
        LiveDataBusX.getInstance().with(key, Integer.class).observeForever(values::add);
        return values;
    }

    @Test
    public void viewerSeesTheTiersAndTheirDetails() throws Exception {
        // Viewer 10003 opens the dialog of anchor 10001.
        View guard = open("10003", false, "10001");
        assertEquals("Guards", ((TextView) dialog.findViewById(R.id.rb_guard)).getText().toString());
        assertEquals("Life", text(guard, R.id.tv_lifeGuard));
        assertEquals("1000 e-coins a month", text(guard, R.id.tv_coin_life_guard));
        // On open the silent tier, the first option, is preselected.
        assertTrue(((Checkable) guard.findViewById(R.id.tv_silentGuard)).isChecked());
        assertEquals("Open now", text(guard, R.id.btn_openGuard));
        assertEquals("An open guard holds for a month", text(guard, R.id.tv_update_grade_tip));
        assertEquals(6, list(guard, R.id.guard_rv).getAdapter().getItemCount());

        // Option index 1 is the tier behind ll_life. It is fetched before the click so the panel
        // can be compared with it.
        JsonObject life = guardOption("10001", 1);
        click(guard, R.id.ll_life);
        assertTrue(((Checkable) guard.findViewById(R.id.tv_coin_life_guard)).isChecked());
        assertEquals(life.get("guardian_level").getAsString(), text(guard, R.id.tv_figure_my_love_level));
        assertEquals(life.get("upgrade_progress").getAsInt(), ((ProgressBar) guard.findViewById(R.id.home_progress)).getProgress());
        assertEquals(life.get("upgrade_tips").getAsString(), text(guard, R.id.tv_love_level_need_to_upgrade));
        // 10003 already holds this tier. The main button therefore offers a renewal with its
        // expiry, and the upgrade button is selected.
        assertTrue(text(guard, R.id.btn_openGuard).startsWith("Renew now\n(expires "));
        assertTrue(guard.findViewById(R.id.btn_update_grade).isSelected());
        assertEquals("Add hold time to your Life guard", text(guard, R.id.tv_update_grade_tip));

        click(guard, R.id.ll_love);
        // The ll_love tier lists 9 privileges, against 6 for the preselected tier.
        assertEquals(9, list(guard, R.id.guard_rv).getAdapter().getItemCount());
        assertEquals("Experience x2", row(guard, R.id.guard_rv, 2, R.id.tv_row_name));
        assertEquals("Room manager", row(guard, R.id.guard_rv, 4, R.id.tv_row_name));
    }

    @Test
    public void openingATierPaysTheAnchorAndTellsTheRoom() throws Exception {
        List<Integer> opened = observe("USER_OPEN_GUARD");
        long before = ecoin("10001");
        // click returns the root it was given, so the calls chain: open the panel, pick ll_love,
        // then pay.
        click(click(open("10001", false, "10003"), R.id.ll_love), R.id.btn_openGuard);
        // The ll_love tier costs 3000. The charge is checked both on the server and in the local
        // balance kept in AppPrefs.
        assertEquals(before - 3000, ecoin("10001"));
        assertEquals(before - 3000, AppPrefs.getInstance(host).getLong("key_param_asset_e_coin_account", 0));
        assertEquals(1, guardOption("10003", 2).get("open_status").getAsInt());
        // Exactly one value, 3, is posted for the tier that was opened.
        assertEquals(List.of(3), opened);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aGuardNeedsNoFanGroupAndTheFirstGuardIsAnnounced() throws Exception {
        List<Integer> opened = observe("USER_OPEN_GUARD");
        long before = ecoin("10003");
        click(open("10003", false, "10002"), R.id.btn_openGuard);
        assertEquals(before - 300, ecoin("10003"));
        assertEquals(List.of(1), opened);
    }

    @Test
    public void renewalIsToastedAndTooFewCoinsOfferTheUnpaidRecharge() throws Exception {
        // 10003 already holds the ll_life tier for 10001, so paying again renews it and shows the
        // "Renewed" toast.
        click(click(open("10003", false, "10001"), R.id.ll_life), R.id.btn_openGuard);
        assertEquals("Renewed", ShadowToast.getTextOfLatestToast());

        long before = ecoin("10002");
        // 10002 cannot afford the ll_love tier. Nothing is charged, the dialog closes and an alert
        // with the cash_in_tv view opens.
        click(click(open("10002", false, "10001"), R.id.ll_love), R.id.btn_openGuard);
        assertFalse(dialog.isShowing());
        AlertDialog recharge = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(recharge.isShowing() && recharge.findViewById(R.id.cash_in_tv) != null);

        // The dialog is opened again for the fan tier. This path shows the toast and a different
        // alert from the guard path.
        open("10002", false, "10001");
        dialog.findViewById(R.id.rb_fans).performClick();
        View fans = click(dialog.findViewById(R.id.player_fans_layout), R.id.ll_love_fan);
        click(fans, R.id.btn_openFan);
        assertEquals("Not enough e-coins, please recharge", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != recharge);
        // before was read ahead of both failed attempts, so neither attempt charged 10002.
        assertEquals(before, ecoin("10002"));
    }

    @Test
    public void editingTheHoldTimeAddsPaidMonths() throws Exception {
        List<Integer> updated = observe("USER_UPDATE_GUARD");
        long before = ecoin("10003");
        View guard = click(open("10003", false, "10001"), R.id.ll_life);
        long expiry = guardOption("10001", 1).get("expire_time").getAsLong();
        // The upgrade button opens a list dialog. clickOnItem(1) picks its second entry.
        click(guard, R.id.btn_update_grade);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        settle();
        // At 1000 e-coins a month, as the tier price read in the viewer test shows, the second
        // entry is 3 months: 3000 coins and an expiry exactly 90 days later.
        assertEquals(before - 3000, ecoin("10003"));
        assertEquals(expiry + Duration.ofDays(90).toMillis(), guardOption("10001", 1).get("expire_time").getAsLong());
        // USER_UPDATE_GUARD receives a single 2.
        assertEquals(List.of(2), updated);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theUpgradeButtonWaitsForTheOptionsAndATwoTierFanGroupShows() {
        session = server.newSession("10003");
        SessionManager.INSTANCE.setSessionId(session);
        dialog = new GuardFansDialog(host, false, host);
        // There is no settle after showForGuard, so the options have not yet loaded when the
        // upgrade button is clicked. The dialog stays open and no charge dialog appears.
        dialog.showForGuard("", "10005", "", "10005", 0);
        click(dialog.findViewById(R.id.player_guard_layout), R.id.btn_update_grade);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.rb_fans).performClick();
        View fans = dialog.findViewById(R.id.player_fans_layout);
        // Anchor 10005's fan group has two tiers, and its silent tier is preselected.
        assertEquals("120 e-coins a month", text(fans, R.id.tv_coin_life_fan));
        assertTrue(((Checkable) fans.findViewById(R.id.tv_silentFan)).isChecked());
    }

    /** The manager list comes whole: after a full page of guards its tab loads no more. */
    @Test
    public void theManagerTabLoadsNoMoreAfterAFullPageOfGuards() throws Exception {
        // 21 new fans each buy guardian 1 of 10005 with the 300 coins they are given, which is
        // enough guards for more than one page of the guard list. Then only 20001 is made a
        // manager.
        for (int i = 1; i <= 21; i++) {
            String fan = String.valueOf(20000 + i);
            server.users.put(fan, com.google.gson.JsonParser.parseString("{name:'" + fan + "',nickname:'Fan',avatar:'',ecoin:300}").getAsJsonObject());
            TestServer.request("guard/buy", server.newSession(fan), "name=10005&guardianId=1");
        }
        TestServer.request("guard/manager/set", server.newSession("10005"), "name=20001&manager=true");
        View guard = click(click(open("10005", true, "10005"), R.id.iv_openGuardList), R.id.tv_listManager);
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) guard.findViewById(R.id.refresh_layout)).autoLoadMore();
        settle();
        assertEquals(1, list(guard, R.id.recycler_view).getAdapter().getItemCount());
    }

    @Test
    public void anchorMakesAndRemovesManagersFromItsGuardList() {
        View guard = click(open("10001", true, "10001"), R.id.iv_openGuardList);
        // Opening the guard list hides the top panel and shows the list in its place.
        assertEquals(View.VISIBLE, guard.findViewById(R.id.guardlist_layout).getVisibility());
        assertEquals(View.GONE, guard.findViewById(R.id.top_guard_layout).getVisibility());
        assertEquals("Guards (1)", text(guard, R.id.tv_listGuard));
        assertEquals("Yun", row(guard, R.id.recycler_view, 0, R.id.tv_row_name));
        // The row's action makes the guard a manager, and the manager tab's count rises to 1.
        click(row(guard, R.id.recycler_view, 0), R.id.tv_row_action);
        assertEquals("Managers (1)", text(guard, R.id.tv_listManager));

        click(guard, R.id.tv_listManager);
        assertEquals("Remove", row(guard, R.id.recycler_view, 0, R.id.tv_row_action));
        // On the manager tab the same action reads Remove. Tapping it empties the list, and the
        // empty-state hint is shown.
        click(row(guard, R.id.recycler_view, 0), R.id.tv_row_action);
        assertEquals("Managers (0)", text(guard, R.id.tv_listManager));
        assertEquals("No managers yet", text(guard, R.id.state_layout_empty_hint));
        // Back returns to the top panel.
        click(guard, R.id.icon_back);
        assertEquals(View.VISIBLE, guard.findViewById(R.id.top_guard_layout).getVisibility());
    }

    @Test
    public void viewerSeesTheFanGroupAndItsTiers() {
        open("10003", false, "10001");
        dialog.findViewById(R.id.rb_fans).performClick();
        // Picking the fans tab hides the guard panel.
        assertEquals(View.GONE, dialog.findViewById(R.id.player_guard_layout).getVisibility());
        View fans = dialog.findViewById(R.id.player_fans_layout);
        assertEquals("Lena Stars", text(fans, R.id.tv_fans_group_name));
        assertEquals("360", text(fans, R.id.tv_month_exp));
        assertEquals("1", text(fans, R.id.tv_month_rank));
        assertEquals("2", text(fans, R.id.tv_fans_member));
        assertEquals("My fan experience 1200", text(fans, R.id.tv_mine_fans_exp));
        // The fan panel lists two entries in fans_list.
        assertEquals(2, ((android.view.ViewGroup) fans.findViewById(R.id.fans_list)).getChildCount());
        assertEquals("900 e-coins a month", text(fans, R.id.tv_coin_love_fan));
        assertEquals("Join the fan group", text(fans, R.id.btn_openFan));
        click(fans, R.id.ll_life_fan);
        // Unlike the guard button's renew text, the fan renew text has no line break before the
        // expiry.
        assertTrue(text(fans, R.id.btn_openFan).startsWith("Renew now(expires "));
        assertEquals("Free gift*1", row(fans, R.id.fan_rv, 2, R.id.tv_row_name));
        dialog.findViewById(R.id.rb_guard).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.player_guard_layout).getVisibility());
    }

    @Test
    public void joiningAFanTierPaysAndWelcomes() {
        List<Integer> joined = observe("USER_JOIN_FANS_GROUP");
        long before = ecoin("10002");
        open("10002", false, "10003");
        dialog.findViewById(R.id.rb_fans).performClick();
        // The ll_life fan tier costs 150. Joining it posts 2, closes the dialog and shows a
        // welcome alert that names the tier.
        click(click(dialog.findViewById(R.id.player_fans_layout), R.id.ll_life_fan), R.id.btn_openFan);
        assertEquals(before - 150, ecoin("10002"));
        assertEquals(List.of(2), joined);
        assertFalse(dialog.isShowing());
        assertEquals("You joined 10003's fan group: Life", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void memberListShowsEveryMemberAndHidesTheStealthy() {
        open("10003", false, "10001");
        dialog.findViewById(R.id.rb_fans).performClick();
        // The member list replaces the whole guard and fans layout.
        View fans = click(dialog.findViewById(R.id.player_fans_layout), R.id.member_layout);
        assertEquals(View.VISIBLE, fans.findViewById(R.id.fanlist_layout).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.guard_fans_layout).getVisibility());
        assertEquals("Members (2)", text(fans, R.id.tv_fans_count));
        assertEquals("Yun", row(fans, R.id.recycler_view, 0, R.id.tv_row_name));
        // The second member is stealthy, so its row shows the mystery-man name instead of a
        // nickname.
        assertEquals("Mystery man", row(fans, R.id.recycler_view, 1, R.id.tv_row_name));
        click(fans, R.id.ic_player_back);
        assertEquals(View.VISIBLE, fans.findViewById(R.id.top_fans_layout).getVisibility());
    }

    @Test
    public void showForFansOpensTheFanGroupAlone() {
        session = server.newSession("10003");
        SessionManager.INSTANCE.setSessionId(session);
        dialog = new GuardFansDialog(host, false, host);
        // showForFans hides the guard tab, checks the fans tab and leaves the guard panel
        // unfilled, so tv_silentGuard stays empty.
        dialog.showForFans("", "Lena", "", "10001");
        settle();
        assertEquals(View.GONE, dialog.findViewById(R.id.rb_guard).getVisibility());
        assertTrue(((Checkable) dialog.findViewById(R.id.rb_fans)).isChecked());
        assertEquals("Lena Stars", text(dialog.findViewById(R.id.player_fans_layout), R.id.tv_fans_group_name));
        assertEquals("", text(dialog.findViewById(R.id.player_guard_layout), R.id.tv_silentGuard));
    }

    @Test
    public void entriesStartTheirScreensInPortraitAndDialogsInLandscape() {
        View guard = click(open("10003", false, "10001"), R.id.look_more);
        // getNextStartedActivity hands back started intents one at a time in order, so each call
        // reads the activity started by the click just before it.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(GuardImageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("10001", started.getStringExtra("anchor_name"));
        click(guard, R.id.iv_question_guard);
        assertTrue(shadowOf(host).getNextStartedActivity().getBooleanExtra("guard_or_fan", false));
        dialog.findViewById(R.id.rb_fans).performClick();
        click(dialog.findViewById(R.id.guard_fans_layout), R.id.ic_qaq_guard_fans);
        started = shadowOf(host).getNextStartedActivity();
        assertEquals(GuardLevelIntroActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(started.getBooleanExtra("guard_or_fan", true));
        click(dialog.findViewById(R.id.player_fans_layout), R.id.rank_layout);
        started = shadowOf(host).getNextStartedActivity();
        assertEquals(FansGroupRankActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("is_from_living", false));

        // Anchor 10001 can rename its group, so RenameFansActivity starts with the current name.
        // For anchor 10002 the same tap only shows a toast.
        open("10001", true, "10001");
        click(dialog.findViewById(R.id.anchor_fans_layout), R.id.fans_group_layout);
        started = shadowOf(host).getNextStartedActivity();
        assertEquals(RenameFansActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Lena Stars", started.getStringExtra("fans_group_name"));
        open("10002", true, "10002");
        click(dialog.findViewById(R.id.anchor_fans_layout), R.id.fans_group_layout);
        assertEquals("The fan group can't be renamed yet", ShadowToast.getTextOfLatestToast());

        // Under landscape qualifiers the same entries open GuardImageDialog, an intro alert and
        // FansGroupRankDialog instead of activities. The final null confirms that no activity was
        // started.
        RuntimeEnvironment.setQualifiers("+land");
        guard = open("10003", false, "10001");
        click(guard, R.id.look_more);
        assertTrue(ShadowDialog.getLatestDialog() instanceof GuardImageDialog);
        click(guard, R.id.iv_question_guard);
        assertEquals(host.getString(R.string.guard_intro), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        click(dialog.findViewById(R.id.player_fans_layout), R.id.month_exp_layout);
        assertTrue(ShadowDialog.getLatestDialog() instanceof FansGroupRankDialog);
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void guardImageAndFanGroupChangesReloadTheDialog() throws Exception {
        View guard = open("10003", false, "10001");
        // The image is changed on the server first, and only then is message 43 posted, so the
        // reload reads the new state. Image 12 hides tv_guard_coming1 and sends a broadcast with
        // guardId -1. Image 0 shows it again.
        TestServer.request("guard/image/set", session, "imageId=12&name=10001");
        EventBus.getDefault().post(new EventBusMessage(43));
        settle();
        assertEquals(View.GONE, guard.findViewById(R.id.tv_guard_coming1).getVisibility());
        Intent broadcast = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(-1, broadcast.getIntExtra("guardId", 0));
        TestServer.request("guard/image/set", session, "imageId=0&name=10001");
        EventBus.getDefault().post(new EventBusMessage(43));
        settle();
        assertEquals(View.VISIBLE, guard.findViewById(R.id.tv_guard_coming1).getVisibility());

        TestServer.request("fans/rename", server.newSession("10001"), "groupName=Lena%20Fans");
        // After the rename, message 56 makes the fan panel show the new name.
        EventBus.getDefault().post(new EventBusMessage(56));
        settle();
        assertEquals("Lena Fans", text(dialog.findViewById(R.id.player_fans_layout), R.id.tv_fans_group_name));
        // The original name is restored so the other tests still read it.
        TestServer.request("fans/rename", server.newSession("10001"), "groupName=Lena%20Stars");
    }

    @Test
    public void closingResetsTheDialogAndStopsListening() {
        View guard = click(open("10003", false, "10001"), R.id.iv_openGuardList);
        dialog.findViewById(R.id.rb_fans).performClick();
        // dismiss unregisters the dialog from EventBus and resets it: the guard tab is checked
        // again, the guard panel is visible with its list hidden, and the fan panel is hidden.
        dialog.dismiss();
        assertFalse(EventBus.getDefault().isRegistered(dialog));
        assertTrue(((Checkable) dialog.findViewById(R.id.rb_guard)).isChecked());
        assertEquals(View.VISIBLE, guard.getVisibility());
        assertEquals(View.GONE, guard.findViewById(R.id.guardlist_layout).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.player_fans_layout).getVisibility());

        // Without the pref, the next open hides the fans tab.
        AppPrefs.getInstance(host).remove("key_fans_club_control");
        open("10003", false, "10001");
        assertEquals(View.GONE, dialog.findViewById(R.id.rb_fans).getVisibility());
    }
}
