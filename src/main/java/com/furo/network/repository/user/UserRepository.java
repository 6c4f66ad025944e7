/*
 * Wraps the user endpoints behind one Retrofit interface, and each public method builds a fresh
 * call through api(). Only login, userInfo, coverWall, setCover and asset move the work to an I/O
 * thread and deliver on the main thread. checkPasswordStatus, the two settings calls,
 * getUserFindList and getUserPosts return the bare call, so their callers add the schedulers.
 * Nothing is cached, and every subscription sends a new request.
 */
package com.furo.network.repository.user;

import com.easylive.sdk.network.EVBaseNetworkClient;
import com.easylive.sdk.network.response.BaseResponse;
import com.furo.network.bean.CheckPasswordEntity;
import com.furo.network.bean.UserSettingEntity;
import com.furo.network.repository.enums.SwitchEnum;
import com.furo.network.response.LoginEntity;
import com.furo.network.response.UserInfoEntity;
import com.qz.video.bean.FindEntity;
import com.qz.video.bean.PageBean;
import com.qz.video.bean.UserPostEntity;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** Sign-in and the user's profile through the server; answers arrive on the main thread. */
public class UserRepository {

    /**
     * The methods keep no state, so this one shared object serves all callers.
     */
    public static final UserRepository INSTANCE = new UserRepository();

    interface Api {
        /**
         * The number is sent as a form field. The answer carries the user's profile together with
         * the session id, because LoginEntity extends UserInfoEntity.
         */
        @FormUrlEncoded
        @POST("user/login")
        Observable<BaseResponse<LoginEntity>> login(@Field("number") String number);

        @GET("user/password/status")
        Observable<BaseResponse<CheckPasswordEntity>> checkPasswordStatus();

        /** The user of that number, or the signed-in user when number is null. */
        @GET("user/info")
        Observable<BaseResponse<UserInfoEntity>> userInfo(@Query("number") String number);

        /**
         * Answers a map of string keys to long amounts.
         */
        @GET("user/asset")
        Observable<BaseResponse<Map<String, Long>>> asset();

        @GET("user/setting")
        Observable<BaseResponse<UserSettingEntity>> getUserSetting();

        /**
         * All seven switches go out together in one form. noDisturb is sent as no_disturb_mode and
         * liveRoomInvite as pickup_auto_reply.
         */
        @FormUrlEncoded
        @POST("user/setting/update")
        Observable<BaseResponse<Object>> updateUserSetting(@Field("live") SwitchEnum live, @Field("follow_notice") SwitchEnum followNotice,
                @Field("all_notice") SwitchEnum allNotice, @Field("no_disturb_mode") SwitchEnum noDisturb,
                @Field("pickup_auto_reply") SwitchEnum liveRoomInvite, @Field("live_stealth") SwitchEnum liveStealth,
                @Field("list_stealth") SwitchEnum listStealth);

        /**
         * The user goes out as the name query; start and offset select the page.
         */
        @GET("user/trends")
        Observable<BaseResponse<PageBean<FindEntity>>> trends(@Query("name") String userId, @Query("start") int start,
                @Query("offset") int offset);

        /** kind "lives" (recorded lives and audio rooms) or "cycles" (cycle posts), newest first. */
        @GET("user/{kind}")
        Observable<BaseResponse<List<UserPostEntity>>> posts(@Path("kind") String kind, @Query("name") String userId);

        @GET("user/cover/wall")
        Observable<BaseResponse<List<String>>> coverWall();

        /** The answer is the user with the new cover. */
        @FormUrlEncoded
        @POST("user/cover/set")
        Observable<BaseResponse<UserInfoEntity>> setCover(@Field("cover") String cover);
    }

    /**
     * A new Api implementation is requested from the shared client for every call.
     */
    private static Api api() {
        return EVBaseNetworkClient.getInstance().create(Api.class);
    }

    public Observable<BaseResponse<LoginEntity>> login(String number) {
        return api().login(number).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResponse<CheckPasswordEntity>> checkPasswordStatus() {
        return api().checkPasswordStatus();
    }

    /**
     * Retrofit leaves a null query value out of the URL, so passing null sends user/info with no
     * number.
     */
    public Observable<BaseResponse<UserInfoEntity>> userInfo(String number) {
        return api().userInfo(number).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** The callers choose the threads of the two settings calls. */
    public Observable<BaseResponse<UserSettingEntity>> getUserSetting() {
        return api().getUserSetting();
    }

    /**
     * The seven arguments are passed on in the same order the interface declares its fields.
     */
    public Observable<BaseResponse<Object>> updateUserSetting(SwitchEnum live, SwitchEnum followNotice, SwitchEnum allNotice,
            SwitchEnum noDisturb, SwitchEnum liveRoomInvite, SwitchEnum liveStealth, SwitchEnum listStealth) {
        return api().updateUserSetting(live, followNotice, allNotice, noDisturb, liveRoomInvite, liveStealth, listStealth);
    }

    public Observable<BaseResponse<List<String>>> coverWall() {
        return api().coverWall().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResponse<UserInfoEntity>> setCover(String cover) {
        return api().setCover(cover).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResponse<Map<String, Long>>> asset() {
        return api().asset().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** A page of the user's activity feed from page start; next in the answer is the page after it. */
    public Observable<BaseResponse<PageBean<FindEntity>>> getUserFindList(int start, String userId, int offset) {
        // getUserFindList takes start first but trends takes userId first, so the arguments are
        // reordered here; their int and String types keep them from being swapped silently.
        return api().trends(userId, start, offset);
    }

    public Observable<BaseResponse<List<UserPostEntity>>> getUserPosts(String kind, String userId) {
        // kind is placed into the URL path, so it picks the endpoint: user/lives or user/cycles.
        return api().posts(kind, userId);
    }
}
