/*
 * Drives the gift dialog under Robolectric through picking, buying, drawing, backpack use, balance
 * and noble entries, and refusals, and reads balances back through the fixture's num and prefs
 * helpers. The host's callbacks are recorded in the told list. Each test calls open() first: it
 * signs in a user, routes RxJava's computation scheduler to a TestScheduler and shows the dialog,
 * so the send and use buttons' time guard lets a tap through only after press() moves that clock
 * on. tearDown removes the scheduler handler so later tests get the real one back.
 */
package com.qz.video.mvp.view.dialog;

import static com.qz.video.view.GiftFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facial.spring.R;
import com.qz.video.app.YZBApplication;
import com.qz.video.bean.FansOptionsEntity;
import com.qz.video.bean.guard.GuardOptionsEntity;
import com.qz.video.utils.JsonUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class GiftDialogTest {

    /**
     * open() sets the host activity and the dialog, and every helper below reads them, so each
     * helper needs open() to have run first.
     */
    private AppCompatActivity host;
    private GiftDialog dialog;
    /**
     * Holds, in call order, the callbacks the dialog made, so a completed purchase can be asserted
     * as exactly one "before buy" entry.
     */
    private final List<String> told = new ArrayList<>();
    /** The clock of the send and use buttons' 2 s guard. */
    private final TestScheduler clock = new TestScheduler();

    @After
    public void tearDown() {
        // Passing null removes the handler installed in open(); without this the TestScheduler
        // would stay the computation scheduler for tests run after this one.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    /** LiveSoloActivity's dialog for anchor 10001: exclusive, anchored on its gift icon. */
    private GiftDialog open(String user) throws Exception {
        host = signedInHost(user);
        // This is set before the dialog is built, so any timer the dialog starts on the
        // computation scheduler runs on clock and moves only when a test advances it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        View giftIcon = new View(host);
        host.setContentView(giftIcon);
        dialog = new GiftDialog(host, true);
        dialog.setAnchorView(giftIcon);
        dialog.setAnchorName("10001");
        dialog.setVideoId("v1");
        // Callbacks that tests assert on append a line to told, while onBuyCancel and onToolUsed
        // record nothing and can't be checked.
        dialog.setCallback(new GiftDialog.GiftDialogCallback() {
            public void onTargetValue(String newTarget) {
                told.add("target " + newTarget);
            }

            public void onCashIn() {
                told.add("cash in");
            }

            public void onBeforeBuy() {
                told.add("before buy");
            }

            public void onBuyCancel() {
            }

            public void onToolUsed(int toolId) {
            }
        });
        dialog.show();
        tap(dialog.findViewById(1));
        return dialog;
    }

    private View root() {
        return dialog.getWindow().getDecorView();
    }

    private String textOf(int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Presses the send or use button, past its 2 s guard. */
    private void press(int button) {
        // Two seconds on the test clock is the whole guard window, so the tap that follows is not
        // swallowed as a repeat.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        tap(dialog.findViewById(button));
    }

    private void buy(String gift, int count) {
        tapCell(root(), gift);
        press(R.id.send_gift_btn);
        PopupMenu counts = ShadowPopupMenu.getLatestPopupMenu();
        // The count is looked up as a menu item id, so the count passed in must equal an item id
        // of that popup; the click goes straight to the listener rather than through the popup's
        // views.
        shadowOf(counts).getOnMenuItemClickListener().onMenuItemClick(counts.getMenu().findItem(count));
        after(10);
    }

    /**
     * All events share one timestamp and a y of 50: a down at the first x, a move at each x
     * including the first, then an up at the last, so draw(80) is a stroke of a single point.
     */
    private void draw(int... xs) {
        View canvas = dialog.findViewById(R.id.graffiti_view);
        long t = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xs[0], 50, 0));
        for (int x : xs) {
            canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 50, 0));
        }
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, xs[xs.length - 1], 50, 0));
    }

    @Test
    public void aGiftPickedWithACountIsSentToTheAnchor() throws Exception {
        open("10003");
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < ((android.view.ViewGroup) dialog.findViewById(R.id.radio_group)).getChildCount(); i++) {
            tabs.add(((TextView) ((android.view.ViewGroup) dialog.findViewById(R.id.radio_group)).getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("Gifts", "Senior", "Luxury", "Graffiti", "Fans"), tabs);
        // Ten Roses cost 100 ecoin. With 1000 ecoin the sender ends at 900, and the anchor's
        // riceroll rises by the same 100.
        long ecoin = num("10003", "ecoin"), riceroll = num("10001", "riceroll");
        tapCell(root(), "Rose");
        View guide = dialog.findViewById(R.id.cl_send_gift_guide);
        // The send guide shows on the first pick; tapping it marks the guide as seen app-wide and
        // hides it.
        assertEquals(View.VISIBLE, guide.getVisibility());
        tap(guide);
        assertTrue(YZBApplication.getInstance().isGuideShown() && guide.getVisibility() == View.GONE);
        buy("Rose", 10);
        assertFalse(dialog.isShowing());
        assertEquals(List.of("before buy"), told);
        assertEquals(ecoin - 100, num("10003", "ecoin"));
        assertEquals(riceroll + 100, num("10001", "riceroll"));
        // After the purchase, the stored e-coin balance and the on-screen label must both follow
        // the new server balance.
        assertEquals(ecoin - 100, prefs().getLong("key_param_asset_e_coin_account", 0));
        assertEquals(host.getString(R.string.e_coin_count, ecoin - 100), textOf(R.id.e_coin_account_tv));
    }

    @Test
    public void aGraffitiOfTwoGiftsIsSentAsOneDrawing() throws Exception {
        open("10003");
        long ecoin = num("10003", "ecoin");
        tap(dialog.findViewById(8));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.graffiti_view).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.sign_gift_receive).getVisibility());
        // A stroke is drawn before Moon is picked and one more point after it, and the two are
        // sent as one drawing. The regex pins the x values 10, 40 and 80 and lets each \d+ run
        // vary.
        draw(10, 40);
        tapCell(root(), "Moon");
        draw(80);
        press(R.id.send_gift_btn);
        assertTrue(user("10001").get("graffiti").getAsString().matches("\\d+-\\d+:9-8:10-\\d+-8,40-\\d+-8,80-\\d+-9"));
        // Both strokes are paid together in one send of 7 ecoin.
        assertEquals(ecoin - 7, num("10003", "ecoin"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backpackToolsAreUsedFromTheirTab() throws Exception {
        open("10003");
        dialog.loadPackageTools();
        after(10);
        tap(dialog.findViewById(101));
        int horns = owned("10003", 5), cards = owned("10003", 1);
        tapCell(root(), "Horn");
        assertEquals("Speaks to every room", textOf(R.id.tv_tool_desc));
        // A Horn use takes one from the stock and toasts success while the dialog stays open.
        press(R.id.btn_package_tool_use);
        assertEquals(horns - 1, owned("10003", 5));
        assertEquals(host.getString(R.string.txt_use_success), ShadowToast.getTextOfLatestToast());

        tapCell(root(), "PK Card");
        press(R.id.btn_package_tool_use);
        // A PK Card instead closes the gift dialog and asks for a count in another dialog;
        // entering 2 takes two cards.
        assertFalse(dialog.isShowing());
        fill(latestDialog(), "2");
        assertEquals(cards - 2, owned("10003", 1));
    }

    @Test
    public void balancesNobleAndCashInEntries() throws Exception {
        open("10002");
        assertEquals(host.getString(R.string.e_coin_count, num("10002", "ecoin")), textOf(R.id.e_coin_account_tv));
        assertEquals(host.getString(R.string.diamonds_count, num("10002", "barley")), textOf(R.id.e_diamonds_account_tv));
        long ecoin = num("10002", "ecoin");
        // The noble entry closes the dialog. Choosing the first item of the list dialog then costs
        // 100 ecoin and stores noble level 1.
        tap(dialog.findViewById(R.id.ll_open_vip));
        assertFalse(dialog.isShowing());
        shadowOf((AlertDialog) latestDialog()).clickOnItem(0);
        after(10);
        assertEquals(ecoin - 100, num("10002", "ecoin"));
        assertEquals(1, prefs().getInt("NOBLE_LEVEL", 0));

        dialog.show();
        tap(dialog.findViewById(R.id.cash_in_tv));
        assertEquals(List.of("cash in"), told);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aShortBalanceCutsTheCountToWhatItPays() throws Exception {
        open("10002");
        long barley = num("10002", "barley");
        buy("Heart", 10);
        assertEquals(host.getString(R.string.msg_gift_buy_failed_barley_not_enough), ShadowToast.getTextOfLatestToast());
        // A Heart costs 5 barley, and ten are asked for. The count is cut to what the balance
        // pays, so 23 barley buys 4 and leaves 23 % 5 = 3, with a not-enough toast.
        assertEquals(barley % 5, num("10002", "barley"));

        dialog.show();
        after(10);
        // The count cut reads the stored balance, not the server's. A stored 25 pays for 2 Roses
        // at 10 each, so 20 is taken and a recharge offer is shown.
        prefs().putLong("key_param_asset_e_coin_account", 25);
        long ecoin = num("10002", "ecoin");
        buy("Rose", 10);
        assertTrue(text(latestDialog().getWindow().getDecorView(), host.getString(R.string.recharge)).isShown());
        assertEquals(ecoin - 20, num("10002", "ecoin"));
        assertEquals(ecoin - 20, prefs().getLong("key_param_asset_e_coin_account", 0));
    }

    @Test
    public void giftsTheUserMayNotSendAreRefusedWithTheReason() throws Exception {
        open("10003");
        // With noble level 1 stored, Noble Cup is refused with a message dialog and its cell stays
        // unselected.
        prefs().putInt("NOBLE_LEVEL", 1);
        tapCell(root(), "Noble Cup");
        assertEquals(host.getString(R.string.noble_level_needed), message(latestDialog()));
        assertFalse(cell(root(), "Noble Cup").isSelected());

        // Guard level 1 is below the level 2 that the Guard Shield message names.
        dialog.setGuardOptions(JsonUtils.fromJson("{list:[{guardian_level:1}]}", GuardOptionsEntity.class));
        tapCell(root(), "Guard Shield");
        assertEquals(host.getString(R.string.guard_level_needed, 2), message(latestDialog()));
        assertFalse(cell(root(), "Guard Shield").isSelected());

        // A fans cost entry with no expiry counts as an expired badge, and the refusal names the
        // expire tip set here. The send button is left disabled afterwards.
        dialog.setFansCosts(List.of(new FansOptionsEntity.FansCostEntity()));
        dialog.setExpireTip("Lena");
        tap(dialog.findViewById(9));
        tapCell(root(), "Fan Light");
        assertEquals(host.getString(R.string.fans_badge_expired, "Lena"), message(latestDialog()));
        assertFalse(cell(root(), "Fan Light").isSelected());
        assertFalse(dialog.findViewById(R.id.send_gift_btn).isEnabled());

        // with a badge still valid, the fans gift goes out by the fans-gift path
        dialog.setFansCosts(List.of(JsonUtils.fromJson("{expireAt:1}", FansOptionsEntity.FansCostEntity.class)));
        long riceroll = num("10001", "riceroll");
        buy("Fan Light", 1);
        // One Fan Light raises the anchor's riceroll by 20.
        assertEquals(riceroll + 20, num("10001", "riceroll"));
    }

    @Test
    public void aGraffitiBelowTheMinimumIsNotSent() throws Exception {
        open("10003");
        tap(dialog.findViewById(8));
        long ecoin = num("10003", "ecoin");
        draw(10, 40);
        press(R.id.send_gift_btn);
        // The toast is formatted with 3, no ecoin is taken and the dialog stays open for more
        // drawing.
        assertEquals(host.getString(R.string.draw_at_least_10_to_send, 3), ShadowToast.getTextOfLatestToast());
        assertEquals(ecoin, num("10003", "ecoin"));
        assertTrue(dialog.isShowing());
    }
}
