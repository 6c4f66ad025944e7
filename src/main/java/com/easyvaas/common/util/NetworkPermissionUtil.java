/*
 * Reports whether the INTERNET permission is granted, checked through ContextCompat against the
 * given context.
 */
package com.easyvaas.common.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/** Whether the app may use the network. */
public class NetworkPermissionUtil {

    public static final NetworkPermissionUtil INSTANCE = new NetworkPermissionUtil();

    public boolean isGranted(Context context) {
        // INTERNET is a normal permission, so the result follows the manifest.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
    }
}
