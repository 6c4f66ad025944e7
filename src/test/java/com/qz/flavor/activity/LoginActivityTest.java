/*
 * Robolectric tests of the sign-in screen against the local backend that TestServer starts before
 * each test. signIn types a number, clicks the login button and lets pending work finish with
 * TestServer.idle, so assertions see the server's answer already applied. The tests check that the
 * app runs with its own Application class, that a known number leaves a stored session tied to
 * that user, saved user info and a move to the home activity, and that an empty or unknown number
 * only brings a toast.
 */
package com.qz.flavor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.easylive.sdk.network.session.SessionManager;
import com.facial.spring.R;
import com.furo.bridge.utils.AppLocalConfig;
import com.qz.video.activity.BaseHomeTabActivity;
import com.qz.video.app.TestServer;
import com.qz.video.app.YZBApplication;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private BackendServer server;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        // Started before the activity, so any request made while the screen is set up reaches it.
        server = TestServer.start();
        activity = Robolectric.setupActivity(LoginActivity.class);
    }

    private void signIn(String number) {
        ((EditText) activity.findViewById(R.id.et_user_number)).setText(number);
        activity.findViewById(R.id.btn_login).performClick();
        // Without idle, the login answer could still be pending when the assertions run.
        TestServer.idle();
    }

    @Test
    public void theAppStartsWithItsApplicationClass() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof YZBApplication);
        assertEquals(RuntimeEnvironment.getApplication(), YZBApplication.getInstance());
    }

    @Test
    public void signingInKeepsTheSessionAndTheUser() {
        signIn("10002");
        // server.sessions maps session ids to user numbers, so this ties the session the client
        // stored to user 10002.
        assertEquals("10002", server.sessions.get(SessionManager.INSTANCE.getSessionId()));
        assertEquals("Marco", AppLocalConfig.getUserInfo().getNickname());
        assertTrue(activity.isFinishing());
        assertEquals(BaseHomeTabActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyOrUnknownNumberIsRefusedWithAMessage() {
        // The empty number is refused with the app's own string, while the unknown one shows the
        // server's message text.
        signIn("");
        assertEquals(activity.getString(R.string.login_number_empty), ShadowToast.getTextOfLatestToast());
        signIn("99999");
        assertEquals("No user with number 99999", ShadowToast.getTextOfLatestToast());
        // Neither refusal stores a session or closes the screen.
        assertNull(SessionManager.INSTANCE.getSessionId());
        assertFalse(activity.isFinishing());
    }
}
