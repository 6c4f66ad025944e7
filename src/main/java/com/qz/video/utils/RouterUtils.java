package com.qz.video.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.github.mzule.activityrouter.router.Routers;

/** Opens a page: the app's own screen for a router URL, else the web page in the browser. */
public class RouterUtils {

    public static void open(Context context, Builder builder) {
        if (!Routers.open(context, builder.url)) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(builder.url)).putExtra(Intent.EXTRA_TITLE, builder.title));
        }
    }

    public static class Builder {
        private String url;
        private String title;

        public static Builder create() {
            return new Builder();
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** The page's kind in the router's table (17: the user level); a URL names its page already. */
        public Builder setType(int type) {
            return this;
        }
    }
}
