/*
 * Wraps every layout set on it inside activity_empty, a LinearLayout that carries the toolbar, and
 * fills in the toolbar's title and back button; the setters then restyle that toolbar, and
 * setRightAction reveals the right-hand text action.
 */
package com.qz.video.base.mvp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AppCompatActivity;

import com.facial.spring.R;

/**
 * A screen with a toolbar above its content and no presenter: the back icon finishes it, the right
 * action (id toolbar_right) is routed to onClick.
 */
public class EmptyActivity extends AppCompatActivity implements View.OnClickListener {

    private View toolbar;

    @Override
    public void setContentView(int layoutResID) {
        // Inflated without a parent; the caller's layout is then attached as its last child, after
        // whatever activity_empty declares.
        LinearLayout root = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_empty, null);
        getLayoutInflater().inflate(layoutResID, root, true);
        super.setContentView(root);
        // toolbar is set only here, so setContentView must run before setToolbarBackgroundColor.
        toolbar = root.findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.toolbar_title)).setText(getTitle());
        findViewById(R.id.toolbar_back).setOnClickListener(this);
    }

    public void setToolbarBackgroundColor(@ColorInt int color) {
        toolbar.setBackgroundColor(color);
    }

    public void setToolbarTitleColor(@ColorInt int color) {
        ((TextView) findViewById(R.id.toolbar_title)).setTextColor(color);
    }

    public void setBackIcon(@DrawableRes int icon) {
        ((ImageView) findViewById(R.id.toolbar_back)).setImageResource(icon);
    }

    public void setRightAction(ToolbarAction action) {
        TextView right = findViewById(R.id.toolbar_right);
        right.setText(action.text);
        // textColor is a colour resource id, resolved here to a colour value.
        right.setTextColor(getResources().getColor(action.textColor));
        right.setVisibility(View.VISIBLE);
        // Taps reach onClick, which here acts only on the back id; a subclass overrides onClick to
        // handle toolbar_right.
        right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_back) {
            finish();
        }
    }
}
