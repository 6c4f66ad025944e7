/*
 * Exercises the home presenter's solo-waiting flow and the IM receiver layer against the
 * in-process backend that TestServer starts. setUp signs user 10001 in. It also attaches a Home
 * view to the presenter, registers that view as an IM receiver and records both solo bus channels
 * into bus. Other users act by opening their own server sessions, calling endpoints through
 * TestServer.request and reading their IM pushes over raw sockets from connectIm. tearDown
 * unregisters the receiver and clears the solo session, so each test starts without a wait.
 */
package com.qz.video.home.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.easylive.module.immodule.model.IMModel;
import com.easylive.module.livestudio.bean.message.MlStartResponse;
import com.easylive.sdk.im.EVIMClient;
import com.easylive.sdk.im.annotation.EVIMMessageReceiver;
import com.easylive.sdk.im.annotation.EVIMUnknownMessageType;
import com.easylive.sdk.im.annotation.MessageType;
import com.easylive.sdk.im.entity.EVIMMessageEntity;
import com.easylive.sdk.network.session.SessionManager;
import com.furo.bridge.livedata.LiveDataBusX;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qz.video.activity.PublishTrendActivity;
import com.qz.video.activity.RecordVideoActivity;
import com.qz.video.app.TestServer;
import com.qz.video.bean.chat.IMReceiveEntity;
import com.qz.video.live.solo.SoloSessionManager;
import com.qz.video.livedata.viewmodel.MessageCenterModel;

import backend.BackendServer;
import core.common.base.callback.UserCallCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The home's IM and solo layer against the backend stand-in; other users act through the server and IM. */
@RunWith(RobolectricTestRunner.class)
public class HomePresenterTest {

    /** Receives as the home does: chat refreshes the unread count, solo calls go to the presenter. */
    public class Home implements HomePresenter.HomeView {
        /**
         * Chat lines and the solo marks "waiting" and "cancelled", in arrival order; tests compare
         * its toString, e.g. "[waiting, cancelled]".
         */
        final List<String> events = new ArrayList<>();
        /**
         * Raw JSON of unknown-type IM messages, kept unparsed, so a test can compare the exact
         * string.
         */
        final List<String> custom = new ArrayList<>();
        /**
         * calls and answers are appended together in showUserCallDialog, so answers.get(i) answers
         * calls.get(i); tests accept or refuse through that callback.
         */
        final List<IMReceiveEntity.UserCall> calls = new ArrayList<>();
        final List<UserCallCallback> answers = new ArrayList<>();
        /**
         * Its unread count is refreshed on each chat message; one TEXT message brings it to 1.
         */
        final MessageCenterModel messages = new MessageCenterModel();

        /**
         * Only TEXT and GIFT reach this receiver, so the IMAGE sent in the IM test must not add an
         * event.
         */
        @EVIMMessageReceiver(monitorFilter = {MessageType.TEXT, MessageType.GIFT})
        public void onChat(EVIMMessageEntity message) {
            // The " on main" suffix is added only when the receiver runs on the main looper, which
            // lets a test assert the delivery thread.
            events.add(message.getType() + " from " + message.getFrom() + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : ""));
            messages.refreshUnreadCount();
        }

        @EVIMUnknownMessageType
        public void onCustom(String message) {
            custom.add(message);
            // Only messages carrying a user_call part go to the presenter, which then calls
            // showUserCallDialog; a body such as {"module":"sysMessage"} is only recorded.
            IMReceiveEntity entity = new Gson().fromJson(message, IMReceiveEntity.class);
            if (entity.getUser_call() != null) {
                presenter.onUserCall(entity.getUser_call());
            }
        }

        /**
         * Records the call and its callback instead of showing a dialog, so the test decides when
         * to accept or refuse.
         */
        @Override
        public void showUserCallDialog(IMReceiveEntity.UserCall userCall, UserCallCallback confirmCallback) {
            calls.add(userCall);
            answers.add(confirmCallback);
        }

        @Override
        public void onSoloWaiting() {
            events.add("waiting");
        }

        @Override
        public void onSoloCancelled() {
            events.add("cancelled");
        }
    }

    private BackendServer server;
    private Activity activity;
    private HomePresenter<Home> presenter;
    private Home home;
    /**
     * Every value posted on the two solo channels in posting order: an MlStartResponse when a wait
     * starts, a Boolean when one is cancelled.
     */
    private final List<Object> bus = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Must run first: it sets server.url and the trampoline IO scheduler that all later
        // requests rely on, and signIn needs the server.
        server = TestServer.start();
        activity = Robolectric.setupActivity(Activity.class);
        presenter = new HomePresenter<>(activity, activity.getApplication(), new java.lang.ref.WeakReference<>(activity));
        home = new Home();
        presenter.attachView(home);
        // Registered before signIn, so messages delivered right after the IM login already reach
        // this view.
        EVIMClient.getInstance().getReceiverManager().register(home);
        // observeForever needs no lifecycle owner, so these observers stay active for the whole
        // test.
        LiveDataBusX.getInstance().with("prepare_to_home_start_ml", MlStartResponse.class).observeForever(bus::add);
        LiveDataBusX.getInstance().with("prepare_to_home_cancel_ml", Boolean.class).observeForever(bus::add);
        signIn("10001");
    }

    @After
    public void tearDown() {
        // The receiver manager is a shared instance; unregistering keeps this Home from receiving
        // the next test's messages.
        EVIMClient.getInstance().getReceiverManager().unregister(home);
        SoloSessionManager.getInstance().clearSession();
    }

    /**
     * Makes a server session for the user, sets it as the app's session and starts the IM login.
     * It then waits up to 3 s for the IM client to report that session logged in; await fails the
     * test otherwise.
     */
    private String signIn(String user) throws InterruptedException {
        String session = server.newSession(user);
        SessionManager.INSTANCE.setSessionId(session);
        new IMModel().checkLogin();
        TestServer.await(() -> EVIMClient.getInstance().isLoggedIn(session));
        return session;
    }

    /** Another user's IM connection, as a raw socket. */
    private static BufferedReader connectIm(String session) throws IOException {
        // The server's im/login answer supplies the IM socket's ip and port. The connection is
        // opened by sending the session id as one line and must be acknowledged with "ok".
        JsonObject address = TestServer.request("im/login", session, "").getAsJsonObject("data");
        Socket socket = new Socket(address.get("ip").getAsString(), address.get("port").getAsInt());
        // A push that never comes makes readLine throw after 3 s instead of hanging the test.
        socket.setSoTimeout(3000);
        socket.getOutputStream().write((session + "\n").getBytes(StandardCharsets.UTF_8));
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        assertEquals("ok", in.readLine());
        return in;
    }

    private static String answerTo(BufferedReader im) throws IOException {
        JsonObject message = JsonParser.parseString(im.readLine()).getAsJsonObject();
        // The first key other than "module" names the push, and its "name" field gives the sender.
        // For example, {"module":…,"anchor_accept":{"name":"10001",…}} becomes "anchor_accept from
        // 10001".
        String part = message.keySet().stream().filter(key -> !key.equals("module")).findFirst().get();
        return part + " from " + message.getAsJsonObject(part).get("name").getAsString();
    }

    private void startWaiting() {
        presenter.startLive(presenter.typeSolo);
        // The server's answer to the solo start is delivered on the main looper, so idling lets it
        // reach the view and the bus.
        TestServer.idle();
    }

    @Test
    public void anotherUsersCallReachesTheViewAndTheAnswerReachesTheCaller() throws Exception {
        startWaiting();
        assertEquals("[waiting]", home.events.toString());
        // The start answer carries a heartbeat interval of 5, the same interval the heartbeat test
        // passes to startHeartbeat.
        assertEquals(5, ((MlStartResponse) bus.get(0)).getHeartBtInt());
        List<Object> late = new ArrayList<>();
        LiveDataBusX.getInstance().with("prepare_to_home_start_ml", MlStartResponse.class).observeForever(late::add);
        TestServer.idle();
        // An observer added after the start receives nothing, so the start event is not replayed
        // to late observers.
        assertTrue(late.isEmpty());

        String marco = server.newSession("10002");
        BufferedReader marcoIm = connectIm(marco);
        // User 10002 calls 10001 through the server; the call reaches the home as a custom IM
        // push, and await waits for it.
        assertEquals("ok", TestServer.request("solo/call", marco, "name=10001").get("code").getAsString());
        TestServer.await(() -> home.calls.size() == 1);
        assertEquals("Marco", home.calls.get(0).getNickname());
        home.answers.get(0).onAccept();
        TestServer.idle();
        assertEquals("anchor_accept from 10001", answerTo(marcoIm));

        String yun = server.newSession("10003");
        BufferedReader yunIm = connectIm(yun);
        TestServer.request("solo/call", yun, "name=10001");
        TestServer.await(() -> home.calls.size() == 2);
        // The second caller, 10003, is refused, and its socket must receive anchor_refuse.
        home.answers.get(1).onRefuse();
        TestServer.idle();
        assertEquals("anchor_refuse from 10001", answerTo(yunIm));

        // Accepting a call that was already refused yields the toast below instead of another
        // answer to the caller.
        home.answers.get(1).onAccept();
        TestServer.idle();
        assertEquals("The call has ended", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancellingTheWaitEndsItOnTheServerAndTellsThePendingCaller() throws Exception {
        startWaiting();
        String marco = server.newSession("10002");
        BufferedReader marcoIm = connectIm(marco);
        TestServer.request("solo/call", marco, "name=10001");

        // Cancelling with a call pending must emit "cancelled", post false on the bus, send
        // anchor_cancel to the caller and make the server refuse new calls with E_SOLO_OFFLINE.
        presenter.cancelSoloWait();
        TestServer.idle();
        assertEquals("[waiting, cancelled]", home.events.toString());
        assertEquals(false, bus.get(bus.size() - 1));
        assertEquals("anchor_cancel from 10001", answerTo(marcoIm));
        assertEquals("E_SOLO_OFFLINE", TestServer.request("solo/call", marco, "name=10001").get("code").getAsString());

        // Refreshing after a cancel reports "cancelled" once more.
        presenter.refreshSoloState();
        TestServer.idle();
        assertEquals("[waiting, cancelled, cancelled]", home.events.toString());
    }

    @Test
    public void theHeartbeatKeepsTheWaitAliveAndAnUnbeatenWaitLapses() throws Exception {
        startWaiting();
        // The wait is stored under the user's "solo" object, and its "beat" field holds the last
        // heartbeat time in milliseconds.
        JsonObject wait = server.users.get("10001").getAsJsonObject("solo");
        wait.addProperty("beat", System.currentTimeMillis() - 12_000);
        // With the beat set 12 s old, startHeartbeat(5) must beat at once, bringing beat to within
        // 1 s of now.
        SoloSessionManager.getInstance().startHeartbeat(5);
        TestServer.idle();
        assertTrue(wait.get("beat").getAsLong() > System.currentTimeMillis() - 1_000);

        wait.addProperty("beat", System.currentTimeMillis() - 12_000);
        // Five seconds of main-looper time trigger the next beat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(wait.get("beat").getAsLong() > System.currentTimeMillis() - 1_000);

        // A beat 16 s old counts as lapsed: the refresh reports "cancelled" and the server refuses
        // calls.
        wait.addProperty("beat", System.currentTimeMillis() - 16_000);
        presenter.refreshSoloState();
        TestServer.idle();
        assertEquals("[waiting, cancelled]", home.events.toString());
        String marco = server.newSession("10002");
        assertEquals("E_SOLO_OFFLINE", TestServer.request("solo/call", marco, "name=10001").get("code").getAsString());

        bus.clear();
        // After the lapse, the next heartbeat tick posts false once; the second 5 s adds nothing,
        // so bus.size() stays 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("[false]", bus.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, bus.size());
    }

    @Test
    public void imDeliversChatAndCustomMessagesOnTheMainThreadToTheSignedInUser() throws Exception {
        String marco = server.newSession("10002");
        // A TEXT message from 10002 must arrive on the main thread and raise the unread count to
        // 1.
        TestServer.request("im/send", marco, "to=10001&type=TEXT&content=hi");
        TestServer.await(() -> home.events.size() == 1);
        assertEquals("TEXT from 10002 on main", home.events.get(0));
        assertEquals(Integer.valueOf(1), home.messages.getUnreadCount().getValue());

        TestServer.request("im/send", marco, "to=10001&type=IMAGE&content=x");
        // The body parameter is URL-encoded JSON; it must reach onCustom exactly as
        // {"module":"sysMessage"}, while the IMAGE above adds no event.
        TestServer.request("im/send", marco, "to=10001&body=%7B%22module%22%3A%22sysMessage%22%7D");
        TestServer.await(() -> home.custom.size() == 1);
        assertEquals("{\"module\":\"sysMessage\"}", home.custom.get(0));
        assertEquals(1, home.events.size());

        // Switching the IM login to 10003 means the gift sent to 10001 must not arrive, while the
        // gift to 10003 must.
        signIn("10003");
        TestServer.request("im/send", marco, "to=10001&type=GIFT&content=rose");
        TestServer.request("im/send", marco, "to=10003&type=GIFT&content=rose");
        TestServer.await(() -> home.events.size() == 2);
        // The sleep and idle give any stray message time to arrive before the count is checked
        // again.
        Thread.sleep(100);
        TestServer.idle();
        assertEquals(2, home.events.size());
    }

    @Test
    public void startLiveOpensTheScreenOfEachKind() {
        presenter.startLive(presenter.typeLive);
        // Each of the three non-solo kinds opens exactly one screen, and none of them starts a
        // solo wait.
        assertEquals("com.qz.video.activity.LivePrepareActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        presenter.startLive(presenter.typeShortVideo);
        assertEquals(RecordVideoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        presenter.startLive(presenter.typeTrend);
        assertEquals(PublishTrendActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(home.events.contains("waiting"));
    }
}
