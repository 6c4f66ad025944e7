package com.easylive.sdk.network.observer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.easylive.sdk.network.response.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Unwraps the server's envelope: onSuccess with the data, else onFail with the whole answer. */
public abstract class ResponseObserver<T> implements Observer<BaseResponse<T>> {

    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    @Override
    public void onNext(@NonNull BaseResponse<T> response) {
        if (response.isSuccess()) {
            onSuccess(response.getData());
        } else {
            onFail(response);
        }
    }

    /** A network or parse error. */
    @Override
    public void onError(@NonNull Throwable e) {
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(@Nullable T data);

    public void onFail(@Nullable BaseResponse<T> response) {
    }
}
