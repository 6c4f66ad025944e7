/*
 * Fetches the gift catalog on each call to cacheGiftList and writes it into the app preferences,
 * where other code reads it later; nothing is returned to the caller. The request runs on an I/O
 * thread, and the writes happen on the main thread once the answer arrives.
 */
package com.furo.network.repository.gift;

import androidx.annotation.Nullable;

import com.easylive.sdk.network.EVBaseNetworkClient;
import com.easylive.sdk.network.observer.ResponseObserver;
import com.easylive.sdk.network.response.BaseResponse;
import com.furo.network.bean.GiftAllBean;
import com.qz.video.utils.JsonUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import lib.core.base.prefs.AppPrefs;
import retrofit2.http.GET;

/**
 * The gift catalog, kept in the preferences where the gift panels read it: "gift_list", the tab names
 * "gift_list_type", "graffiti_canvas", and the senior (tab 2) and luxury (tab 3) tab names
 * "goods_fancy" and "goods_luxury".
 */
public class GiftRepository {

    public static final GiftRepository INSTANCE = new GiftRepository();

    interface Api {
        @GET("gift/list")
        Observable<BaseResponse<GiftAllBean>> list();
    }

    public void cacheGiftList() {
        // The subscription is not kept, so it cannot be cancelled. A failed request never reaches
        // onSuccess and writes nothing, so the cached values stay as they were.
        EVBaseNetworkClient.getInstance().create(Api.class).list()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<GiftAllBean>() {
                    @Override
                    public void onSuccess(@Nullable GiftAllBean data) {
                        AppPrefs prefs = AppPrefs.getInstance();
                        prefs.putString("gift_list", JsonUtils.toJson(data.getList()));
                        prefs.putString("gift_list_type", JsonUtils.toJson(data.getTypes()));
                        prefs.putString("graffiti_canvas", JsonUtils.toJson(data.getCanvas()));
                        // Indexes 2 and 3 of the tab names are stored as plain strings, not JSON,
                        // so the answer needs at least four tab names.
                        prefs.putString("goods_fancy", data.getTypes().get(2));
                        prefs.putString("goods_luxury", data.getTypes().get(3));
                    }
                });
    }
}
