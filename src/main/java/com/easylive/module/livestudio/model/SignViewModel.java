/*
 * Reads this week's sign-in state and signs a day, each through a freshly created Retrofit Api on
 * an io thread, with answers on the main thread. Reading reports failure as a null callback.
 * Signing never calls back on failure and shows a toast instead: the server's message or a network
 * error text.
 */
package com.easylive.module.livestudio.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;

import com.easylive.sdk.network.EVBaseNetworkClient;
import com.easylive.sdk.network.observer.CustomObserver;
import com.easylive.sdk.network.response.BaseResponse;
import com.easylive.sdk.network.response.FailResponse;
import com.furo.network.bean.SignEntity;
import com.qz.video.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/** The daily sign-in through the server. */
public class SignViewModel extends ViewModel {

    interface Api {
        @GET("sign/info")
        Observable<BaseResponse<SignEntity>> info();

        /** day 0 signs today, an earlier day of the week makes it up. */
        @FormUrlEncoded
        @POST("sign/sign")
        Observable<BaseResponse<Object>> sign(@Field("day") int day);
    }

    /**
     * Creates the Api from the shared client on every call; nothing is cached here.
     */
    private static Api api() {
        return EVBaseNetworkClient.getInstance().create(Api.class);
    }

    /** Calls back with this week's sign-in, or null (a guest, a failure). */
    public void loadSignInfo(Function1<? super SignEntity, Unit> callback) {
        api().info().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<SignEntity, Object>() {
                    @Override
                    public void onSuccess(SignEntity data) {
                        callback.invoke(data);
                    }

                    @Override
                    public void onFail(@Nullable FailResponse<Object> failResponse) {
                        // A refused request and an error both give null, so callers treat null as
                        // no sign-in data, the same as for a guest.
                        callback.invoke(null);
                    }

                    @Override
                    public void onOtherError(@NonNull Throwable e) {
                        callback.invoke(null);
                    }
                });
    }

    /** Calls back only once the server has signed the day; else shows why not. */
    public void sign(int day, Function0<Unit> onSuccess) {
        api().sign(day).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Object, Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        onSuccess.invoke();
                    }

                    @Override
                    public void onFail(@Nullable FailResponse<Object> failResponse) {
                        // Shows the server's reason for refusing; onSuccess is not called.
                        ToastUtils.show(EVBaseNetworkClient.appContext, failResponse.getMessage());
                    }

                    @Override
                    public void onOtherError(@NonNull Throwable e) {
                        // Anything other than a server refusal, such as a lost connection, gets
                        // the generic network message from the app's strings.
                        ToastUtils.show(EVBaseNetworkClient.appContext, com.facial.spring.R.string.msg_network_bad);
                    }
                });
    }
}
