package com.qz.video.activity_new.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.qz.video.activity.GuardLevelIntroActivity;

/** The guard or fan group intro in a dialog (landscape). */
public class GuardLevelDialog {

    private final Context context;

    public GuardLevelDialog(Context context) {
        this.context = context;
    }

    public void showIntro(boolean isGuard) {
        new AlertDialog.Builder(context).setMessage(GuardLevelIntroActivity.intro(isGuard)).show();
    }
}
