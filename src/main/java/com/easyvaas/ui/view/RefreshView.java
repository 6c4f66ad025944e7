/*
 * SmartRefreshLayout under the app's own name; both constructors, one for code and one for layout
 * inflation, pass straight to the parent.
 */
package com.easyvaas.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** The app's pull-to-refresh container. */
public class RefreshView extends SmartRefreshLayout {

    public RefreshView(Context context) {
        super(context);
    }

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
