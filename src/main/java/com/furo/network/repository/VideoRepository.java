package com.furo.network.repository;

import com.easylive.sdk.network.EVBaseNetworkClient;
import com.easylive.sdk.network.response.BaseResponse;
import com.furo.network.response.FollowFriendEntity;
import com.furo.network.bean.ShortVideoDetails;
import com.furo.network.bean.ShortVideoListBean;
import com.qz.video.bean.FindEntity;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** Short videos (clips) and trend videos through the server; answers arrive on the main thread. */
public class VideoRepository {

    public interface Api {
        /** type "4": the clips of userName; "1": of the anchors the viewer follows; else all. 20 a page. */
        @GET("video/list")
        Observable<BaseResponse<List<ShortVideoListBean>>> list(@Query("user") String userName, @Query("type") String type,
                @Query("offset") int offset);

        @GET("video/detail")
        Observable<BaseResponse<ShortVideoDetails>> detail(@Query("clipsId") String clipsId);

        /** The answer is the buyer's coin balance. */
        @FormUrlEncoded
        @POST("video/buy")
        Observable<BaseResponse<Map<String, Long>>> buy(@Field("clipsId") String clipsId);

        /** Toggles the viewer's like; the answer says whether it is liked now. */
        @FormUrlEncoded
        @POST("video/like")
        Observable<BaseResponse<Boolean>> like(@Field("clipsId") String clipsId);

        @FormUrlEncoded
        @POST("video/share")
        Observable<BaseResponse<Integer>> share(@Field("clipsId") String clipsId);

        /** id: a clip id, or "t" + a trend id. */
        @GET("video/comment/list")
        Observable<BaseResponse<List<String>>> comments(@Query("id") String id);

        /** The answer is the new comment count. */
        @FormUrlEncoded
        @POST("video/comment/add")
        Observable<BaseResponse<Integer>> comment(@Field("id") String id, @Field("content") String content);

        /** The answer says whether the viewer follows name now. */
        @FormUrlEncoded
        @POST("user/follow")
        Observable<BaseResponse<FollowFriendEntity>> follow(@Field("name") String name, @Field("follow") boolean follow);

        /** dir: "around" (a page holding tid), "pre" (before tid) or "next" (after tid); follow: followed users only. */
        @GET("trend/list")
        Observable<BaseResponse<List<FindEntity>>> trends(@Query("tid") int tid, @Query("dir") String dir,
                @Query("follow") boolean follow);

        /** Toggles the viewer's like; the answer is the new like count. */
        @FormUrlEncoded
        @POST("trend/like")
        Observable<BaseResponse<Integer>> likeTrend(@Field("tid") int tid);
    }

    public static <T> Observable<T> call(java.util.function.Function<Api, Observable<T>> request) {
        return request.apply(EVBaseNetworkClient.getInstance().create(Api.class))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
