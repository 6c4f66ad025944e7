package com.furo.network.repository.guard;

import com.easylive.sdk.network.EVBaseNetworkClient;
import com.easylive.sdk.network.response.BaseResponse;
import com.furo.network.bean.BuyGuardResultEntity;

import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** Buying guards; callers choose the threads. */
public class GuardRepository {

    public static final GuardRepository INSTANCE = new GuardRepository();

    interface Api {
        @POST("guard/buy")
        Observable<BaseResponse<BuyGuardResultEntity>> buyGuard(@Query("guardianId") int guardianId, @Query("name") String anchorId,
                @Query("trackingId") String trackingId, @Query("months") int months);
    }

    /** Opens or renews the guard tier for the anchor for a month. */
    public Observable<BaseResponse<BuyGuardResultEntity>> buyGuard(int guardianId, String anchorId, String trackingId) {
        return buyGuard(guardianId, anchorId, trackingId, 1);
    }

    /** Adds months to the guard tier's hold time, paying each month. */
    public Observable<BaseResponse<BuyGuardResultEntity>> buyGuard(int guardianId, String anchorId, String trackingId, int months) {
        return EVBaseNetworkClient.getInstance().create(Api.class).buyGuard(guardianId, anchorId, trackingId, months);
    }
}
