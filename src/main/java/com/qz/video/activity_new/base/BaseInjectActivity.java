package com.qz.video.activity_new.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.facial.spring.R;
import com.qz.video.base.BaseActivity;

/** A screen made from its layout: onCreate sets getLayoutId(), then runs initView() and loadData(). */
public abstract class BaseInjectActivity extends BaseActivity {

    protected Activity activity;
    /** False from the start of onDestroy on: the screen is gone. */
    protected boolean isActive;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void loadData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        isActive = true;
        setContentView(getLayoutId());
        initView();
        loadData();
    }

    /** The common title bar: its back button closes the screen. */
    protected void initBaseViews() {
        View back = findViewById(R.id.iv_common_back);
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }
    }

    /** The content runs under the status bar; the spacer takes the bar's height. */
    protected void setStatusHeight(View spacer) {
        setStatusBarStyle(true, true, android.R.color.transparent);
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        spacer.getLayoutParams().height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        spacer.requestLayout();
    }
}
