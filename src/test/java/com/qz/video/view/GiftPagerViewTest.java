/*
 * Exercises the gift panel end to end against the test backend. Each test opens a fresh panel with
 * open(), drives it by taps, filled dialogs and direct sendGift calls, then checks four things:
 * the panel's views, toasts and dialogs, the listener events recorded in `told`, and balances and
 * backpacks read back from the server. The listener forwards each onSendGift to
 * LiveStudioRepository.sendGift for anchor 10001, so server-side balances change only through that
 * request. Users 10001, 10002 and 10003 come from the backend's seeded data.
 */
package com.qz.video.view;

import static com.qz.video.view.GiftFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.easylive.module.livestudio.repository.LiveStudioRepository;
import com.facial.spring.R;
import com.furo.network.bean.GiftsBean;
import com.qz.video.activity.CashInActivityEx;
import com.qz.video.activity.PackageRecordActivity;
import com.qz.video.app.TestServer;
import com.qz.video.bean.socket.ChatGiftEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import lib.core.base.observer.SimpleObserver;

@RunWith(RobolectricTestRunner.class)
public class GiftPagerViewTest {

    private AppCompatActivity host;
    private GiftPagerView panel;
    /** What the panel told its host, as UserCenterActivity hears it. */
    private final List<String> told = new ArrayList<>();

    /** The user centre's panel (load type 2) of anchor 10001, the host sending what the panel hands it. */
    private GiftPagerView open(String user) throws Exception {
        // signedInHost starts a new server each time, so every test begins from the seeded
        // balances.
        host = signedInHost(user);
        FrameLayout root = new FrameLayout(host);
        host.setContentView(root);
        panel = new GiftPagerView(host, null);
        root.addView(panel, new FrameLayout.LayoutParams(-1, -1));
        panel.setLoadType(2);
        panel.setAnchorNumber("10001");
        panel.setOnViewClickListener(new GiftPagerView.GiftPagerListener() {
            public void onSendClick(GiftsBean selected) {
                told.add("click " + selected.getName());
            }

            // Records the merged count, then makes the real send request. The server-side ecoin
            // and riceroll checks depend on this forward.
            public void onSendGift(ChatGiftEntity data, String mode, int count) {
                told.add("send " + data.getGcnt());
                LiveStudioRepository.sendGift("" + data.gdid, "" + data.getGcnt(), null, "10001", null).subscribe(new SimpleObserver<>());
            }

            public void onComboUpdate(int position, ChatGiftEntity data, String mode, int count) {
            }

            public void onLianSongGift(ChatGiftEntity data, String mode, int count) {
                told.add("batch " + count);
            }

            public void onComboFinish(ChatGiftEntity data, String mode, int count) {
            }

            public void onBalanceNotEnough() {
                told.add("short");
            }

            public void onShowAnimation() {
            }

            public void onGuardToolUsed(String target) {
                told.add("guard " + target);
            }
        });
        // Called after the listener and settings are in place, before any test taps.
        TestServer.idle();
        return panel;
    }

    private View view(int id) {
        return panel.findViewById(id);
    }

    private String textOf(int id) {
        return ((TextView) panel.findViewById(id)).getText().toString();
    }

    @Test
    public void theTabsShowTheirGiftsAndAPickedGiftIsSentToTheAnchor() throws Exception {
        open("10003");
        // The default tab shows Heart and Clover but not Crown. The senior tab shows Crown but not
        // Rose, and the VIP tab shows Noble Cup.
        assertTrue(cell(panel, "Heart") != null && cell(panel, "Clover") != null && cell(panel, "Crown") == null);
        tap(view(R.id.fl_senior_layout));
        assertTrue(cell(panel, "Crown") != null && cell(panel, "Rose") == null);
        tap(view(R.id.fl_vip_gift_layout));
        assertTrue(cell(panel, "Noble Cup") != null);
        tap(view(R.id.fl_gift_layout));
        tapCell(panel, "Rose");
        assertTrue(view(R.id.send_gift_btn).isEnabled());
        tap(view(R.id.send_gift_btn));
        // Tapping send reports "click Rose" to the listener and hides the button, leaving its
        // space in the layout.
        assertEquals(View.INVISIBLE, view(R.id.send_gift_btn).getVisibility());

        // Captured before sending, so the checks below are deltas: two Roses move 20 ecoin, which
        // makes one Rose 10.
        long ecoin = num("10003", "ecoin"), riceroll = num("10001", "riceroll");
        panel.sendGift(1, "normal");
        panel.sendGift(1, "normal");
        // The shown balance drops by 20 at once from the cache, before the 1.1 second wait lets
        // the send reach the listener.
        assertEquals(host.getString(R.string.e_coin_count, ecoin - 20), textOf(R.id.e_coin_account_tv));
        after(1100);
        // The two single sends reach the listener as one onSendGift with count 2, not as two
        // events.
        assertEquals(List.of("click Rose", "send 2"), told);
        assertEquals(ecoin - 20, num("10003", "ecoin"));
        assertEquals(riceroll + 20, num("10001", "riceroll"));
    }

    @Test
    public void aBackpackToolIsPickedCountedAndUsed() throws Exception {
        open("10003");
        tap(view(R.id.fl_package_layout));
        // Horn is tool 5. One tap on add raises the count from 1 to 2, so use takes 2: with 5
        // horns, 3 remain and the grid shows "x3".
        int horns = owned("10003", 5);
        tapCell(panel, "Horn");
        assertEquals("Speaks to every room", textOf(R.id.tv_tool_desc));
        tap(view(R.id.btn_tool_add));
        tap(view(R.id.btn_package_tool_use));
        assertEquals(horns - 2, owned("10003", 5));
        assertEquals(host.getString(R.string.txt_use_success), ShadowToast.getTextOfLatestToast());
        assertTrue(text(panel, "x" + (horns - 2)) != null);

        tapCell(panel, "Name Card");
        tap(view(R.id.btn_package_tool_use));
        // Name Card (tool 7) asks for confirmation first. Only the positive button uses it up.
        tap(((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(0, owned("10003", 7));
    }

    @Test
    public void aBackpackToolIsGivenAndTheRecordsShowIt() throws Exception {
        open("10003");
        tap(view(R.id.fl_package_layout));
        int mine = owned("10003", 5), theirs = owned("10002", 5);
        tapCell(panel, "Horn");
        tap(view(R.id.btn_package_tool_donate));
        // The first input is the recipient and the second the count, so one Horn moves from 10003
        // to 10002.
        fill(latestDialog(), "10002", "1");
        assertEquals(mine - 1, owned("10003", 5));
        assertEquals(theirs + 1, owned("10002", 5));

        tap(view(R.id.package_iv_get_record));
        // Robolectric records the started intent but does not launch it, so the records screen is
        // built separately below.
        assertEquals(PackageRecordActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        PackageRecordActivity records = Robolectric.setupActivity(PackageRecordActivity.class);
        TestServer.idle();
        ListView list = (ListView) ((ViewGroup) records.findViewById(android.R.id.content)).getChildAt(0);
        // The first 17 characters of the record line are dropped, and only the rest is compared.
        assertEquals("Horn x1 donate 10002", ((String) list.getAdapter().getItem(0)).substring(17));

        // in landscape the records open over the screen in front
        panel.setOrientation(Configuration.ORIENTATION_LANDSCAPE);
        tap(view(R.id.package_iv_get_record));
        // The fragment is looked up on the records activity, because that screen is now in front
        // of the host.
        assertTrue(records.getSupportFragmentManager().findFragmentByTag("PackageRecordDialog").isAdded());
    }

    @Test
    public void aNobleLevelIsBoughtOnTheNoblePage() throws Exception {
        open("10002");
        long ecoin = num("10002", "ecoin");
        tap(view(R.id.ll_open_vip));
        assertEquals(View.VISIBLE, view(R.id.ll_show_vip).getVisibility());
        // Level 2 is priced at 500 a month and named "Baron" in the confirmation.
        panel.showNobleLevel(2);
        assertEquals("500" + host.getString(R.string.yibi_month), textOf(R.id.vip_money));
        tap(view(R.id.vip_open));
        Dialog confirm = latestDialog();
        assertEquals(host.getString(R.string.open_noble, 500, "Baron"), message(confirm));
        tap(((AlertDialog) confirm).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(ecoin - 500, num("10002", "ecoin"));
        assertEquals(2, num("10002", "nobleLevel"));
        // Buying updates three places: server ecoin drops by 500, the server nobleLevel becomes 2,
        // and the local NOBLE_LEVEL preference becomes 2.
        assertEquals(2, prefs().getInt("NOBLE_LEVEL", 0));
        // The success message carries the new level and the end time that the server stored.
        assertEquals(host.getString(R.string.noble_level_opened, 2, user("10002").get("nobleEndTime").getAsString()), message(latestDialog()));
        // the level now held is offered for renewal, in the renew wording
        assertEquals(host.getString(R.string.re_money), textOf(R.id.vip_open));
        tap(view(R.id.vip_open));
        assertEquals(host.getString(R.string.renew_noble, 500, "Baron"), message(latestDialog()));
        panel.setVisibility(View.GONE);
        // Hiding the panel brings the gift page back in place of the noble page.
        assertEquals(View.VISIBLE, view(R.id.ll_show_gift).getVisibility());
    }

    @Test
    public void cashInOpensTheRechargeWhichCantBePaidHere() throws Exception {
        open("10003");
        tap(view(R.id.cash_in_tv));
        assertEquals(CashInActivityEx.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // The recharge screen is built by hand, as in the records test, and shows the server's
        // ecoin balance for the user.
        CashInActivityEx cashIn = Robolectric.setupActivity(CashInActivityEx.class);
        TestServer.idle();
        assertEquals(host.getString(R.string.e_coin_count, num("10003", "ecoin")),
                ((TextView) cashIn.findViewById(R.id.e_coin_account_tv)).getText().toString());
        tap(cashIn.findViewById(R.id.cash_in_tv));
        assertEquals(host.getString(R.string.pay_unpaid), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aShortCachedBalanceStopsTheSendAndABatchIsChargedWhole() throws Exception {
        open("10003");
        // Cached balances are set directly: 4 barley and 100 ecoin. The sends below are judged
        // against these values, not the server's.
        prefs().putLong("key_param_asset_barley_account", 4);
        prefs().putLong("key_param_asset_e_coin_account", 100);
        tapCell(panel, "Heart");
        panel.sendGift(1, "normal");
        assertEquals(host.getString(R.string.msg_gift_buy_failed_barley_not_enough), ShadowToast.getTextOfLatestToast());
        // Heart costs more than 4 barley, so the send is refused with a toast and the cached
        // barley is left at 4.
        assertEquals(4, prefs().getLong("key_param_asset_barley_account", 0));

        tapCell(panel, "Rose");
        panel.sendGift(11, "lianSong");
        // Eleven Roses at 10 each cost 110, more than the cached 100, so a dialog reports the
        // short balance.
        assertEquals(host.getString(R.string.your_account_money_enough), text(latestDialog().getWindow().getDecorView(),
                host.getString(R.string.your_account_money_enough)).getText().toString());
        panel.sendGift(10, "lianSong");
        // Ten Roses cost exactly 100, which is allowed, and the cached ecoin drops to 0.
        assertEquals(0, prefs().getLong("key_param_asset_e_coin_account", -1));
        after(1100);
        // Each refusal reports "short". The batch event comes at once, and the merged "send 10"
        // arrives only after the 1.1 second wait.
        assertEquals(List.of("short", "short", "batch 10", "send 10"), told);
    }

    @Test
    public void aGiftPickedOnTheGiftTabStaysSendableAfterVisitingTheBackpack() throws Exception {
        open("10003");
        tapCell(panel, "Rose");
        tap(view(R.id.fl_package_layout));
        tap(view(R.id.fl_gift_layout));
        // The Rose picked earlier is still selected when the gift tab comes back. The senior tab
        // has no pick, so send is disabled there.
        assertTrue(view(R.id.send_gift_btn).isEnabled());
        tap(view(R.id.fl_senior_layout));
        assertFalse(view(R.id.send_gift_btn).isEnabled());
    }

    @Test
    public void toolRulesAreCheckedBeforeAnyUse() throws Exception {
        open("10003");
        tap(view(R.id.fl_package_layout));
        int cars = owned("10003", 3), fragments = owned("10003", 4);
        tapCell(panel, "Sports Car");
        tap(view(R.id.btn_tool_add));
        tap(view(R.id.btn_package_tool_use));
        assertEquals(host.getString(R.string.txt_zuoqi_cant_use), ShadowToast.getTextOfLatestToast());
        // Sports Car (tool 3) is refused with a toast even after add, and the count stays
        // unchanged.
        assertEquals(cars, owned("10003", 3));

        tapCell(panel, "Car Fragment");
        tap(view(R.id.tv_tool_number));
        // Tapping the number opens an input dialog, and 12 fragments are typed. Use is refused
        // because at most 10 are allowed.
        fill(latestDialog(), "12");
        tap(view(R.id.btn_package_tool_use));
        assertEquals(host.getString(R.string.fragment_too_much, 10), message(latestDialog()));
        tap(view(R.id.btn_tool_reduce));
        tap(view(R.id.btn_tool_reduce));
        // Two taps on reduce bring 12 down to 10, so composing succeeds into Golden Car and uses
        // exactly 10 fragments (tool 4).
        tap(view(R.id.btn_package_tool_use));
        assertEquals(host.getString(R.string.compose_success, "Golden Car"), message(latestDialog()));
        assertEquals(fragments - 10, owned("10003", 4));

        tapCell(panel, "Guard Card");
        tap(view(R.id.btn_package_tool_use));
        // The guard target is stored under a key that includes the user's name, here 10003, with
        // the anchor 10001 as its value. The card then leaves the grid.
        assertEquals("10001", prefs().getString("key_guard_room_10003"));
        assertEquals("guard 10001", told.get(told.size() - 1));
        assertNull(cell(panel, "Guard Card"));
    }
}
