/*
 * Adds a sign-in prompt bar to the top activity's content view, which show() finds through
 * AppConfig2, so it can be called from anywhere. The bar's button opens LoginActivity from that
 * same activity.
 */
package com.qz.video.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facial.spring.R;
import com.qz.flavor.activity.LoginActivity;
import com.qz.video.utils.AppConfig2;

/** A bar at the bottom of the screen in front asking a visitor to sign in; its button opens the login screen. */
public class LoginPromptView extends FrameLayout {

    public LoginPromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void show() {
        Activity top = AppConfig2.getInstance().getTopActivity();
        // No prompt is added to a missing or finishing activity, where it would not be seen.
        if (top == null || top.isFinishing()) {
            return;
        }
        ViewGroup content = top.findViewById(android.R.id.content);
        // This id check stops repeated calls from stacking a second bar; it relies on the inflated
        // layout carrying login_prompt.
        if (content.findViewById(R.id.login_prompt) != null) {
            return;
        }
        // attachToRoot is false, so the bar gets the content view's layout params but is added
        // only once, below.
        LoginPromptView view = (LoginPromptView) LayoutInflater.from(top).inflate(R.layout.view_login_prompt, content, false);
        view.findViewById(R.id.btn_login_prompt).setOnClickListener(v -> top.startActivity(new Intent(top, LoginActivity.class)));
        content.addView(view);
    }
}
