/*
 * Shows a number field and a login button. On click, the trimmed number goes to
 * UserRepository.login, whose answer arrives on the main thread. On success it stores the session
 * id and a logged-in flag, starts an asset load, saves the user, then replaces the whole task with
 * the home screen. A server failure shows the server's message, and any other error shows a
 * generic network message; in both cases the screen stays open.
 */
package com.qz.flavor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.easylive.sdk.network.observer.CustomObserver;
import com.easylive.sdk.network.response.FailResponse;
import com.easylive.sdk.network.session.SessionManager;
import com.facial.spring.R;
import com.furo.bridge.model.UserModel;
import com.furo.network.repository.user.UserRepository;
import com.furo.network.response.LoginEntity;
import com.qz.video.activity.BaseHomeTabActivity;
import com.qz.video.utils.ToastUtils;
import com.qz.video.utils.ViewUtils;

import lib.core.base.prefs.AppPrefs;

/** Signs in to the server with a user number, keeps the session and the user, then opens the home afresh. */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        EditText number = findViewById(R.id.et_user_number);
        findViewById(R.id.btn_login).setOnClickListener(v -> {
            // An empty field stops here with a toast and sends no request.
            if (TextUtils.isEmpty(number.getText())) {
                ToastUtils.show(this, getString(R.string.login_number_empty));
                return;
            }
            UserRepository.INSTANCE.login(number.getText().toString().trim())
                    .subscribe(new CustomObserver<LoginEntity, Object>() {
                        @Override
                        public void onSuccess(LoginEntity data) {
                            // The session id is stored before loadAsset and the profile save, so
                            // both run after the session is in place.
                            SessionManager.INSTANCE.setSessionId(data.getSessionid());
                            AppPrefs.getInstance().setLogin(true);
                            // Passes null as the callback, so nothing here is told when the load
                            // ends.
                            new UserModel().loadAsset(null);
                            ViewUtils.updateUserInfo(data);
                            // NEW_TASK with CLEAR_TASK drops every activity of the current task,
                            // so pressing back from home does not return to this screen.
                            startActivity(new Intent(LoginActivity.this, BaseHomeTabActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            finish();
                        }

                        @Override
                        public void onFail(@Nullable FailResponse<Object> failResponse) {
                            ToastUtils.show(LoginActivity.this, failResponse.getMessage());
                        }

                        @Override
                        public void onOtherError(@NonNull Throwable e) {
                            ToastUtils.show(LoginActivity.this, getString(R.string.msg_network_bad));
                        }
                    });
        });
    }
}
