package com.qz.video.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.facial.spring.R;
import com.qz.video.utils.StatusBarUtils;

/** The app's screens: status bar style and a loading dialog. The home page styles its own status bar. */
public class BaseActivity extends AppCompatActivity {

    protected boolean isHomePage;
    /** Screens that are never the app's first one set it false before onCreate. */
    protected boolean isFirstLaunch = true;
    protected Context context;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        if (!isHomePage) {
            setStatusBarStyle(false, true, R.color.white);
        }
    }

    /** immersive: the content runs under a see-through status bar; darkFont: dark status bar icons. */
    public void setStatusBarStyle(boolean immersive, boolean darkFont, @ColorRes int color) {
        int flags = darkFont ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0;
        if (immersive) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        getWindow().getDecorView().setSystemUiVisibility(flags);
        StatusBarUtils.setColor(this, ContextCompat.getColor(this, color));
    }

    public void showLoadingDialog(@StringRes int message, boolean cancelable, boolean showMessage) {
        showLoadingDialog(getString(message), cancelable, showMessage);
    }

    public void showLoadingDialog(String message, boolean cancelable, boolean showMessage) {
        dismissLoadingDialog();
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setCancelable(cancelable);
        if (showMessage) {
            loadingDialog.setMessage(message);
        }
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    /** The content runs under a see-through status bar (camera screens). */
    protected void initBaseComponents() {
        setStatusBarStyle(true, false, android.R.color.transparent);
    }

    public void showLoading(@StringRes int message, boolean cancelable, boolean showMessage) {
        showLoadingDialog(message, cancelable, showMessage);
    }

    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        super.onDestroy();
    }
}
