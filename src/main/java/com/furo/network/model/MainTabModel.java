package com.furo.network.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.easylive.sdk.network.EVBaseNetworkClient;
import com.easylive.sdk.network.observer.CustomObserver;
import com.easylive.sdk.network.response.BaseResponse;
import com.easylive.sdk.network.response.FailResponse;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;

/** The home page's tab titles from the server. */
public class MainTabModel extends ViewModel {

    interface Api {
        @GET("home/tab/config")
        Observable<BaseResponse<List<String>>> tabConfig();
    }

    private final MutableLiveData<List<String>> tabConfig = new MutableLiveData<>();

    public LiveData<List<String>> getTabConfig() {
        return tabConfig;
    }

    public void loadTabConfig() {
        EVBaseNetworkClient.getInstance().create(Api.class).tabConfig()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<List<String>, Object>() {
                    @Override
                    public void onSuccess(List<String> data) {
                        tabConfig.setValue(data);
                    }

                    @Override
                    public void onFail(@Nullable FailResponse<Object> failResponse) {
                    }

                    @Override
                    public void onOtherError(@NonNull Throwable e) {
                    }
                });
    }
}
