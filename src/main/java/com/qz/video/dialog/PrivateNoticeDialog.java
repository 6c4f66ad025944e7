package com.qz.video.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.facial.spring.R;

/** The privacy policy notice; one the user must agree to can't be closed with Back. */
public class PrivateNoticeDialog {

    public static void show(Activity activity, boolean mustAgree) {
        new AlertDialog.Builder(activity).setTitle(R.string.private_notice_title).setMessage(R.string.private_notice)
                .setCancelable(!mustAgree).setPositiveButton(R.string.confirm, null).show();
    }
}
