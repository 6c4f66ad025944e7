/*
 * Drives SettingActivity under Robolectric against the backend server, with 10001 signed in. Each
 * setUp removes the user's "settings" object, so the switches start from server defaults unless a
 * test first posts user/setting/update. Switch changes are checked in the server's settings after
 * close() takes the activity through pause, stop and destroy, the point at which these tests
 * expect saving to happen. The AppFlavorUtil flags are static, so tearDown resets them. Tests that
 * swap the Rx io scheduler or the server URL restore them in a finally block so later tests are
 * unaffected.
 */
package com.qz.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;


import com.easylive.sdk.network.EVBaseNetworkClient;
import com.easylive.sdk.network.session.SessionManager;
import com.facial.spring.R;
import com.furo.bridge.utils.AppLocalConfig;
import com.qz.flavor.activity.AboutUsActivity;
import com.qz.flavor.activity.LoginActivity;
import com.qz.video.activity.list.BlackListActivity;
import com.qz.video.activity.list.LiveMessageSetListActivity;
import com.qz.video.activity_new.LanguageActivity;
import com.qz.video.activity_new.activity.message.InviteFriendsActivity;
import com.qz.video.activity_new.activity.password.ManagePasswordSelectorActivity;
import com.qz.video.activity_new.activity.setting.BindAccountActivity;
import com.qz.video.app.TestServer;
import com.qz.video.bean.eventbus.EventBusMessage;
import com.qz.video.utils.AppFlavorUtil;
import com.qz.video.utils.CacheUtil;

import backend.BackendServer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import lib.core.base.prefs.AppPrefs;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** The settings screen against the backend stand-in; nothing in the build opens it, so it opens as its callers would. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Body posted to user/setting/update that opens six switches and closes list_stealth. stored()
     * later reads these back as 1 and 0; for example live stays 1 after the close in the first
     * test.
     */
    private static final String ALL_OPEN = "live=OPEN&follow_notice=OPEN&all_notice=OPEN&no_disturb_mode=OPEN"
            + "&pickup_auto_reply=OPEN&live_stealth=OPEN&list_stealth=CLOSE";

    private BackendServer server;
    private ActivityController<SettingActivity> controller;
    private SettingActivity activity;
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventBusMessage message) {
        events.add(message.getWhat());
    }

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.signIn("10001");
        // Without an earlier settings object, stored() only finds values the screen itself saved
        // during the test.
        server.users.get("10001").remove("settings");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        AppFlavorUtil.simpleMode = false;
        AppFlavorUtil.inviteFriendHidden = false;
    }

    /**
     * setup() runs create, start and resume, and idle() lets the settings load finish before the
     * checkboxes are read.
     */
    private SettingActivity open() {
        controller = Robolectric.buildActivity(SettingActivity.class).setup();
        activity = controller.get();
        TestServer.idle();
        return activity;
    }

    /**
     * Destroying, then idle(), lets the save request sent on leaving reach the server before
     * stored() reads it.
     */
    private void close() {
        controller.pause().stop().destroy();
        TestServer.idle();
    }

    private CheckBox box(int id) {
        return activity.findViewById(id);
    }

    /**
     * Throws NullPointerException if the user has no settings object, meaning nothing has been
     * saved since setUp.
     */
    private int stored(String user, String key) {
        return server.users.get(user).getAsJsonObject("settings").get(key).getAsInt();
    }

    /**
     * Returns null when the click starts nothing, as the level row does without a URL.
     */
    private Intent tapAndGetStarted(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theServerSwitchesShowAndTheChangedOnesAreSavedOnClose() throws Exception {
        TestServer.request("user/setting/update", SessionManager.INSTANCE.getSessionId(), ALL_OPEN);
        open();
        assertTrue(box(R.id.do_not_disturb_mode_cb).isChecked());
        assertTrue(box(R.id.cb_live_room).isChecked());
        assertTrue(box(R.id.live_stealth_cb).isChecked());
        assertFalse(box(R.id.list_stealth_cb).isChecked());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_list_stealth).getVisibility());
        // The do-not-disturb switch is also kept locally as 1 when the server reports it open.
        assertEquals(1, AppPrefs.getInstance(activity).getInt("do_not_disturb_mode_switch", 0));
        // Each click flips a switch: do-not-disturb goes 1 to 0 and list stealth 0 to 1, while
        // live, left untouched, stays 1.
        box(R.id.do_not_disturb_mode_cb).performClick();
        box(R.id.list_stealth_cb).performClick();
        close();
        assertEquals(0, stored("10001", "no_disturb_mode"));
        assertEquals(1, stored("10001", "list_stealth"));
        assertEquals(1, stored("10001", "live"));
    }

    @Test
    public void stealthRowsAreHiddenForUsersWithoutThePrivilege() {
        // User 10002 lacks the stealth privilege, so both stealth rows are hidden.
        TestServer.signIn("10002");
        open();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_live_stealth).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_list_stealth).getVisibility());
    }

    @Test
    public void notificationSwitchesAreKeptOnThePhoneAndFollowAndAllGoToTheServer() {
        open();
        // After these two clicks, three local notice flags read false and key_not_notice reads
        // true. Only the follow and all switches go to the server: follow is saved as 0 and all
        // stays 1.
        box(R.id.notice_follow_event_cb).performClick();
        box(R.id.notice_chat_event_cb).performClick();
        AppPrefs prefs = AppPrefs.getInstance(activity);
        assertFalse(prefs.getBoolean("key_notice_me_advise", true));
        assertFalse(prefs.getBoolean("key_private_chat_me_advise", true));
        assertFalse(prefs.getBoolean("key_notice_push_new_chat", true));
        assertTrue(prefs.getBoolean("key_not_notice", false));
        close();
        assertEquals(0, stored("10001", "follow_notice"));
        assertEquals(1, stored("10001", "all_notice"));
    }

    @Test
    public void theLivePushChoiceComesBackFromItsScreenAndIsSaved() {
        open();
        // The push screen is started for a result. Its live push box starts checked, and
        // unchecking it, finishing and handing back the result makes close() save live as 0.
        Intent intent = tapAndGetStarted(R.id.notice_push_message_setting_rl);
        assertEquals(LiveMessageSetListActivity.class.getName(), intent.getComponent().getClassName());
        LiveMessageSetListActivity push = Robolectric.buildActivity(LiveMessageSetListActivity.class, intent).setup().get();
        CheckBox livePush = push.findViewById(R.id.live_push_cb);
        assertTrue(livePush.isChecked());
        livePush.performClick();
        push.finish();
        shadowOf(activity).receiveResult(intent, shadowOf(push).getResultCode(), shadowOf(push).getResultIntent());
        close();
        assertEquals(0, stored("10001", "live"));
    }

    @Test
    public void clearingTheCacheEmptiesItAndShowsZero() throws Exception {
        // Writes a 3 KB file so the size label has a known value. TestServer.await polls until the
        // label matches, because the size is worked out off the main thread.
        File cached = new File(CacheUtil.CACHE_DIR, "a.jpg");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[3 * 1024]);
        open();
        TextView size = activity.findViewById(R.id.cached_size_tv);
        TestServer.await(() -> "3 KB".equals(size.getText().toString()));
        // Cleaning deletes the file and shows "0 KB" and the success toast, while FILE_CACHE_DIR
        // still exists as a directory.
        activity.findViewById(R.id.item_clean_cached).performClick();
        TestServer.await(() -> "0 KB".equals(size.getText().toString()));
        assertEquals(activity.getString(R.string.clean_success), ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
        assertTrue(new File(CacheUtil.FILE_CACHE_DIR).isDirectory());
    }

    @Test
    public void theFloatingWindowToggleAsksForTheOverlayPermissionFirst() {
        // Without overlay permission the toggle stays unchecked, and clicking it opens the overlay
        // permission settings instead.
        ShadowSettings.setCanDrawOverlays(false);
        open();
        CheckBox toggle = box(R.id.cb_video_float_play_toggle);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_video_float_toggle_container).getVisibility());
        assertFalse(toggle.isChecked());
        toggle.performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
        // Once permission is granted, pause and resume make the screen recheck it, so the toggle
        // turns checked and enables floating video. Another click turns it off.
        ShadowSettings.setCanDrawOverlays(true);
        controller.pause().resume();
        assertTrue(toggle.isChecked());
        assertTrue(AppLocalConfig.INSTANCE.isVideoFloatEnabled());
        toggle.performClick();
        assertFalse(AppLocalConfig.INSTANCE.isVideoFloatEnabled());
    }

    @Test
    public void eachRowOpensItsPage() {
        open();
        // rows and pages are parallel arrays: the row at index i must start the page at the same
        // index.
        int[] rows = {R.id.item_account_bind_rl, R.id.item_blacklist_rl, R.id.item_about_us_rl, R.id.invite_friend,
                R.id.password_manager_setting_rl, R.id.language_setting};
        Class<?>[] pages = {BindAccountActivity.class, BlackListActivity.class, AboutUsActivity.class,
                InviteFriendsActivity.class, ManagePasswordSelectorActivity.class, LanguageActivity.class};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(pages[i].getName(), tapAndGetStarted(rows[i]).getComponent().getClassName());
        }
        // The level row starts nothing without a URL pref. Once the pref is set, it opens that URL
        // with the level title as EXTRA_TITLE.
        assertNull(tapAndGetStarted(R.id.my_grade));
        AppPrefs.getInstance(activity).putString("key_param_user_level_info_url", "https://level.example/me");
        Intent level = tapAndGetStarted(R.id.my_grade);
        assertEquals("https://level.example/me", level.getDataString());
        assertEquals(activity.getString(R.string.my_level), level.getStringExtra(Intent.EXTRA_TITLE));
        // The praise row opens the market details page for this app's own package. Back then
        // finishes the screen.
        assertEquals("market://details?id=" + activity.getPackageName(), tapAndGetStarted(R.id.pariseLayout).getDataString());
        activity.findViewById(R.id.iv_common_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theAccountsTheServerHoldsShowBound() {
        // Logs in through LoginActivity. 10003 has phone and weixin bound, so those icons are
        // enabled and QQ and Weibo are hidden; for 10002 both icons are disabled.
        logIn("10003");
        open();
        assertTrue(activity.findViewById(R.id.account_bind_phone_iv).isEnabled());
        assertTrue(activity.findViewById(R.id.account_bind_wexin_iv).isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.account_bind_qq_iv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.account_bind_weibo_iv).getVisibility());
        logIn("10002");
        open();
        assertFalse(activity.findViewById(R.id.account_bind_phone_iv).isEnabled());
        assertFalse(activity.findViewById(R.id.account_bind_wexin_iv).isEnabled());
    }

    @Test
    public void theUpdateCheckComparesTheServersLatestVersionWithTheApps() {
        // The badge is looked up first so the same view can be checked after the restarts.
        View badge = open().findViewById(R.id.manual_check_update_remind_tv);
        // latestVersion 2 is set only for this click and put back to 1 in finally, so the next
        // check sees no update.
        server.config.addProperty("latestVersion", 2);
        try {
            activity.findViewById(R.id.manual_check_update_rl).performClick();
            TestServer.idle();
        } finally {
            server.config.addProperty("latestVersion", 1);
        }
        assertEquals(activity.getString(R.string.msg_new_version), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        // After a newer version is seen, restarting shows the badge. The next check reports the
        // app is up to date, and after another restart the badge is gone.
        controller.pause().stop().restart();
        assertEquals(View.VISIBLE, badge.getVisibility());
        activity.findViewById(R.id.manual_check_update_rl).performClick();
        TestServer.idle();
        assertEquals(activity.getString(R.string.msg_version_is_the_latest), ShadowToast.getTextOfLatestToast());
        controller.stop().restart();
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void loggingOutSavesTheSwitchesEndsTheSessionAndOpensLoginOnly() {
        // The session id is captured before logout so the test can check that the server dropped
        // it.
        String session = SessionManager.INSTANCE.getSessionId();
        open();
        box(R.id.do_not_disturb_mode_cb).performClick();
        activity.findViewById(R.id.logout_btn).performClick();
        // Toasts are reset before confirming, so the count of 0 at the end covers logout and close
        // together.
        ShadowToast.reset();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.idle();
        // The pending switch change is saved before the session ends. The local session and user
        // are cleared, and only the login screen is started, after the logout broadcast and event
        // 21.
        assertEquals(1, stored("10001", "no_disturb_mode"));
        assertFalse(server.sessions.containsKey(session));
        assertNull(SessionManager.INSTANCE.getSessionId());
        assertNull(AppLocalConfig.getUserInfo());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().stream().anyMatch(i -> "action_go_login_out".equals(i.getAction())));
        assertTrue(events.contains(21));
        assertTrue(activity.isFinishing());
        close();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void theFlavorHidesRows() {
        // simpleMode with inviteFriendHidden hides these six rows.
        AppFlavorUtil.simpleMode = true;
        AppFlavorUtil.inviteFriendHidden = true;
        open();
        for (int id : new int[]{R.id.do_not_disturb_mode_layout, R.id.layout_live_room_invite, R.id.my_grade, R.id.invite_friend,
                R.id.contact_us_rl, R.id.item_private_notice_rl}) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
        // With simpleMode off and a slide description saved, the live-room invite row shows again.
        AppFlavorUtil.simpleMode = false;
        AppPrefs.getDefault().putString("KEY_SLIDE_DESC", "Slide to see more");
        open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_live_room_invite).getVisibility());
    }

    @Test
    public void leavingBeforeTheSwitchesLoadSavesNothing() throws Exception {
        TestServer.request("user/setting/update", SessionManager.INSTANCE.getSessionId(), ALL_OPEN);
        // TestScheduler holds io work until triggerActions, so the load never finishes while the
        // screen is open.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        try {
            open();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            // Cancelling the loading dialog finishes the screen. Running the held actions after
            // close must not save, so the values from ALL_OPEN stay 1.
            loading.cancel();
            TestServer.idle();
            assertTrue(activity.isFinishing());
            close();
            io.triggerActions();
        } finally {
            // Restores a trampoline io scheduler so later tests run io work right away.
            RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        }
        assertEquals(1, stored("10001", "no_disturb_mode"));
        assertEquals(1, stored("10001", "pickup_auto_reply"));
    }

    @Test
    public void aNetworkErrorWhileLoadingTakesTheSpinnerAwayAndLeaves() {
        String url = System.getProperty("server.url");
        // Port 1 on localhost refuses connections. release() drops the client so the next request
        // uses the new URL, and the finally block restores the URL and releases again.
        System.setProperty("server.url", "http://127.0.0.1:1/");
        EVBaseNetworkClient.getInstance().release();
        try {
            open();
        } finally {
            System.setProperty("server.url", url);
            EVBaseNetworkClient.getInstance().release();
        }
        // The failed load shows the retry toast, dismisses the spinner and finishes the screen.
        assertEquals(activity.getString(R.string.msg_network_bad_check_retry), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEndedSessionOpensTheLoginScreenOnceAndSigningInAgainWorks() throws Exception {
        // Logging out on the server first makes the screen's load meet an ended session.
        TestServer.request("user/logout", SessionManager.INSTANCE.getSessionId(), "");
        open();
        // The screen shows the session-invalid toast, then the retry toast, and starts login once.
        // After close no further start follows, and exactly two toasts are counted.
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.msg_session_invalid)));
        assertEquals(activity.getString(R.string.msg_network_bad_check_retry), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        close();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(2, ShadowToast.shownToastCount());
        // Signing in again gives a valid session, so the screen stays open.
        logIn("10001");
        open();
        assertFalse(activity.isFinishing());
    }

    /**
     * Types the number on a fresh login screen and clicks login. idle() lets the sign-in request
     * finish before the next step.
     */
    private void logIn(String number) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_user_number)).setText(number);
        login.findViewById(R.id.btn_login).performClick();
        TestServer.idle();
    }
}
