/*
 * Picks a title and a text string from one boolean extra and shows the text in a single view.
 */
package com.qz.video.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.facial.spring.R;
import com.qz.video.base.BaseActivity;

/** How guard levels ("guard_or_fan" true) or fan group levels work. */
public class GuardLevelIntroActivity extends BaseActivity {

    /**
     * Public and static, so the text id can be had without an instance of this screen.
     */
    public static int intro(boolean isGuard) {
        return isGuard ? R.string.guard_intro : R.string.fans_intro;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extra, the page defaults to guards.
        boolean isGuard = getIntent().getBooleanExtra("guard_or_fan", true);
        setTitle(isGuard ? R.string.guard_intro_title : R.string.fans_intro_title);
        TextView text = new TextView(this);
        text.setText(intro(isGuard));
        setContentView(text);
    }
}
