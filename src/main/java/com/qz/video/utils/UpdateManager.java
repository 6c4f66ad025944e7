package com.qz.video.utils;

import com.easyvaas.common.util.LogUtil;

/** Stand-in for the app-store update check: this build has no newer version to offer. */
public class UpdateManager {

    private static final UpdateManager INSTANCE = new UpdateManager();

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    public void checkUpdate() {
        LogUtil.info("UpdateManager", "no update");
    }
}
