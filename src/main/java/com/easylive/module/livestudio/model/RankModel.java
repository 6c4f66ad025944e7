/*
 * Both requests go through request, which subscribes on an io thread, delivers on the main thread
 * and turns any failure into a null result. getRankNum filters out that null and reports the
 * finish separately. getSpikeContributionInfo passes the null on to its caller and ignores the
 * finish.
 */
package com.easylive.module.livestudio.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;

import com.easylive.module.livestudio.bean.message.ContributionNumBean;
import com.easylive.module.livestudio.bean.message.SpikeContributionInfo;
import com.easylive.module.livestudio.repository.LiveStudioRepository;
import com.easylive.sdk.network.observer.CustomObserver;
import com.easylive.sdk.network.response.BaseResponse;
import com.easylive.sdk.network.response.FailResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** The contributor boards' sizes and spike figures for the rank screens; callbacks run on the main thread. */
public class RankModel extends ViewModel {

    /** onSuccess with the sizes when the server gives them; onFinish after the answer either way. */
    public void getRankNum(Function1<ContributionNumBean, Unit> onSuccess, Function0<Unit> onFinish) {
        // This null check keeps failures from reaching onSuccess, since request reports them as
        // null.
        request(LiveStudioRepository.getContributionNum(), data -> {
            if (data != null) {
                onSuccess.invoke(data);
            }
            return null;
        }, onFinish);
    }

    /** onResult with the figures, or null when the server refuses or can't be reached. */
    public void getSpikeContributionInfo(String rankName, String type, String anchorName, @Nullable String vid,
            Function1<SpikeContributionInfo, Unit> onResult) {
        // A no-op finish, because this caller learns of a failure from the null result alone.
        request(LiveStudioRepository.getSpikeContributionInfo(rankName, type, anchorName, vid), onResult, () -> {
            return null;
        });
    }

    /**
     * Shared pipeline: T is the answer's data type, and onResult gets either that data or null,
     * both for a refused request and for an error such as a dropped connection.
     */
    private static <T> void request(Observable<BaseResponse<T>> call, Function1<T, Unit> onResult, Function0<Unit> onFinish) {
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<T, Object>() {
            @Override
            public void onSuccess(T data) {
                onResult.invoke(data);
            }

            @Override
            public void onFail(@Nullable FailResponse<Object> failResponse) {
                onResult.invoke(null);
            }

            @Override
            public void onOtherError(@NonNull Throwable e) {
                onResult.invoke(null);
            }

            @Override
            public void onFinish() {
                // Runs whenever CustomObserver calls onFinish, whichever of the three result paths
                // ran.
                onFinish.invoke();
            }
        });
    }
}
