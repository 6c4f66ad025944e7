/*
 * Shows one checkbox, built in code, that starts from the caller's push flag and is checked when
 * the extra is absent. Its state goes back through the overridden finish, so whenever the screen
 * closes through finish the caller receives the current choice.
 */
package com.qz.video.activity.list;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;

import com.facial.spring.R;
import com.qz.video.base.BaseActivity;

/** Whether a followed anchor going live is pushed ("extra_key_is_live_push"); the choice goes back on leaving. */
public class LiveMessageSetListActivity extends BaseActivity {

    private CheckBox livePush;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        livePush = new CheckBox(this);
        livePush.setId(R.id.live_push_cb);
        livePush.setText(R.string.live_push_notice);
        livePush.setChecked(getIntent().getBooleanExtra("extra_key_is_live_push", true));
        setContentView(livePush);
    }

    @Override
    public void finish() {
        setResult(RESULT_OK, new Intent().putExtra("extra_key_is_live_push", livePush.isChecked()));
        super.finish();
    }
}
