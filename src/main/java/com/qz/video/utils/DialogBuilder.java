package com.qz.video.utils;

import android.app.Activity;

import com.cocosw.bottomsheet.BottomSheet;
import com.facial.spring.R;

/** The share sheet: its items' ids are the share targets (ShareUtils.share's which). */
public class DialogBuilder {

    public static BottomSheet.Builder create(Activity activity) {
        return new BottomSheet.Builder(activity)
                .sheet(ShareUtils.SHARE_WECHAT, R.drawable.ic_share_target, R.string.share_wechat)
                .sheet(ShareUtils.SHARE_MOMENTS, R.drawable.ic_share_target, R.string.share_moments)
                .sheet(ShareUtils.SHARE_QQ, R.drawable.ic_share_target, R.string.share_qq)
                .sheet(ShareUtils.SHARE_WEIBO, R.drawable.ic_share_target, R.string.share_weibo);
    }
}
