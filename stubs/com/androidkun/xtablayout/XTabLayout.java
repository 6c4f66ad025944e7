package com.androidkun.xtablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/** Stand-in for XTabLayout (com.androidkun, not served): material's TabLayout under its name. */
public class XTabLayout extends TabLayout {

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Up to that many tabs share the width; more scroll. */
    public void setxTabDisplayNum(int count) {
        setTabMode(count > 5 ? MODE_SCROLLABLE : MODE_FIXED);
    }
}
