/*
 * Turns the view's requests into trends calls on VideoRepository and passes each successful answer
 * to the attached view. Opening a feed asks for the page "around" a trend id and scrolls to that
 * trend. Paging asks for the "pre" or "next" page. The follow flag is passed through to choose
 * between the general and the followed feed. Answers that arrive while no view is attached are
 * dropped.
 */
package app.module.video.mvp.presenter;

import androidx.annotation.Nullable;

import com.furo.network.repository.VideoRepository;
import com.furo.network.response.FollowFriendEntity;
import com.qz.video.base.mvp.BasePresenter;
import com.qz.video.bean.FindEntity;
import com.qz.video.bean.LikeEntity;

import java.util.List;

import app.module.video.mvp.view.TrendsVideoView;
import lib.video.core.tiktok.presenter.TikTokPresenter;

/** Trend video pages (general or followed users' feed), likes and follows. */
public class TrendsVideoPresenter extends BasePresenter<TrendsVideoView> {

    public void loadVideos(FindEntity opened, int tid) {
        load(tid, false);
    }

    public void loadFollowVideos(FindEntity opened, int tid) {
        load(tid, true);
    }

    public void loadMoreVideos(boolean hasPre, int tid) {
        loadMore(hasPre, tid, false);
    }

    public void loadMoreFollowVideos(boolean hasPre, int tid) {
        loadMore(hasPre, tid, true);
    }

    /** A page holding tid, opened at tid's item (the first item when tid is not in it). */
    private void load(int tid, boolean follow) {
        VideoRepository.call(api -> api.trends(tid, "around", follow)).subscribe(new TikTokPresenter.Answer<List<FindEntity>>() {
            @Override
            public void onSuccess(@Nullable List<FindEntity> data) {
                // Scans the whole page and keeps the last index whose tid matches; with tids [5,
                // 9, 12] and tid 9 the view scrolls to 1, and with no match the position stays 0.
                int position = 0;
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getTid() == tid) {
                        position = i;
                    }
                }
                if (view != null) {
                    view.appendAndScroll(position, data);
                }
            }
        });
    }

    private void loadMore(boolean hasPre, int tid, boolean follow) {
        // hasPre picks the direction, and the same flag goes back to the view so it can tell on
        // which side of the current items the page belongs.
        VideoRepository.call(api -> api.trends(tid, hasPre ? "pre" : "next", follow)).subscribe(new TikTokPresenter.Answer<List<FindEntity>>() {
            @Override
            public void onSuccess(@Nullable List<FindEntity> data) {
                if (view != null) {
                    view.onMoreVideos(hasPre, data);
                }
            }
        });
    }

    public void like(int tid) {
        VideoRepository.call(api -> api.likeTrend(tid)).subscribe(new TikTokPresenter.Answer<Integer>() {
            @Override
            public void onSuccess(@Nullable Integer data) {
                if (view != null) {
                    // The server's integer answer is wrapped in a LikeEntity for the view.
                    view.onLikeResult(new LikeEntity(data));
                }
            }
        });
    }

    public void follow(String userName) {
        // The true argument asks the server to follow the user.
        VideoRepository.call(api -> api.follow(userName, true)).subscribe(new TikTokPresenter.Answer<FollowFriendEntity>() {
            @Override
            public void onSuccess(@Nullable FollowFriendEntity data) {
                if (view != null) {
                    view.onFollowSuccess();
                }
            }
        });
    }
}
