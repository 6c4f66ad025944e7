package com.github.mzule.activityrouter.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for mzule ActivityRouter's Routers: opens the app's activity whose manifest filter (action
 * ACTION_ROUTE, the URL's scheme and host) takes the URL, with the URL under KEY_RAW_URL.
 */
public class Routers {

    public static final String KEY_RAW_URL = "com.github.mzule.activityrouter.router.KeyRawUrl";
    public static final String ACTION_ROUTE = "com.github.mzule.activityrouter.ROUTE";

    public static boolean open(Context context, String url) {
        Intent intent = new Intent(ACTION_ROUTE, Uri.parse(url)).setPackage(context.getPackageName()).putExtra(KEY_RAW_URL, url);
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
