package com.qz.video.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.facial.spring.R;
import com.qz.video.utils.AppConfig2;

/** Tells, on the screen in front, that cycle publishing needs the real-name certification first. */
public class CycleSecurityDialog {

    public void showDialog() {
        Activity top = AppConfig2.getInstance().getTopActivity();
        if (top == null || top.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(top).setMessage(R.string.cycle_security_tip).setPositiveButton(R.string.confirm, null).show();
    }
}
