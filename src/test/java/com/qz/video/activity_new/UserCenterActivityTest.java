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
import android.widget.PopupMenu;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import androidx.recyclerview.widget.RecyclerView;

import com.easylive.sdk.network.session.SessionManager;
import com.facial.spring.R;
import com.furo.bridge.utils.AppLocalConfig;
import com.furo.network.response.UserInfoEntity;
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

/** The profile page as the app opens it (ViewUtils.openUserCenterActivity), for a visitor and for the owner. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    private UserCenterActivity page;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    private UserCenterActivity open(String me, String user) {
        SessionManager.INSTANCE.setSessionId(server.newSession(me));
        AppLocalConfig.saveUserInfo(JsonUtils.fromJson(server.users.get(me).toString(), UserInfoEntity.class));
        ViewUtils.openUserCenterActivity(app, user);
        page = Robolectric.buildActivity(UserCenterActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        settle();
        return page;
    }

    private static void settle() {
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
        return TestServer.request("user/relation/list", server.newSession(user), "kind=follow").get("data").toString();
    }

    @Test
    public void aVisitorSeesTheProfileAndFollows() throws Exception {
        open("10002", "10003");
        assertEquals("Yun", text(R.id.tv_pannel_username));
        assertEquals("ID: 10003", text(R.id.tv_user_ID));
        assertEquals("Capricorn", text(R.id.user_constellation_new_tv));
        assertEquals("1", text(R.id.tv_user_fans_count));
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
        GiftFixture.tap(gifts.findViewById(1));
        return gifts;
    }

    @Test
    public void aVisitorSendsTenRosesFromTheProfile() throws Exception {
        GiftDialog gifts = giftPanel();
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
        GiftFixture.tap(gifts.findViewById(101));
        assertEquals("x" + owned("10003", 5), ((TextView) cell(gifts.getWindow().getDecorView(), "Horn").findViewById(R.id.tv_grid_info)).getText().toString());
    }

    @Test
    public void theOwnersActiveCoverIsSelected() {
        open("10001", "10001");
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_user_data_edit).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.iv_user_center_more).getVisibility());
        RecyclerView thumbs = page.findViewById(R.id.fmRecy);
        thumbs.measure(0, 0);
        thumbs.layout(0, 0, 1000, 200);
        assertTrue(thumbs.getChildAt(1).isSelected());
        assertFalse(thumbs.getChildAt(0).isSelected());
    }

    @Test
    public void aVisitorBlocksAndUnblocks() throws Exception {
        open("10002", "10001");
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

    /** Tab counts land on their own tabs with or without the dynamic tab (they were fixed indexes). */
    @Test
    public void tabCountsFollowTheTabsShown() {
        open("10002", "10003");
        assertEquals(3, ((ViewGroup) ((MagicIndicator) page.findViewById(R.id.magic_indicator)).getChildAt(0)).getChildCount());
        AppPrefs.getInstance().putString("key_trend_desc", "Trends");
        server.users.get("10003").addProperty("trendsCount", "4");
        server.users.get("10003").addProperty("imagesCount", "2");
        open("10002", "10003");
        ViewGroup tabs = (ViewGroup) ((MagicIndicator) page.findViewById(R.id.magic_indicator)).getChildAt(0);
        assertEquals("动态4", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals("形象展示2", ((TextView) tabs.getChildAt(2)).getText().toString());
        AppPrefs.getInstance().remove("key_trend_desc");
    }

    @Test
    public void refusalsAndUnloadedProfiles() {
        // without a user the page finishes in onCreate (Android then starts it no further)
        assertTrue(Robolectric.buildActivity(UserCenterActivity.class, new Intent()).create().get().isFinishing());
        open("10002", "99999");
        assertEquals("", text(R.id.tv_pannel_username));
        tap(R.id.gift_layout);
        tap(R.id.iv_send_gift);
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        open("10002", "10002");
        tap(R.id.ll_user_chat);
        assertEquals(app.getString(R.string.chat_str_self_forbid), ShadowToast.getTextOfLatestToast());
        tap(R.id.iv_user_trends_add);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void aVisitorGivesARemark() {
        open("10002", "10003");
        tap(R.id.edit_remark_name);
        Intent remark = shadowOf(page).getNextStartedActivity();
        assertEquals("10003", remark.getStringExtra("extra_user_id"));
        shadowOf(page).receiveResult(remark, -1, new Intent().putExtra("extra_key_user_remarks", "Dance teacher"));
        assertEquals("Dance teacher", text(R.id.tv_pannel_username));
        assertEquals("Nickname: Yun", text(R.id.tv_pannel_nickname));
    }

    @Test
    public void theShareSheetCopiesTheProfileLink() {
        server.users.get("10003").addProperty("shareUrl", "https://share.example/u/10003");
        open("10002", "10003");
        tap(R.id.iv_share);
        android.widget.GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.bottom_sheet_gridview);
        grid.performItemClick(null, 2, R.id.menu_share_copy_url);
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) app.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("https://share.example/u/10003", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        server.users.get("10003").remove("shareUrl");
    }
}
