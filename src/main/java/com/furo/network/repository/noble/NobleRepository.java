/*
 * Wraps two noble endpoints. getNobleInfo is static and delivers on the main thread. openNoble is
 * reached through INSTANCE and leaves threading to the caller; on a successful purchase it stores
 * the returned end time locally before the caller's observer sees the answer.
 */
package com.furo.network.repository.noble;

import com.easylive.sdk.network.EVBaseNetworkClient;
import com.easylive.sdk.network.response.BaseResponse;
import com.furo.bridge.utils.AppLocalConfig;
import com.furo.network.bean.VipCenterEntity;
import com.furo.network.bean.VipEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/** Noble levels: what is on sale and buying a month of one. */
public class NobleRepository {

    public static final NobleRepository INSTANCE = new NobleRepository();

    interface Api {
        @GET("noble/info")
        Observable<BaseResponse<VipCenterEntity>> info();

        @FormUrlEncoded
        @POST("noble/open")
        Observable<BaseResponse<VipEntity>> open(@Field("nobleLevel") int nobleLevel, @Field("ecoin") int price,
                                                 @Field("rebateECoin") int rebate, @Field("autoRenew") boolean autoRenew,
                                                 @Field("fansId") String fansId);
    }

    /**
     * Asks the shared network client for an Api implementation on every call.
     */
    private static Api api() {
        return EVBaseNetworkClient.getInstance().create(Api.class);
    }

    /** Answers on the main thread. */
    public static Observable<BaseResponse<VipCenterEntity>> getNobleInfo() {
        return api().info().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Keeps the new end time (AppLocalConfig). The caller chooses the threads. */
    public Observable<BaseResponse<VipEntity>> openNoble(int nobleLevel, int price, int centsPerMonth, boolean autoRenew, String fansId) {
        // doOnNext runs before the subscriber's callbacks, so the stored end time is already
        // updated when they run. price goes out as the ecoin field and centsPerMonth as
        // rebateECoin.
        return api().open(nobleLevel, price, centsPerMonth, autoRenew, fansId).doOnNext(response -> {
            // A failed answer passes through untouched and leaves the stored end time as it was.
            if (response.isSuccess()) {
                AppLocalConfig.saveNobleEndTime(response.getData().getNobleEndTime());
            }
        });
    }
}
