/*
 * Fetches user profiles and the signed-in user's balances through UserRepository and stores the
 * results: the profile as JSON via AppLocalConfig, balances as longs in AppPrefs under KEY_E_COIN
 * and KEY_BARLEY. refreshUserInfo saves the profile and then chains loadAsset, so balances are
 * requested again after each profile refresh. Every request subscribes a Result observer whose
 * optional onFail callback receives a failure message. loadAsset and refreshUserInfo pass none, so
 * their failures reach no callback.
 */
package com.furo.bridge.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;

import com.easylive.sdk.network.observer.CustomObserver;
import com.easylive.sdk.network.response.FailResponse;
import com.furo.bridge.utils.AppLocalConfig;
import com.furo.network.repository.user.UserRepository;
import com.furo.network.response.UserInfoEntity;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import lib.core.base.prefs.AppPrefs;

/** The signed-in user's profile and account, and other users' profiles, from the server. */
public class UserModel extends ViewModel {

    /**
     * Preference keys for the cached balances; loadAsset writes both on each success.
     */
    public static final String KEY_E_COIN = "key_param_asset_e_coin_account";
    public static final String KEY_BARLEY = "key_param_asset_barley_account";

    /** The signed-in user; null at logout. */
    public void setUser(@Nullable UserInfoEntity user) {
        AppLocalConfig.saveUserInfo(user);
    }

    /** Keeps the signed-in user's balances in the preferences. */
    public void loadAccountInfo(@Nullable Function0<Unit> onDone) {
        loadAsset(onDone);
    }

    /** Keeps the signed-in user's e-coin and barley balances in the preferences. */
    public void loadAsset(@Nullable Function0<Unit> onDone) {
        // Result(null) means failures call no callback; onDone runs only after both balances are
        // stored.
        UserRepository.INSTANCE.asset().subscribe(new Result<Map<String, Long>>(null) {
            @Override
            public void onSuccess(Map<String, Long> data) {
                AppPrefs.getInstance().putLong(KEY_E_COIN, data.get("ecoin"));
                AppPrefs.getInstance().putLong(KEY_BARLEY, data.get("barley"));
                if (onDone != null) {
                    onDone.invoke();
                }
            }
        });
    }

    /** Keeps the signed-in user's profile and balances up to date. */
    public void refreshUserInfo(@Nullable Function1<UserInfoEntity, Unit> onSuccess) {
        // Unlike loadUserInfo, the answer here replaces the cached profile, and balances are then
        // reloaded with no callback of their own.
        UserRepository.INSTANCE.userInfo(null).subscribe(new Result<UserInfoEntity>(null) {
            @Override
            public void onSuccess(UserInfoEntity data) {
                AppLocalConfig.saveUserInfo(data);
                loadAsset(null);
                if (onSuccess != null) {
                    onSuccess.invoke(data);
                }
            }
        });
    }

    /**
     * Fetches the profile for this number without caching it; failures reach onFail with the
     * server's message or the exception's message.
     */
    public void loadUserInfo(String number, @Nullable Function1<UserInfoEntity, Unit> onSuccess,
                             @Nullable Function1<String, Unit> onFail) {
        UserRepository.INSTANCE.userInfo(number).subscribe(new Result<UserInfoEntity>(onFail) {
            @Override
            public void onSuccess(UserInfoEntity data) {
                if (onSuccess != null) {
                    onSuccess.invoke(data);
                }
            }
        });
    }

    /**
     * Base observer: subclasses supply onSuccess, and both failure paths pass a message string to
     * the optional onFail callback.
     */
    private abstract static class Result<T> extends CustomObserver<T, Object> {
        private final Function1<String, Unit> onFail;

        Result(Function1<String, Unit> onFail) {
            this.onFail = onFail;
        }

        @Override
        public void onFail(@Nullable FailResponse<Object> failResponse) {
            if (onFail != null) {
                onFail.invoke(failResponse.getMessage());
            }
        }

        @Override
        public void onOtherError(@NonNull Throwable e) {
            if (onFail != null) {
                onFail.invoke(e.getMessage());
            }
        }
    }
}
