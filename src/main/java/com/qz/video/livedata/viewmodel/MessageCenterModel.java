/*
 * Keeps the unread message count in a LiveData that the UI observes. Each refreshUnreadCount call
 * fetches the number anew. The request runs on an IO thread and its answer is delivered on the
 * main thread, where the value is set. Until the first success, the LiveData holds no value.
 */
package com.qz.video.livedata.viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.easylive.sdk.network.EVBaseNetworkClient;
import com.easylive.sdk.network.observer.CustomObserver;
import com.easylive.sdk.network.response.BaseResponse;
import com.easylive.sdk.network.response.FailResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;

/** The signed-in user's unread message count, as the server counts it. */
public class MessageCenterModel extends ViewModel {

    /**
     * A Retrofit interface that the shared network client turns into the call for the unread
     * count.
     */
    interface Api {
        @GET("message/unread")
        Observable<BaseResponse<Integer>> unreadCount();
    }

    private final MutableLiveData<Integer> unreadCount = new MutableLiveData<>();

    public LiveData<Integer> getUnreadCount() {
        return unreadCount;
    }

    /**
     * Nothing stops or merges overlapping calls, so whichever answer arrives last sets the value.
     */
    public void refreshUnreadCount() {
        EVBaseNetworkClient.getInstance().create(Api.class).unreadCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Integer, Object>() {
                    @Override
                    public void onSuccess(Integer count) {
                        // setValue may only be called on the main thread, which is why
                        // observeOn(mainThread) comes before subscribe.
                        unreadCount.setValue(count);
                    }

                    // A failure leaves the last known count in place, and observers get no update.
                    @Override
                    public void onFail(@Nullable FailResponse<Object> failResponse) {
                    }

                    @Override
                    public void onOtherError(@NonNull Throwable e) {
                    }
                });
    }
}
