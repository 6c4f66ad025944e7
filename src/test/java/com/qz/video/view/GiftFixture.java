/*
 * Sets up what the gift panel tests need: a started test backend, a signed-in user, and the app's
 * cached gift catalog and balances loaded before a host activity is built. It also gives readers
 * over the backend's live JSON users, and helpers that find, tap and fill views. The static
 * `server` is replaced on every signedInHost call, so user, num and owned read the state of the
 * latest server. Each tap ends with TestServer.idle(), so a test's next assertion runs after that
 * call.
 */
package com.qz.video.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import backend.BackendServer;
import com.easylive.sdk.network.session.SessionManager;
import com.furo.bridge.model.UserModel;
import com.furo.bridge.utils.AppLocalConfig;
import com.furo.network.repository.gift.GiftRepository;
import com.furo.network.response.UserInfoEntity;
import com.facial.spring.R;
import com.google.gson.JsonObject;
import com.qz.video.app.TestServer;
import com.qz.video.utils.JsonUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import lib.core.base.prefs.AppPrefs;

/** What the gift panels' tests share: a signed-in user with the app's gift cache, a host screen, taps. */
public final class GiftFixture {

    /**
     * Assigned only by signedInHost. user, num and owned dereference it, so calling them first
     * throws a NullPointerException.
     */
    public static BackendServer server;

    private GiftFixture() {
    }

    /** Signs in as the server's user, as the app has done by the time a panel opens: catalog and balances cached. */
    public static AppCompatActivity signedInHost(String user) throws IOException {
        server = TestServer.start();
        // Set first, so the user-info save and the gift and asset loads below run under this
        // user's session id.
        SessionManager.INSTANCE.setSessionId(server.newSession(user));
        // Converts the backend's JSON record of the user into the app's UserInfoEntity through its
        // string form.
        AppLocalConfig.saveUserInfo(JsonUtils.fromJson(server.users.get(user).toString(), UserInfoEntity.class));
        GiftRepository.INSTANCE.cacheGiftList();
        new UserModel().loadAsset(null);
        TestServer.idle();
        // Robolectric's setup() drives the activity through create, start, resume and visible, so
        // views added later are attached and can be shown.
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    public static JsonObject user(String name) {
        return server.users.get(name);
    }

    public static long num(String user, String field) {
        JsonObject u = user(user);
        // A field the user record lacks reads as 0 rather than failing. A field that is present
        // but not numeric throws from getAsLong.
        return u.has(field) ? u.get(field).getAsLong() : 0;
    }

    public static int owned(String user, int toolId) {
        JsonObject backpack = user(user).getAsJsonObject("backpack");
        // Backpack keys are tool ids written as strings, so tool 5 is read from backpack "5". A
        // user with no backpack, or without that key, owns 0.
        return backpack != null && backpack.has("" + toolId) ? backpack.get("" + toolId).getAsInt() : 0;
    }

    public static AppPrefs prefs() {
        return AppPrefs.getInstance();
    }

    public static void after(int millis) {
        // Advances the main looper's clock and runs what falls due. For example, after(1100) runs
        // anything posted with a delay of up to 1.1 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The shown text view under root that reads that (a tab, a button, a notice). */
    public static TextView text(View root, String text) {
        return (TextView) find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /**
     * Depth-first, pre-order search that returns the first match, or null. A view counts only
     * while isShown(), which also needs every ancestor to be visible, so nothing inside a hidden
     * group is ever returned.
     */
    private static View find(View root, Predicate<View> test) {
        if (test.test(root) && root.isShown()) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The grid cell (gift or tool) of that name, null when not shown. */
    public static View cell(View root, String name) {
        // The predicate casts to TextView, so every view carrying the tv_grid_name id must be a
        // TextView. The cell is the label's direct parent.
        View label = find(root, v -> v.getId() == R.id.tv_grid_name && name.contentEquals(((TextView) v).getText()));
        return label == null ? null : (View) label.getParent();
    }

    public static void tapCell(View root, String name) {
        // When no cell of that name is shown, cell gives null and tap throws a
        // NullPointerException.
        tap(cell(root, name));
    }

    public static void tap(View view) {
        view.performClick();
        TestServer.idle();
    }

    /** Types the texts into the dialog's inputs, in order, and confirms. */
    public static void fill(Dialog dialog, String... texts) {
        List<EditText> inputs = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), inputs);
        for (int i = 0; i < texts.length; i++) {
            inputs.get(i).setText(texts[i]);
        }
        tap(((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /**
     * Gathers EditTexts whether or not they are shown, unlike find.
     */
    private static void collect(View root, List<EditText> into) {
        if (root instanceof EditText) {
            into.add((EditText) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                collect(((ViewGroup) root).getChildAt(i), into);
            }
        }
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static String message(Dialog dialog) {
        // Reads the standard AlertDialog message view. A dialog without one makes this throw a
        // NullPointerException.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
