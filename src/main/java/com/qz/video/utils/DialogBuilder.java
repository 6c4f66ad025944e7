package com.qz.video.utils;

import android.app.Activity;

import com.cocosw.bottomsheet.BottomSheet;
import com.facial.spring.R;

/** The share sheets; the listener gets the chosen item's id. */
public class DialogBuilder {

    /** A clip's share targets: the item ids are ShareUtils.share's which. */
    public static BottomSheet.Builder create(Activity activity) {
        return new BottomSheet.Builder(activity)
                .sheet(ShareUtils.SHARE_WECHAT, R.drawable.ic_share_target, R.string.share_wechat)
                .sheet(ShareUtils.SHARE_MOMENTS, R.drawable.ic_share_target, R.string.share_moments)
                .sheet(ShareUtils.SHARE_QQ, R.drawable.ic_share_target, R.string.share_qq)
                .sheet(ShareUtils.SHARE_WEIBO, R.drawable.ic_share_target, R.string.share_weibo);
    }

    /** A profile's share targets and "copy link" (R.id.menu_share_copy_url). */
    public static BottomSheet.Builder shareBuilder(Activity activity) {
        return new BottomSheet.Builder(activity).sheet(R.menu.menu_share);
    }

    /** The link as shared ("" when the profile has none). */
    public static String buildShareUrl(String url) {
        return url == null ? "" : url;
    }
}
