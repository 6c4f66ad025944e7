package com.furo.network.repository.user;

import com.easylive.sdk.network.EVBaseNetworkClient;
import com.easylive.sdk.network.response.BaseResponse;
import com.furo.network.bean.CheckPasswordEntity;
import com.furo.network.response.LoginEntity;
import com.furo.network.response.UserInfoEntity;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** Sign-in and the user's profile through the server; answers arrive on the main thread. */
public class UserRepository {

    public static final UserRepository INSTANCE = new UserRepository();

    interface Api {
        @FormUrlEncoded
        @POST("user/login")
        Observable<BaseResponse<LoginEntity>> login(@Field("number") String number);

        @GET("user/password/status")
        Observable<BaseResponse<CheckPasswordEntity>> checkPasswordStatus();

        /** The user of that number, or the signed-in user when number is null. */
        @GET("user/info")
        Observable<BaseResponse<UserInfoEntity>> userInfo(@Query("number") String number);

        @GET("user/asset")
        Observable<BaseResponse<Map<String, Long>>> asset();
    }

    private static Api api() {
        return EVBaseNetworkClient.getInstance().create(Api.class);
    }

    public Observable<BaseResponse<LoginEntity>> login(String number) {
        return api().login(number).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResponse<CheckPasswordEntity>> checkPasswordStatus() {
        return api().checkPasswordStatus();
    }

    public Observable<BaseResponse<UserInfoEntity>> userInfo(String number) {
        return api().userInfo(number).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResponse<Map<String, Long>>> asset() {
        return api().asset().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
