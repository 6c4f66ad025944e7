package com.easylive.sdk.network.observer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.easylive.sdk.network.response.BaseResponse;
import com.easylive.sdk.network.response.FailResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Unwraps the server's envelope: onSuccess with the data, onFail with the server's refusal,
 * onOtherError for network and parse errors; onFinish after any of them.
 */
public abstract class CustomObserver<T, E> implements Observer<BaseResponse<T>> {

    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    @Override
    public void onNext(@NonNull BaseResponse<T> response) {
        if (response.isSuccess()) {
            onSuccess(response.getData());
        } else {
            onFail(new FailResponse<>(response.getCode(), response.getMessage()));
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        onOtherError(e);
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    public abstract void onSuccess(T data);

    public abstract void onFail(@Nullable FailResponse<E> failResponse);

    public abstract void onOtherError(@NonNull Throwable e);

    public void onFinish() {
    }
}
