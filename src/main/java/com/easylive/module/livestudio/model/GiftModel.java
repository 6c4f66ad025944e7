/*
 * Builds the gift form, sends it through ContributorApi, and reports either the sender's assets or
 * an error message to the two callbacks. The two failure paths both end in onError with a message
 * string.
 */
package com.easylive.module.livestudio.model;

import androidx.lifecycle.ViewModel;

import com.easylive.sdk.network.observer.CustomObserver;
import com.easylive.sdk.network.response.FailResponse;
import com.furo.network.bean.MyAssetEntity;
import com.qz.video.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import core.common.base.repository.live.ContributorApi;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Sends a gift of the call to the anchor. */
public class GiftModel extends ViewModel {

    public void sendGift(String giftId, String count, String vid, String anchorName, String extra,
                         Function1<MyAssetEntity, Unit> onSuccess, Function1<String, Unit> onError) {
        Map<String, String> params = new HashMap<>();
        params.put("giftId", giftId);
        params.put("giftNum", count);
        params.put("vid", vid);
        params.put("name", anchorName);
        ContributorApi.INSTANCE.sendGift(params).subscribe(new CustomObserver<Object, Object>() {
            @Override
            public void onSuccess(Object data) {
                // The answer's data arrives untyped, so it is written back to JSON and read again
                // as MyAssetEntity.
                onSuccess.invoke(JsonUtils.fromJson(JsonUtils.toJson(data), MyAssetEntity.class));
            }

            @Override
            public void onFail(FailResponse<Object> response) {
                // The server's own message goes to onError; a transport or parse error passes the
                // throwable's message instead, which may be null.
                onError.invoke(response.getMessage());
            }

            @Override
            public void onOtherError(Throwable e) {
                onError.invoke(e.getMessage());
            }
        });
    }
}
