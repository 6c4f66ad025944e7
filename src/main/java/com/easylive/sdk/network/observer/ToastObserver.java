/*
 * Turns request failures into toasts. A server refusal shows the server's message, and a network
 * or parse error shows one fixed network-error string, so subclasses supply only onSuccess.
 */
package com.easylive.sdk.network.observer;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.easylive.sdk.network.response.FailResponse;
import com.facial.spring.R;
import com.qz.video.utils.ToastUtils;

/** A CustomObserver that shows the server's refusal, or a network error, in a toast. */
public abstract class ToastObserver<T> extends CustomObserver<T, Object> {

    private final Context context;

    public ToastObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onFail(@Nullable FailResponse<Object> failResponse) {
        // The text is the server's own message, which CustomObserver copies from the envelope into
        // the FailResponse.
        ToastUtils.show(context, failResponse.getMessage());
    }

    @Override
    public void onOtherError(@NonNull Throwable e) {
        ToastUtils.show(context, R.string.Network_error);
    }
}
