/*
 * An AppCompatButton with the two standard constructors, so it can be created in code or inflated
 * from layout XML.
 */
package com.bytedance;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** A button row of the app's lists. */
public class ButtonView extends AppCompatButton {

    public ButtonView(Context context) {
        super(context);
    }

    public ButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
