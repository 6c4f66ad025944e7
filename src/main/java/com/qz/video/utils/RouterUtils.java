package com.qz.video.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.furo.bridge.dialog.agentweb.WebViewBottomDialog;
import com.github.mzule.activityrouter.router.Routers;

/** Opens an app route, or else the web page in a full-height web dialog. */
public class RouterUtils {

    public static void open(Context context, Builder builder) {
        if (TextUtils.isEmpty(builder.url) || Routers.open(context, builder.url)) {
            return;
        }
        if (context instanceof FragmentActivity) {
            new WebViewBottomDialog.Builder(((FragmentActivity) context).getSupportFragmentManager())
                    .setHeightRatio(1f).setUrl(builder.url).build().showDialog();
        }
    }

    public static class Builder {

        private String title;
        private String url;

        public static Builder create() {
            return new Builder();
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }
    }
}
