/*
 * Lists each requirement that the LiveAuth extra does not mark as done, one per line, under a live
 * or solo heading chosen by the isSolo extra.
 */
package com.qz.video.live;

import android.os.Bundle;
import android.widget.TextView;

import com.facial.spring.R;
import com.qz.video.base.BaseActivity;
import com.qz.video.bean.video2.LiveAuth;

/** What is still missing before a live or a solo: phone binding, real-name certification, image/video. */
public class AskForLiveActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LiveAuth auth = (LiveAuth) getIntent().getSerializableExtra("liveAuth");
        StringBuilder missing = new StringBuilder(getString(getIntent().getBooleanExtra("isSolo", false)
                ? R.string.ask_for_solo : R.string.ask_for_live));
        // Only the value 2 counts as done, and any other value adds a line. For example, bindPhone
        // 2, certification 0 and imageVideo 1 show the heading plus the certification and
        // image/video lines.
        if (auth.bindPhone != 2) {
            missing.append('\n').append(getString(R.string.auth_bind_phone));
        }
        if (auth.certification != 2) {
            missing.append('\n').append(getString(R.string.auth_certification));
        }
        if (auth.imageVideo != 2) {
            missing.append('\n').append(getString(R.string.auth_image_video));
        }
        TextView text = new TextView(this);
        text.setText(missing);
        setContentView(text);
    }
}
