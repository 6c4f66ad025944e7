/*
 * Tests the set-password screen in both modes: opened from the home, where it can be skipped, and
 * opened from settings, where it cannot. A submit fills both fields, presses confirm, lets the
 * backend answer and returns the latest toast. The tests check the toasts, the password stored on
 * the backend and the stored preference flags. setUp clears the account's password-set flag so
 * every test starts with an account that has no password.
 */
package com.qz.video.activity_new.activity.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.easylive.sdk.network.session.SessionManager;
import com.facial.spring.R;
import com.qz.video.app.TestServer;

import backend.BackendServer;
import lib.core.base.prefs.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The password screen as the home opens it (message 120) and as the settings open it. */
@RunWith(RobolectricTestRunner.class)
public class BaseSetPasswordActivityTest {

    private BackendServer server;
    private BaseSetPasswordActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Removes the backend's password-set flag so setting a first password is allowed.
        server.users.get("10003").remove("passwordSet");
        SessionManager.INSTANCE.setSessionId(server.newSession("10003"));
    }

    private void open(boolean fromSetting) {
        // The flag picks the mode. False means opened from the home, and true means opened from
        // settings.
        activity = Robolectric.buildActivity(BaseSetPasswordActivity.class,
                new Intent().putExtra("IS_FROM_SETTING", fromSetting)).setup().get();
    }

    private String submit(String password, String again) {
        ((EditText) activity.findViewById(R.id.et_input)).setText(password);
        ((EditText) activity.findViewById(R.id.et_input_agagin)).setText(again);
        activity.findViewById(R.id.confirm_btn).performClick();
        TestServer.idle();
        // This returns the most recent toast shown so far. If a submit shows no toast, a toast
        // from an earlier call is returned.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aFirstPasswordIsSetOnTheServer() {
        open(false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_title_fun).getVisibility());
        // Confirm stays disabled until input is entered.
        assertFalse(activity.findViewById(R.id.confirm_btn).isEnabled());
        submit("abc123", "abc123");
        // The backend stores the submitted password.
        assertEquals("abc123", server.users.get("10003").get("password").getAsString());
        assertTrue(activity.isFinishing());
        // On success the screen also records locally that a password is set.
        assertTrue(AppPrefs.getInstance().getBoolean("user_set_password", false));
    }

    @Test
    public void wrongInputsAndASecondSetAreRefused() {
        open(true);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_title_fun).getVisibility());
        // The checks run in this order: the two entries must match, then only allowed characters,
        // then length. "abc12" is too short at 5 characters, while "abc123" at 6 passes.
        assertEquals(activity.getString(R.string.msg_inconsistent_password), submit("abc123", "abc124"));
        assertEquals(activity.getString(R.string.msg_password_invalid), submit("abc 12!", "abc 12!"));
        assertEquals(activity.getString(R.string.msg_password_length), submit("abc12", "abc12"));
        // The flag is set on the backend after the screen opened. The refusal therefore comes from
        // the backend's answer, and the screen stays open.
        server.users.get("10003").addProperty("passwordSet", true);
        assertEquals("The password is set already", submit("abc123", "abc123"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void skipAndBackAskNoMore() {
        open(false);
        AppPrefs.getInstance().putBoolean("user_show_set_password", true);
        activity.findViewById(R.id.tv_title_fun).performClick();
        assertTrue(activity.isFinishing());
        // The default passed is true, so this assertion passes only if the skip wrote false.
        assertFalse(AppPrefs.getInstance().getBoolean("user_show_set_password", true));
        open(true);
        AppPrefs.getInstance().putBoolean("user_show_set_password", true);
        // In settings mode, pressing back also stops the prompt from showing again.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(AppPrefs.getInstance().getBoolean("user_show_set_password", true));
    }
}
