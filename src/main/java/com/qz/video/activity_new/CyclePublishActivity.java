/*
 * Shows a single text view holding the cycle-publish string, built in code with no layout file and
 * no other logic.
 */
package com.qz.video.activity_new;

import android.os.Bundle;
import android.widget.TextView;

import com.facial.spring.R;
import com.qz.video.base.BaseActivity;

/** Cycle (rotation) publishing; reached once the server allows it. */
public class CyclePublishActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.cycle_publish);
        setContentView(text);
    }
}
