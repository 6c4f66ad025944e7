/*
 * A static helper that builds the user-images request from the shared network client and returns
 * it unsubscribed.
 */
package com.furo.network.repository;

import com.easylive.sdk.network.EVBaseNetworkClient;
import com.easylive.sdk.network.response.BaseResponse;
import com.furo.network.bean.PersonalImageArrayEntity;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** A user's personal pictures and videos; the caller picks the threads. */
public class PersonalImageRepository {

    interface Api {
        @GET("user/images")
        Observable<BaseResponse<PersonalImageArrayEntity>> images(@Query("name") String userId, @Query("start") int start,
                @Query("count") int count);
    }

    /**
     * Passes userId as the name query and start and count unchanged, e.g. ("a", 0, 20) requests
     * user/images?name=a&start=0&count=20.
     */
    public static Observable<BaseResponse<PersonalImageArrayEntity>> getPersonalImages(String userId, int start, int count) {
        return EVBaseNetworkClient.getInstance().create(Api.class).images(userId, start, count);
    }
}
