package com.furo.network.repository.user;

import com.easylive.sdk.network.EVBaseNetworkClient;
import com.easylive.sdk.network.response.BaseResponse;
import com.furo.network.response.LoginEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** Sign-in through the server; answers arrive on the main thread. */
public class UserRepository {

    public static final UserRepository INSTANCE = new UserRepository();

    interface Api {
        @FormUrlEncoded
        @POST("user/login")
        Observable<BaseResponse<LoginEntity>> login(@Field("number") String number);
    }

    private static Api api() {
        return EVBaseNetworkClient.getInstance().create(Api.class);
    }

    public Observable<BaseResponse<LoginEntity>> login(String number) {
        return api().login(number).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
