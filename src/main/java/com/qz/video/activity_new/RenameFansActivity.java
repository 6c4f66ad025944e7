/*
 * Lets the user edit the fan group's name while a preview label mirrors every edit next to the
 * user's avatar. Tapping save sends the trimmed name to LiveApiService.renameFansGroup, running
 * the request on the io scheduler and handling its result on the main thread. On success it posts
 * an EventBusMessage for other screens to pick up and closes. A server failure shows the server's
 * message, and any other error shows a bad-network message while the screen stays open.
 */
package com.qz.video.activity_new;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.easylive.sdk.network.observer.CustomObserver;
import com.easylive.sdk.network.response.FailResponse;
import com.facial.spring.R;
import com.furo.bridge.utils.AppLocalConfig;
import com.gartelor.tree.databinding.ItemChangeGroupNameLayoutBinding;
import com.qz.video.base.BaseActivity;
import com.qz.video.bean.eventbus.EventBusMessage;
import com.qz.video.utils.ToastUtils;
import com.qz.video.utils.ViewUtils;

import org.greenrobot.eventbus.EventBus;

import core.common.base.api.service.LiveApiService;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** The anchor renames its fan group ("fans_group_name" is the current name), with a preview of the nameplate. */
public class RenameFansActivity extends BaseActivity {

    /**
     * Kept as a field so the text watcher, the save listener and the toast paths all work on the
     * same inflated views.
     */
    private ItemChangeGroupNameLayoutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ItemChangeGroupNameLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // When no user info is stored, null is passed to setUserIcon in place of an avatar.
        ViewUtils.setUserIcon(this, AppLocalConfig.getUserInfo() == null ? null : AppLocalConfig.getUserInfo().getAvatar(), binding.icPreviewFansLogo);
        binding.icBackChange.setOnClickListener(v -> finish());
        binding.saveBtn.setText(R.string.save);
        binding.saveBtn.setOnClickListener(v -> save(binding.etGroupName.getText().toString().trim()));
        binding.etGroupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Copies each edit straight into the preview label, so the preview always matches
                // the field.
                binding.tvPreviewGroupName.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The current name is set after the watcher is attached, so the preview shows it from the
        // start as well.
        binding.etGroupName.setText(getIntent().getStringExtra("fans_group_name"));
    }

    private void save(String name) {
        // The click listener has already trimmed the name, so an empty or all-space field sends an
        // empty name.
        LiveApiService.renameFansGroup(name).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Object, Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        EventBus.getDefault().post(new EventBusMessage(56));
                        finish();
                    }

                    @Override
                    public void onFail(@Nullable FailResponse<Object> failResponse) {
                        ToastUtils.show(RenameFansActivity.this, failResponse.getMessage());
                    }

                    @Override
                    public void onOtherError(@NonNull Throwable e) {
                        ToastUtils.show(RenameFansActivity.this, R.string.msg_network_bad);
                    }
                });
    }
}
