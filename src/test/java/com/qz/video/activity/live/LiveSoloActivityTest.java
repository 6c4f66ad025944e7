/*
 * Robolectric tests drive LiveSoloActivity, the paid one-to-one call screen, against the backend
 * that TestServer starts in process. One side runs inside the app: either the anchor 10004,
 * accepting through HomePresenter, or the caller 10005, through a logged-in BaseHomeTabActivity.
 * The other side is played with raw requests to the server or a raw socket into the call's chat
 * room. setUp snapshots every server user and tearDown writes the snapshot back, so balances and
 * call state changed by one test do not reach the next. waitAndCall creates the call, openStarted
 * turns the home's started intent into the running screen, and confirm accepts the dialog that
 * ends it.
 */
package com.qz.video.activity.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.easylive.module.livestudio.bean.solo.AnchorAcceptSoloEntity2;
import com.easylive.sdk.im.EVIMClient;
import com.easylive.sdk.network.session.SessionManager;
import com.facial.spring.R;
import com.furo.bridge.utils.AppLocalConfig;
import com.furo.network.response.UserInfoEntity;
import com.google.gson.JsonObject;
import com.qz.video.activity.BaseHomeTabActivity;
import com.qz.video.app.TestServer;
import com.qz.video.app.YZBApplication;
import com.qz.video.bean.chat.IMReceiveEntity;
import com.qz.video.bean.eventbus.EventBusMessage;
import com.qz.video.dialog.RiceRollContributorListDialog;
import com.qz.video.dialog.SoloQuestionConfirmDialog;
import com.qz.video.home.presenter.HomePresenter;
import com.qz.video.mvp.view.dialog.GiftDialog;
import com.qz.video.utils.JsonUtils;
import com.qz.video.view.GiftFixture;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;
import core.common.base.callback.UserCallCallback;
import lib.core.base.prefs.AppPrefs;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The paid call: anchor 10004 and caller 10005; the other side acts through the server. */
@RunWith(RobolectricTestRunner.class)
public class LiveSoloActivityTest {

    private BackendServer server;
    /**
     * Deep copies of the server's users keyed by number, taken before the test touches them and
     * written back into the same JsonObject instances in tearDown.
     */
    private final Map<String, JsonObject> saved = new HashMap<>();
    private Activity home;
    private HomePresenter<HomePresenter.HomeView> presenter;
    /**
     * The accept callback the presenter hands to the fake view; anchorInCall calls onAccept on it
     * to answer the incoming call.
     */
    private UserCallCallback answer;
    /**
     * Set by openStarted; tearDown destroys it unless a test already did.
     */
    private ActivityController<LiveSoloActivity> controller;
    /**
     * Set only by callerInCall; tearDown walks it through pause, stop and destroy.
     */
    private ActivityController<BaseHomeTabActivity> callerHome;
    /**
     * The chat-room socket joinRoom opens; tearDown closes it if a test left it open.
     */
    private Socket room;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Snapshot is taken before any activity or request can change the users.
        server.users.forEach((name, user) -> saved.put(name, user.deepCopy()));
        home = Robolectric.setupActivity(Activity.class);
        presenter = new HomePresenter<>(home, home.getApplication(), new WeakReference<>(home));
        // The fake view only records the accept callback; the waiting and cancelled notices are
        // ignored because no test checks them.
        presenter.attachView(new HomePresenter.HomeView() {
            @Override
            public void showUserCallDialog(IMReceiveEntity.UserCall userCall, UserCallCallback callback) {
                answer = callback;
            }

            @Override
            public void onSoloWaiting() {
            }

            @Override
            public void onSoloCancelled() {
            }
        });
    }

    @After
    public void tearDown() throws IOException {
        // Detaching first keeps the presenter from calling back into the view while the activities
        // shut down.
        presenter.detachView();
        if (room != null) {
            room.close();
        }
        // The anchor-leaves test destroys the screen itself to check its cleanup, so destroying it
        // again is skipped.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.destroy();
        }
        if (callerHome != null) {
            callerHome.pause().stop().destroy();
        }
        saved.forEach((name, copy) -> {
            JsonObject user = server.users.get(name);
            // Clearing the keys before copying back also drops keys the test added, such as a
            // leftover soloCall, instead of only overwriting changed ones.
            user.keySet().clear();
            copy.entrySet().forEach(e -> user.add(e.getKey(), e.getValue()));
        });
    }

    /**
     * Creates a server session for the number, makes it the app's current session and stores that
     * user's server record as the local profile; returns the session id.
     */
    private String signIn(String number) {
        String session = server.newSession(number);
        SessionManager.INSTANCE.setSessionId(session);
        AppLocalConfig.saveUserInfo(JsonUtils.fromJson(server.users.get(number).toString(), UserInfoEntity.class));
        return session;
    }

    private String waitAndCall(String anchor, String caller) throws Exception {
        // The anchor's solo/wait response carries the new call's id in data.mlId; the caller then
        // calls 10004 with its own session.
        String mlId = TestServer.request("solo/wait", anchor, "").getAsJsonObject("data").get("mlId").getAsString();
        TestServer.request("solo/call", caller, "name=10004");
        return mlId;
    }

    /** The call screen the home opened, started and joined. */
    private LiveSoloActivity openStarted() throws InterruptedException {
        // peek leaves the intent queued, so the wait does not consume it; getNextStartedActivity
        // then takes it. setup runs the screen through create and resume, and idle lets the
        // requests it starts finish.
        TestServer.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveSoloActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(LiveSoloActivity.class, intent).setup();
        TestServer.idle();
        return controller.get();
    }

    private long num(String user, String field) {
        JsonObject u = server.users.get(user);
        // A field missing from the user counts as 0.
        return u.has(field) ? u.get(field).getAsLong() : 0;
    }

    private void backDate(String user) {
        JsonObject call = server.users.get(user).getAsJsonObject("soloCall");
        // Moves 10004's call start back by 60000 ms, one minute, so the next minute's charge falls
        // due without waiting.
        call.addProperty("started", call.get("started").getAsLong() - 60_000L);
    }

    private static void confirm(String message) {
        // Checks the latest dialog's message, presses its positive button and lets the resulting
        // requests finish.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.idle();
    }

    /** The caller's side, heartbeats each second: 10005 signs in and calls, the home opens the call from the IM accept. */
    private LiveSoloActivity callerInCall(String anchor) throws Exception {
        // The caller's home replaces the plain activity as the screen's parent, so the anchor-side
        // presenter is detached first.
        presenter.detachView();
        // the home's "go live" tip would hold the synchronous scheduler for its 20 s
        AppPrefs.getInstance().putBoolean("key_show_live_tip", true);
        // TestServer.login signs 10005 in and starts the home; that started intent builds the real
        // home activity.
        callerHome = Robolectric.buildActivity(BaseHomeTabActivity.class,
                shadowOf(TestServer.login("10005")).getNextStartedActivity()).setup();
        // openStarted watches this field, so the call screen is looked for on the caller's home.
        home = callerHome.get();
        // The accept reaches the caller over IM, so the IM login must finish before the call is
        // placed.
        TestServer.await(() -> EVIMClient.getInstance().isLoggedIn(SessionManager.INSTANCE.getSessionId()));
        waitAndCall(anchor, SessionManager.INSTANCE.getSessionId());
        // Set before the accept so the interval is in place when the screen the accept opens
        // starts.
        AppPrefs.getInstance().putInt("heart_beat_interval", 1);
        TestServer.request("solo/accept", anchor, "name=10005");
        return openStarted();
    }

    /** The anchor's side of a call the caller made and the anchor accepted on the home. */
    private LiveSoloActivity anchorInCall(String caller) throws Exception {
        // The call id from waitAndCall is stored as key_solo_id; the screen clears it when
        // destroyed, as the anchor-leaves test checks.
        AppPrefs.getInstance().putString("key_solo_id", waitAndCall(signIn("10004"), caller));
        // The caller's server record is fed to the presenter as an incoming UserCall; the fake
        // view captures the callback and onAccept makes the home start the call screen.
        presenter.onUserCall(JsonUtils.fromJson(server.users.get("10005").toString(), IMReceiveEntity.UserCall.class));
        answer.onAccept();
        return openStarted();
    }

    /** The other side in the call's chat room, as a raw socket at the address the screen got. */
    private BufferedReader joinRoom(LiveSoloActivity solo, String session) throws IOException {
        // The screen's "data" extra carries the chat address and the call's vid.
        AnchorAcceptSoloEntity2 call = solo.getIntent().getParcelableExtra("data");
        room = new Socket(call.getChatIp(), call.getChatPort());
        // A 3 s read timeout makes line() fail with an exception rather than block forever when an
        // expected message never comes.
        room.setSoTimeout(3000);
        // The join is a single newline-ended JSON line naming the call's vid and the joining
        // session.
        room.getOutputStream().write(("{\"vid\":\"" + call.getVid() + "\",\"sessionid\":\"" + session + "\"}\n").getBytes(StandardCharsets.UTF_8));
        return new BufferedReader(new InputStreamReader(room.getInputStream(), StandardCharsets.UTF_8));
    }

    private static String text(LiveSoloActivity solo, int id) {
        return ((TextView) solo.findViewById(id)).getText().toString();
    }

    private static String comment(LiveSoloActivity solo, int position) {
        // Reads a row's text without layout: a fresh holder of view type 0 is bound to the
        // position and its itemView is read as a TextView.
        RecyclerView.Adapter adapter = ((RecyclerView) solo.findViewById(R.id.video_comment_lv)).getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder((RecyclerView) solo.findViewById(R.id.video_comment_lv), 0);
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView).getText().toString();
    }

    @Test
    public void theCallerIsBilledEachMinuteFollowsAndLeavesWhenTheCoinsRunOut() throws Exception {
        // Only the anchor's server session exists; the caller runs in the app.
        String anchor = server.newSession("10004");
        LiveSoloActivity solo = callerInCall(anchor);
        assertEquals("ID:10004", ((TextView) solo.findViewById(R.id.player_anchor_name)).getText().toString());
        assertEquals(View.GONE, solo.findViewById(R.id.live_switch_camera_iv).getVisibility());

        solo.findViewById(R.id.live_room_gift_iv).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof GiftDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        View follow = solo.findViewById(R.id.player_anchor_follow_tv);
        follow.performClick();
        TestServer.idle();
        assertEquals("Followed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, follow.getVisibility());

        // Billing starts only after the anchor's heartbeat; right after the start 10005 holds 800
        // coins and 10004 holds 100 barley.
        TestServer.request("solo/heartbeat", anchor, "");
        assertEquals("ok", TestServer.request("solo/billing/start", anchor, "").get("code").getAsString());
        assertEquals(800, num("10005", "ecoin"));
        assertEquals(100, num("10004", "barley"));
        backDate("10004");
        // One backdated minute charges 100 coins: 800 → 700.
        TestServer.await(() -> num("10005", "ecoin") == 700);
        // 50 coins are less than one minute's 100, so the next backdated minute ends the call on
        // both sides and the anchor's barley stops at 200.
        server.users.get("10005").addProperty("ecoin", 50);
        backDate("10004");
        TestServer.await(() -> !server.users.get("10005").has("soloCall") && !server.users.get("10004").has("soloCall"));
        assertEquals(200, num("10004", "barley"));

        // Event 17 stands for the server's balance-ended notice, which the screen answers with the
        // closing dialog.
        EventBus.getDefault().post(new EventBusMessage(17));
        confirm("Sorry, your balance ran out: the call has ended");
        assertTrue(solo.isFinishing());
    }

    @Test
    public void theAnchorStartsBillingWhenTheCallerJoinsAndEndsWhenTheCallerLeaves() throws Exception {
        String caller = server.newSession("10005");
        LiveSoloActivity solo = anchorInCall(caller);
        assertEquals(800, num("10005", "ecoin"));
        // The anchor gets no gift button and no close button.
        assertEquals(View.GONE, solo.findViewById(R.id.live_room_gift_iv).getVisibility());
        assertEquals(View.INVISIBLE, solo.findViewById(R.id.live_close_iv).getVisibility());
        assertTrue(YZBApplication.getInstance().isLiving());

        // The caller leaves through the server; the screen only learns of it from event 63, whose
        // object names the side that left.
        TestServer.request("solo/leave", caller, "");
        assertFalse(server.users.get("10004").has("soloCall"));
        EventBusMessage stop = new EventBusMessage(63);
        stop.setObject("10005");
        EventBus.getDefault().post(stop);
        confirm("The other side has left the call");
        assertTrue(solo.isFinishing());
        // Destroyed here rather than in tearDown so the cleanup in onDestroy can be checked.
        controller.destroy();
        assertEquals("", AppPrefs.getInstance().getString("key_solo_id"));
        assertFalse(YZBApplication.getInstance().isLiving());
    }

    @Test
    public void aConnectionLostOnTheEnginesThreadEndsTheCall() throws Exception {
        LiveSoloActivity solo = anchorInCall(server.newSession("10005"));
        // The engine reports the loss from its own thread; the dialog appears only after the
        // screen's work posted to the main looper runs in idle.
        Thread engine = new Thread(solo::onConnectionLost);
        engine.start();
        engine.join();
        TestServer.idle();
        confirm("Connection lost, the call has ended");
        assertTrue(solo.isFinishing());
    }

    @Test
    public void theCallerLeavesWhenTheAnchorGoesOffline() throws Exception {
        String anchor = server.newSession("10004");
        LiveSoloActivity solo = callerInCall(anchor);
        // The anchor cancels on the server; event 59 is the notice the caller's screen gets for
        // it.
        TestServer.request("solo/cancel", anchor, "");
        TestServer.await(() -> !server.users.get("10005").has("soloCall"));
        EventBus.getDefault().post(new EventBusMessage(59));
        confirm("The other side has left the call");
        assertTrue(solo.isFinishing());
    }

    @Test
    public void aCallerWhoCantPayTheFirstMinuteEndsTheCallAndNoDataEndsAtOnce() throws Exception {
        String caller = server.newSession("10005");
        // 99 coins are one short of a minute's 100, so the first charge fails, the call ends and
        // the balance stays at 99.
        server.users.get("10005").addProperty("ecoin", 99);
        LiveSoloActivity solo = anchorInCall(caller);
        confirm("Billing failed, the call has ended");
        assertTrue(solo.isFinishing());
        assertFalse(server.users.get("10004").has("soloCall"));
        assertEquals(99, num("10005", "ecoin"));

        // A screen started with no call data finishes at once with a toast.
        LiveSoloActivity empty = Robolectric.buildActivity(LiveSoloActivity.class).setup().get();
        assertTrue(empty.isFinishing());
        assertEquals("Network error, the call can't start", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRoomShowsOthersCommentsTheCallersGiftsHisQuestionAndWhoWatches() throws Exception {
        String caller = server.newSession("10005");
        LiveSoloActivity solo = anchorInCall(caller);
        // Only the anchor is in the room until the raw socket joins; the watcher list then holds
        // that one other user.
        TestServer.await(() -> text(solo, R.id.player_watch_info_count_tv).equals("1 watching"));
        joinRoom(solo, caller);
        TestServer.await(() -> text(solo, R.id.player_watch_info_count_tv).equals("2 watching"));
        RecyclerView watchers = solo.findViewById(R.id.watching_user_rv);
        assertEquals(1, watchers.getAdapter().getItemCount());

        String vid = "vid=" + AppPrefs.getInstance().getString("key_solo_id");
        TestServer.request("solo/room/comment", SessionManager.INSTANCE.getSessionId(), vid + "&content=Mine");
        // The anchor's own comment "Mine" is not listed; only 10001's comment and the caller's
        // gift reach the list, with the gift first.
        TestServer.request("solo/room/comment", server.newSession("10001"), vid + "&content=Hello");
        TestServer.request("gift/send", caller, vid + "&giftId=3&giftNum=1&name=10004");
        // The crown gift counts 300 rice rolls.
        TestServer.await(() -> text(solo, R.id.rice_roll_count_tv).equals("Rice rolls 300"));
        assertEquals("Crown x 1", comment(solo, 0));
        assertEquals("Hello", comment(solo, 1));
        assertEquals(2, ((RecyclerView) solo.findViewById(R.id.video_comment_lv)).getAdapter().getItemCount());
        solo.findViewById(R.id.rice_roll_count_tv).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RiceRollContributorListDialog);
        View board = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Idle lets the contributor board finish loading before its first row is read.
        TestServer.idle();
        // 10005 stands stealthed on the anchor's day board with the gift's value
        View first = ((RecyclerView) board.findViewById(R.id.recyclerView)).getChildAt(0);
        assertEquals("Mystery man", ((TextView) first.findViewById(R.id.contributor_nickname)).getText().toString());
        assertEquals("Today: 300 coins", ((TextView) first.findViewById(R.id.contributor_value)).getText().toString());

        // The question is sent URL-encoded and arrives decoded in the anchor's confirm dialog.
        TestServer.request("solo/question", caller, vid + "&question=Favourite%20song%3F");
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof SoloQuestionConfirmDialog);
        assertEquals("Favourite song?", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

        // Closing the socket takes the count back to 1 and empties the watcher list.
        room.close();
        TestServer.await(() -> text(solo, R.id.player_watch_info_count_tv).equals("1 watching"));
        assertEquals(0, watchers.getAdapter().getItemCount());
    }

    /** The next line of the room of that type. */
    private static String line(BufferedReader room, String type) throws IOException {
        // Messages of other types are skipped; the socket's read timeout bounds how long it waits.
        String line = room.readLine();
        while (!line.contains("\"type\":\"" + type + "\"")) {
            line = room.readLine();
        }
        return line;
    }

    @Test
    public void theCallerSeesTheRoomGivesGiftsToItAndAsksTheAnchorAndAnEmptyQuestionIsRefused() throws Exception {
        String anchor = server.newSession("10004");
        LiveSoloActivity solo = callerInCall(anchor);
        // the anchor's wait keeps beating however slow the screens are
        server.users.get("10004").getAsJsonObject("solo").addProperty("beat", Long.MAX_VALUE / 2);
        BufferedReader anchorRoom = joinRoom(solo, anchor);
        TestServer.await(() -> text(solo, R.id.player_watch_info_count_tv).equals("2 watching"));
        // The caller takes the vid from the call data, as the caller has no key_solo_id.
        String vid = "vid=" + ((AnchorAcceptSoloEntity2) solo.getIntent().getParcelableExtra("data")).getVid();
        TestServer.request("solo/room/comment", server.newSession("10001"), vid + "&content=Hello");
        TestServer.await(() -> ((RecyclerView) solo.findViewById(R.id.video_comment_lv)).getAdapter().getItemCount() == 1);
        assertEquals("Hello", comment(solo, 0));
        // The anchor's socket in the room gets the same comment.
        assertTrue(line(anchorRoom, "new_comment").contains("\"content\":\"Hello\""));

        solo.findViewById(R.id.live_room_gift_iv).performClick();
        GiftDialog gifts = (GiftDialog) ShadowDialog.getLatestDialog();
        // Tab 1 of the gift panel holds the Rose; menu item 10 in the count popup sends ten.
        GiftFixture.tap(gifts.findViewById(1));
        GiftFixture.tapCell(gifts.getWindow().getDecorView(), "Rose");
        GiftFixture.tap(gifts.findViewById(R.id.send_gift_btn));
        PopupMenu counts = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(counts).getOnMenuItemClickListener().onMenuItemClick(counts.getMenu().findItem(10));
        TestServer.idle();
        assertTrue(line(anchorRoom, "gifts").contains("\"gnm\":\"Rose\",\"type\":2,\"gcnt\":10"));
        // Ten roses add 100 rice rolls, 10 each.
        assertTrue(line(anchorRoom, "info_update").contains("\"riceRoll_count\":100"));

        solo.findViewById(R.id.iv_live_solo_question).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // With the field empty, the send is refused with a toast and the dialog stays open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Type a question first", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.et_solo_question)).setText("Favourite song?");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.idle();
        assertEquals("Question sent", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertTrue(line(anchorRoom, "messages").contains("{\"question\":\"Favourite song?\"}"));
    }

    @Test
    public void theAnchorsGiftTaskIsDoneOnceGiftsInTheCallReachItsTarget() throws Exception {
        String caller = server.newSession("10005");
        LiveSoloActivity solo = anchorInCall(caller);
        String vid = "&vid=" + AppPrefs.getInstance().getString("key_solo_id");
        // These ten are sent without the call's vid, so they do not count toward the task: 0/300.
        TestServer.request("gift/send", caller, "giftId=1&giftNum=10&name=10004");
        solo.findViewById(R.id.anchor_task_iv).performClick();
        TestServer.idle();
        assertEquals("Unfinished 0/300", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_task_status)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        // Thirty more, tagged with the call's vid, reach the target.
        TestServer.request("gift/send", caller, "giftId=1&giftNum=30&name=10004" + vid);
        solo.findViewById(R.id.anchor_task_iv).performClick();
        TestServer.idle();
        assertEquals("Done", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_task_status)).getText().toString());
    }
}
