/*
 * Sends clip requests through VideoRepository.call and hands each answer to the attached
 * TikTokView, tagged with the list position the request was for. A success is dropped when no view
 * is attached. A failure goes through Answer, which toasts the server's message, and loadVideoList
 * also reports the failed refresh to the view. handlePaySuccess stores the refreshed coin balance
 * in the preferences rather than updating the view.
 */
package lib.video.core.tiktok.presenter;

import androidx.annotation.Nullable;

import com.easylive.sdk.network.observer.ResponseObserver;
import com.easylive.sdk.network.response.BaseResponse;
import com.furo.network.bean.ShortVideoDetails;
import com.furo.network.bean.ShortVideoListBean;
import com.furo.network.repository.VideoRepository;
import com.furo.network.repository.user.UserRepository;
import com.qz.video.app.YZBApplication;
import com.qz.video.base.mvp.BasePresenter;
import com.qz.video.utils.ToastUtils;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import lib.core.base.prefs.AppPrefs;
import lib.video.core.tiktok.view.TikTokView;

/** Clip lists, details, likes, follows, shares and purchases for the clip screens. */
public class TikTokPresenter extends BasePresenter<TikTokView> {

    public void loadVideoList(String userName, String type, int offset) {
        // On success the list reaches the view before the refresh completes with true. On failure
        // the toast from Answer.onFail shows first, then the refresh completes with false.
        VideoRepository.call(api -> api.list(userName, type, offset)).subscribe(new Answer<List<ShortVideoListBean>>() {
            @Override
            public void onSuccess(@Nullable List<ShortVideoListBean> data) {
                if (view != null) {
                    view.onVideoListLoaded(data);
                    view.onRefreshComplete(true);
                }
            }

            @Override
            public void onFail(@Nullable BaseResponse<List<ShortVideoListBean>> response) {
                super.onFail(response);
                if (view != null) {
                    view.onRefreshComplete(false);
                }
            }
        });
    }

    public void loadVideoDetail(int position, String clipsId) {
        // position is only carried through, so the view knows which item the details belong to.
        call(api -> api.detail(clipsId), data -> view.onVideoDetailLoaded(position, clipsId, data));
    }

    public void buyVideo(int position, String clipsId) {
        call(api -> api.buy(clipsId), data -> view.onPaySuccess(position));
    }

    public void likeVideo(int position, String clipsId) {
        call(api -> api.like(clipsId), liked -> view.onLikeResult(position, liked));
    }

    public void follow(int position, String anchorName, boolean follow) {
        // The view gets followed.getData(), the payload inside the answer, not the wrapper itself.
        call(api -> api.follow(anchorName, follow), followed -> view.onFollowResult(position, followed.getData()));
    }

    public void reportShare(int position, String clipsId) {
        // The server's answer is not passed on; the view learns only which position was shared.
        call(api -> api.share(clipsId), count -> view.onShared(position));
    }

    /** Re-reads the coin balance into the preferences. */
    public void handlePaySuccess() {
        UserRepository.INSTANCE.asset().subscribe(new Answer<Map<String, Long>>() {
            @Override
            public void onSuccess(@Nullable Map<String, Long> data) {
                // The ecoin entry of the asset map becomes the stored balance under
                // key_param_asset_e_coin_account.
                AppPrefs.getInstance().putLong("key_param_asset_e_coin_account", data.get("ecoin"));
            }
        });
    }

    /**
     * Shared path for the single-result calls: request picks the Api method, and onSuccess runs
     * only while a view is attached, so the lambdas above can use view without a null check.
     */
    private <T> void call(java.util.function.Function<VideoRepository.Api, Observable<BaseResponse<T>>> request,
            java.util.function.Consumer<T> onSuccess) {
        VideoRepository.call(request).subscribe(new Answer<T>() {
            @Override
            public void onSuccess(@Nullable T data) {
                if (view != null) {
                    onSuccess.accept(data);
                }
            }
        });
    }

    /** A failure shows the server's message. */
    public abstract static class Answer<T> extends ResponseObserver<T> {
        @Override
        public void onFail(@Nullable BaseResponse<T> response) {
            // The toast uses the application instance, so it can still appear after the screen has
            // closed.
            ToastUtils.show(YZBApplication.getInstance(), response.getMessage());
        }
    }
}
