package com.easylive.module.livestudio;

import android.os.Bundle;
import android.widget.TextView;

import com.facial.spring.R;
import com.qz.video.base.BaseActivity;

/** The live room a viewer watches (no media in this build): it names the video. */
public class LiveStudioActivity extends BaseActivity {

    public static final String EXTRA_VID = "extra_vid";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getString(R.string.live_room_of, getIntent().getStringExtra(EXTRA_VID)));
        setContentView(text);
    }
}
