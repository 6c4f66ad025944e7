package com.qz.video.utils;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.easyvaas.common.util.LogUtil;
import com.qz.video.bean.UpdateInfoEntity;

/** Stand-in for the app-store update check: this build has no newer version to offer. */
public class UpdateManager {

    private static final UpdateManager INSTANCE = new UpdateManager();

    public interface UpdateCallback {
        /** On the main thread; null when there is no answer. */
        void onResult(@Nullable UpdateInfoEntity data);
    }

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    public void checkUpdate() {
        LogUtil.info("UpdateManager", "no update");
    }

    /** The store would show its own prompt over the activity when there is an update. */
    public void checkUpdate(UpdateCallback callback, @Nullable Activity activity) {
        checkUpdate();
        callback.onResult(new UpdateInfoEntity(false));
    }

    public boolean hasNewVersion() {
        return false;
    }
}
