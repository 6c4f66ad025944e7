package com.qz.video.mvp.activity;

import static com.qz.video.view.GiftFixture.after;
import static com.qz.video.view.GiftFixture.server;
import static com.qz.video.view.GiftFixture.signedInHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrendsVideoActivityTest {

    private static TrendsVideoActivity open(String user, int tid, boolean follow) throws Exception {
        signedInHost(user);
        Intent intent = new Intent().putExtra("trandData", JsonUtils.fromJson("{\"tid\":" + tid + "}", FindEntity.class))
                .putExtra("isFollow", follow);
        TrendsVideoActivity activity = Robolectric.buildActivity(TrendsVideoActivity.class, intent).setup().get();
        after(300);
        return activity;
    }

    @Test
    public void opensTheTrendPlaysItAndLikesCommentsAndFollows() throws Exception {
        TrendsVideoActivity activity = open("10002", 32, false);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        View page = list.getLayoutManager().findViewByPosition(1);
        EmptyControlVideo player = page.findViewById(R.id.texture_view);
        assertTrue(player.isInPlayingState());
        assertEquals("trend/32.mp4", player.getUrl());

        page.findViewById(R.id.praise).performClick();
        TestServer.idle();
        assertEquals("1", ((TextView) page.findViewById(R.id.praise)).getText().toString());
        after(600);
        page.findViewById(R.id.comment).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        after(600);
        page.findViewById(R.id.add_attention).performClick();
        TestServer.await(() -> page.findViewById(R.id.add_attention).getVisibility() == View.GONE);
        assertTrue(TestServer.request("user/relation/list", server.newSession("10002"), "kind=follow").toString().contains("10003"));
        TestServer.request("user/follow", server.newSession("10002"), "name=10003&follow=false");
    }

    @Test
    public void anEmptyFollowFeedSettlesWithoutError() throws Exception {
        TrendsVideoActivity activity = open("10004", 0, true);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(0, list.getAdapter().getItemCount());
        java.lang.reflect.Field field = RecyclerView.class.getDeclaredField("mScrollListeners");
        field.setAccessible(true);
        for (RecyclerView.OnScrollListener listener : (List<RecyclerView.OnScrollListener>) field.get(list)) {
            listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        }
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
