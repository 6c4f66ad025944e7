/*
 * Lets the user edit the remark shown for another user. The field starts from the incoming remark,
 * with the nickname as its hint, and the toolbar's save action sends the trimmed text to
 * ImCacheManager.setRemark. Only when that call succeeds is the remark passed to
 * ViewUtils.putUserRemark, returned to the caller and the screen closed. A failed save keeps the
 * screen open, shows the server's message and leaves both local state and the caller untouched.
 */
package com.qz.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.easylive.sdk.network.observer.ResponseObserver;
import com.easylive.sdk.network.response.BaseResponse;
import com.facial.spring.R;
import com.qz.video.base.mvp.EmptyActivity;
import com.qz.video.base.mvp.ToolbarAction;
import com.qz.video.utils.ImCacheManager;
import com.qz.video.utils.ToastUtils;
import com.qz.video.utils.ViewUtils;

/**
 * The remark editor: shows extra_user_id's remark (extra_key_user_remarks), saves it on the server and in
 * ViewUtils' remark store, and gives it back as extra_key_user_remarks. An empty remark removes it.
 */
public class RemarkActivity extends EmptyActivity {

    /**
     * Holds the text that save() reads; its initial value comes from the intent in onCreate.
     */
    private EditText remarkEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remark);
        setRightAction(new ToolbarAction(false, getString(R.string.save), R.color.color665FFF));
        remarkEdit = findViewById(R.id.remark_edit);
        remarkEdit.setHint(getIntent().getStringExtra("extra_key_user_nickname"));
        remarkEdit.setText(getIntent().getStringExtra("extra_key_user_remarks"));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The base handler runs for every click, but only the toolbar's right action starts a
        // save.
        if (v.getId() == R.id.toolbar_right) {
            save();
        }
    }

    private void save() {
        String name = getIntent().getStringExtra("extra_user_id");
        // Trimming means a remark of only spaces is sent as empty, the same as clearing the field.
        String remark = remarkEdit.getText().toString().trim();
        ImCacheManager.setRemark(name, remark).subscribe(new ResponseObserver<Object>() {
            @Override
            public void onSuccess(@Nullable Object data) {
                // The local store and the result both use the same trimmed remark, and neither is
                // written until the server accepts it.
                ViewUtils.putUserRemark(RemarkActivity.this, name, remark);
                setResult(RESULT_OK, new Intent().putExtra("extra_key_user_remarks", remark));
                finish();
            }

            @Override
            public void onFail(@Nullable BaseResponse<Object> response) {
                ToastUtils.show(RemarkActivity.this, response.getMessage());
            }
        });
    }
}
