/*
 * Runs the user settings screen. initViews wires each row to onClick, fills the notification
 * checkboxes from AppPrefs, measures the cache size and starts loadUserSetting. loadUserSetting
 * keeps loadingDialog up while the request runs. When that dialog closes, the screen finishes
 * unless userSettingEntity was loaded. A non-null userSettingEntity is also what lets
 * saveUserSetting send the checkbox states and isLiveMode back through UserRepository, on destroy
 * or when logout is confirmed. Logout clears local session data and leaves through goToLogin to
 * LoginActivity.
 */
package com.qz.video.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.legacy.widget.Space;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.easylive.sdk.network.EVBaseNetworkClient;
import com.easylive.sdk.network.response.BaseResponse;
import com.qz.video.utils.AppConfig2;
import com.easyvaas.common.util.NetworkPermissionUtil;
import com.easyvaas.ui.view.LoadingDialog;
import com.facial.spring.R;
import com.furo.bridge.model.UserModel;
import com.furo.bridge.utils.AppLocalConfig;
import com.furo.network.bean.UserSettingEntity;
import com.furo.network.repository.enums.SwitchEnum;
import com.furo.network.repository.user.UserRepository;
import com.furo.network.response.UserAuthEntity;
import com.furo.network.response.UserInfoEntity;
import com.qz.flavor.activity.AboutUsActivity;
import com.qz.flavor.activity.LoginActivity;
import com.qz.video.activity.list.BlackListActivity;
import com.qz.video.activity.list.LiveMessageSetListActivity;
import com.qz.video.activity_new.LanguageActivity;
import com.qz.video.activity_new.activity.message.InviteFriendsActivity;
import com.qz.video.activity_new.activity.password.ManagePasswordSelectorActivity;
import com.qz.video.activity_new.activity.setting.BindAccountActivity;
import com.qz.video.activity_new.base.BaseInjectActivity;
import com.qz.video.app.YZBApplication;
import com.qz.video.bean.UpdateInfoEntity;
import com.qz.video.bean.eventbus.EventBusMessage;
import com.qz.video.dialog.PrivateNoticeDialog;
import com.qz.video.utils.Analytics;
import com.qz.video.utils.CacheUtil;
import com.qz.video.utils.AppFlavorUtil;
import com.qz.video.utils.UpdateManager;
import com.qz.video.utils.ShareUtils;
import com.easyvaas.common.util.LogUtil;
import com.qz.video.utils.RouterUtils;
import com.qz.video.utils.DeviceUtil;
import com.qz.video.utils.ToastUtils;
import com.qz.video.utils.DialogHelper;
import com.qz.video.view.floating.permission.core.FloatPermissionHelper;
import lib.core.base.prefs.AppPrefs;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * Settings screen. It loads the user's server-side settings on open, mirrors some of them into
 * AppPrefs, and pushes the checkbox states back to the server whenever the screen is destroyed
 * after they loaded.
 */
public class SettingActivity extends BaseInjectActivity implements View.OnClickListener {
    /**
     * Request code for LiveMessageSetListActivity, matched in onActivityResult to read the
     * live-push flag back. It is a final field with a constant initializer, which is what lets it
     * serve as a case label there.
     */
    private final int liveRequestCode = 1;
    private Button logoutButton;
    private RelativeLayout pushMessageLayout, praiseLayout;
    private UserModel userModel;
    /**
     * Null until loadUserSetting gets a successful response with data, and set back to null on
     * logout. While it is non-null, onDestroy saves. If it is still null when loadingDialog is
     * dismissed, the screen finishes.
     */
    private UserSettingEntity userSettingEntity;
    /**
     * Created in initViews before loadUserSetting runs, because that request's onSubscribe shows
     * it and its dismissal drives onLoadingDismissed.
     */
    private LoadingDialog loadingDialog;
    private TextView titleView;
    private CheckBox followEventCb;
    private CheckBox chatEventCb;
    private CheckBox allNoticeCb;
    private CheckBox doNotDisturbCb;
    private CheckBox liveRoomCb;
    private View contactUsView, privateNoticeView, languageView;
    private ImageView backIcon;
    private LinearLayout liveStealthLayout;
    private CheckBox liveStealthCb;
    private LinearLayout listStealthLayout;
    private CheckBox listStealthCb;

    private AppPrefs spHelper;
    /**
     * Taken from the server's live field (true only when it equals 1), or from the
     * LiveMessageSetListActivity result. Sent as the first switch in saveUserSetting.
     */
    private boolean isLiveMode;
    /**
     * Built lazily by showExitDialog and reused. onDestroy dismisses it if it exists.
     */
    private Dialog exitDialog;
    private View weiboBindView;
    private View qqBindView;
    private View wechatBindView;
    private View phoneBindView;
    Space statusSpace;
    private View userAgreementView;
    private View cashAgreementView;
    private View userAgreementLine;
    private View privateNoticeLine;
    /**
     * Shows the measured size from loadCacheSize, or "0 KB" after cleanCache completes.
     */
    private TextView cacheSizeView;

    public static final String TAG = SettingActivity.class.getSimpleName();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * Order matters here: loadingDialog and the checkboxes must exist before loadUserSetting,
     * whose callbacks use them. The notification listeners are attached before setChecked, so
     * restoring a stored value that differs from the layout state fires the listener. The listener
     * then writes the prefs again and logs its analytics event.
     */
    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(SettingActivity.this);
        loadingDialog.setOnDismissListener(dialog -> onLoadingDismissed(dialog));
        userModel = new ViewModelProvider(SettingActivity.this).get(UserModel.class);
        initBaseViews();
        spHelper = AppPrefs.getInstance(SettingActivity.this);
        statusSpace = findViewById(R.id.v_status_space);
        setStatusHeight(statusSpace);
        liveStealthLayout = findViewById(R.id.ll_live_stealth);
        titleView = findViewById(R.id.tv_common_title);
        liveStealthCb = findViewById(R.id.live_stealth_cb);
        listStealthLayout = findViewById(R.id.ll_list_stealth);
        listStealthCb = findViewById(R.id.list_stealth_cb);
        weiboBindView = findViewById(R.id.account_bind_weibo_iv);
        qqBindView = findViewById(R.id.account_bind_qq_iv);
        wechatBindView = findViewById(R.id.account_bind_wexin_iv);
        phoneBindView = findViewById(R.id.account_bind_phone_iv);
        backIcon = findViewById(R.id.iv_common_back);
        titleView.setText(R.string.settings);
        contactUsView = findViewById(R.id.contact_us_rl);

        doNotDisturbCb = findViewById(R.id.do_not_disturb_mode_cb);
        liveRoomCb = findViewById(R.id.cb_live_room);

        // An empty or missing description hides the live room invite row, unless simple mode has
        // already hidden it.
        String slideDesc = AppPrefs.getDefault().getString("KEY_SLIDE_DESC");

        // Simple mode hides the no-disturb row, the live room invite row and the grade row. Any
        // click listener set later on a hidden row has no visible effect.
        if (AppFlavorUtil.isSimpleMode()) {
            findViewById(R.id.do_not_disturb_mode_layout).setVisibility(View.GONE);
            findViewById(R.id.layout_live_room_invite).setVisibility(View.GONE);
            findViewById(R.id.my_grade).setVisibility(View.GONE);

        } else {
            findViewById(R.id.layout_live_room_invite).setVisibility(TextUtils.isEmpty(slideDesc) ? View.GONE : View.VISIBLE);
        }

        userAgreementView = findViewById(R.id.item_user_agreement_lr);
        cashAgreementView = findViewById(R.id.item_cash_agreement_lr);
        privateNoticeView = findViewById(R.id.item_private_notice_rl);
        userAgreementLine = findViewById(R.id.line_user_agreement);
        privateNoticeLine = findViewById(R.id.line_private_notice);
        languageView = findViewById(R.id.language_setting);


        pushMessageLayout = findViewById(R.id.notice_push_message_setting_rl);
        praiseLayout = findViewById(R.id.pariseLayout);
        praiseLayout.setOnClickListener(this);
        pushMessageLayout.setOnClickListener(this);
        userAgreementView.setOnClickListener(this);
        cashAgreementView.setOnClickListener(this);
        privateNoticeView.setOnClickListener(this);
        languageView.setOnClickListener(this);

        // These rows start hidden whatever the flavor, and only the language row is forced
        // visible.
        userAgreementLine.setVisibility(View.GONE);
        privateNoticeLine.setVisibility(View.GONE);
        languageView.setVisibility(View.VISIBLE);
        userAgreementView.setVisibility(View.GONE);
        cashAgreementView.setVisibility(View.GONE);
        contactUsView.setVisibility(View.GONE);
        privateNoticeView.setVisibility(View.GONE);
        // No QQ or Weibo app key is configured
        if (TextUtils.isEmpty("")) {
            qqBindView.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty("")) {
            weiboBindView.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty("WECHAT_APP_ID") || AppFlavorUtil.hideWechatBind()) {
            wechatBindView.setVisibility(View.GONE);
        }
        followEventCb = findViewById(R.id.notice_follow_event_cb);
        // The chat box is set twice: first from key_notice_push_new_chat, then from
        // key_private_chat_me_advise further down. When a value changes the box,
        // onChatNoticeChanged writes both keys, so after initViews they agree with the final box
        // state.
        followEventCb.setOnCheckedChangeListener((buttonView, isChecked) -> onFollowNoticeChanged(buttonView, isChecked));
        chatEventCb = findViewById(R.id.notice_chat_event_cb);
        chatEventCb.setOnCheckedChangeListener((buttonView, isChecked) -> onChatNoticeChanged(buttonView, isChecked));
        chatEventCb.setChecked(AppPrefs.getInstance(getApplicationContext()).getBoolean("key_notice_push_new_chat", true));
        allNoticeCb = findViewById(R.id.notice_all_cb);
        allNoticeCb.setOnCheckedChangeListener((buttonView, isChecked) -> onAllNoticeChanged(buttonView, isChecked));

        //账号绑定
        findViewById(R.id.item_account_bind_rl)
                .setOnClickListener(SettingActivity.this);
        //清除缓存
        findViewById(R.id.item_clean_cached)
                .setOnClickListener(SettingActivity.this);
        //黑名单
        findViewById(R.id.item_blacklist_rl).setOnClickListener(SettingActivity.this);
        //关于YZB
        findViewById(R.id.item_about_us_rl).setOnClickListener(SettingActivity.this);
        contactUsView.setOnClickListener(SettingActivity.this);
        backIcon.setOnClickListener(SettingActivity.this);
        //退出登录
        logoutButton = findViewById(R.id.logout_btn);
        logoutButton.setOnClickListener(SettingActivity.this);

        if (AppFlavorUtil.hideInviteFriend()) {
            findViewById(R.id.invite_friend).setVisibility(View.GONE);
        }
        findViewById(R.id.invite_friend).setOnClickListener(SettingActivity.this);
        findViewById(R.id.my_grade).setOnClickListener(SettingActivity.this);
        findViewById(R.id.item_wifi).setOnClickListener(SettingActivity.this);
        findViewById(R.id.password_manager_setting_rl).setOnClickListener(SettingActivity.this);
        // Listeners are already attached, so each call that changes a box's state runs the
        // matching on...Changed handler.
        followEventCb.setChecked(
                AppPrefs.getInstance(getApplicationContext()).getBoolean("key_notice_me_advise", true));
        chatEventCb.setChecked(
                AppPrefs.getInstance(getApplicationContext()).getBoolean("key_private_chat_me_advise", true));
        allNoticeCb.setChecked(
                AppPrefs.getInstance(getApplicationContext()).getBoolean("key_not_notice", true));
        //检查更新
        findViewById(R.id.manual_check_update_rl).setOnClickListener(SettingActivity.this);
        // When updates are disabled for the device, the check-update row is hidden, although its
        // listener stays set.
        if (DeviceUtil.isUpdateDisabled(this)) {
            findViewById(R.id.manual_check_update_rl).setVisibility(View.GONE);
        }

        cacheSizeView = findViewById(R.id.cached_size_tv);
        // Both loads are asynchronous. The cache label is filled in later, and loadUserSetting
        // blocks the screen behind loadingDialog until the server answers.
        loadCacheSize();
        loadUserSetting();

        // The stored flag counts only if network permission is also granted. The combined result
        // is written back to AppPrefs and AppLocalConfig so both agree. The listener is attached
        // after setChecked, so this initial sync does not trigger onVideoFloatToggled.
        if (DeviceUtil.isFloatPlaySupported()) {
            View floatingDivider = findViewById(R.id.iv_floating_divider_line);
            floatingDivider.setVisibility(View.VISIBLE);

            View floatingWindowLayout = findViewById(R.id.layout_video_float_toggle_container);
            floatingWindowLayout.setVisibility(View.VISIBLE);

            CheckBox floatingToggle = findViewById(R.id.cb_video_float_play_toggle);

            boolean toggle = AppLocalConfig.INSTANCE.isVideoFloatEnabled() && NetworkPermissionUtil.INSTANCE.isGranted(getApplicationContext());
            AppPrefs.getDefault().putBoolean("video_float_enable", toggle);
            AppLocalConfig.INSTANCE.setVideoFloatEnabled(toggle);
            floatingToggle.setChecked(toggle);
            floatingToggle.setOnCheckedChangeListener((buttonView, isChecked) -> onVideoFloatToggled(floatingToggle, buttonView, isChecked));
        }
    }

    private void openPasswordManager() {
        Intent intent = new Intent(this, ManagePasswordSelectorActivity.class);
        startActivity(intent);
    }

    /**
     * Only switching on without overlay permission goes through a permission request. Its callback
     * puts the result into the box and both stores. On denial, unchecking the box fires this
     * handler again with false, which takes the else branch and writes false once more. Every
     * other change is stored directly.
     */
    private void onVideoFloatToggled(CheckBox floatingToggle, CompoundButton buttonView, boolean isChecked) {
        if (!FloatPermissionHelper.hasPermission(activity) && isChecked) {
            FloatPermissionHelper.requestPermission(activity, new FloatPermissionHelper.PermissionCallback() {
                @Override
                public void onResult(boolean granted) {
                    floatingToggle.setChecked(granted);
                    AppPrefs.getDefault().putBoolean("video_float_enable", granted);
                    AppLocalConfig.INSTANCE.setVideoFloatEnabled(granted);
                }
            });
        } else {
            AppPrefs.getDefault().putBoolean("video_float_enable", isChecked);
            AppLocalConfig.INSTANCE.setVideoFloatEnabled(isChecked);
        }
    }

    /**
     * Deletes both cache directories on an IO thread, then recreates them empty so later writers
     * find them. onCompleted runs on the main thread and sets the label to "0 KB" without
     * measuring again. The empty onError leaves the old label and shows no toast.
     */
    private void cleanCache() {
        rx.Observable.create(new rx.Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(rx.Subscriber<? super Boolean> subscriber) {
                File cacheDir = new File(CacheUtil.CACHE_DIR);
                File fileCacheDir = new File(CacheUtil.FILE_CACHE_DIR);
                CacheUtil.deleteDir(cacheDir);
                CacheUtil.deleteDir(fileCacheDir);
                cacheDir.mkdirs();
                fileCacheDir.mkdirs();
                subscriber.onCompleted();
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {

            }

            @Override
            public void onCompleted() {
                LogUtil.debug(TAG, "cleanCache  onCompleted");
                ToastUtils.show(getApplicationContext(), R.string.clean_success);
                cacheSizeView.setText("0 KB");
            }

            @Override
            public void onError(Throwable e) {

            }

        });
    }

    /**
     * A failed response, or a successful one with no data, leaves userSettingEntity null.
     * onComplete then dismisses the dialog, and onLoadingDismissed closes the screen. A transport
     * error does the same through onError.
     */
    private void loadUserSetting() {
        // The loading dialog is shown on subscribe and dismissed in onComplete or onError.
        UserRepository.INSTANCE.getUserSetting().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResponse<UserSettingEntity>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                SettingActivity.this.loadingDialog.show();
            }

            @Override
            public void onNext(@NonNull BaseResponse<UserSettingEntity> response) {
                if (response.isSuccess()) {
                    userSettingEntity = response.getData();
                    if (userSettingEntity != null) {
                        // The int is mirrored into AppPrefs, and the box is checked only when the
                        // value is exactly 1.
                        spHelper.putInt("do_not_disturb_mode_switch", userSettingEntity.getNo_disturb_mode());
                        doNotDisturbCb.setChecked(userSettingEntity.getNo_disturb_mode() == 1);
                        spHelper.putInt("key_tessa_you", userSettingEntity.getPickup_auto_reply());
                        liveRoomCb.setChecked(userSettingEntity.getPickup_auto_reply() == 1);
                        isLiveMode = userSettingEntity.getLive() == 1;

                        // For both stealth flags, -1 hides the row. 0 unchecks the box, and any
                        // other value, for example 2, checks it.
                        if (userSettingEntity.getLive_stealth() == -1) {
                            liveStealthLayout.setVisibility(View.GONE);
                        } else {
                            liveStealthLayout.setVisibility(View.VISIBLE);
                            if (userSettingEntity.getLive_stealth() == 0) {
                                liveStealthCb.setChecked(false);
                            } else {
                                liveStealthCb.setChecked(true);
                            }
                        }

                        if (userSettingEntity.getList_stealth() == -1) {
                            listStealthLayout.setVisibility(View.GONE);
                        } else {
                            listStealthLayout.setVisibility(View.VISIBLE);
                            if (userSettingEntity.getList_stealth() == 0) {
                                listStealthCb.setChecked(false);
                            } else {
                                listStealthCb.setChecked(true);
                            }
                        }
                    }
                } else {
                    // The toast is only feedback. Closing the screen comes from onComplete
                    // dismissing the dialog while userSettingEntity is still null.
                    ToastUtils.show(YZBApplication.getContext(), R.string.msg_network_bad_check_retry);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                ToastUtils.show(YZBApplication.getContext(), R.string.msg_network_bad_check_retry);
                // Dismissing here reaches onLoadingDismissed with userSettingEntity still null, so
                // the screen finishes.
                SettingActivity.this.loadingDialog.dismiss();
            }

            @Override
            public void onComplete() {
                // Dismissing on success lets onLoadingDismissed check whether data arrived.
                SettingActivity.this.loadingDialog.dismiss();
            }
        });
    }

    /**
     * Runs on any dismissal of loadingDialog. Without loaded settings the screen closes, so it
     * never stays usable with unloaded values, and onDestroy skips saving.
     */
    private void onLoadingDismissed(final DialogInterface dialog) {
        if (userSettingEntity == null) {
            finish();
        }
    }

    /**
     * Stored locally right away. The same box state reaches the server later as the second switch
     * in saveUserSetting.
     */
    private void onFollowNoticeChanged(CompoundButton buttonView, boolean isChecked) {
        AppPrefs.getInstance(getApplicationContext()).putBoolean("key_notice_me_advise", isChecked);
        Analytics.onEvent("mine_setting_notification_followed");
    }

    /**
     * Both chat keys are written with the same value, because initViews restores the box from each
     * of them in turn.
     */
    private void onChatNoticeChanged(CompoundButton buttonView, boolean isChecked) {
        AppPrefs.getInstance(getApplicationContext()).putBoolean("key_private_chat_me_advise", isChecked);
        AppPrefs.getInstance(getApplicationContext()).putBoolean("key_notice_push_new_chat", isChecked);

        Analytics.onEvent("mine_setting_notification_new_chat");
    }

    /**
     * The all-notice box is stored under key_not_notice and sent as the third switch in
     * saveUserSetting.
     */
    private void onAllNoticeChanged(CompoundButton buttonView, boolean isChecked) {
        AppPrefs.getInstance(getApplicationContext()).putBoolean("key_not_notice", isChecked);
        Analytics.onEvent("mine_setting_not_disturb");
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View v) {
        // Dispatches by the clicked view's id. Ids without a case fall to the default and do
        // nothing.
        switch (v.getId()) {
            // Clearing touches three things: the app's cache directories through cleanCache,
            // Glide's memory cache, and Glide's disk cache.
            case R.id.item_clean_cached:
                cleanCache();
                try {
                    // Glide requires clearMemory on the main thread, so it is skipped when this
                    // runs on another looper.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        Glide.get(getApplicationContext()).clearMemory();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        // Glide forbids clearDiskCache on the main thread, so on the main looper
                        // it runs on a new thread. Otherwise it runs inline.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Glide.get(getApplicationContext()).clearDiskCache();
                            }
                        }).start();
                    } else {
                        Glide.get(getApplicationContext()).clearDiskCache();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.logout_btn:
                Analytics.onEvent("mine_logout");
                // Nothing is cleared here. Logout happens only through the dialog's confirm
                // callback.
                showExitDialog();
                break;
            case R.id.notice_push_message_setting_rl:
                Analytics.onEvent("mine_setting_notification_live");
                Intent liveMessageSetting = new Intent(getApplicationContext(),
                        LiveMessageSetListActivity.class);
                // Passes the current isLiveMode. onActivityResult reads the edited value back
                // under the same extra key.
                liveMessageSetting.putExtra("extra_key_is_live_push", isLiveMode);
                startActivityForResult(liveMessageSetting,liveRequestCode);
                break;
            case R.id.item_private_notice_rl:
                PrivateNoticeDialog.show(activity, false);
                break;
            case R.id.item_user_agreement_lr:
                Intent agreementIntent = new Intent(getApplicationContext(), TextActivity.class);
                agreementIntent.putExtra("extra_type", 0);
                agreementIntent.putExtra("extra_title", getString(R.string.msg_login_user_agreement));
                startActivity(agreementIntent);
                break;
            case R.id.item_blacklist_rl:
                Intent blacklistIntent = new Intent(SettingActivity.this,
                        BlackListActivity.class);
                startActivity(blacklistIntent);
                break;
            case R.id.invite_friend:
                Analytics.onEvent("mine_search_friend");
                startActivity(new Intent(this, InviteFriendsActivity.class));
                break;
            case R.id.my_grade:
                // The grade page opens only when the stored URL is non-empty. Otherwise the tap
                // does nothing.
                String userLevelInfoUrl = AppPrefs.getInstance(SettingActivity.this).getString("key_param_user_level_info_url");
                if (!TextUtils.isEmpty(userLevelInfoUrl)) {
                    RouterUtils.open(activity, RouterUtils.Builder.create()
                            .setTitle(getString(R.string.my_level))
                            .setUrl(userLevelInfoUrl)
                            .setType(17));
                }
                break;
            case R.id.item_account_bind_rl:
                Analytics.onEvent("mine_bind_account");
                startActivity(new Intent(this, BindAccountActivity.class));
                break;
            case R.id.item_about_us_rl:
                Analytics.onEvent("mine_about_yzb");
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.contact_us_rl:
                // Unlike the grade row, the contact URL is passed to RouterUtils without an
                // emptiness check.
                RouterUtils.open(activity, RouterUtils.Builder.create()
                        .setUrl(AppPrefs.getInstance(SettingActivity.this).getString("key_param_contact_info_url"))
                        .setTitle(getString(R.string.contact_us)));
                break;
            case R.id.manual_check_update_rl:
                Analytics.onEvent("about_check_update");
                // The callback dismisses the loading dialog before anything else. Null data ends
                // there. An available update only logs update_show, and otherwise a toast reports
                // the latest version.
                showLoadingDialog(R.string.loading_data, false, true);
                UpdateManager.getInstance().checkUpdate(new UpdateManager.UpdateCallback() {
                    @Override
                    public void onResult(UpdateInfoEntity data) {
                        dismissLoadingDialog();
                        if (data == null) {
                            return;
                        }
                        if (data.getUpdate()) {
                            Analytics.onEvent("update_show");
                        } else {
                            ToastUtils.show(getApplicationContext(),
                                    R.string.msg_version_is_the_latest);
                        }
                    }

                }, null);
                break;

            case R.id.language_setting:
                // launch uses the application context.
                launch(LanguageActivity.class);
                break;

            case R.id.pariseLayout:
                ShareUtils.openRating(activity);
                break;
            case R.id.password_manager_setting_rl:
                openPasswordManager();
                break;
            default:
                break;
        }
    }

    /**
     * Order of steps: clear the user in the ViewModel, send the settings, null userSettingEntity,
     * and rewrite several prefs. After that the network client is released and goToLogin resets
     * local config and prefs. The save request is subscribed before EVBaseNetworkClient.release
     * runs.
     */
    private void onExitConfirmed(DialogInterface dialog, int which) {
        userModel.setUser(null);
        saveUserSetting();
        // Sent: onDestroy must not send them again once the session is gone.
        userSettingEntity = null;
        AppPrefs.getInstance(getApplicationContext()).remove(
                "last_watch_playback_vid");
        AppPrefs.getInstance(getApplicationContext()).remove(
                "last_watch_playback_position");
        AppPrefs.getInstance(getApplicationContext()).putBoolean(
                "user_show_set_password", true);
        // Written through the default prefs, not the instance tied to the application context used
        // just above.
        AppPrefs.getDefault().putBoolean("ling_qu_big_bless_bag_status", false);
        EVBaseNetworkClient.getInstance().release();
        goToLogin();
    }

    /**
     * Resets AppLocalConfig and the AppPrefs instance, then starts LoginActivity with
     * FLAG_ACTIVITY_CLEAR_TASK. It also sends two login broadcasts and an EventBus message with
     * code 21, and calls AppConfig2.finishAll.
     */
    public void goToLogin() {
        AppLocalConfig.reset();
        AppPrefs.getInstance(YZBApplication.getContext()).reset(true);

        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
        startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));

        sendBroadcast(new Intent("action_go_login_home"));
        sendBroadcast(new Intent("action_go_login_out"));
        EventBus.getDefault().post(new EventBusMessage(21));
        AppConfig2.getInstance().finishAll();
    }

    /**
     * isActive is cleared before super.onDestroy. The exit dialog is dismissed so its window is
     * not left attached to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        isActive = false;
        super.onDestroy();
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
        // Runs on every destroy once the settings have loaded, even with no change: values that were
        // never loaded must not overwrite the server's.
        if (userSettingEntity != null) {
            saveUserSetting();
        }
    }

    /**
     * Each box becomes OPEN when checked and CLOSE otherwise, in this argument order: live mode,
     * follow notice, all notice, no-disturb, live room, live stealth, list stealth. The order must
     * match the parameters of updateUserSetting. The chat box is not sent and stays local only.
     */
    private void saveUserSetting() {
        UserRepository.INSTANCE.updateUserSetting(isLiveMode ? SwitchEnum.OPEN : SwitchEnum.CLOSE,
                followEventCb.isChecked() ? SwitchEnum.OPEN : SwitchEnum.CLOSE,
                allNoticeCb.isChecked() ? SwitchEnum.OPEN : SwitchEnum.CLOSE, doNotDisturbCb.isChecked() ? SwitchEnum.OPEN : SwitchEnum.CLOSE,
                liveRoomCb.isChecked() ? SwitchEnum.OPEN : SwitchEnum.CLOSE, liveStealthCb.isChecked() ? SwitchEnum.OPEN : SwitchEnum.CLOSE, listStealthCb.isChecked() ? SwitchEnum.OPEN : SwitchEnum.CLOSE
        )
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResponse<Object>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull BaseResponse<Object> response) {
                // Whatever the answer, the local ints are rewritten from the checkboxes, so prefs
                // follow what the user last saw.
                if (!response.isSuccess()) {
                    ToastUtils.show(YZBApplication.getContext(), response.getMessage());
                }
                spHelper.putInt("do_not_disturb_mode_switch", doNotDisturbCb.isChecked() ? 1 : 0);
                spHelper.putInt("key_tessa_you", liveRoomCb.isChecked() ? 1 : 0);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // On a transport error the two int mirrors are still rewritten from the boxes, the
                // same as in onNext.
                ToastUtils.show(YZBApplication.getContext(), R.string.msg_network_bad_check_retry);
                spHelper.putInt("do_not_disturb_mode_switch", doNotDisturbCb.isChecked() ? 1 : 0);
                spHelper.putInt("key_tessa_you", liveRoomCb.isChecked() ? 1 : 0);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Measures both cache directories on an IO thread and puts the string on cacheSizeView on the
     * main thread. Errors are ignored, so the label keeps whatever it showed before.
     */
    private void loadCacheSize() {
        rx.Observable.create(new rx.Observable.OnSubscribe<String>() {
            @Override
            public void call(rx.Subscriber<? super String> subscriber) {
                String cacheSize = CacheUtil.getCacheSize(CacheUtil.CACHE_DIR, CacheUtil.FILE_CACHE_DIR);
                subscriber.onNext(cacheSize);
                subscriber.onCompleted();
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<String>() {
                    @Override
                    public void onNext(String cacheSize) {
                        cacheSizeView.setText(cacheSize);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * The QQ, WeChat and Weibo views are disabled first, then enabled for each matching auth type
     * in the user info. For example, auths [phone, weixin] enable the phone and WeChat views and
     * leave QQ and Weibo disabled. Unknown types are ignored, and the phone view is only ever
     * enabled here.
     */
    private void updateBindState() {
        qqBindView.setEnabled(false);
        wechatBindView.setEnabled(false);
        weiboBindView.setEnabled(false);
        UserInfoEntity user = AppLocalConfig.getUserInfo();
        if (user != null && user.getAuth() != null) {
            for (UserAuthEntity auth : user.getAuth()) {
                if ("phone".equals(auth.getType())) {
                    phoneBindView.setEnabled(true);
                } else if ("qq".equals(auth.getType())) {
                    qqBindView.setEnabled(true);
                } else if ("weixin".equals(auth.getType())) {
                    wechatBindView.setEnabled(true);
                } else if ("sina".equals(auth.getType())) {
                    weiboBindView.setEnabled(true);
                }
            }
        }
    }

    /**
     * Canceled results are ignored. For the live message screen, the flag defaults to true when
     * the extra is missing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case liveRequestCode:
                isLiveMode = data.getBooleanExtra("extra_key_is_live_push", true);
                break;
        }
    }

    /**
     * Runs on every return to the foreground, so bind state and the update reminder are read again
     * from AppLocalConfig and UpdateManager.
     */
    @Override
    protected void onStart() {
        super.onStart();
        updateBindState();
        if (UpdateManager.getInstance().hasNewVersion()) {
            findViewById(R.id.manual_check_update_remind_tv)
                    .setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.manual_check_update_remind_tv)
                    .setVisibility(View.GONE);
        }
    }

    /**
     * The dialog is created on first use and reused afterwards. Its confirm callback runs
     * onExitConfirmed.
     */
    private void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = DialogHelper.createConfirmDialog(SettingActivity.this,
                    getString(R.string.content_confirm_exit),
                    (dialog, which) -> onExitConfirmed(dialog, which));
        }
        exitDialog.show();
    }

    /**
     * Uses the application context.
     */
    private void launch(Class activityClass) {
        startActivity(new Intent(getApplicationContext(), activityClass));
    }
}
