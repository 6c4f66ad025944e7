/*
 * Robolectric tests of the home activity, covering its tabs, the publish chooser, sign-in and VIP
 * prompts and IM messages, against the local backend from TestServer. setUp fixes the backend
 * clock to a Wednesday, switches on the new home style and VIP, marks the go-live tip as seen,
 * registers for EventBus events and sends RxJava errors into crashes; tearDown destroys a home
 * that is still alive and fails the test if any error arrived. The helpers open a home signed in
 * as a given user, tap views and then idle so server answers are applied, and read the shown
 * fragment, the next started activity or the latest toast. events gathers every posted EventBus
 * object, with an EventBusMessage reduced to its what code.
 */
package com.qz.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.easylive.module.livestudio.LiveStudioActivity;
import com.easylive.sdk.im.EVIMClient;
import com.easylive.sdk.network.session.SessionManager;
import com.facial.spring.R;
import com.furo.bridge.livedata.LiveDataBusX;
import com.furo.bridge.model.UserModel;
import com.furo.bridge.utils.AppLocalConfig;
import com.furo.network.response.UserInfoEntity;
import com.github.mzule.activityrouter.router.Routers;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;
import com.qz.flavor.activity.LoginActivity;
import com.qz.video.activity_new.CyclePublishActivity;
import com.qz.video.app.AppRoutes;
import com.qz.video.app.TestServer;
import com.qz.video.app.YZBApplication;
import com.qz.video.bean.event.ShowNoticeBtnEvent;
import com.qz.video.bean.eventbus.EventBusMessage;
import com.qz.video.bean.eventbus.RefreshMainPageFragmentEvent;
import com.qz.video.bean.video2.LiveAuth;
import com.qz.video.dialog.CommonAlertDialog;
import com.qz.video.dialog.HomeOpenVipDialog;
import com.qz.video.dialog.LiveTypeDialog;
import com.qz.video.fragment.version_new.FindsFragment;
import com.qz.video.fragment.version_new.MainFriendFragment;
import com.qz.video.fragment.version_new.MainPageFragment;
import com.qz.video.fragment.youshou.mine.HomeMineFragment;
import com.qz.video.live.AskForLiveActivity;
import com.qz.video.live.rtmp.LiveStreamManager;
import com.qz.video.push.PushManager;
import com.qz.video.utils.AppFlavorUtil;
import com.qz.video.utils.JsonUtils;

import backend.BackendServer;
import backend.HomeEndpoints;
import core.common.base.util.ClipboardUtils;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import lib.core.base.prefs.AppPrefs;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseHomeTabActivityTest {

    /** A Wednesday: Monday and Tuesday of the sign-in week have passed. */
    private static final LocalDate WEDNESDAY = LocalDate.of(2024, 5, 8);

    private BackendServer server;
    private Application app;
    /**
     * Kept so tearDown can end the lifecycle of the home that was opened last; each call to open
     * replaces it.
     */
    private ActivityController<BaseHomeTabActivity> controller;
    /**
     * The activity of controller; a test that recreates it has to read it again.
     */
    private BaseHomeTabActivity home;
    /**
     * EventBusMessage entries are kept as their what code, so tests can look for plain integers
     * such as 41.
     */
    private final List<Object> events = new ArrayList<>();
    /** What the app's answers threw: in the app, each would end the process. */
    private final List<Throwable> crashes = new ArrayList<>();

    /**
     * Subscribing to Object receives every event posted to the default bus while this test is
     * registered.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event instanceof EventBusMessage ? ((EventBusMessage) event).getWhat() : event);
    }

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // The fixed clock makes the backend's today the Wednesday, which decides which days of the
        // sign-in week count as missed.
        HomeEndpoints.clock = Clock.fixed(WEDNESDAY.atStartOfDay(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault());
        // Static flags; a test that needs the old style or no VIP changes them after setUp, so
        // every test starts from these values.
        AppFlavorUtil.newHomeStyle = true;
        AppFlavorUtil.vipEnabled = true;
        // the "go live" tip's 20 s timer would hold the synchronous test scheduler: only its own test shows it
        prefs().putBoolean("key_show_live_tip", true);
        // Registered before any home opens, so events posted during its startup are caught too.
        EventBus.getDefault().register(this);
        // Errors reaching RxJava's global handler are collected instead of thrown and are checked
        // in tearDown.
        RxJavaPlugins.setErrorHandler(crashes::add);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // The isDestroyed check skips a home the test already destroyed itself.
        if (controller != null && !home.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        // The handler is reset before the assertion, so it is restored even when that assertion
        // fails.
        RxJavaPlugins.setErrorHandler(null);
        // Comparing with an empty list prints every collected error in the failure message.
        assertEquals(new ArrayList<>(), crashes);
    }

    private AppPrefs prefs() {
        return AppPrefs.getInstance(app);
    }

    /** Signs in with a stored session of the server's user. */
    private BaseHomeTabActivity open(String user) {
        return open(user, new Intent(app, BaseHomeTabActivity.class));
    }

    private BaseHomeTabActivity open(String user, Intent intent) {
        // A null user opens the home as a visitor, without signing in.
        if (user != null) {
            TestServer.signIn(user);
        }
        // setup drives the activity through create, start and resume; idle then lets its startup
        // requests finish.
        controller = Robolectric.buildActivity(BaseHomeTabActivity.class, intent).setup();
        home = controller.get();
        TestServer.idle();
        return home;
    }

    private void after(int seconds) {
        // Moves the main looper's clock on, running delayed posts such as the prompts due 2 s
        // after opening.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** A request of another user's app to the server. */
    private void request(String user, String path, String query) throws IOException {
        // server.newSession gives the other user a separate session, so the signed-in session is
        // left alone; any code other than "ok" fails the test.
        assertEquals("ok", TestServer.request(path, server.newSession(user), query).get("code").getAsString());
    }

    private void imMessage(String to, String json) throws IOException {
        // Sent as user 10002, with the JSON body URL-encoded into the query.
        request("10002", "im/send", "to=" + to + "&body=" + URLEncoder.encode(json, StandardCharsets.UTF_8));
    }

    private Class<?> shownPage() {
        // The first fragment that is not hidden counts as the shown page; null means all are
        // hidden.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                return fragment.getClass();
            }
        }
        return null;
    }

    private void tap(int id) {
        home.findViewById(id).performClick();
        TestServer.idle();
    }

    private void tapIn(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        TestServer.idle();
    }

    private void confirm(Dialog dialog) {
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.idle();
    }

    private String startedClass() {
        // Takes the next started intent off the queue, so each call sees a later start; null when
        // there is none.
        Intent started = shadowOf(app).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void opensOnTheMainTabWithTheServersTabsAndReportsTheLaunch() {
        // Starts from 0 when the user has no launches count yet, so opening must add exactly one.
        int launches = server.users.get("10001").has("launches") ? server.users.get("10001").get("launches").getAsInt() : 0;
        open("10001");
        assertTrue(((RadioButton) home.findViewById(R.id.tab_main_page)).isChecked());
        assertEquals(MainPageFragment.class, shownPage());
        // The main tab's action fragment has a TextView as its view, whose text lists the tabs the
        // server sent.
        assertEquals("Follow  Hot  New", ((TextView) home.getSupportFragmentManager().findFragmentByTag("action_tab_main_page").getView()).getText());
        // The main tab keeps a status bar color of 0, which is fully transparent.
        assertEquals(0, home.getWindow().getStatusBarColor());
        assertEquals(launches + 1, server.users.get("10001").get("launches").getAsInt());
        // After startup the coin balance for this user is saved in prefs under KEY_E_COIN.
        assertEquals(5000L, prefs().getLong(UserModel.KEY_E_COIN, 0));
    }

    @Test
    public void opensTheTabOfTheIntentOrOfTheRouterUrl() {
        // Opened as a visitor, with extra_tab_id choosing the friends tab.
        open(null, new Intent(app, BaseHomeTabActivity.class).putExtra("extra_tab_id", R.id.tab_friends));
        assertEquals(MainFriendFragment.class, shownPage());
        // Routers.open starts an intent; resolving it shows the route belongs to the home
        // activity, which then gets it through newIntent like a running activity would.
        assertTrue(Routers.open(app, AppRoutes.DISCOVERY));
        Intent routed = shadowOf(app).getNextStartedActivity();
        assertEquals(BaseHomeTabActivity.class.getName(), app.getPackageManager().resolveActivity(routed, 0).activityInfo.name);
        controller.newIntent(routed);
        assertEquals(FindsFragment.class, shownPage());
        Routers.open(app, AppRoutes.MESSAGE);
        controller.newIntent(shadowOf(app).getNextStartedActivity());
        assertEquals(HomeMineFragment.class, shownPage());
        Routers.open(app, AppRoutes.MAIN_PAGE_FOLLOW);
        controller.newIntent(shadowOf(app).getNextStartedActivity());
        assertEquals(MainPageFragment.class, shownPage());
        // The follow route also sets extra_tab_title_state to 2 on the intent the home holds.
        assertEquals(2, home.getIntent().getIntExtra("extra_tab_title_state", 0));
    }

    @Test
    public void switchesTabsWithTheirStatusBarTypefaceAndEvents() {
        open("10001");
        tap(R.id.tab_friends);
        assertEquals(MainFriendFragment.class, shownPage());
        // The friends tab uses an opaque white status bar.
        assertEquals(0xFFFFFFFF, home.getWindow().getStatusBarColor());
        assertTrue(events.contains(41));
        // The event just before the last one must be a ShowNoticeBtnEvent with show set to false.
        assertFalse(((ShowNoticeBtnEvent) events.get(events.size() - 2)).show);
        // The chosen tab's label is bold, and the labels of tabs no longer chosen go back to the
        // default face.
        assertEquals(Typeface.DEFAULT_BOLD, ((TextView) home.findViewById(R.id.tab_friends)).getTypeface());
        tap(R.id.tab_message);
        assertEquals(HomeMineFragment.class, shownPage());
        tap(R.id.tab_main_page);
        assertEquals(MainPageFragment.class, shownPage());
        assertTrue(events.contains(39) && events.contains(42));
        assertEquals(Typeface.DEFAULT, ((TextView) home.findViewById(R.id.tab_friends)).getTypeface());
        assertEquals(Typeface.DEFAULT, ((TextView) home.findViewById(R.id.tab_message)).getTypeface());
    }

    @Test
    public void anotherTabWaitsWhileInALiveRoomAndOpensOnResume() {
        open("10001");
        // While living, a tab switch is refused with a toast and the main page stays; the
        // requested tab opens on the next resume once living is false.
        YZBApplication.getInstance().setLiving(true);
        tap(R.id.tab_discovery);
        assertEquals(app.getString(R.string.im_in_live_room), toast());
        assertFalse(((RadioButton) home.findViewById(R.id.tab_discovery)).isChecked());
        assertEquals(MainPageFragment.class, shownPage());
        YZBApplication.getInstance().setLiving(false);
        controller.pause().resume();
        assertEquals(FindsFragment.class, shownPage());
    }

    @Test
    public void obeysTabCommandsOfOtherScreens() {
        open("10001");
        // Broadcasts from other screens command tab switches; idle lets the receivers run before
        // the checks.
        app.sendBroadcast(new Intent("action_tab_massage"));
        TestServer.idle();
        assertEquals(HomeMineFragment.class, shownPage());
        app.sendBroadcast(new Intent("action_go_tab_friends"));
        TestServer.idle();
        assertEquals(MainFriendFragment.class, shownPage());
        app.sendBroadcast(new Intent("action_tab_main_page_hot_refresh_data"));
        TestServer.idle();
        assertEquals(MainPageFragment.class, shownPage());
        assertTrue(events.contains(32) && events.contains(44));
        // EventBusMessage 30 switches to friends and sets from_hot_solo_sort in prefs.
        EventBus.getDefault().post(new EventBusMessage(30));
        assertEquals(MainFriendFragment.class, shownPage());
        assertTrue(prefs().getBoolean("from_hot_solo_sort", false));
        // The logout broadcast finishes the home.
        app.sendBroadcast(new Intent("action_go_login_out"));
        TestServer.idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void doubleTapOnHomeRefreshesItAndASecondTapOnFriendsScrollsToTop() {
        open("10001");
        View main = home.findViewById(R.id.tab_main_page);
        long t = SystemClock.uptimeMillis();
        // Two down-up pairs 100 ms apart on the main tab count as a double tap, which posts a
        // RefreshMainPageFragmentEvent.
        for (long at : new long[]{t, t + 100}) {
            main.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 10, 10, 0));
            main.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        }
        assertTrue(events.stream().anyMatch(e -> e instanceof RefreshMainPageFragmentEvent));
        tap(R.id.tab_friends);
        // A second tap on the friends tab while it is already chosen broadcasts
        // extra_scroll_first.
        tap(R.id.tab_friends);
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "extra_scroll_first".equals(i.getAction())));
    }

    @Test
    public void backGoesToTheHomeTabThenExitsOnASecondPress() {
        open("10001");
        tap(R.id.tab_discovery);
        // From another tab, back returns to main; the next press only shows a toast; the one after
        // finishes and resets PushManager.badgeCount to 0.
        home.onBackPressed();
        assertEquals(MainPageFragment.class, shownPage());
        home.onBackPressed();
        assertEquals(app.getString(R.string.msg_click_again_to_exit), toast());
        assertFalse(home.isFinishing());
        PushManager.badgeCount = 2;
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertEquals(0, PushManager.badgeCount);
    }

    @Test
    public void leavingRightAfterOpeningGetsNoLateVipPrompt() {
        open("10002");
        home.onBackPressed();
        home.onBackPressed();
        assertTrue(home.isFinishing());
        // Destroyed before the clock moves on, so the delayed prompt finds a closed home.
        controller.pause().stop().destroy();
        // the prompt due 2 s after opening must not come to the closed home
        after(2);
        assertNull(home.getSupportFragmentManager().findFragmentByTag(HomeOpenVipDialog.class.getName()));
    }

    @Test
    public void theLiveButtonOffersThePublishKindsUnlessInALiveRoom() {
        open("10001");
        tap(R.id.tab_live);
        // ShadowDialog.getLatestDialog gives the dialog shown last, here the new-style chooser.
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser instanceof LiveTypeDialog && chooser.isShowing());
        tapIn(chooser, R.id.tv_type_live);
        // A user with rights choosing live goes straight to the prepare screen.
        assertEquals("com.qz.video.activity.LivePrepareActivity", startedClass());
        YZBApplication.getInstance().setSoloWaiting(true);
        tap(R.id.tab_live);
        // The same chooser object is tapped again, so the home reuses one instance; with a solo
        // wait active, solo is refused with a toast.
        tapIn(chooser, R.id.tv_type_solo);
        assertEquals(app.getString(R.string.cant_prepare_solo_again), toast());
        YZBApplication.getInstance().setLiving(true);
        tap(R.id.tab_live);
        // While living, the chooser does not show at all and a toast explains why.
        assertFalse(chooser.isShowing());
        assertEquals(app.getString(R.string.im_in_live_room), toast());
    }

    @Test
    public void theOldStyleSheetShowsTheEntriesTheServersConfigAllows() {
        AppFlavorUtil.newHomeStyle = false;
        // The stream type is cleared so the check below proves the config load sets it.
        LiveStreamManager.setStreamType(null);
        // short videos switched off on the server: the home's config load keeps that
        JsonObject config = server.config.getAsJsonObject("app");
        // The finally puts the usual value back, so later tests see short videos switched on
        // again.
        config.addProperty("dsp_superb", "");
        try {
            open("10001");
        } finally {
            config.addProperty("dsp_superb", "Short videos");
        }
        tap(R.id.tab_live);
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Chat, trend and cycle stay visible; only the short video entry is hidden by the empty
        // config value.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.tv_chat).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.tv_trend).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.short_video).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.tv_cycle).getVisibility());
        // The same config load picked trtc as the stream type.
        assertEquals("trtc", LiveStreamManager.getStreamType());
        tapIn(sheet, R.id.tv_trend);
        assertEquals("com.qz.video.activity.PublishTrendActivity", startedClass());
    }

    @Test
    public void publishingRightsComeFromTheServer() {
        // User 10002 lacks publishing rights, so live asks for them first.
        open("10002");
        tap(R.id.tab_live);
        tapIn(ShadowDialog.getLatestDialog(), R.id.tv_type_live);
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(AskForLiveActivity.class.getName(), ask.getComponent().getClassName());
        // isSolo is false for a live publish, and liveAuth carries the server's rights, here with
        // bindPhone 0.
        assertFalse(ask.getBooleanExtra("isSolo", true));
        assertEquals(0, ((LiveAuth) ask.getSerializableExtra("liveAuth")).bindPhone);
        // short video of a user without the rights, in the new style (no bottom sheet): the auth dialog
        tap(R.id.tab_live);
        tapIn(ShadowDialog.getLatestDialog(), R.id.tv_type_short_video);
        assertEquals(app.getString(R.string.live_auth_tip), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        // After signing in as 10001 within the same home, short video opens the recorder.
        TestServer.signIn("10001");
        tap(R.id.tab_live);
        tapIn(ShadowDialog.getLatestDialog(), R.id.tv_type_short_video);
        assertEquals("com.qz.video.activity.RecordVideoActivity", startedClass());
        // An unknown session id makes the rights check fail with permission_fail_hint.
        SessionManager.INSTANCE.setSessionId("expired");
        tap(R.id.tab_live);
        tapIn(ShadowDialog.getLatestDialog(), R.id.tv_type_live);
        assertEquals(app.getString(R.string.permission_fail_hint), toast());
    }

    @Test
    public void cyclePublishIsForCertifiedUsers() {
        // The old style is used because the cycle entry is in its bottom sheet.
        AppFlavorUtil.newHomeStyle = false;
        open("10001");
        tap(R.id.tab_live);
        tapIn(ShadowDialog.getLatestDialog(), R.id.tv_cycle);
        assertEquals(CyclePublishActivity.class.getName(), startedClass());
        TestServer.signIn("10002");
        tap(R.id.tab_live);
        tapIn(ShadowDialog.getLatestDialog(), R.id.tv_cycle);
        // A user without certification gets the security tip, and no activity starts.
        assertEquals(app.getString(R.string.cycle_security_tip), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        assertNull(startedClass());
    }

    @Test
    public void aSoloWaitShowsUntilCancelled() {
        open("10001");
        tap(R.id.tab_live);
        tapIn(ShadowDialog.getLatestDialog(), R.id.tv_type_solo);
        View cancelWait = home.findViewById(R.id.iv_cancelWait);
        // Choosing solo shows the cancel button, marks the app as waiting and stores the server's
        // solo id under key_solo_id.
        assertEquals(View.VISIBLE, cancelWait.getVisibility());
        assertTrue(YZBApplication.getInstance().isSoloWaiting());
        assertEquals(server.users.get("10001").getAsJsonObject("solo").get("mlId").getAsString(), prefs().getString("key_solo_id"));
        assertTrue(events.contains(23) && events.contains(28));
        cancelWait.performClick();
        // Cancelling needs a confirmation; afterwards the server's solo entry and the stored id
        // are both gone.
        confirm(ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, cancelWait.getVisibility());
        assertFalse(YZBApplication.getInstance().isSoloWaiting());
        assertFalse(server.users.get("10001").has("solo"));
        assertNull(prefs().getString("key_solo_id"));
    }

    @Test
    public void aRecreatedHomeHandlesEachSoloWaitEventOnce() {
        open("10001");
        // Recreation replaces the activity; the counts below require each event to be handled once
        // even though two homes have existed.
        controller.recreate();
        home = controller.get();
        TestServer.idle();
        tap(R.id.tab_live);
        tapIn(ShadowDialog.getLatestDialog(), R.id.tv_type_solo);
        // Posting EventBusMessage 57 must lead to exactly one 29 event, just as starting the wait
        // led to one 23.
        EventBus.getDefault().post(new EventBusMessage(57));
        assertEquals(1, events.stream().filter(e -> e.equals(23)).count());
        assertEquals(1, events.stream().filter(e -> e.equals(29)).count());
    }

    @Test
    public void imMessagesAreRelayed() throws Exception {
        open("10003");
        // Waits until the IM client is logged in with this session before anything is sent to it.
        TestServer.await(() -> EVIMClient.getInstance().isLoggedIn(SessionManager.INSTANCE.getSessionId()));
        request("10002", "im/send", "to=10003&type=TEXT&content=hello");
        // A text message from another user lights the message tab's unread mark.
        TestServer.await(() -> home.findViewById(R.id.iv_tab_message_unread).getVisibility() == View.VISIBLE);
        // Each module of an IM body is relayed its own way: sysMessage as event 61,
        // platformbroadcast's updateTime to the LiveDataBusX timestamp channel, and solo's
        // anchor_accept as event 12.
        imMessage("10003", "{\"module\":\"sysMessage\"}");
        TestServer.await(() -> events.contains(61));
        List<Long> stamps = new ArrayList<>();
        // Observed with the resumed home as owner, so values are delivered at once.
        LiveDataBusX.getInstance().with("key_update_refresh_timestamp", Long.class).observe(home, stamps::add);
        imMessage("10003", "{\"module\":\"platformbroadcast\",\"live_rank_message\":{\"updateTime\":1715150000}}");
        TestServer.await(() -> stamps.contains(1715150000L));
        imMessage("10003", "{\"module\":\"solo\",\"anchor_accept\":{\"name\":\"10001\",\"ml_id\":7}}");
        TestServer.await(() -> events.contains(12));
    }

    @Test
    public void anIncomingSoloCallAsksToAnswerAndTheServerTellsTheCaller() throws Exception {
        open("10001");
        TestServer.await(() -> EVIMClient.getInstance().isLoggedIn(SessionManager.INSTANCE.getSessionId()));
        tap(R.id.tab_live);
        tapIn(ShadowDialog.getLatestDialog(), R.id.tv_type_solo);
        request("10002", "solo/call", "name=10001");
        // Another user's call reaches the waiting user as an alert that names the caller.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().contains("Marco"));
        confirm(ShadowDialog.getLatestDialog());
        // Answering empties the server's list of calls for this solo.
        assertEquals(0, server.users.get("10001").getAsJsonObject("solo").getAsJsonArray("calls").size());
        // while broadcasting, a call goes to the live room instead of a dialog
        YZBApplication.getInstance().setLiving(true);
        // While living, the call is posted as event 13 and no dialog shows.
        request("10003", "solo/call", "name=10001");
        TestServer.await(() -> events.contains(13));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aVisitorIsAskedToSignInAndAUserWhoIsNotVipToOpenVip() {
        open(null);
        after(2);
        // A visitor gets the login prompt 2 s after opening, and its button starts LoginActivity.
        assertNotNull(home.findViewById(R.id.login_prompt));
        home.findViewById(R.id.btn_login_prompt).performClick();
        assertEquals(LoginActivity.class.getName(), startedClass());
        controller.pause().stop().destroy();
        open("10002");
        after(2);
        // A signed-in user who is not VIP gets the HomeOpenVipDialog fragment instead, and no
        // login prompt.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag(HomeOpenVipDialog.class.getName()) instanceof HomeOpenVipDialog);
        assertNull(home.findViewById(R.id.login_prompt));
    }

    @Test
    public void theDailySignInSignsTodayAndMakesUpAMissedDay() {
        // With VIP off, the daily sign-in dialog is the one shown 2 s after opening.
        AppFlavorUtil.vipEnabled = false;
        open("10002");
        after(2);
        Dialog sign = ShadowDialog.getLatestDialog();
        tapIn(sign, R.id.sign_button);
        assertEquals(app.getString(R.string.home_sign_success), ((TextView) sign.findViewById(R.id.sign_button)).getText());
        assertEquals(app.getString(R.string.home_have_signed), ((TextView) sign.findViewById(R.id.sign_hint)).getText());
        // Signing today adds the Wednesday to the user's signed list on the server.
        assertTrue(server.users.get("10002").getAsJsonArray("signed").toString().contains(WEDNESDAY.toString()));
        RecyclerView days = sign.findViewById(R.id.sign_recycler_view);
        // Measured and laid out by hand, so the first row, Monday, exists as a child to click.
        days.measure(0, 0);
        days.layout(0, 0, 700, 100);
        View monday = days.getChildAt(0);
        // Clicking a past day makes it up: the server records the day two before Wednesday and the
        // day's experience label hides.
        monday.performClick();
        TestServer.idle();
        assertEquals(View.GONE, monday.findViewById(R.id.tv_signExperience).getVisibility());
        assertTrue(server.users.get("10002").getAsJsonArray("signed").toString().contains(WEDNESDAY.minusDays(2).toString()));
        tapIn(sign, R.id.sign_button);
        // Signing again is refused with the server's message text.
        assertEquals("Day 3 is signed already", toast());
    }

    @Test
    public void aUserWithoutAPasswordIsAskedToSetOneFromTheSecondStart() {
        open("10003");
        after(2);
        // The first start of a user without a password opens no password screen.
        assertNull(startedClass());
        controller.pause().stop().destroy();
        open("10003");
        after(2);
        // On the second start the set-password screen opens and user_set_password is stored as
        // false.
        assertEquals("com.qz.video.activity_new.activity.password.BaseSetPasswordActivity", startedClass());
        assertFalse(prefs().getBoolean("user_set_password", true));
        controller.pause().stop().destroy();
        open("10001");
        // A user who has a password leaves user_show_set_password false.
        assertFalse(prefs().getBoolean("user_show_set_password", true));
        controller.pause().stop().destroy();
        prefs().putBoolean("user_show_set_password", true);
        // With an expired stored session, even a visitor start shows the server's expiry toast.
        SessionManager.INSTANCE.setSessionId("expired");
        open(null);
        assertEquals("Session expired, please sign in again", toast());
    }

    @Test
    public void anAppLinkOnTheClipboardOpensAfterConfirming() {
        ClipboardUtils.setText(app, AppRoutes.SCHEME + app.getPackageName() + "/user/mainpage?userNumber=10002");
        open("10001");
        CommonAlertDialog confirm = (CommonAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.page_guide_userinfo, "10002"), shadowOf(confirm).getMessage());
        // A link of the app's scheme on the clipboard is offered in a confirmation, and the
        // clipboard is emptied so it is not offered again.
        assertEquals("", ClipboardUtils.getText(app).toString());
        confirm(confirm);
        Intent user = shadowOf(app).getNextStartedActivity();
        assertEquals("com.qz.video.activity_new.UserCenterActivity", user.getComponent().getClassName());
        assertEquals("10002", user.getStringExtra("extra_user_id"));
        ClipboardUtils.setText(app, AppRoutes.SCHEME + app.getPackageName() + "/live/watch?vid=v42");
        // Each resume reads the clipboard again; a watch link opens the live studio with its vid.
        controller.pause().resume();
        TestServer.idle();
        confirm(ShadowDialog.getLatestDialog());
        assertEquals("v42", shadowOf(app).getNextStartedActivity().getStringExtra(LiveStudioActivity.EXTRA_VID));
        // A webview link opens a bottom sheet fragment that loads the decoded url.
        ClipboardUtils.setText(app, AppRoutes.SCHEME + app.getPackageName() + "/webview?url=" + URLEncoder.encode("http://127.0.0.1/help", StandardCharsets.UTF_8));
        controller.pause().resume();
        TestServer.idle();
        confirm(ShadowDialog.getLatestDialog());
        Fragment web = home.getSupportFragmentManager().findFragmentByTag("com.furo.bridge.dialog.agentweb.WebViewBottomDialog");
        assertEquals("http://127.0.0.1/help", shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());
    }

    @Test
    public void theGoLiveTipShowsUntilTappedOrTwentySeconds() {
        TestScheduler io = new TestScheduler();
        // The io scheduler becomes a TestScheduler, so the 20 s timer runs only when the test
        // advances it.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        try {
            // Marked unseen so that, unlike in every other test, the tip shows.
            prefs().putBoolean("key_show_live_tip", false);
            open("10001");
            View tip = home.findViewById(R.id.iv_liveTip);
            assertEquals(View.VISIBLE, tip.getVisibility());
            // After 20 s the tip hides and is stored as seen.
            io.advanceTimeBy(20, TimeUnit.SECONDS);
            TestServer.idle();
            assertEquals(View.GONE, tip.getVisibility());
            assertTrue(prefs().getBoolean("key_show_live_tip", false));
        } finally {
            // Puts back a trampoline io scheduler, so io work runs synchronously again.
            RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        }
    }

    @Test
    public void resumingClearsTheBadgeAndStartingRefreshesTheUser() {
        // A manufacturer is set before opening; resuming must then clear both the posted
        // notification and PushManager.badgeCount.
        ShadowBuild.setManufacturer("Xiaomi");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.notify(1, new NotificationCompat.Builder(app, "push").setSmallIcon(R.drawable.sign_close).build());
        PushManager.badgeCount = 3;
        // Stale user info with the nickname "old" is saved; starting the home fetches the user
        // again and replaces it with the server's nickname.
        AppLocalConfig.saveUserInfo(JsonUtils.fromJson("{\"name\":\"10001\",\"nickname\":\"old\"}", UserInfoEntity.class));
        SessionManager.INSTANCE.setSessionId(server.newSession("10001"));
        open(null);
        assertEquals(0, shadowOf(notifications).size());
        assertEquals(0, PushManager.badgeCount);
        assertEquals("Lena", AppLocalConfig.getUserInfo().getNickname());
    }
}
