/*
 * Requests a fresh IM token from user/im/token, running the request on the io scheduler and
 * delivering the answer on the Android main thread.
 */
package lib.core.base.net.api;

import com.easylive.sdk.network.EVBaseNetworkClient;
import com.easylive.sdk.network.response.BaseResponse;
import com.furo.network.response.ImTokenInfoEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;

/** A new IM token for the signed-in user; the answer arrives on the main thread. */
public class ImTokenRepository {

    interface Api {
        @GET("user/im/token")
        Observable<BaseResponse<ImTokenInfoEntity>> imToken();
    }

    /**
     * A new Api is built on each call, and the observable is cold: nothing is sent until
     * subscription, and each subscription sends its own request.
     */
    public static Observable<BaseResponse<ImTokenInfoEntity>> requestImToken() {
        return EVBaseNetworkClient.getInstance().create(Api.class).imToken()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
