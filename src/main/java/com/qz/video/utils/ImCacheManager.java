package com.qz.video.utils;

import android.content.Context;

import androidx.annotation.Nullable;

import com.easylive.sdk.network.EVBaseNetworkClient;
import com.easylive.sdk.network.observer.ResponseObserver;
import com.easylive.sdk.network.response.BaseResponse;
import com.furo.network.bean.UserRemarks;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/** The local copies IM screens read: the names the user gave other users (remarks). */
public class ImCacheManager {

    interface Api {
        @GET("user/remarks")
        Observable<BaseResponse<UserRemarks>> remarks();

        @FormUrlEncoded
        @POST("user/remarks/set")
        Observable<BaseResponse<Object>> setRemark(@Field("name") String name, @Field("remarks") String remarks);
    }

    /** Gives the user name the remark on the server (an empty one removes it); the answer arrives on the main thread. */
    public static Observable<BaseResponse<Object>> setRemark(String name, String remark) {
        return EVBaseNetworkClient.getInstance().create(Api.class).setRemark(name, remark)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Replaces the cached remarks with the signed-in user's from the server. */
    public static void refresh(Context context) {
        Context app = context.getApplicationContext();
        EVBaseNetworkClient.getInstance().create(Api.class).remarks()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<UserRemarks>() {
                    @Override
                    public void onSuccess(@Nullable UserRemarks data) {
                        ViewUtils.clearRemarks(app);
                        if (data != null && data.getRemarkList() != null) {
                            ViewUtils.putUserRemarks(app, data.getRemarkList());
                        }
                    }
                });
    }
}
