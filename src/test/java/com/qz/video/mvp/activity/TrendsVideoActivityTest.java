/*
 * Drives TrendsVideoActivity with a trend passed as a FindEntity under "trandData" and a follow
 * flag, for a host signed in through GiftFixture. It checks playing the page shown, liking,
 * commenting, following, taps made before playback and an empty follow feed. Tests that follow
 * user 10003 check the server's follow list and then unfollow through user/follow, so later tests
 * start unfollowed.
 */
package com.qz.video.mvp.activity;

import static com.qz.video.view.GiftFixture.after;
import static com.qz.video.view.GiftFixture.server;
import static com.qz.video.view.GiftFixture.signedInHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.easylive.module.livestudio.view.EmptyControlVideo;
import com.facial.spring.R;
import com.qz.video.app.TestServer;
import com.qz.video.bean.FindEntity;
import com.qz.video.utils.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

@RunWith(RobolectricTestRunner.class)
public class TrendsVideoActivityTest {

    /**
     * Unlike start, open also waits 300 on after, the delay the feed helper in TikTokScreensTest
     * documents as letting the first clip play.
     */
    private static TrendsVideoActivity open(String user, int tid, boolean follow) throws Exception {
        TrendsVideoActivity activity = start(user, tid, follow);
        after(300);
        return activity;
    }

    /** The screen with its first trends loaded, before the page shown is played. */
    private static TrendsVideoActivity start(String user, int tid, boolean follow) throws Exception {
        signedInHost(user);
        // The entity is built from JSON holding only the tid, e.g. {"tid":32}.
        Intent intent = new Intent().putExtra("trandData", JsonUtils.fromJson("{\"tid\":" + tid + "}", FindEntity.class))
                .putExtra("isFollow", follow);
        TrendsVideoActivity activity = Robolectric.buildActivity(TrendsVideoActivity.class, intent).setup().get();
        TestServer.idle();
        return activity;
    }

    @Test
    public void opensTheTrendPlaysItAndLikesCommentsAndFollows() throws Exception {
        TrendsVideoActivity activity = open("10002", 32, false);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        View page = list.getLayoutManager().findViewByPosition(1);
        EmptyControlVideo player = page.findViewById(R.id.texture_view);
        assertTrue(player.isInPlayingState());
        // The page at position 1 must be playing this trend's video, trend/32.mp4.
        assertEquals("trend/32.mp4", player.getUrl());

        page.findViewById(R.id.praise).performClick();
        TestServer.idle();
        // One like takes the count on the praise button to "1".
        assertEquals("1", ((TextView) page.findViewById(R.id.praise)).getText().toString());
        after(600);
        page.findViewById(R.id.comment).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        after(600);
        page.findViewById(R.id.add_attention).performClick();
        TestServer.await(() -> page.findViewById(R.id.add_attention).getVisibility() == View.GONE);
        // Fresh sessions for 10002 read the server's follow list and then undo the follow.
        assertTrue(TestServer.request("user/relation/list", server.newSession("10002"), "kind=follow").toString().contains("10003"));
        TestServer.request("user/follow", server.newSession("10002"), "name=10003&follow=false");
    }

    @Test
    public void aFollowLikeOrCommentTappedBeforeThePagePlaysGoesThroughWithoutACrash() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        // RxJava errors that would otherwise crash are collected here, and the test asserts there
        // are none.
        RxJavaPlugins.setErrorHandler(crashes::add);
        for (int id : new int[]{R.id.add_attention, R.id.praise, R.id.comment}) {
            // Each tap goes to a fresh screen that has not yet played, on the page at position 3
            // of trend 34.
            TrendsVideoActivity activity = start("10002", 34, false);
            ((RecyclerView) activity.findViewById(R.id.recycler_view)).getLayoutManager().findViewByPosition(3).findViewById(id).performClick();
            TestServer.idle();
        }
        // The latest dialog is the comment dialog opened in the loop's last pass.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.comment_edit)).setText("Nice");
        dialog.findViewById(R.id.send_content).performClick();
        TestServer.idle();
        // The sleep and second idle let late network answers arrive before the handler is reset
        // and the results are checked.
        Thread.sleep(1200);
        TestServer.idle();
        // The handler is restored before asserting, so a failed assertion cannot leave it set for
        // other tests.
        RxJavaPlugins.setErrorHandler(null);
        assertEquals(List.of(), crashes);
        String session = server.newSession("10002");
        assertTrue(TestServer.request("user/relation/list", session, "kind=follow").toString().contains("10003"));
        // The single comment, prefixed with the sender's nickname, is stored under id t34.
        assertEquals("[\"Marco: Nice\"]", TestServer.request("video/comment/list", session, "id=t34").get("data").toString());
        TestServer.request("user/follow", session, "name=10003&follow=false");
    }

    @Test
    public void anEmptyFollowFeedSettlesWithoutError() throws Exception {
        // User 10004 with tid 0 and the follow flag set gets an empty list.
        TrendsVideoActivity activity = open("10004", 0, true);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(0, list.getAdapter().getItemCount());
        // RecyclerView keeps its scroll listeners in a private field, so it is read by reflection
        // to fire an idle scroll on each one. The list must still be empty afterwards.
        java.lang.reflect.Field field = RecyclerView.class.getDeclaredField("mScrollListeners");
        field.setAccessible(true);
        for (RecyclerView.OnScrollListener listener : (List<RecyclerView.OnScrollListener>) field.get(list)) {
            listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        }
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
