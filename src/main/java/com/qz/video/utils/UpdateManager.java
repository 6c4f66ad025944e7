package com.qz.video.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.pm.PackageInfoCompat;

import com.easylive.sdk.network.EVBaseNetworkClient;
import com.easylive.sdk.network.observer.ResponseObserver;
import com.easylive.sdk.network.response.BaseResponse;
import com.facial.spring.R;
import com.qz.video.bean.UpdateInfoEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;

/**
 * The update check: asks the server for the latest version code and compares it with this build's. A check the
 * user asked for offers a newer version; taking it opens the store's page, which stands in for the download.
 */
public class UpdateManager {

    private static final UpdateManager INSTANCE = new UpdateManager();

    private boolean newVersion;

    interface Api {
        @GET("app/version")
        Observable<BaseResponse<Integer>> latestVersion();
    }

    public interface UpdateCallback {
        /** On the main thread; null when there is no answer. */
        void onResult(@Nullable UpdateInfoEntity data);
    }

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    /** In the background: only keeps the answer for hasNewVersion(). */
    public void checkUpdate() {
        checkUpdate(null, null);
    }

    /** With a callback, a newer version is offered over the activity (else the one in front). */
    public void checkUpdate(@Nullable UpdateCallback callback, @Nullable Activity activity) {
        EVBaseNetworkClient.getInstance().create(Api.class).latestVersion().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<Integer>() {
                    @Override
                    public void onSuccess(@Nullable Integer latest) {
                        newVersion = latest != null && latest > versionCode(EVBaseNetworkClient.appContext);
                        answer(new UpdateInfoEntity(newVersion));
                    }

                    @Override
                    public void onFail(@Nullable BaseResponse<Integer> response) {
                        answer(null);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        answer(null);
                    }

                    private void answer(@Nullable UpdateInfoEntity data) {
                        if (callback == null) {
                            return;
                        }
                        callback.onResult(data);
                        if (data != null && data.getUpdate()) {
                            offer(activity != null ? activity : AppConfig2.getInstance().getTopActivity());
                        }
                    }
                });
    }

    /** The last answer: the server has a newer version than this build. */
    public boolean hasNewVersion() {
        return newVersion;
    }

    private static void offer(@Nullable Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            new AlertDialog.Builder(activity).setMessage(R.string.msg_new_version)
                    .setPositiveButton(R.string.update_now, (dialog, which) -> ShareUtils.openRating(activity))
                    .setNegativeButton(R.string.cancel, null).show();
        }
    }

    private static long versionCode(Context context) {
        try {
            return PackageInfoCompat.getLongVersionCode(context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
