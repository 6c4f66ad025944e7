package com.furo.network.repository.appgw;

import com.easylive.sdk.network.EVBaseNetworkClient;
import com.easylive.sdk.network.response.BaseResponse;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The signed-in user's login password; the caller picks the threads. */
public class AppgwRepository {

    interface Api {
        @FormUrlEncoded
        @POST("user/password/init")
        Observable<BaseResponse<Object>> initPassword(@Field("password") String password);
    }

    /** Sets the first login password; the answer tells success or the server's message. */
    public static Observable<BaseResponse<Object>> initPassword(String password) {
        return EVBaseNetworkClient.getInstance().create(Api.class).initPassword(password);
    }
}
