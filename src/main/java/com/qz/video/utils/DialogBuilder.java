package com.qz.video.utils;

import android.app.Activity;

import com.cocosw.bottomsheet.BottomSheet;
import com.facial.spring.R;

/** The share sheet: share targets and "copy link" (R.id.menu_share_copy_url); the listener gets the item id. */
public class DialogBuilder {

    public static BottomSheet.Builder shareBuilder(Activity activity) {
        return new BottomSheet.Builder(activity).sheet(R.menu.menu_share);
    }

    /** The link as shared ("" when the profile has none). */
    public static String buildShareUrl(String url) {
        return url == null ? "" : url;
    }
}
