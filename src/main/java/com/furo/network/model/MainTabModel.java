/*
 * Loads the home tab titles into LiveData and caches the server's app config in AppPrefs.
 * loadTabConfig fires both requests independently on the IO scheduler and handles the answers on
 * the main thread, which is why tabConfig can be set with setValue. Answer swallows failures,
 * leaving the LiveData and the prefs as they were.
 */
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
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import lib.core.base.prefs.AppPrefs;
import retrofit2.http.GET;

/** The home page's tab titles, and the app's config, from the server. */
public class MainTabModel extends ViewModel {

    interface Api {
        @GET("home/tab/config")
        Observable<BaseResponse<List<String>>> tabConfig();

        @GET("app/config")
        Observable<BaseResponse<JsonObject>> appConfig();
    }

    /**
     * Private mutable holder that getTabConfig exposes as read-only LiveData; null until the first
     * success.
     */
    private final MutableLiveData<List<String>> tabConfig = new MutableLiveData<>();

    public LiveData<List<String>> getTabConfig() {
        return tabConfig;
    }

    /** Also keeps each value of the app's config in AppPrefs, under the key the screens read. */
    public void loadTabConfig() {
        // Built on each call and shared by both requests.
        Api api = EVBaseNetworkClient.getInstance().create(Api.class);
        api.tabConfig().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Answer<List<String>>() {
                    @Override
                    public void onSuccess(List<String> data) {
                        tabConfig.setValue(data);
                    }
                });
        api.appConfig().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Answer<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject data) {
                        AppPrefs prefs = AppPrefs.getInstance();
                        // Keys are written as the server names them, overwriting earlier values;
                        // keys missing from a newer answer keep their old values.
                        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
                            JsonElement value = e.getValue();
                            // Booleans keep their type so getBoolean reads work. Every other
                            // primitive is stored in its string form, e.g. 5 becomes "5" and "x"
                            // is stored as x. Arrays, objects and JSON null are stored as JSON
                            // text.
                            if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isBoolean()) {
                                prefs.putBoolean(e.getKey(), value.getAsBoolean());
                            } else {
                                prefs.putString(e.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                            }
                        }
                    }
                });
    }

    /** A quiet answer: the home keeps what it has when the server can't be reached. */
    private abstract static class Answer<T> extends CustomObserver<T, Object> {
        @Override
        public void onFail(@Nullable FailResponse<Object> failResponse) {
        }

        @Override
        public void onOtherError(@NonNull Throwable e) {
        }
    }
}
