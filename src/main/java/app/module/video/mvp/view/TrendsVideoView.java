/*
 * Callbacks TrendsVideoPresenter uses to hand loaded pages, like results and follow success to the
 * trend video screen.
 */
package app.module.video.mvp.view;

import com.qz.video.bean.FindEntity;
import com.qz.video.bean.LikeEntity;

import java.util.List;

/** The trend video screen's view. */
public interface TrendsVideoView {
    void appendAndScroll(int position, List<FindEntity> list);

    void onMoreVideos(boolean hasPre, List<FindEntity> list);

    void onLikeResult(LikeEntity entity);

    void onFollowSuccess();
}
