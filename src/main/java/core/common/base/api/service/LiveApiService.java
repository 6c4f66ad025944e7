package core.common.base.api.service;

import com.easylive.sdk.network.EVBaseNetworkClient;
import com.easylive.sdk.network.response.BaseResponse;
import com.qz.video.bean.video2.LiveAuth;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** Publishing rights and the launch report; callers choose the threads. */
public class LiveApiService {

    interface Api {
        /** type: 1 live, 2 solo, 3 short video, 4 trend. */
        @GET("live/auth")
        Observable<BaseResponse<LiveAuth>> getLiveAuth(@Query("type") int type);

        @GET("live/cycle/check")
        Observable<BaseResponse<Map<String, Boolean>>> checkCyclePublish();

        @POST("app/launch")
        Observable<BaseResponse<Object>> reportLaunch();
    }

    private static Api api() {
        return EVBaseNetworkClient.getInstance().create(Api.class);
    }

    public static Observable<BaseResponse<LiveAuth>> getLiveAuth(int type) {
        return api().getLiveAuth(type);
    }

    public static Observable<BaseResponse<Map<String, Boolean>>> checkCyclePublish() {
        return api().checkCyclePublish();
    }

    public static Observable<BaseResponse<Object>> reportLaunch() {
        return api().reportLaunch();
    }
}
