/*
 * Tests the live room's rank widget, which has two pagers. One is an entry carousel
 * (vp_rank_award_btn); the other is a detail pager (vp_gift_rank_pager) that takes the carousel's
 * place when an entry is opened. The tests cover how the carousel's page count follows the role,
 * the switches, activity lists and wishes. Wish countdown and end events are observed on
 * LiveDataBusX, and time is moved with idle(seconds) on the main looper. setUp gives every test a
 * started backend and a resumed host; build() puts a fresh widget into that host and records its
 * callbacks in `calls`.
 */
package com.qz.video.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.easylive.sdk.network.session.SessionManager;
import com.facial.spring.R;
import com.furo.bridge.livedata.LiveDataBusX;
import com.google.gson.Gson;
import com.qz.video.app.TestServer;
import com.qz.video.bean.socket.ChatMessageEntity;
import com.qz.video.bean.video.LiveActivityEntity;
import com.qz.video.utils.DeviceUtil;
import com.qz.video.utils.ShareUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import lib.core.base.prefs.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class GiftRankViewWrapperTest {

    private BackendServer server;
    private ActivityController<AppCompatActivity> host;
    private GiftRankViewWrapper rank;
    private ViewPager carousel;
    private ViewPager detail;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Switched on before each test. wishStopsOnResetOnDestroyAndWhenSwitchedOff turns it off
        // near its end.
        DeviceUtil.wishEnabled = true;
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
    }

    /** The live room's widget, as its layout inflates it, with the room's callbacks. */
    private void build() {
        rank = new GiftRankViewWrapper(host.get(), null);
        host.get().setContentView(rank);
        carousel = rank.findViewById(R.id.vp_rank_award_btn);
        detail = rank.findViewById(R.id.vp_gift_rank_pager);
        rank.setCallback(new GiftRankViewWrapper.RankActionListener() {
            public void onConsecutiveSendClick() {
                calls.add("send");
            }

            public void onFansTaskClick() {
                calls.add("task");
            }

            public void onRankRefreshClick() {
                calls.add("rank");
            }

            public void onRefreshClick() {
                calls.add("refresh");
            }
        });
        // Runs the 100 ms of work posted while the widget was built, before a test counts pages.
        idle(0);
    }

    private static void idle(int seconds) {
        // Adds 100 ms past the whole seconds, so tasks due exactly on the mark run. For example,
        // idle(3) advances 3.1 seconds and idle(0) advances 0.1 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000L + 100));
    }

    private int pages() {
        return carousel.getAdapter().getCount();
    }

    private static ChatMessageEntity.WishInfo wish(long id, long expireAt, int gifts) {
        // Gson reads this lenient JSON with unquoted keys. expireAt is in epoch milliseconds, like
        // System.currentTimeMillis().
        return new Gson().fromJson("{wishId:" + id + ",active:true,expireAt:" + expireAt + ",currentNum:" + gifts + "}",
                ChatMessageEntity.WishInfo.class);
    }

    private static List<Object> observe(String key) {
        List<Object> values = new ArrayList<>();
        // Records every value set on the key from now on, in order. The observer is never removed.
        LiveDataBusX.getInstance().with(key, Object.class).observeForever(values::add);
        return values;
    }

    @Test
    public void entriesOpenTheirDetailPageAndCloseRestoresTheCarousel() {
        build();
        // Four entry pages here, with no wish description and no activities.
        assertEquals(4, pages());
        View entries = rank.findViewById(R.id.rl_rank_award_btn);
        View details = rank.findViewById(R.id.rl_banner_content);
        assertEquals(View.INVISIBLE, details.getVisibility());
        rank.weeklyRankIcon.performClick();
        assertEquals(View.VISIBLE, details.getVisibility());
        assertEquals(View.INVISIBLE, entries.getVisibility());
        // Each entry opens its own detail page: the weekly rank opens page 1 and the banner opens
        // page 0. Close swaps the views back.
        assertEquals(1, detail.getCurrentItem());
        rank.bannerImage.performClick();
        assertEquals(0, detail.getCurrentItem());
        rank.findViewById(R.id.iv_rank_close).performClick();
        assertEquals(View.VISIBLE, entries.getVisibility());
        assertEquals(View.INVISIBLE, details.getVisibility());
    }

    @Test
    public void luckyGiftShowsTheAwardModuleAndPagesCallTheRoom() {
        build();
        rank.luckyGiftIcon.performClick();
        idle(0);
        assertEquals(2, detail.getCurrentItem());
        rank.findViewById(R.id.iv_consecutive_send).performClick();
        // The consecutive-send button calls the room and also brings the carousel back.
        assertEquals(View.VISIBLE, rank.findViewById(R.id.rl_rank_award_btn).getVisibility());

        rank.bannerImage.performClick();
        idle(0);
        rank.findViewById(R.id.iv_refresh).performClick();
        rank.findViewById(R.id.iv_rankRefresh).performClick();
        rank.getFansTaskView().performClick();
        // The order matches the clicks: consecutive send, refresh, rank refresh, fans task.
        assertEquals(Arrays.asList("send", "refresh", "rank", "task"), calls);
    }

    @Test
    public void activityEntriesReplaceOneAnotherUpToTenPagesAndOpenTheirPage() {
        build();
        List<LiveActivityEntity> activities = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            activities.add(new Gson().fromJson("{h5:'https://act.example/" + i + "',thumb:'',title:'A'}", LiveActivityEntity.class));
        }
        rank.setActivityList(activities);
        // Four base pages plus eight activities would make 12, but the carousel stops at 10.
        assertEquals(10, pages());
        rank.setActivityList(activities.subList(7, 8));
        // A new list replaces the old one rather than adding to it, so 4 + 1 = 5.
        assertEquals(5, pages());
        carousel.setCurrentItem(4);
        idle(0);
        carousel.findViewWithTag("https://act.example/7").performClick();
        // The activity's view is tagged with its h5 address, and a click starts an activity whose
        // data is that address.
        assertEquals("https://act.example/7", shadowOf(host.get()).getNextStartedActivity().getDataString());
    }

    @Test
    public void viewerWishCountsDownOnItsPageThenLeaves() {
        build();
        rank.setAnchor(false);
        List<Object> left = observe("key_wish_dialog_time_left");
        List<Object> finished = observe("key_wish_finished");
        rank.setWishInfo(wish(7001, System.currentTimeMillis() + 1500, 3));
        // An active wish adds one page, taking the count from 4 to 5.
        assertEquals(5, pages());
        idle(10);
        // With 1.5 seconds left, the countdown posts 1 and then 0. The finish event comes once,
        // and the wish page is then removed.
        assertEquals(Arrays.asList(1, 0), left);
        assertEquals(List.of(1), finished);
        assertEquals(4, pages());
    }

    @Test
    public void wishStopsOnResetOnDestroyAndWhenSwitchedOff() {
        build();
        List<Object> left = observe("key_wish_dialog_time_left");
        rank.setWishInfo(wish(7001, System.currentTimeMillis() + 600_000, 3));
        idle(1);
        LiveDataBusX.getInstance().with("key_reset_wish_status", Integer.class).setValue(1);
        assertEquals(4, pages());
        int ticks = left.size();
        idle(5);
        // After the reset event no more ticks arrive, even five seconds later.
        assertEquals(ticks, left.size());

        rank.setWishInfo(wish(7001, System.currentTimeMillis() + 600_000, 3));
        idle(1);
        // Destroying the host stops a running countdown in the same way.
        host.pause().stop().destroy();
        ticks = left.size();
        idle(5);
        assertEquals(ticks, left.size());

        DeviceUtil.wishEnabled = false;
        rank.setWishInfo(null);
        // With wishes switched off, a null wish leaves five pages.
        assertEquals(5, pages());
    }

    @Test
    public void anchorEndsItsWishOnTheServerOnlyOnceItsTimeIsUp() throws Exception {
        String session = server.newSession("10001");
        SessionManager.INSTANCE.setSessionId(session);
        build();
        rank.setAnchor(true);
        // This wish's time is already up, so as anchor the widget ends it on the server and shows
        // an "ended unmet" toast with its gift count.
        rank.setWishInfo(wish(7002, System.currentTimeMillis(), 5));
        idle(5);
        assertEquals("The wish ended unmet with 5 gifts", ShadowToast.getTextOfLatestToast());
        // A second end request for 7002 is refused with E_WISH_ENDED, which shows the widget's own
        // request already went through.
        assertEquals("E_WISH_ENDED", TestServer.request("live/wish/end", session, "wishId=7002").get("code").getAsString());

        rank.setWishInfo(wish(7001, System.currentTimeMillis(), 3));
        assertEquals(4, pages());
        idle(5);
        // Ending 7001 is refused, so the toast shows the "still runs" wording and no wish page is
        // added.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The wish still runs for"));
    }

    @Test
    public void roleAndSwitchesShapeTheCarousel() {
        AppPrefs.getInstance(host.get()).putString("key_wish_desc", "Make a wish");
        build();
        // The description is present only while the widget is built, which gives five pages. The
        // later role and switch changes remove one page each: anchor off gives 4, hiding fans task
        // gives 3.
        AppPrefs.getInstance(host.get()).remove("key_wish_desc");
        assertEquals(5, pages());
        rank.setAnchor(false);
        assertEquals(4, pages());
        carousel.setCurrentItem(1);
        rank.setHideFansTask(true);
        assertEquals(3, pages());

        rank.setAnchor(true);
        rank.luckyGiftIcon.performClick();
        idle(0);
        assertEquals(View.GONE, rank.findViewById(R.id.iv_consecutive_send).getVisibility());
        LinearLayout.LayoutParams wave = (LinearLayout.LayoutParams) rank.findViewById(R.id.iv_hot_degree_progress).getLayoutParams();
        // For the anchor, the lucky-gift page hides consecutive send and sets the hot-degree bar's
        // top margin to 23 dp.
        assertEquals(ShareUtils.dp2px(host.get(), 23), wave.topMargin);
    }

    @Test
    public void carouselTurnsEveryThreeSecondsUntilTheRankIsClosed() {
        build();
        idle(3);
        // Turns one page every three seconds: 3.1 seconds reaches page 1 and 6.2 seconds reaches
        // page 2.
        assertEquals(1, carousel.getCurrentItem());
        idle(3);
        assertEquals(2, carousel.getCurrentItem());
        rank.findViewById(R.id.iv_rank_close).performClick();
        int shown = carousel.getCurrentItem();
        idle(6);
        // Closing the rank stops the turning, so the page stays put over the next six seconds.
        assertEquals(shown, carousel.getCurrentItem());
    }
}
