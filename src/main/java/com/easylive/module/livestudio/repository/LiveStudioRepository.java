package com.easylive.module.livestudio.repository;

import com.easylive.sdk.network.EVBaseNetworkClient;
import com.easylive.sdk.network.response.BaseResponse;
import com.furo.network.bean.MyAssetEntity;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** Gifts and backpack tools used in a room. The callers choose the threads. */
public class LiveStudioRepository {

    public static final LiveStudioRepository INSTANCE = new LiveStudioRepository();

    interface Api {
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

    /** toolid, usetype, touser, number, vid and optionally pkId and fid. */
    public Observable<BaseResponse<Object>> useTool(HashMap<String, String> params) {
        return api().useTool(EVBaseNetworkClient.form(params));
    }

    public Observable<BaseResponse<Object>> useTool(String toolId, String useType, String vid, String number,
                                                    String toUser, String pkId, String fid) {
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
        Map<String, String> params = new HashMap<>();
        params.put("giftId", giftId);
        params.put("giftNum", giftNum);
        params.put("vid", vid);
        params.put("name", name);
        params.put("pkId", pkId);
        return api().sendGift(EVBaseNetworkClient.form(params));
    }
}
