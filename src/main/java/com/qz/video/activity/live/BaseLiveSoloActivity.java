package com.qz.video.activity.live;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.qz.video.app.YZBApplication;
import com.qz.video.base.BaseActivity;
import com.qz.video.live.rtc.RtcManager;
import com.qz.video.utils.DisplayUtils;

/** The solo call screen's base: holds the RTC wrapper and starts RTC once the subclass has set itself up. */
public abstract class BaseLiveSoloActivity extends BaseActivity {
    private static final RtcManager RTC_MANAGER = new RtcManager();
    protected int soloType;
    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mActivity = this;
        super.onCreate(savedInstanceState);
        // In a call, other users' calls go to the call (the home's "living" path) rather than a dialog.
        YZBApplication.getInstance().setLiving(true);
    }

    @Override
    protected void onDestroy() {
        YZBApplication.getInstance().setLiving(false);
        super.onDestroy();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!isFinishing()) {
            initRtcEngine();
        }
    }

    protected abstract void initRtcEngine();

    protected abstract void resetRtcSession();

    public static RtcManager getRtcManager() {
        return RTC_MANAGER;
    }

    void setStatusHeight(View view) {
        view.getLayoutParams().height = DisplayUtils.getStatusBarHeight(view.getContext());
    }
}
