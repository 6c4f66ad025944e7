/*
 * Edits the paid-viewing lock settings for a video and returns them to the calling screen. The
 * intent's time, price and duration seed the form. The checkbox shows or hides the price and
 * free-time inputs. When the toolbar's complete action is tapped, the inputs are checked and
 * "price" and "time" are returned with RESULT_OK.
 */
package com.qz.video.mvp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.facial.spring.R;
import com.qz.video.base.mvp.EmptyActivity;
import com.qz.video.base.mvp.ToolbarAction;
import com.qz.video.utils.StatusBarUtils;
import com.qz.video.utils.ToastUtils;

public class VideoLockActivity extends EmptyActivity {

    RelativeLayout timeLayout;
    RelativeLayout priceLayout;
    EditText timeEdit;
    EditText priceEdit;
    CheckBox checkBox;
    /**
     * Values seeded from the intent. time is the upper bound for the entered free-preview length.
     */
    int duration;
    int price;
    long time;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_lock);
        setToolbarBackgroundColor(getResources().getColor(R.color.base_black));
        setToolbarTitleColor(getResources().getColor(R.color.white));
        setBackIcon(R.drawable.video_back);
        StatusBarUtils.setColor(this,getResources().getColor(R.color.base_black));
        setRightAction(new ToolbarAction(false, getString(R.string.complete), R.color.color665FFF));
        initView();
        loadLockSettings();
    }

    private void loadLockSettings() {
        time = getIntent().getLongExtra("time", 0);
        price = getIntent().getIntExtra("price", 0);
        duration = getIntent().getIntExtra("duration", 0);
        // A nonzero price counts as an active lock, so the checkbox and the filled inputs are
        // restored only in that case.
        checkBox.setChecked(price != 0);

        if (price != 0) {
            // Fills the free-time input from the duration extra.
            timeEdit.setText(String.valueOf(duration));
            priceEdit.setText(String.valueOf(price));
            priceLayout.setVisibility(View.VISIBLE);
            timeLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        priceLayout = findViewById(R.id.price_layout);
        timeLayout = findViewById(R.id.time_layout);
        priceEdit = findViewById(R.id.price_edit);
        timeEdit = findViewById(R.id.time_edit);
        checkBox = findViewById(R.id.check);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                priceLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                timeLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.toolbar_right) {
            // These locals shadow the fields, so an unchecked box returns price 0 and time 0,
            // which clears the lock.
            int time = 0;
            int duration = 0;
            if (checkBox.isChecked()) {
                if (TextUtils.isEmpty(priceEdit.getText())) {
                    ToastUtils.show(this, getString(R.string.set_video_price));
                    return;
                }
                // The price input is parsed into the local named duration, which is returned under
                // the "price" extra.
                duration = Integer.parseInt(priceEdit.getText().toString());

                if (TextUtils.isEmpty(timeEdit.getText())) {
                    ToastUtils.show(this, getString(R.string.set_video_free_time));
                    return;
                }

                time = Integer.parseInt(timeEdit.getText().toString());

                // Rejects a free-preview length longer than the time passed in. this.time is that
                // field, and time is the parsed input.
                if (this.time < time) {
                    ToastUtils.show(this, getString(R.string.video_time_too_long));
                    return;
                }

                // 试看时间最大可设置为20s
                if (time > 20) {
                    ToastUtils.show(this, getString(R.string.video_free_time_too_long));
                    return;
                }

                // Together with the check above, this allows only 5 to 20 inclusive. For example,
                // 4 and 21 are both rejected with a toast.
                if (time < 5) {
                    ToastUtils.show(this, getString(R.string.video_free_time_too_short));
                    return;
                }


            }
            Intent intent = new Intent();
            intent.putExtra("price", duration);
            intent.putExtra("time", time);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

}
