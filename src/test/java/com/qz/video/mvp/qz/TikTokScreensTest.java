/*
 * Tests the clip feed fragment hosted in a bare AppCompatActivity, and the single-clip detail
 * screen, against the in-process server. It checks playback, likes, gifts, buying paid clips with
 * coins, follows, comments and shares, reading server state back through clip() and GiftFixture's
 * num. The detail tests route RxJava's computation scheduler to the TestScheduler clock so the
 * paid preview's cut-off can be advanced by hand, and resetClock removes that after each test.
 * Tests that follow an anchor unfollow again through user/follow.
 */
package com.qz.video.mvp.qz;

import static com.qz.video.view.GiftFixture.after;
import static com.qz.video.view.GiftFixture.num;
import static com.qz.video.view.GiftFixture.prefs;
import static com.qz.video.view.GiftFixture.server;
import static com.qz.video.view.GiftFixture.signedInHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.easylive.module.livestudio.view.EmptyControlVideo;
import com.facial.spring.R;
import com.qz.video.activity.CashInActivityEx;
import com.qz.video.app.TestServer;
import com.qz.video.mvp.qz.activity.YZBTikTokOnlyDetailActivity;
import com.qz.video.mvp.qz.fragment.YZBTikTokFragment;
import com.qz.video.mvp.view.dialog.GiftDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class TikTokScreensTest {

    /**
     * Virtual time that moves only with advanceTimeBy, e.g. the 6 s used to pass a paid clip's
     * preview.
     */
    private final TestScheduler clock = new TestScheduler();

    @After
    public void resetClock() {
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    /**
     * Kept so the pause test can pause and resume the feed's host.
     */
    private ActivityController<AppCompatActivity> feedHost;

    private View feed(String user, String type) throws Exception {
        return feed(user, YZBTikTokFragment.newInstance(type, 0, new ArrayList<>()), 300);
    }

    /** The fragment in its host, its first clips loaded, millis after (300: the first clip plays). */
    private View feed(String user, YZBTikTokFragment fragment, int millis) throws Exception {
        signedInHost(user);
        feedHost = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity host = feedHost.get();
        // commitNow adds the fragment at once, so its views exist before the first idle.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TestServer.idle();
        after(millis);
        // The content container holds the fragment's view, so rows are looked up from it.
        return host.findViewById(android.R.id.content);
    }

    /** The clip's screen right after the user signs in on the login screen. */
    private YZBTikTokOnlyDetailActivity detail(String user, String clipsId) throws Exception {
        // Signs in through the login screen, unlike feed, and installs the clock before the
        // activity is built so the screen's timers run on it.
        server = TestServer.start();
        TestServer.login(user);
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        Intent intent = new Intent().putExtra("clipsId", clipsId);
        YZBTikTokOnlyDetailActivity activity = Robolectric.buildActivity(YZBTikTokOnlyDetailActivity.class, intent).setup().get();
        after(300);
        return activity;
    }

    private static void tap(View view) {
        view.performClick();
        // The 600 after each click lets the click's effects settle before the next step.
        after(600);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The clip as that user's session sees it on the server. */
    static com.google.gson.JsonObject clip(String clipsId, String user) throws Exception {
        // A fresh session of the given user is used, so per-user flags such as liked, followed and
        // needPay reflect that user.
        return TestServer.request("video/detail", server.newSession(user), "clipsId=" + clipsId).getAsJsonObject("data");
    }

    @Test
    public void theFeedPlaysTheFirstClipAndLikesIt() throws Exception {
        View root = feed("10002", "0");
        RecyclerView list = root.findViewById(R.id.recycler_view);
        // The first page holds four clips, and the first row plays c1 with its cover hidden.
        assertEquals(4, list.getAdapter().getItemCount());
        View row = list.getLayoutManager().findViewByPosition(0);
        EmptyControlVideo player = row.findViewById(R.id.texture_view);
        assertTrue(player.isInPlayingState());
        assertEquals("video/c1.mp4", player.getUrl());
        assertEquals(View.GONE, row.findViewById(R.id.cover_image).getVisibility());

        tap(row.findViewById(R.id.praise));
        // Liking raises the count to 2 and selects the button; the server records the like for
        // 10002.
        assertEquals("2", text(row, R.id.praise));
        assertTrue(row.findViewById(R.id.praise).isSelected());
        assertTrue(clip("c1", "10002").get("liked").getAsBoolean());

        tap(row.findViewById(R.id.gift));
        assertTrue(ShadowDialog.getLatestDialog() instanceof GiftDialog);
    }

    @Test
    public void theLastClipKeepsPlayingWhenTheNextPageArrives() throws Exception {
        RecyclerView list = feed("10002", "0").findViewById(R.id.recycler_view);
        // Scrolling to the last loaded clip, position 3, must leave it playing even after the next
        // page arrives.
        list.smoothScrollToPosition(3);
        after(1000);
        assertTrue(((EmptyControlVideo) list.getLayoutManager().findViewByPosition(3).findViewById(R.id.texture_view)).isInPlayingState());
    }

    @Test
    public void anotherUsersClipsAreNotTheViewersOwn() throws Exception {
        // User 10005 viewing 10003's clips sees both the buy and the follow button.
        View root = feed("10005", YZBTikTokFragment.newInstanceWithUser("4", 0, "10003", new ArrayList<>()), 300);
        View row = ((RecyclerView) root.findViewById(R.id.recycler_view)).getLayoutManager().findViewByPosition(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.buy).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.add_attention).getVisibility());
    }

    @Test
    public void aFeedRowIsBoughtWithCoins() throws Exception {
        RecyclerView list = feed("10005", "0").findViewById(R.id.recycler_view);
        list.smoothScrollToPosition(1);
        after(1000);
        View row = list.getLayoutManager().findViewByPosition(1);
        tap(row.findViewById(R.id.buy));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.commit));
        // The row at position 1 is c2, which costs 500 in the detail test, so the 400 left means
        // 10005 began with 900.
        assertEquals(400, num("10005", "ecoin"));
        assertFalse(clip("c2", "10005").get("needPay").getAsBoolean());
        assertEquals(View.GONE, row.findViewById(R.id.buy).getVisibility());
    }

    @Test
    public void followingAFeedAnchorHidesTheButton() throws Exception {
        View row = ((RecyclerView) feed("10005", "0").findViewById(R.id.recycler_view)).getLayoutManager().findViewByPosition(0);
        tap(row.findViewById(R.id.add_attention));
        // The follow answer can arrive later, so the test waits for the button to hide.
        TestServer.await(() -> row.findViewById(R.id.add_attention).getVisibility() == View.GONE);
        assertTrue(clip("c1", "10005").get("followed").getAsBoolean());
        TestServer.request("user/follow", server.newSession("10005"), "name=10001&follow=false");
    }

    @Test
    public void aFollowTappedBeforeTheFirstClipPlaysEndsWithoutACrash() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        // A delay of 0 leaves the first clip not yet playing when follow is tapped.
        View row = ((RecyclerView) feed("10005", YZBTikTokFragment.newInstance("0", 0, new ArrayList<>()), 0)
                .findViewById(R.id.recycler_view)).getLayoutManager().findViewByPosition(0);
        row.findViewById(R.id.add_attention).performClick();
        TestServer.idle();
        Thread.sleep(1200);
        TestServer.idle();
        RxJavaPlugins.setErrorHandler(null);
        // The flag is read and the follow undone before asserting, so a failure still leaves 10005
        // unfollowed.
        boolean followed = clip("c1", "10005").get("followed").getAsBoolean();
        TestServer.request("user/follow", server.newSession("10005"), "name=10001&follow=false");
        assertEquals(List.of(), crashes);
        assertTrue(followed);
    }

    @Test
    public void pausingStopsTheClipAndResumingPlaysItAgain() throws Exception {
        View root = feed("10005", "0");
        RecyclerView list = root.findViewById(R.id.recycler_view);
        EmptyControlVideo player = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.texture_view);
        // Pausing the host stops the clip; resuming plus a short after plays it again.
        feedHost.pause();
        assertFalse(player.isInPlayingState());
        feedHost.resume();
        after(10);
        assertTrue(player.isInPlayingState());
    }

    @Test
    public void anEmptyFollowFeedShowsTheHintAndRetries() throws Exception {
        // Feed type "1" for 10004 shows the empty hint. After 10004 follows 10001 on the server,
        // tapping the hint's parent reloads one clip and shows the refresh layout.
        View root = feed("10004", "1");
        assertEquals("No videos from the anchors you follow yet", text(root, R.id.state_layout_empty_hint));
        TestServer.request("user/follow", server.newSession("10004"), "name=10001&follow=true");
        tap((View) root.findViewById(R.id.state_layout_empty_hint).getParent());
        assertEquals(1, ((RecyclerView) root.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, root.findViewById(R.id.smart_refresh_layout).getVisibility());
        TestServer.request("user/follow", server.newSession("10004"), "name=10001&follow=false");
    }

    @Test
    public void aPaidClipPlaysItsPreviewThenIsBoughtRightAfterSignIn() throws Exception {
        YZBTikTokOnlyDetailActivity activity = detail("10001", "c2");
        long coins = num("10001", "ecoin");
        EmptyControlVideo player = activity.findViewById(R.id.texture_view);
        assertTrue(player.isInPlayingState());
        // Six seconds on the clock end the paid clip's preview.
        clock.advanceTimeBy(6, TimeUnit.SECONDS);
        after(10);
        assertFalse(player.isInPlayingState());

        long anchorCoins = num("10003", "ecoin");
        tap(activity.findViewById(R.id.buy));
        // The buy dialog shows the buyer's current balance.
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.buy_text).contains("You have " + coins + " coins"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.commit));
        // The 500 price moves from the buyer to the author 10003, and the cached balance
        // preference drops by the same amount.
        assertEquals(coins - 500, num("10001", "ecoin"));
        assertEquals(anchorCoins + 500, num("10003", "ecoin"));
        assertEquals(coins - 500, prefs().getLong("key_param_asset_e_coin_account", 0));
        assertEquals(View.GONE, activity.findViewById(R.id.buy).getVisibility());
        assertTrue(player.isInPlayingState());
        // Once bought, the clip plays past the 6 s preview.
        clock.advanceTimeBy(6, TimeUnit.SECONDS);
        after(10);
        assertTrue(player.isInPlayingState());
    }

    @Test
    public void tapsBeforeTheClipHasLoadedAreDropped() throws Exception {
        server = TestServer.start();
        TestServer.login("10002");
        // Only create has run, so the praise tap comes before the clip is loaded. It must not be
        // recorded, while the author's nickname still loads once the screen is shown.
        ActivityController<YZBTikTokOnlyDetailActivity> screen = Robolectric.buildActivity(YZBTikTokOnlyDetailActivity.class,
                new Intent().putExtra("clipsId", "c4")).create();
        tap(screen.get().findViewById(R.id.praise));
        screen.start().resume().visible();
        after(10);
        assertFalse(clip("c4", "10002").get("liked").getAsBoolean());
        assertEquals("Yun", text(screen.get().getWindow().getDecorView(), R.id.nick_name));
    }

    @Test
    public void aShortBalanceOpensRechargeAndBuysNothing() throws Exception {
        // User 10004 has 300 coins, less than c2's 500, so confirming opens the recharge screen
        // and buys nothing.
        YZBTikTokOnlyDetailActivity activity = detail("10004", "c2");
        tap(activity.findViewById(R.id.buy));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.commit));
        assertEquals(CashInActivityEx.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(300, num("10004", "ecoin"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buy).getVisibility());
    }

    @Test
    public void theServerRefusesABuyTheCachedBalanceWronglyAllows() throws Exception {
        YZBTikTokOnlyDetailActivity activity = detail("10004", "c2");
        // The cached balance is raised to 1000 so the client lets the buy through; the server
        // refuses it and the balance stays 300.
        prefs().putLong("key_param_asset_e_coin_account", 1000);
        tap(activity.findViewById(R.id.buy));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.commit));
        assertEquals("Not enough coins", ShadowToast.getTextOfLatestToast());
        assertEquals(300, num("10004", "ecoin"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buy).getVisibility());
    }

    @Test
    public void theAuthorWatchesTheirPaidClipWhole() throws Exception {
        // The author sees neither buy nor follow, and the clip plays past the 6 s preview.
        YZBTikTokOnlyDetailActivity activity = detail("10003", "c2");
        assertEquals(View.GONE, activity.findViewById(R.id.buy).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.add_attention).getVisibility());
        clock.advanceTimeBy(6, TimeUnit.SECONDS);
        after(10);
        assertTrue(((EmptyControlVideo) activity.findViewById(R.id.texture_view)).isInPlayingState());
    }

    @Test
    public void commentsShareAndFollowOnTheDetailScreen() throws Exception {
        YZBTikTokOnlyDetailActivity activity = detail("10002", "c4");
        tap(activity.findViewById(R.id.comment));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        View send = dialog.findViewById(R.id.send_content);
        // The send button must be on screen with a non-zero size.
        assertTrue(send.isShown() && send.getWidth() > 0 && send.getHeight() > 0);
        ((TextView) dialog.findViewById(R.id.comment_edit)).setText("  ");
        // A blank comment is not added; only "Nice moves" appears in the list and the count
        // becomes "1".
        tap(send);
        ((TextView) dialog.findViewById(R.id.comment_edit)).setText("Nice moves");
        tap(send);
        RecyclerView list = dialog.findViewById(R.id.recycler_view);
        assertEquals(1, list.getChildCount());
        assertEquals("Marco: Nice moves", text(list.getChildAt(0), R.id.tv_comment));
        dialog.dismiss();
        after(10);
        assertEquals("1", text(activity.getWindow().getDecorView(), R.id.comment));

        tap(activity.findViewById(R.id.share));
        com.cocosw.bottomsheet.BottomSheet sheet = (com.cocosw.bottomsheet.BottomSheet) ShadowDialog.getLatestDialog();
        android.widget.AdapterView<?> grid = sheet.findViewById(R.id.bottom_sheet_gridview);
        // The first share target is picked; the share count reaches "1" once the server answers.
        grid.performItemClick(grid.getChildAt(0), 0, grid.getItemIdAtPosition(0));
        TestServer.await(() -> "1".equals(text(activity.getWindow().getDecorView(), R.id.share)));
        assertEquals(1, clip("c4", "10002").get("shareCount").getAsInt());
        assertEquals(1, clip("c4", "10002").get("commentCount").getAsInt());

        tap(activity.findViewById(R.id.add_attention));
        // The follow button is checkable and ends checked, and the server records the follow.
        assertTrue(((android.widget.Checkable) activity.findViewById(R.id.add_attention)).isChecked());
        assertTrue(clip("c4", "10002").get("followed").getAsBoolean());
        TestServer.request("user/follow", server.newSession("10002"), "name=10003&follow=false");
    }
}
