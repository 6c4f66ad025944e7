/*
 * Each call creates the Retrofit Api from the shared EVBaseNetworkClient and returns its
 * Observable unsubscribed, so nothing is sent until the caller subscribes. Form posts pass their
 * parameter map through EVBaseNetworkClient.form first. The contributor and gift calls are static.
 * The tool calls are instance methods reached through INSTANCE.
 */
package com.easylive.module.livestudio.repository;

import androidx.annotation.Nullable;

import com.easylive.module.livestudio.bean.message.ContributionNumBean;
import com.easylive.module.livestudio.bean.message.SpikeContributionInfo;
import com.easylive.sdk.network.EVBaseNetworkClient;
import com.easylive.sdk.network.response.BaseResponse;
import com.furo.network.bean.MyAssetEntity;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The live room's requests to the server: contributor figures, gifts and backpack tools. Callers choose the threads. */
public class LiveStudioRepository {

    public static final LiveStudioRepository INSTANCE = new LiveStudioRepository();

    /**
     * Retrofit maps each method to a path; the form posts send the map's entries as form fields.
     */
    interface Api {
        @GET("contributor/num")
        Observable<BaseResponse<ContributionNumBean>> getContributionNum();

        @GET("contributor/spike")
        Observable<BaseResponse<SpikeContributionInfo>> getSpikeContributionInfo(@Query("rankName") String rankName,
                @Query("type") String type, @Query("anchorName") String anchorName, @Query("vid") String vid);

        @FormUrlEncoded
        @POST("tool/use")
        Observable<BaseResponse<Object>> useTool(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("gift/send")
        Observable<BaseResponse<MyAssetEntity>> sendGift(@FieldMap Map<String, String> params);
    }

    private static Api api() {
        return EVBaseNetworkClient.getInstance().create(Api.class);
    }

    /** How many people each contributor board lists. */
    public static Observable<BaseResponse<ContributionNumBean>> getContributionNum() {
        return api().getContributionNum();
    }

    /** What rankName needs to top anchorName's spike ranking of that type ("ALL", "DAY", "WEEK", "YEAR"). */
    public static Observable<BaseResponse<SpikeContributionInfo>> getSpikeContributionInfo(String rankName, String type,
            String anchorName, @Nullable String vid) {
        // vid may be null; Retrofit leaves a null @Query value out of the URL.
        return api().getSpikeContributionInfo(rankName, type, anchorName, vid);
    }

    /** toolid, usetype, touser, number, vid and optionally pkId and fid. */
    public Observable<BaseResponse<Object>> useTool(HashMap<String, String> params) {
        return api().useTool(EVBaseNetworkClient.form(params));
    }

    public Observable<BaseResponse<Object>> useTool(String toolId, String useType, String vid, String number,
                                                    String toUser, String pkId, String fid) {
        // All seven keys are put, pkId and fid included, even when the caller passes null for
        // them; the map then goes through the other overload, so both share one send path.
        HashMap<String, String> params = new HashMap<>();
        params.put("toolid", toolId);
        params.put("usetype", useType);
        params.put("vid", vid);
        params.put("number", number);
        params.put("touser", toUser);
        params.put("pkId", pkId);
        params.put("fid", fid);
        return useTool(params);
    }

    /** Sends gifts to the user "name"; the answer holds the sender's new balances. */
    public static Observable<BaseResponse<MyAssetEntity>> sendGift(String giftId, String giftNum, String vid, String name, String pkId) {
        // pkId is always put as well, whether null or not.
        Map<String, String> params = new HashMap<>();
        params.put("giftId", giftId);
        params.put("giftNum", giftNum);
        params.put("vid", vid);
        params.put("name", name);
        params.put("pkId", pkId);
        // The answer's data is typed here as MyAssetEntity, so callers get the balances without
        // converting them.
        return api().sendGift(EVBaseNetworkClient.form(params));
    }
}
