package core.common.base.api.service;

import com.easylive.sdk.network.EVBaseNetworkClient;
import com.easylive.sdk.network.response.BaseResponse;
import com.easylive.module.livestudio.bean.message.MlStartResponse;
import com.qz.video.bean.video2.LiveAuth;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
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

        /** Takes solo calls at the price (coins a minute) while live. */
        @FormUrlEncoded
        @POST("solo/anchor/start")
        Observable<BaseResponse<MlStartResponse>> startAnchorCall(@Field("price") int price, @Field("vid") String vid);

        @FormUrlEncoded
        @POST("solo/anchor/stop")
        Observable<BaseResponse<Object>> stopAnchorCall(@Field("vid") String vid);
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

    public static Observable<BaseResponse<MlStartResponse>> startAnchorCall(int price, String vid) {
        return api().startAnchorCall(price, vid);
    }

    public static Observable<BaseResponse<Object>> stopAnchorCall(String vid) {
        return api().stopAnchorCall(vid);
    }

    public static Observable<BaseResponse<Object>> reportLaunch() {
        return api().reportLaunch();
    }
}
