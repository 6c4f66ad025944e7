/*
 * Callbacks for objects that want to hear of network traffic: a request finished, a server answer,
 * or a refused request.
 */
package com.easylive.sdk.network.listener;

import androidx.annotation.NonNull;

import com.easylive.sdk.network.response.BaseResponse;
import com.easylive.sdk.network.response.FailResponse;

/** Told of every answer the network client receives. */
public interface NetworkResponseListener {

    void onRequestFinished();

    void onGlobalResponse(@NonNull BaseResponse<?> response);

    void onGlobalFail(@NonNull FailResponse<?> failResponse);
}
