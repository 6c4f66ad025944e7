package com.qz.video.activity_new.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.facial.spring.R;
import com.qz.video.activity.BaseHomeTabActivity;
import com.qz.video.base.BaseActivity;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * A screen built from one layout whose views ButterKnife binds (@BindView/@OnClick): setContentView(getLayoutId()),
 * the binding, initViews(), then the first loadData().
 */
public abstract class BaseInjectActivity extends BaseActivity {

    /** This screen (the same as BaseActivity's context). */
    protected Context mContext;
    protected Activity activity;
    protected Activity mActivity;
    /** Back from this screen opens the home (nothing sets it in this build). */
    protected boolean goHomeOnBack;
    /** Set false by a screen from the start of its onDestroy on: the screen is gone. */
    protected boolean isActive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        activity = this;
        mActivity = this;
        isActive = true;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        parseIntent(getIntent());
        if (isFinishing()) {
            return;
        }
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException noSubscriberMethods) {
            // a screen without @Subscribe methods takes no events
        }
        initViews();
        loadData();
    }

    /** Reads the extras before the views are built; a screen that can't show them finishes here. */
    protected void parseIntent(Intent intent) {
    }

    /** A screen's views that depend on its extras (none by default). */
    protected void initIntentDataAndViews() {
    }

    protected void goHome() {
        startActivity(new Intent(this, BaseHomeTabActivity.class));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    /** Loads the screen's data; also called again to reload. */
    protected abstract void loadData();

    /** The clicks a screen binds with @OnClick. */
    public void onViewClick(View view) {
    }

    /** The common title bar (layout_common_title): back closes the screen unless the screen handles it itself. */
    protected void initBaseViews() {
        View back = findViewById(R.id.iv_common_back);
        if (back != null && !back.hasOnClickListeners()) {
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
