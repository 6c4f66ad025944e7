/*
 * Checks ViewUtils helpers under Robolectric: user remarks, profile badges, opening user profiles,
 * avatar loading, level and fan icons, what signing in stores, IM token renewal and the response
 * to an expired session. setUp starts the test backend and clears the static current activity
 * before each test. signInAs gives a test a server session, the login flag and a saved user in one
 * step. Drawables are compared by the resource they were created from through res(), and started
 * activities and toasts are read from Robolectric's shadows.
 */
package com.qz.video.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.easylive.sdk.network.session.SessionManager;
import com.facial.spring.R;
import com.furo.bridge.utils.AppLocalConfig;
import com.furo.network.bean.UserRemarks;
import com.furo.network.response.UserInfoEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qz.flavor.activity.LoginActivity;
import com.qz.video.app.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import lib.core.base.prefs.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class ViewUtilsTest {

    private BackendServer server;
    private Application app;
    private ShadowApplication shadowApp;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        // This is cleared so no activity left over from an earlier test counts as the current one.
        AppConfig2.currentActivity = null;
    }

    /**
     * Robolectric records the resource id each drawable was loaded from, which lets assertions
     * compare drawables by that id.
     */
    public static int res(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /**
     * The number is spliced into JSON by string concatenation, so it must not contain a double
     * quote.
     */
    private void signInAs(String number) {
        SessionManager.INSTANCE.setSessionId(server.newSession(number));
        AppPrefs.getInstance().setLogin(true);
        AppLocalConfig.saveUserInfo(new Gson().fromJson("{\"name\":\"" + number + "\"}", UserInfoEntity.class));
    }

    @Test
    public void remarksAreKeptByNameAndFallBackToTheNickname() {
        List<UserRemarks.RemarkListEntity> list = new Gson().fromJson("[{\"name\":\"10001\",\"remarks\":\"Boss\"},"
                + "{\"name\":\"10003\",\"remarks\":\"Yun\"},{\"name\":\"10001\",\"remarks\":\"Lena\"}]",
                new TypeToken<List<UserRemarks.RemarkListEntity>>() {
                }.getType());
        // 10001 appears twice, and the later remark, Lena, is the one kept; putUserRemark then
        // replaces Yun for 10003.
        ViewUtils.putUserRemarks(app, list);
        ViewUtils.putUserRemark(app, "10003", "Dancer");
        assertEquals("Lena", ViewUtils.getUserRemark(app, "10001", "nick"));
        assertEquals("Dancer", ViewUtils.getUserRemarkName(app, "10003"));
        // An unknown id or an empty one falls back to the nickname passed in, as does every id
        // after clearRemarks.
        assertEquals("nick", ViewUtils.getUserRemark(app, "10002", "nick"));
        assertEquals("nick", ViewUtils.getUserRemark(app, "", "nick"));
        ViewUtils.clearRemarks(app);
        assertEquals("nick", ViewUtils.getUserRemark(app, "10001", "nick"));
    }

    @Test
    public void profileBadgesShowCertificationPlaceGenderAndAge() {
        AppPrefs.getInstance().putString("key_param_certification", "[{\"id\":2,\"name\":\"Official anchor\"}]");
        TextView text = new TextView(app);
        // The id is looked up in the certification list stored in prefs. Id 3 is not in that list,
        // so the view is hidden.
        ViewUtils.showCertification(app, text, 2);
        assertEquals("Official anchor", text.getText().toString());
        ViewUtils.showCertification(app, text, 3);
        assertEquals(View.GONE, text.getVisibility());

        // A region code maps to a city name and shows the view; an unknown code hides it.
        ViewUtils.setUserLocation(text, "330100");
        assertEquals("Hangzhou", text.getText().toString());
        assertEquals(View.VISIBLE, text.getVisibility());
        ViewUtils.setUserLocation(text, "999999");
        assertEquals(View.GONE, text.getVisibility());

        // With a birthday, the male badge uses the background that has room for the age and shows
        // the age computed by AgeUtils.
        ViewUtils.setUserAgeAndGender(text, "male", "2000-01-01");
        assertEquals(R.drawable.personal_icon_boy_with_age, res(text.getBackground()));
        assertEquals(String.valueOf(AgeUtils.getAge("2000-01-01")), text.getText().toString());
        // The OrGender form with no birthday clears the background and puts the gender icon in the
        // third compound slot, the right-hand one.
        ViewUtils.setUserAgeOrGender(text, "female", "");
        assertNull(text.getBackground());
        assertEquals(R.drawable.personal_icon_girl, res(text.getCompoundDrawables()[2]));

        View badge = new View(app);
        ImageView icon = new ImageView(app);
        // The multi-view form splits the badge: the background goes on the container and the
        // gender icon on the image view, and an empty birthday shows the age as 0.
        ViewUtils.setUserAgeAndGender(app, badge, text, icon, "female", "");
        assertEquals(R.drawable.shape_female_bg, res(badge.getBackground()));
        assertEquals(R.drawable.ic_female, res(icon.getDrawable()));
        assertEquals("0", text.getText().toString());
    }

    @Test
    public void profilesOpenForOthersButTheThreeArgumentFormSkipsTheSignedInUser() {
        // No user is signed in here. The application context is not an activity, so the intent
        // must carry FLAG_ACTIVITY_NEW_TASK.
        ViewUtils.openUserCenterActivity(app, "10003", "Yun");
        Intent intent = shadowApp.getNextStartedActivity();
        assertEquals("com.qz.video.activity_new.UserCenterActivity", intent.getComponent().getClassName());
        assertEquals("10003", intent.getStringExtra("extra_user_id"));
        assertEquals("Yun", intent.getStringExtra("extra_contact_name"));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        signInAs("10002");
        // Signed in as 10002, the three-argument form starts nothing for that same id, while the
        // two-argument form still opens it.
        ViewUtils.openUserCenterActivity(app, "10002", "Marco");
        assertNull(shadowApp.getNextStartedActivity());
        ViewUtils.openUserCenterActivity(app, "10002");
        assertEquals("10002", shadowApp.getNextStartedActivity().getStringExtra("extra_user_id"));
    }

    @Test
    public void avatarsLoadByKindOfAddress() {
        ImageView view = new ImageView(app);
        // The literal "secret" picks the mystery-man image, while an empty string or a path to no
        // file gives the default head.
        ViewUtils.setUserIcon(app, "secret", view);
        assertEquals(R.drawable.ic_mystery_man, res(view.getDrawable()));
        ViewUtils.setUserIcon(app, "", view);
        assertEquals(R.mipmap.zj_head_n_img, res(view.getDrawable()));
        ViewUtils.setUserIcon(app, "/no/such/file.png", view);
        assertEquals(R.mipmap.zj_head_n_img, res(view.getDrawable()));

        ImageView loaded = new ImageView(app);
        ViewUtils.setUserIcon(app, System.getProperty("server.url") + "avatar.png", loaded);
        // Right after the call, a server address also shows the default head.
        assertEquals(R.mipmap.zj_head_n_img, res(loaded.getDrawable()));
        // the error image is the one asked for
        ViewUtils.setImage(app, null, view, R.drawable.load_logo_icon_big);
        assertEquals(R.drawable.load_logo_icon_big, res(view.getDrawable()));
    }

    @Test
    public void levelNobleAndFanIconsFollowTypeAndLevel() {
        TextView level = new TextView(app);
        // Type 1 draws the level as text on a background, and 120 uses the 100 background; level 0
        // hides the view.
        ViewUtils.setUserLevel(level, 1, 120);
        assertEquals(R.drawable.live_icon_level_100, res(level.getBackground()));
        assertEquals("120", level.getText().toString());
        ViewUtils.setUserLevel(level, 1, 0);
        assertEquals(View.GONE, level.getVisibility());

        ImageView icon = new ImageView(app);
        // Each type has its own icon set: type 2 at level 5 uses vip_5, type 3 at level 12 uses
        // the anchor image for 10, type 5 uses the comment icon, and the four-argument form with
        // type 7 uses the head icon.
        ViewUtils.setUserLevel(icon, 2, 5);
        assertEquals(R.mipmap.icon_vip_5, res(icon.getDrawable()));
        ViewUtils.setUserLevel(icon, 3, 12);
        assertEquals(R.drawable.live_icon_anchor_level_10, res(icon.getDrawable()));
        ViewUtils.setUserLevel(icon, 5, 3);
        assertEquals(R.drawable.ic_vip_comment3, res(icon.getDrawable()));
        assertEquals(View.VISIBLE, icon.getVisibility());
        ViewUtils.setUserLevel(app, 7, 6, icon);
        assertEquals(R.drawable.ic_vip_head6, res(icon.getDrawable()));

        // The fans helpers pick the icon from the level, and the background form also sets the
        // container's background.
        ViewUtils.FansNameplateTint(4, icon);
        assertEquals(R.drawable.icon_fan_level4, res(icon.getDrawable()));
        FrameLayout bg = new FrameLayout(app);
        ViewUtils.FansLevelBackgroundTint(3, icon, bg);
        assertEquals(R.drawable.icon_love_fan, res(icon.getDrawable()));
        assertEquals(R.drawable.shape_love_fans_bg, res(bg.getBackground()));

        // Colors are parsed from hex strings in list order, so the first is red here, and they are
        // laid out left to right.
        ViewUtils.setBackgroundGradient(bg, Arrays.asList("#FF0000", "#0000FF"));
        GradientDrawable gradient = (GradientDrawable) bg.getBackground();
        assertEquals(Color.RED, gradient.getColors()[0]);
        assertEquals(GradientDrawable.Orientation.LEFT_RIGHT, gradient.getOrientation());
    }

    @Test
    public void signingInSavesTheUserItsImTokenListsAndRemarks() {
        // Signing in through the test server stores the user id, the login and phone-bind flags,
        // the IM channel, and the follow, fans, friend and black lists as JSON arrays, and fetches
        // the remark for 10001.
        TestServer.login("10002");

        AppPrefs prefs = AppPrefs.getInstance();
        assertEquals("10002", AppLocalConfig.getUserId());
        assertTrue(AppLocalConfig.isLogin());
        assertEquals("0", prefs.getString("key_param_phone_bind"));
        assertEquals("user_10002", prefs.getString("key_im_person_channel"));
        assertEquals("[\"10001\"]", prefs.getString("key_follow_list"));
        assertEquals("[\"10001\",\"10003\"]", prefs.getString("key_fans_list"));
        assertEquals("[\"10001\"]", prefs.getString("key_friend_list"));
        assertEquals("[\"10003\"]", prefs.getString("key_black_list"));
        assertEquals("Lena from work", ViewUtils.getUserRemark(app, "10001", "Lena"));
    }

    @Test
    public void theImTokenIsRenewedWhenFewerThanSevenDaysRemain() {
        AppPrefs prefs = AppPrefs.getInstance();
        // Token times are kept in seconds since the epoch, as key_im_token_time is.
        int now = (int) (System.currentTimeMillis() / 1000);
        // Each row sets the login state, then the token's days left; only a signed-in user with
        // fewer than seven days left gets a new token.
        Object[][] cases = {
                // signed in, days left, renewed
                {true, 30, false},
                {true, 3, true},
                {false, 3, false},
        };
        for (Object[] c : cases) {
            if ((Boolean) c[0]) {
                signInAs("10001");
            } else {
                prefs.setLogin(false);
            }
            prefs.putString("key_im_token", "old");
            prefs.putBoolean("key_im_token_enable", true);
            // Days become seconds: 3 days is now + 259200, under the seven-day limit of now +
            // 604800, while 30 days is now + 2592000.
            prefs.putInt("key_im_token_time", now + (Integer) c[1] * 24 * 3600);
            ViewUtils.checkTokenValid(app);
            TestServer.idle();
            boolean renewed = (Boolean) c[2];
            assertEquals(renewed, !"old".equals(prefs.getString("key_im_token")));
            // The enable flag survives when more than seven days remain or the token was renewed,
            // so the signed-out row with 3 days keeps the old token but clears the flag.
            assertEquals((Integer) c[1] > 7 || renewed, prefs.getBoolean("key_im_token_enable", false));
            if (renewed) {
                // A renewed token's expiry lies past the seven-day limit, so an immediate second
                // check would not renew it again.
                assertTrue(prefs.getInt("key_im_token_time", 0) > now + 7 * 24 * 3600);
            }
        }
    }

    @Test
    public void anExpiredSessionOpensTheLoginScreenOnce() {
        AppPrefs.getInstance().setLogin(true);
        // One call is expected to raise a long toast, start LoginActivity with
        // FLAG_ACTIVITY_CLEAR_TASK and clear the login flag.
        ViewUtils.checkLoginInvalid();
        assertEquals(app.getString(R.string.msg_session_invalid), ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        Intent intent = shadowApp.getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertNotEquals(0, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertFalse(AppLocalConfig.isLogin());

        // Once a LoginActivity is running, a second call starts no activity, so the login screen
        // opens only once.
        Robolectric.setupActivity(LoginActivity.class);
        ViewUtils.checkLoginInvalid();
        assertNull(shadowApp.getNextStartedActivity());
    }
}
