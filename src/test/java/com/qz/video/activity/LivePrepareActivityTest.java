/*
 * Drives LivePrepareActivity under Robolectric against the backend server from TestServer.start(),
 * with user 10001 signed in and each EventBus message code collected into a list. Tests open the
 * screen, tap views and call TestServer.idle() after each step so that answers from the server
 * land before the assertions run. When the screen starts another screen (topic list, limit list or
 * cover wall), the test builds that screen from the recorded intent and clicks a row of its list.
 * The result is then fed back with receiveResult, the same round trip the real screens make.
 * tearDown unregisters the subscriber, resets the fixed-topic flavor flag and strips "solo" from
 * every server user, so a later test does not see a call left over from an earlier one.
 */
package com.qz.video.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatImageView;

import com.easylive.sdk.network.session.SessionManager;
import com.facial.spring.R;
import com.furo.bridge.utils.AppLocalConfig;
import com.google.gson.JsonObject;
import com.qz.video.activity.list.LiveTopicSetActivity;
import com.qz.video.activity.list.VideoLimitSetListActivity;
import com.qz.video.app.TestServer;
import com.qz.video.app.YZBApplication;
import com.qz.video.bean.eventbus.EventBusMessage;
import com.qz.video.live.rtmp.LiveStreamManager;
import com.qz.video.live.rtmp.TBeautyFragment;
import com.qz.video.utils.AppFlavorUtil;
import com.tencent.rtmp.ui.TXCloudVideoView;

import backend.BackendServer;
import lib.core.base.prefs.AppPrefs;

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
import org.robolectric.shadows.ShadowToast;

/** The live prepare screen, opened as the home's live button and the activity items open it. */
@RunWith(RobolectricTestRunner.class)
public class LivePrepareActivityTest {

    /**
     * Tests read the users map of this server to check what the screen sent, for example the
     * "solo" object or the "cover" value.
     */
    private BackendServer server;
    private ActivityController<LivePrepareActivity> controller;
    private LivePrepareActivity prepare;
    private AppPrefs prefs;
    /**
     * Filled by onEvent and checked for posted codes, such as 23 after a solo call starts.
     */
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventBusMessage message) {
        events.add(message.getWhat());
    }

    /**
     * Every test begins with 10001 signed in. Tests that need another user sign in again before
     * they open the screen.
     */
    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.signIn("10001");
        prefs = AppPrefs.getDefault();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        AppFlavorUtil.fixedTopic = false;
        for (JsonObject user : server.users.values()) {
            user.remove("solo");
        }
    }

    /**
     * setup() runs create, start and resume, and the idle() that follows lets requests made during
     * creation finish, such as loading the default topic. A second call replaces controller and
     * prepare, so the helpers then act on the newest screen.
     */
    private LivePrepareActivity open(Intent intent) {
        controller = Robolectric.buildActivity(LivePrepareActivity.class, intent).setup();
        prepare = controller.get();
        TestServer.idle();
        return prepare;
    }

    private LivePrepareActivity open() {
        return open(new Intent());
    }

    /**
     * Clicks the view, then lets any request or dialog triggered by the click settle before the
     * caller asserts.
     */
    private void tap(int id) {
        prepare.findViewById(id).performClick();
        TestServer.idle();
    }

    /**
     * The result is cast to AppCompatCheckedTextView, so the view with this id must be of that
     * type, or the call throws ClassCastException.
     */
    private AppCompatCheckedTextView box(int id) {
        return prepare.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) prepare.findViewById(id)).getText().toString();
    }

    /** Opens the screen the tap starts and brings its answer back (after the pick). */
    private <T extends Activity> T startedBy(int id, Class<T> screen) {
        // getNextStartedActivity consumes the intents recorded by the shadow in order. If the tap
        // started nothing it returns null, and getComponent then throws.
        tap(id);
        Intent intent = shadowOf(prepare).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The target is built from the very intent prepare sent, so the target sees the extras
        // that prepare chose.
        T started = Robolectric.buildActivity(screen, intent).setup().get();
        TestServer.idle();
        return started;
    }

    /** Taps the row of the started screen's list and brings its answer back. */
    private void answer(Activity started, int position) {
        // Takes the first ListView found in a depth-first walk of the started screen's views.
        ListView list = find(started.getWindow().getDecorView(), ListView.class);
        // getView builds a fresh row for the position. The position is also passed as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        TestServer.idle();
        // The request recorded by startActivityForResult holds the request code. receiveResult
        // hands the started screen's result code and data to prepare's onActivityResult under that
        // code.
        Intent request = shadowOf(prepare).getNextStartedActivityForResult().intent;
        shadowOf(prepare).receiveResult(request, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        TestServer.idle();
    }

    /**
     * Searches depth-first, parent before children, and returns the first view of the given type,
     * which may be the starting view itself. A leaf that does not match runs the loop zero times,
     * and the method gives null when nothing in the tree matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Taps the price label, types the price into the first EditText of the latest dialog and
     * presses OK. The cast throws if the latest dialog is not an AlertDialog.
     */
    private void setPrice(int price) {
        tap(R.id.tv_changePrice);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(String.valueOf(price));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.idle();
    }

    @Test
    public void opensWithThePreviewAndTheActivityLiveIsPublic() {
        // An activity id in the extra opens the screen for that activity, and its pay icon must
        // still show the public drawable.
        open(new Intent().putExtra("extra_live_activity_id", "7"));
        View preview = ((ViewGroup) prepare.findViewById(R.id.camera_layout)).getChildAt(0);
        assertTrue(preview instanceof TXCloudVideoView);
        AppCompatImageView pay = prepare.findViewById(R.id.live_limit_cb);
        assertEquals(R.drawable.ic_pay_public, shadowOf(pay.getDrawable()).getCreatedFromResId());
        // The camera starts on the front side, so one tap must leave the back camera active.
        tap(R.id.live_prepare_switch_camera_cb);
        assertFalse(LiveStreamManager.getInstance().isFrontCamera());
        // Opening beauty adds TBeautyFragment, shows board_container and hides the settings block.
        // A tap on the camera area hides the panel again.
        tap(R.id.live_pre_beauty);
        assertTrue(prepare.getSupportFragmentManager().findFragmentByTag("tag_beauty_fragment") instanceof TBeautyFragment);
        assertEquals(View.VISIBLE, prepare.findViewById(R.id.board_container).getVisibility());
        assertEquals(View.GONE, prepare.findViewById(R.id.live_ready_setting_rl).getVisibility());
        tap(R.id.camera_layout);
        assertEquals(View.GONE, prepare.findViewById(R.id.board_container).getVisibility());
        tap(R.id.live_ready_close);
        assertTrue(prepare.isFinishing());
    }

    @Test
    public void theServersDefaultTopicIsTakenAndAnotherCanBePicked() {
        open();
        // With no saved title, the screen shows the server's default topic and also saves it under
        // the last-topic key.
        assertEquals("Music", text(R.id.live_prepare_topic_tv));
        assertEquals("Music", prefs.getString("key_live_pre_last_setting_topic_title"));
        LiveTopicSetActivity topics = startedBy(R.id.live_prepare_topic_tv, LiveTopicSetActivity.class);
        // The titles reach the topic list in the server's order, so row 3 is "Games", and choosing
        // it changes the label.
        assertArrayEquals(new String[]{"Chat", "Music", "颜控", "Games"},
                topics.getIntent().getStringArrayExtra("extra_key_classify_titles"));
        answer(topics, 3);
        assertEquals("Games", text(R.id.live_prepare_topic_tv));
    }

    @Test
    public void theTopicFollowsTheSavedTitleOrTheFixedTopicFlavor() {
        // A saved title wins over the server default when the screen opens.
        prefs.putString("key_live_pre_last_setting_topic_title", "Chat");
        open();
        assertEquals("Chat", text(R.id.live_prepare_topic_tv));
        // With the fixedTopic flavor the label shows the fixed topic wrapped in "#" and has no
        // click listener, so it cannot be changed.
        AppFlavorUtil.fixedTopic = true;
        open();
        assertEquals("#颜控#", text(R.id.live_prepare_topic_tv));
        assertFalse(prepare.findViewById(R.id.live_prepare_topic_tv).hasOnClickListeners());
    }

    @Test
    public void aPaidLiveTakesNoSoloCallsAndIsRememberedAsPaid() {
        open();
        VideoLimitSetListActivity limit = startedBy(R.id.live_limit_cb, VideoLimitSetListActivity.class);
        // Limit types 0, 2 and 7 are offered. The price 50 is typed before row 2 is chosen, so the
        // chosen limit carries that price.
        assertEquals(new ArrayList<>(List.of(0, 2, 7)), limit.getIntent().getIntegerArrayListExtra("extra_video_limit_types_id"));
        ((EditText) limit.findViewById(R.id.pay_money_et)).setText("50");
        answer(limit, 2);
        // After a paid limit the solo row is hidden and left unchecked. Starting then finishes the
        // screen, stores the pay flag and sends no solo call to the server.
        assertEquals(View.GONE, prepare.findViewById(R.id.rl_solo).getVisibility());
        assertFalse(box(R.id.cb_soloLive).isChecked());
        AppCompatImageView pay = prepare.findViewById(R.id.live_limit_cb);
        assertEquals(R.drawable.ic_pay_buy, shadowOf(pay.getDrawable()).getCreatedFromResId());
        tap(R.id.live_start_btn);
        assertTrue(prepare.isFinishing());
        assertTrue(prefs.getBoolean("last_live_interrupt_pay", false));
        assertFalse(server.users.get("10001").has("solo"));
    }

    @Test
    public void locationAndOneShareTargetAreChosen() {
        open();
        // Location starts checked and one tap unchecks it. Sharing starts on weixin circle, with
        // the QQ row hidden.
        tap(R.id.live_gps_cb);
        assertFalse(box(R.id.live_gps_cb).isChecked());
        assertTrue(box(R.id.share_weixin_circle_cb).isChecked());
        assertEquals(View.GONE, prepare.findViewById(R.id.share_qq_cb_layout).getVisibility());
        // Share targets are single choice: picking weixin unchecks weixin circle and stores the
        // menu id. Tapping weixin again stores -1, meaning no target.
        tap(R.id.share_weixin_cb);
        assertTrue(box(R.id.share_weixin_cb).isChecked());
        assertFalse(box(R.id.share_weixin_circle_cb).isChecked());
        assertEquals(R.id.menu_share_weixin, prefs.getInt("key_last_share_live_type", 0));
        tap(R.id.share_weixin_cb);
        assertEquals(-1, prefs.getInt("key_last_share_live_type", 0));
    }

    @Test
    public void startingWithSoloCheckedRegistersTheCallAtTheChosenPrice() {
        open();
        // The price dialog sets 30, and the label shows it through the per-minute price string.
        setPrice(30);
        assertEquals(prepare.getString(R.string.solo_price_every_minute, 30), text(R.id.tv_soloPrice));
        tap(R.id.cb_soloLive);
        tap(R.id.live_start_btn);
        // Starting with solo checked creates the server's solo object at price 30. The returned
        // mlId and heartbeat interval go to prefs, and the application keeps the price as well.
        JsonObject solo = server.users.get("10001").getAsJsonObject("solo");
        assertEquals(30, solo.get("price").getAsInt());
        assertEquals(solo.get("mlId").getAsString(), prefs.getString("key_solo_id"));
        assertEquals(solo.get("heartBtInt").getAsInt(), prefs.getInt("heart_beat_interval", 0));
        assertEquals(30, YZBApplication.getInstance().getServerSoloPrice());
        assertTrue(events.contains(23));
        assertTrue(prepare.isFinishing());
    }

    @Test
    public void aChangedPriceReRegistersTheRunningSoloCall() throws Exception {
        // A call already running at price 10, together with the waiting flag, makes the screen
        // open with solo checked. Changing the price to 20 registers a new call with a new mlId.
        String mlId = TestServer.request("solo/anchor/start", SessionManager.INSTANCE.getSessionId(), "price=10")
                .getAsJsonObject("data").get("mlId").getAsString();
        YZBApplication.getInstance().setSoloWaiting(true);
        YZBApplication.getInstance().saveSoloPrice(10);
        open();
        assertTrue(box(R.id.cb_soloLive).isChecked());
        setPrice(20);
        tap(R.id.live_start_btn);
        JsonObject solo = server.users.get("10001").getAsJsonObject("solo");
        assertEquals(20, solo.get("price").getAsInt());
        assertFalse(mlId.equals(prefs.getString("key_solo_id")));
        assertEquals(solo.get("mlId").getAsString(), prefs.getString("key_solo_id"));
        assertTrue(prepare.isFinishing());
    }

    @Test
    public void aRefusedSoloCallKeepsTheScreenWithoutTheSpinner() {
        // For user 10002 the server refuses the call. The toast shows its message, the loading
        // dialog is closed and the screen stays open.
        TestServer.signIn("10002");
        open();
        tap(R.id.cb_soloLive);
        tap(R.id.live_start_btn);
        assertEquals("Only certified anchors take 1v1 calls", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(prepare.isFinishing());

        // In the second case user 10001, with the waiting flag set and a new price, gets the
        // server's refusal and the screen again stays open.
        TestServer.signIn("10001");
        YZBApplication.getInstance().setSoloWaiting(true);
        open();
        setPrice(20);
        tap(R.id.live_start_btn);
        assertEquals("Not taking 1v1 calls", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(prepare.isFinishing());
    }

    @Test
    public void anInterruptedLiveCanGoOnOrBeDropped() {
        // A saved interrupted vid makes the screen ask on open. The negative button drops the vid
        // and keeps the screen.
        prefs.putString("last_live_interrupt_vid", "v9");
        open();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestServer.idle();
        assertFalse(prefs.contains("last_live_interrupt_vid"));
        assertFalse(prepare.isFinishing());
        // With the pay flag also saved, the positive button resumes: the screen finishes and the
        // pay flag stays true.
        prefs.putString("last_live_interrupt_vid", "v9");
        prefs.putBoolean("last_live_interrupt_pay", true);
        open();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.idle();
        assertTrue(prepare.isFinishing());
        assertTrue(prefs.getBoolean("last_live_interrupt_pay", false));
    }

    @Test
    public void theCoverPickedOnTheWallBecomesTheUsersCover() {
        open();
        // The cover wall receives a "vid" extra. Picking row 1 sets that cover on the server and
        // in the local user info, and the wall ends with RESULT_OK.
        CoverWallDialogActivity wall = startedBy(R.id.head_profile, CoverWallDialogActivity.class);
        assertTrue(wall.getIntent().hasExtra("vid"));
        answer(wall, 1);
        assertEquals("covers/10001/studio.jpg", server.users.get("10001").get("cover").getAsString());
        assertEquals("covers/10001/studio.jpg", AppLocalConfig.getUserInfo().getCover());
        assertEquals(Activity.RESULT_OK, shadowOf(wall).getResultCode());
    }

    @Test
    public void noOpeningWhileLiveAndNoStartWithoutNetwork() {
        // With the living flag set, create() alone shows the warning and finishes. The flag is
        // cleared afterwards so the next open proceeds.
        YZBApplication.getInstance().setLiving(true);
        prepare = Robolectric.buildActivity(LivePrepareActivity.class).create().get();
        assertEquals(prepare.getString(R.string.push_not_living_massage_advise), ShadowToast.getTextOfLatestToast());
        assertTrue(prepare.isFinishing());
        YZBApplication.getInstance().setLiving(false);
        // With no active network the start button is disabled and shows the invalid-network
        // message as its text.
        ConnectivityManager connectivity = (ConnectivityManager) YZBApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        open();
        assertFalse(box(R.id.live_start_btn).isEnabled());
        assertEquals(prepare.getString(R.string.msg_network_invalid), text(R.id.live_start_btn));
    }
}
