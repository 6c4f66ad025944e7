/*
 * Robolectric tests open UserCenterActivity through ViewUtils.openUserCenterActivity, served by
 * the backend TestServer starts, signed in as one user and viewing another user or themselves.
 * open signs in and calls show, which builds the page from the intent the app context started.
 * After each tap or event, settle runs the server's work and the main looper so that loads and
 * delayed updates land before the views are read. Results are checked both on the page and on the
 * server through TestServer.request.
 */
package com.qz.video.activity_new;

import static com.qz.video.view.GiftFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.easylive.sdk.network.session.SessionManager;
import com.facial.spring.R;
import com.furo.bridge.utils.AppLocalConfig;
import com.furo.network.response.UserInfoEntity;
import com.qz.video.activity.RemarkActivity;
import com.qz.video.activity_new.activity.ContributorRankActivity;
import com.qz.video.activity_new.dialog.GuardFansDialog;
import com.qz.video.bean.eventbus.EventBusMessage;
import com.qz.video.mvp.view.dialog.GiftDialog;
import com.qz.video.utils.JsonUtils;
import com.qz.video.utils.ViewUtils;
import com.qz.video.app.TestServer;
import com.qz.video.view.GiftFixture;

import backend.BackendServer;
import lib.core.base.prefs.AppPrefs;
import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The profile page as the app opens it (ViewUtils.openUserCenterActivity), for a visitor and for the owner. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {

    /**
     * The context that starts the page and resolves the string resources the assertions compare
     * with.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    /**
     * Set by show and read by text, tap and tab.
     */
    private UserCenterActivity page;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    /**
     * Makes a server session for me, sets it as the app's session, stores me's server record as
     * the local profile, then opens user's page.
     */
    private UserCenterActivity open(String me, String user) {
        SessionManager.INSTANCE.setSessionId(server.newSession(me));
        AppLocalConfig.saveUserInfo(JsonUtils.fromJson(server.users.get(me).toString(), UserInfoEntity.class));
        return show(user);
    }

    private UserCenterActivity show(String user) {
        ViewUtils.openUserCenterActivity(app, user);
        // The page is started from the application context, so its intent is read from the
        // application's shadow.
        page = Robolectric.buildActivity(UserCenterActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        settle();
        return page;
    }

    private static void settle() {
        // The server is idled on both sides of a one-second looper advance, because delayed
        // main-thread work can send further requests and the replies post back to it.
        TestServer.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestServer.idle();
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        page.findViewById(id).performClick();
        settle();
    }

    /** Whom the user follows, as the server now holds it. */
    private String following(String user) throws Exception {
        // Uses a fresh session for the user and returns the follow list's data as text for
        // contains checks.
        return TestServer.request("user/relation/list", server.newSession(user), "kind=follow").get("data").toString();
    }

    @Test
    public void aVisitorSeesTheProfileAndFollows() throws Exception {
        open("10002", "10003");
        assertEquals("Yun", text(R.id.tv_pannel_username));
        assertEquals("ID: 10003", text(R.id.tv_user_ID));
        assertEquals("Capricorn", text(R.id.user_constellation_new_tv));
        // The follow adds 10002 to the fans count: 1 → 2.
        assertEquals("1", text(R.id.tv_user_fans_count));
        assertEquals(View.GONE, page.findViewById(R.id.nick_review_state).getVisibility());
        assertEquals(app.getString(R.string.follow), text(R.id.follow_text));
        tap(R.id.ll_user_follow);
        assertTrue(following("10002").contains("10003"));
        assertEquals(app.getString(R.string.followed), text(R.id.follow_text));
        assertEquals("2", text(R.id.tv_user_fans_count));
        tap(R.id.ll_user_follow);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(following("10002").contains("10003"));
        assertEquals(app.getString(R.string.follow), text(R.id.follow_text));
    }

    @Test
    public void aVisitorOpensTheGiftPanelTheGuardCardAndTheContributors() {
        open("10002", "10001");
        tap(R.id.iv_send_gift);
        assertTrue(ShadowDialog.getLatestDialog() instanceof GiftDialog);
        // Event 55 replaces the gift panel with the guard card.
        EventBus.getDefault().post(new EventBusMessage(55));
        settle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof GuardFansDialog);
        tap(R.id.rl_contribution);
        Intent rank = shadowOf(page).getNextStartedActivity();
        assertEquals(ContributorRankActivity.class.getName(), rank.getComponent().getClassName());
        assertEquals("10001", rank.getStringExtra("extra_user_id"));
    }

    /** The profile's gift panel, opened on tab 1 for 10003 (signed in, gifts cached) on 10001's page. */
    private GiftDialog giftPanel() throws Exception {
        signedInHost("10003");
        open("10003", "10001");
        tap(R.id.iv_send_gift);
        GiftDialog gifts = (GiftDialog) ShadowDialog.getLatestDialog();
        // Opens tab 1 of the gift panel, where the Rose is.
        GiftFixture.tap(gifts.findViewById(1));
        return gifts;
    }

    @Test
    public void aVisitorSendsTenRosesFromTheProfile() throws Exception {
        GiftDialog gifts = giftPanel();
        // Balances are read before the send; menu item 10 sends ten roses, so 100 coins leave
        // 10003 and 10001 gains 100 rice rolls, 10 per rose.
        long ecoin = num("10003", "ecoin"), riceroll = num("10001", "riceroll");
        tapCell(gifts.getWindow().getDecorView(), "Rose");
        GiftFixture.tap(gifts.findViewById(R.id.send_gift_btn));
        PopupMenu counts = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(counts).getOnMenuItemClickListener().onMenuItemClick(counts.getMenu().findItem(10));
        settle();
        assertEquals(ecoin - 100, num("10003", "ecoin"));
        assertEquals(riceroll + 100, num("10001", "riceroll"));
    }

    @Test
    public void theProfilesGiftPanelShowsTheServersBackpack() throws Exception {
        GiftDialog gifts = giftPanel();
        // Tab 101 is the backpack; the Horn cell shows the owned count the server holds.
        GiftFixture.tap(gifts.findViewById(101));
        assertEquals("x" + owned("10003", 5), ((TextView) cell(gifts.getWindow().getDecorView(), "Horn").findViewById(R.id.tv_grid_info)).getText().toString());
    }

    @Test
    public void theOwnersActiveCoverIsSelected() {
        open("10001", "10001");
        // The owner gets the edit button and no more menu.
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_user_data_edit).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.iv_user_center_more).getVisibility());
        RecyclerView thumbs = page.findViewById(R.id.fmRecy);
        // The covers list has no children until measured and laid out; the second cover is the
        // active one.
        thumbs.measure(0, 0);
        thumbs.layout(0, 0, 1000, 200);
        assertTrue(thumbs.getChildAt(1).isSelected());
        assertFalse(thumbs.getChildAt(0).isSelected());
        // without the dynamic tab the second tab is the images tab, with its add button
        ((ViewPager) page.findViewById(R.id.viewpager2)).setCurrentItem(1, false);
        assertEquals(View.VISIBLE, page.findViewById(R.id.user_center_image_add).getVisibility());
    }

    @Test
    public void aVisitorBlocksAndUnblocks() throws Exception {
        open("10002", "10001");
        // Two passes of the same menu item: the first blocks, so 10001 is on 10002's black list,
        // and the second unblocks, so it is off.
        for (String toast : new String[]{app.getString(R.string.remove_black), app.getString(R.string.unblack)}) {
            tap(R.id.iv_user_center_more);
            AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
            shadowOf(menu).clickOnItem(0);
            settle();
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
            assertEquals(toast.equals(app.getString(R.string.remove_black)),
                    TestServer.request("user/relation/list", server.newSession("10002"), "kind=black").get("data").toString().contains("10001"));
        }
    }

    /** The tab's list (shown by the pager) and the texts of its rows. */
    private ViewGroup tab(int index, List<String> texts) {
        // The tab is selected and settled before its fragment's view is read. Child 0 is the empty
        // view, child 1 the list, laid out 5000 px tall so every row is bound.
        ViewPager pager = page.findViewById(R.id.viewpager2);
        pager.setCurrentItem(index, false);
        settle();
        ViewGroup tab = (ViewGroup) ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
        RecyclerView list = (RecyclerView) tab.getChildAt(1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.item_user_page_text)).getText().toString());
        }
        return tab;
    }

    /** The tabs list the user's items from the server, counted in the titles on their own tabs with or without the dynamic tab. */
    @Test
    public void theTabsListTheUsersItems() {
        open("10002", "10001");
        // 10001's page has three tab titles.
        assertEquals(3, ((ViewGroup) ((MagicIndicator) page.findViewById(R.id.magic_indicator)).getChildAt(0)).getChildCount());
        List<String> none = new ArrayList<>();
        // With no rows the empty view shows.
        assertEquals(View.VISIBLE, tab(0, none).getChildAt(0).getVisibility());
        assertEquals(List.of(), none);
        // Setting the trend text makes 10003's page show the dynamic tab, four titles with counts.
        AppPrefs.getInstance().putString("key_trend_desc", "Trends");
        open("10002", "10003");
        ViewGroup tabs = (ViewGroup) ((MagicIndicator) page.findViewById(R.id.magic_indicator)).getChildAt(0);
        assertEquals(List.of("视频2", "动态6", "形象展示2", "圈子1"), List.of(((TextView) tabs.getChildAt(0)).getText().toString(),
                ((TextView) tabs.getChildAt(1)).getText().toString(), ((TextView) tabs.getChildAt(2)).getText().toString(),
                ((TextView) tabs.getChildAt(3)).getText().toString()));
        List<String> lives = new ArrayList<>();
        List<String> trends = new ArrayList<>();
        List<String> cycles = new ArrayList<>();
        assertEquals(View.GONE, tab(0, lives).getChildAt(0).getVisibility());
        tab(1, trends);
        tab(3, cycles);
        assertEquals(List.of("Late talk", "Friday dance night"), lives);
        assertEquals(List.of("t6", "t5", "t4", "t3", "t2", "t1"), trends);
        assertEquals(List.of("New shoes for the show"), cycles);
        // the owner adds a picture: the refresh event reloads the images tab
        server.users.get("10003").getAsJsonArray("images").add("");
        EventBus.getDefault().post(new EventBusMessage(5));
        List<String> images = new ArrayList<>();
        tab(2, images);
        assertEquals(3, images.size());
        server.users.get("10003").getAsJsonArray("images").remove(2);
        AppPrefs.getInstance().remove("key_trend_desc");
    }

    @Test
    public void refusalsAndUnloadedProfiles() {
        // without a user the page finishes in onCreate (Android then starts it no further)
        assertTrue(Robolectric.buildActivity(UserCenterActivity.class, new Intent()).create().get().isFinishing());
        // User 99999 has no profile; the name stays empty and the taps start nothing.
        open("10002", "99999");
        assertEquals("", text(R.id.tv_pannel_username));
        tap(R.id.gift_layout);
        tap(R.id.sm_img);
        tap(R.id.iv_send_gift);
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        open("10002", "10002");
        // On their own page the chat and trend buttons refuse with a toast or a dialog and start
        // no activity.
        tap(R.id.ll_user_chat);
        assertEquals(app.getString(R.string.chat_str_self_forbid), ShadowToast.getTextOfLatestToast());
        tap(R.id.iv_user_trends_add);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    /** Sets the remark in the editor the button opens; the editor's result goes back to the page. */
    private void remark(String was, String remark) {
        tap(R.id.edit_remark_name);
        Intent intent = shadowOf(page).getNextStartedActivity();
        // The editor opens with the current remark in its field; saving finishes it and its result
        // is handed back to the page.
        RemarkActivity editor = Robolectric.buildActivity(RemarkActivity.class, intent).setup().get();
        EditText field = editor.findViewById(R.id.remark_edit);
        assertEquals(was, field.getText().toString());
        field.setText(remark);
        editor.findViewById(R.id.toolbar_right).performClick();
        settle();
        assertTrue(editor.isFinishing());
        shadowOf(page).receiveResult(intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    @Test
    public void aVisitorGivesARemark() throws Exception {
        open("10002", "10003");
        // With a remark set, the name shows the remark and the nickname line shows the name;
        // clearing it restores the name and empties that line.
        remark("", "Yun from work");
        assertEquals("Yun from work", text(R.id.tv_pannel_username));
        assertEquals("Nickname: Yun", text(R.id.tv_pannel_nickname));
        assertTrue(TestServer.request("user/remarks", server.newSession("10002"), "").toString().contains("Yun from work"));
        open("10002", "10003");
        assertEquals("Yun from work", text(R.id.tv_pannel_username));
        remark("Yun from work", "");
        assertEquals("Yun", text(R.id.tv_pannel_username));
        assertEquals("", text(R.id.tv_pannel_nickname));
        assertFalse(TestServer.request("user/remarks", server.newSession("10002"), "").toString().contains("Yun from work"));
    }

    @Test
    public void theShareSheetCopiesTheProfileLink() {
        TestServer.login("10002");
        // Clears the activities login started, so show picks up the profile intent.
        shadowOf(app).clearNextStartedActivities();
        for (String user : new String[]{"10003", "10002"}) {
            show(user);
            tap(R.id.iv_share);
            android.widget.GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.bottom_sheet_gridview);
            // The copy item sits at position 2 of the share grid.
            grid.performItemClick(null, 2, R.id.menu_share_copy_url);
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) app.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
            assertEquals("https://m.example.com/share/user/" + user, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        }
    }
}
