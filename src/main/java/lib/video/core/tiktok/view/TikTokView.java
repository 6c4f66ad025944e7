/*
 * Callbacks through which clip screens receive results: loaded lists with refresh and load-more
 * completion, a clip's details, and the outcome of paying for, liking, following or sharing the
 * clip at a position.
 */
package lib.video.core.tiktok.view;

import com.furo.network.bean.ShortVideoDetails;
import com.furo.network.bean.ShortVideoListBean;

import java.util.List;

/** The clip screens' view (feed and single-clip detail). */
public interface TikTokView {
    void onVideoListLoaded(List<ShortVideoListBean> list);

    void onRefreshComplete(boolean success);

    void onLoadMoreComplete(boolean success);

    void onVideoDetailLoaded(int position, String videoId, ShortVideoDetails details);

    void onPaySuccess(int position);

    void onLikeResult(int position, boolean liked);

    void onFollowResult(int position, boolean followed);

    void onShared(int position);
}
