/*
 * Loads the cover wall into a plain list. Tapping an entry sends it as the new cover, stores the
 * returned user locally and closes with RESULT_OK. Both requests already deliver on the main
 * thread, so the callbacks touch views directly. An error from either call shows a toast through
 * the shared Answer observer and keeps the screen open.
 */
package com.qz.video.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.easylive.sdk.network.observer.CustomObserver;
import com.easylive.sdk.network.response.FailResponse;
import com.furo.bridge.utils.AppLocalConfig;
import com.furo.network.repository.user.UserRepository;
import com.furo.network.response.UserInfoEntity;
import com.qz.video.base.BaseActivity;
import com.qz.video.utils.ToastUtils;

import java.util.List;

/** The user's cover wall: the picked picture becomes the live cover (server and signed-in user), answered RESULT_OK. */
public class CoverWallDialogActivity extends BaseActivity {

    private ListView wall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wall = new ListView(this);
        setContentView(wall);
        UserRepository.INSTANCE.coverWall().subscribe(new Answer<List<String>>() {
            @Override
            public void onSuccess(List<String> covers) {
                wall.setAdapter(new ArrayAdapter<>(CoverWallDialogActivity.this, android.R.layout.simple_list_item_1, covers));
                // position indexes the same covers list the adapter shows, so the tapped row maps
                // straight to its string.
                wall.setOnItemClickListener((parent, view, position, id) -> pick(covers.get(position)));
            }
        });
    }

    private void pick(String cover) {
        UserRepository.INSTANCE.setCover(cover).subscribe(new Answer<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity user) {
                // The user is saved before the result is set and the screen closes.
                AppLocalConfig.saveUserInfo(user);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Shares the failure handling of both requests; each subclass supplies only onSuccess.
     */
    private abstract class Answer<T> extends CustomObserver<T, Object> {
        @Override
        public void onFail(@Nullable FailResponse<Object> failResponse) {
            ToastUtils.show(CoverWallDialogActivity.this, failResponse.getMessage());
        }

        @Override
        public void onOtherError(@NonNull Throwable e) {
            ToastUtils.show(CoverWallDialogActivity.this, com.facial.spring.R.string.msg_network_bad_check_retry);
        }
    }
}
