package core.common.base.repository.live;

import com.easylive.sdk.network.EVBaseNetworkClient;
import com.easylive.sdk.network.response.BaseResponse;
import com.qz.video.mvp.bean.LiveType;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;

/** Live settings from the server; answers arrive on the main thread. */
public class ContributorApi {

    public static final ContributorApi INSTANCE = new ContributorApi();

    interface Api {
        @GET("live/type")
        Observable<BaseResponse<LiveType>> getLiveType();
    }

    public Observable<BaseResponse<LiveType>> getLiveType() {
        return EVBaseNetworkClient.getInstance().create(Api.class).getLiveType()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
