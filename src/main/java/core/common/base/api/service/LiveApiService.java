package core.common.base.api.service;

import com.easylive.sdk.network.EVBaseNetworkClient;
import com.easylive.sdk.network.response.BaseResponse;
import com.easylive.module.livestudio.bean.message.MlStartResponse;
import com.furo.network.response.UserInfoEntity;
import com.qz.video.bean.AnchorTaskEntity;
import com.qz.video.bean.FansMemberEntity;
import com.qz.video.bean.FansOptionsEntity;
import com.qz.video.bean.MineFansGroupEntity;
import com.qz.video.bean.PageBean;
import com.qz.video.bean.guard.GuardImageInfo;
import com.qz.video.bean.guard.GuardListEntityArray;
import com.qz.video.bean.guard.GuardManager;
import com.qz.video.bean.guard.GuardOptionsEntity;
import com.qz.video.bean.pay.BuyFanResultEntity;
import com.qz.video.bean.video2.LiveAuth;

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

/**
 * Publishing rights, the launch report, solo calls (their questions and anchor tasks), guards and fan groups; callers
 * choose the threads, except for getGuardList and getGuardManagers, whose answers arrive on the main thread.
 */
public class LiveApiService {

    interface Api {
        @FormUrlEncoded
        @POST("solo/id/upload")
        Observable<BaseResponse<Object>> uploadSoloId(@Field("soloId") String soloId);

        @POST("solo/billing/start")
        Observable<BaseResponse<Object>> startSoloBilling();

        @POST("solo/leave")
        Observable<BaseResponse<Object>> leaveSolo();

        @POST("solo/call/heartbeat")
        Observable<BaseResponse<Object>> soloHeartbeat();

        @GET("user/info")
        Observable<BaseResponse<UserInfoEntity>> getUserInfo(@Query("number") String userName);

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

        @FormUrlEncoded
        @POST("solo/question")
        Observable<BaseResponse<Object>> askSoloQuestion(@Field("vid") String vid, @Field("question") String question);

        @GET("solo/anchor/tasks")
        Observable<BaseResponse<List<AnchorTaskEntity>>> getAnchorTasks(@Query("vid") String vid);

        @GET("guard/options")
        Observable<BaseResponse<GuardOptionsEntity>> getGuardOptions(@Query("name") String anchorId);

        @GET("guard/list")
        Observable<BaseResponse<PageBean<GuardListEntityArray.GuardEntity>>> getGuardList(@Query("name") String anchorId,
                @Query("start") int start, @Query("count") int count);

        @GET("guard/managers")
        Observable<BaseResponse<GuardManager>> getGuardManagers();

        @POST("guard/manager/set")
        Observable<BaseResponse<Integer>> setGuardManager(@Query("name") String userId, @Query("manager") boolean manager);

        @GET("guard/images")
        Observable<BaseResponse<GuardImageInfo>> getGuardImages(@Query("name") String anchorId, @Query("hot") boolean isHotSort);

        @POST("guard/image/set")
        Observable<BaseResponse<Object>> setGuardHideImage(@Query("imageId") String imageId, @Query("name") String anchorId);

        @POST("user/cover/active")
        Observable<BaseResponse<Object>> setActiveCover(@Query("id") String coverId);

        @GET("fans/options")
        Observable<BaseResponse<FansOptionsEntity>> getFansOptions(@Query("name") String anchorId);

        @GET("fans/members")
        Observable<BaseResponse<FansMemberEntity>> getFansMembers(@Query("start") int start, @Query("name") String anchorId);

        @POST("fans/join")
        Observable<BaseResponse<BuyFanResultEntity>> joinFansGroup(@Query("name") String anchorId, @Query("level") int level,
                @Query("trackingId") String trackingId);

        @POST("fans/rename")
        Observable<BaseResponse<Object>> renameFansGroup(@Query("groupName") String groupName);

        @GET("fans/rank")
        Observable<BaseResponse<List<MineFansGroupEntity>>> getFansGroupRank(@Query("total") boolean total);
    }

    private static Api api() {
        return EVBaseNetworkClient.getInstance().create(Api.class);
    }

    public static Observable<BaseResponse<Object>> uploadSoloId(String soloId) {
        return api().uploadSoloId(soloId);
    }

    /** The anchor starts the per-minute billing of the call, once the caller has joined. */
    public static Observable<BaseResponse<Object>> startSoloBilling() {
        return api().startSoloBilling();
    }

    public static Observable<BaseResponse<Object>> leaveSolo() {
        return api().leaveSolo();
    }

    public static Observable<BaseResponse<Object>> soloHeartbeat() {
        return api().soloHeartbeat();
    }

    public static Observable<BaseResponse<UserInfoEntity>> getUserInfo(String userName) {
        return api().getUserInfo(userName);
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

    /** The caller's truth-or-dare question, handed to the anchor in the call's room vid. */
    public static Observable<BaseResponse<Object>> askSoloQuestion(String vid, String question) {
        return api().askSoloQuestion(vid, question);
    }

    /** The anchor's tasks in the call's room vid, each with its progress there. */
    public static Observable<BaseResponse<List<AnchorTaskEntity>>> getAnchorTasks(String vid) {
        return api().getAnchorTasks(vid);
    }

    public static Observable<BaseResponse<GuardOptionsEntity>> getGuardOptions(String anchorId) {
        return api().getGuardOptions(anchorId);
    }

    /** The anchor's guards by guard level, a page of count from the cursor start. */
    public static Observable<BaseResponse<PageBean<GuardListEntityArray.GuardEntity>>> getGuardList(String anchorId, int start, int count) {
        return api().getGuardList(anchorId, start, count).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** The signed-in anchor's managers. */
    public static Observable<BaseResponse<GuardManager>> getGuardManagers() {
        return api().getGuardManagers().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Makes one of the signed-in anchor's guards a manager, or no longer; the answer is the manager count. */
    public static Observable<BaseResponse<Integer>> setGuardManager(String userId, boolean manager) {
        return api().setGuardManager(userId, manager);
    }

    public static Observable<BaseResponse<GuardImageInfo>> getGuardImages(String anchorId, boolean isHotSort) {
        return api().getGuardImages(anchorId, isHotSort);
    }

    /** The guard image the signed-in user shows in the anchor's room; "0" for the default. */
    public static Observable<BaseResponse<Object>> setGuardHideImage(String imageId, String anchorId) {
        return api().setGuardHideImage(imageId, anchorId);
    }

    public static Observable<BaseResponse<FansOptionsEntity>> getFansOptions(String anchorId) {
        return api().getFansOptions(anchorId);
    }

    public static Observable<BaseResponse<FansMemberEntity>> getFansMembers(int start, String anchorId) {
        return api().getFansMembers(start, anchorId);
    }

    /** Joins or renews the anchor's fan group at level 1 to 3 for a month. */
    public static Observable<BaseResponse<BuyFanResultEntity>> joinFansGroup(String anchorId, int level, String trackingId) {
        return api().joinFansGroup(anchorId, level, trackingId);
    }

    /** Renames the signed-in anchor's fan group. */
    public static Observable<BaseResponse<Object>> renameFansGroup(String groupName) {
        return api().renameFansGroup(groupName);
    }

    /** Fan groups by this month's experience, or by all their experience. */
    public static Observable<BaseResponse<List<MineFansGroupEntity>>> getFansGroupRank(boolean total) {
        return api().getFansGroupRank(total);
    }

    /** The signed-in user's cover shown first on the profile. */
    public static Observable<BaseResponse<Object>> setActiveCover(String coverId) {
        return api().setActiveCover(coverId);
    }
}
