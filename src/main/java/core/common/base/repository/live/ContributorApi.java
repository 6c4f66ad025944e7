/*
 * Wraps live-room endpoints as Retrofit observables. Each public method builds an Api from the
 * shared network client, runs the request on the io scheduler and delivers the answer on the
 * Android main thread, so subscribers may touch views directly. The board, block and unblock calls
 * are static; the rest are reached through INSTANCE. Gift and graffiti parameters first pass
 * through EVBaseNetworkClient.form.
 */
package core.common.base.repository.live;

import com.easylive.sdk.network.EVBaseNetworkClient;
import com.easylive.sdk.network.response.BaseResponse;
import com.qz.video.mvp.bean.ContributorBean;
import com.qz.video.mvp.bean.JsonApi;
import com.qz.video.mvp.bean.TencentPkSign;
import com.qz.video.mvp.bean.LiveType;
import com.qz.video.mvp.bean.SlideBean;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/** Live settings, contributor boards, wishes and gifts to a room through the server; answers arrive on the main thread. */
public class ContributorApi {

    /**
     * Keeps no state; it exists so the instance methods can be called without constructing this
     * class.
     */
    public static final ContributorApi INSTANCE = new ContributorApi();

    /**
     * Retrofit interface; each path is resolved against the base URL of the client that creates
     * it.
     */
    interface Api {
        @GET("trtc/sign")
        Observable<BaseResponse<TencentPkSign>> getTencentSign(@Query("userId") String userId);

        @FormUrlEncoded
        @POST("runway/horn/send")
        Observable<BaseResponse<JsonApi<Object>>> sendHornMessage(@Field("optionId") String optionId, @Field("content") String content);

        @GET("live/type")
        Observable<BaseResponse<LiveType>> getLiveType();

        @GET("contributor/list")
        Observable<BaseResponse<ContributorBean>> getContributorList(@QueryMap Map<String, String> params);

        @FormUrlEncoded
        @POST("gift/send")
        Observable<BaseResponse<Object>> sendGift(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("gift/graffiti/send")
        Observable<BaseResponse<Object>> sendGraffiti(@FieldMap Map<String, String> params);

        /**
         * One endpoint serves both blocking and unblocking; the black flag chooses which.
         */
        @POST("user/black")
        Observable<BaseResponse<SlideBean>> black(@Query("name") String name, @Query("black") boolean black);

        /**
         * The parameters go into the query string rather than a form body, and they skip the form
         * step that the gift calls use.
         */
        @POST("live/wish/end")
        Observable<BaseResponse<Object>> endWish(@QueryMap Map<String, String> params);
    }

    public Observable<BaseResponse<TencentPkSign>> getTencentSign(String userId) {
        return EVBaseNetworkClient.getInstance().create(Api.class).getTencentSign(userId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** A paid runway-horn message of the horn option. */
    public Observable<BaseResponse<JsonApi<Object>>> sendHornMessage(String optionId, String content) {
        // Goes out as a form post of the option id and the text; the answer wraps its payload in
        // JsonApi.
        return EVBaseNetworkClient.getInstance().create(Api.class).sendHornMessage(optionId, content)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResponse<LiveType>> getLiveType() {
        return EVBaseNetworkClient.getInstance().create(Api.class).getLiveType()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** A page of an anchor's board: name (the anchor), type (ALL/DAY/WEEK/YEAR), start, count, displaySurpass. */
    public static Observable<BaseResponse<ContributorBean>> getContributorList(Map<String, String> params) {
        // The map is sent as query parameters exactly as given, so its keys must use the names
        // listed above. A key that is left out is simply not sent.
        return EVBaseNetworkClient.getInstance().create(Api.class).getContributorList(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** giftId, giftNum, vid, name (the receiver) and optionally pkId. */
    public Observable<BaseResponse<Object>> sendGift(Map<String, String> params) {
        // The map is first handed to EVBaseNetworkClient.form, and that result becomes the form
        // body of the post.
        return EVBaseNetworkClient.getInstance().create(Api.class).sendGift(EVBaseNetworkClient.form(params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** gifts[i].giftId and gifts[i].giftNum for each gift drawn, msg (the drawing), vid, name and optionally pkId. */
    public Observable<BaseResponse<Object>> sendGraffiti(HashMap<String, String> params) {
        // Follows the same path as sendGift. For two gifts drawn, the map holds gifts[0].giftId,
        // gifts[0].giftNum, gifts[1].giftId and gifts[1].giftNum as separate keys.
        return EVBaseNetworkClient.getInstance().create(Api.class).sendGraffiti(EVBaseNetworkClient.form(params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** The anchor ends its gift wish ("wishId") once its time is up. */
    public Observable<BaseResponse<Object>> endWish(Map<String, String> params) {
        // Unlike the gift calls, the map is not passed through EVBaseNetworkClient.form before
        // sending.
        return EVBaseNetworkClient.getInstance().create(Api.class).endWish(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Blocks the user; the answer holds the new blocked state. */
    public static Observable<BaseResponse<SlideBean>> blockUser(String name) {
        // Sends black=true to user/black; unblockUser differs only in sending false.
        return EVBaseNetworkClient.getInstance().create(Api.class).black(name, true)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseResponse<SlideBean>> unblockUser(String name) {
        return EVBaseNetworkClient.getInstance().create(Api.class).black(name, false)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
