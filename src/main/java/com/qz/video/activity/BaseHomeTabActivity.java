package com.qz.video.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.easylive.module.immodule.model.IMModel;
import com.easylive.module.livestudio.LiveStudioManager;
import com.easylive.module.livestudio.bean.message.MlStartResponse;
import com.easylive.module.livestudio.model.SignViewModel;
import com.easylive.module.livestudio.util.LiveRoomChecker;
import com.easylive.module.livestudio.util.SoloStatus;
import com.easylive.sdk.im.EVIMClient;
import com.easylive.sdk.im.annotation.EVIMMessageReceiver;
import com.easylive.sdk.im.annotation.EVIMUnknownMessageType;
import com.easylive.sdk.im.annotation.MessageType;
import com.easylive.sdk.im.entity.EVIMMessageEntity;
import com.easylive.sdk.network.EVBaseNetworkClient;
import com.easylive.sdk.network.config.NetworkConfig;
import com.easylive.sdk.network.listener.NetworkResponseListener;
import com.easylive.sdk.network.observer.CustomObserver;
import com.easylive.sdk.network.observer.ResponseObserver;
import com.easylive.sdk.network.response.BaseResponse;
import com.easylive.sdk.network.response.FailResponse;
import com.easyvaas.common.util.LogUtil;
import com.easyvaas.resources.ResourcesUtils;
import com.facial.spring.R;
import com.furo.bridge.auto_service.AutoService;
import com.furo.bridge.dialog.agentweb.WebViewBottomDialog;
import com.furo.bridge.livedata.LiveDataBusX;
import com.furo.bridge.model.UserModel;
import com.furo.bridge.utils.AppLocalConfig;
import com.furo.network.AppConfig;
import com.furo.network.bean.CheckPasswordEntity;
import com.furo.network.bean.SignEntity;
import com.furo.network.bean.TaskSign;
import com.furo.network.model.MainTabModel;
import com.furo.network.repository.gift.GiftRepository;
import com.furo.network.repository.user.UserRepository;
import com.github.mzule.activityrouter.router.Routers;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.qz.video.activity_new.UserCenterActivity;
import com.qz.video.activity_new.CyclePublishActivity;
import com.qz.video.activity_new.activity.password.BaseSetPasswordActivity;
import com.qz.video.adapter.LiveSignInAdapter;
import com.qz.video.app.AppRoutes;
import com.qz.video.app.YZBApplication;
import com.qz.video.badger.XiaomiBadger;
import com.qz.video.base.BaseActivity;
import com.qz.video.base.TabManager;
import com.qz.video.bean.chat.IMReceiveEntity;
import com.qz.video.bean.event.ShowNoticeBtnEvent;
import com.qz.video.bean.eventbus.EventBusMessage;
import com.qz.video.bean.eventbus.RefreshMainPageFragmentEvent;
import com.qz.video.bean.video2.LiveAuth;
import com.qz.video.dialog.CommonAlertDialog;
import com.qz.video.dialog.CycleSecurityDialog;
import com.qz.video.dialog.HomeOpenVipDialog;
import com.qz.video.dialog.LiveTypeDialog;
import com.qz.video.fragment.version_new.FindsFragment;
import com.qz.video.fragment.version_new.MainFriendFragment;
import com.qz.video.fragment.version_new.MainPageFragment;
import com.qz.video.fragment.version_new.MyCenterFragment;
import com.qz.video.fragment.youshou.mine.HomeMineFragment;
import com.qz.video.home.presenter.HomePresenter;
import com.qz.video.live.AskForLiveActivity;
import com.qz.video.live.rtmp.LiveStreamManager;
import com.qz.video.live.solo.SoloSessionManager;
import com.qz.video.livedata.viewmodel.MessageCenterModel;
import com.qz.video.mvp.bean.LiveType;
import com.qz.video.push.PushManager;
import com.qz.video.utils.Analytics;
import com.qz.video.utils.AppConfig2;
import com.qz.video.utils.AppFlavorUtil;
import com.qz.video.utils.DeviceUtil;
import com.qz.video.utils.DialogHelper;
import com.qz.video.utils.JsonUtils;
import com.qz.video.utils.NetworkUtil;
import com.qz.video.utils.ShareUtils;
import com.qz.video.utils.ToastUtils;
import com.qz.video.utils.UpdateManager;
import com.qz.video.utils.sign.SignInDialog;
import com.qz.video.view.LoginPromptView;
import com.qz.video.view.MyRadioButton;

import core.common.base.api.service.LiveApiService;
import core.common.base.callback.ConfirmDialogCallbacks;
import core.common.base.callback.UserCallCallback;
import core.common.base.mvp.view.BaseView;
import lib.core.base.prefs.AppPrefs;
import core.common.base.repository.live.ContributorApi;
import core.common.base.util.ClipboardUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseHomeTabActivity extends BaseActivity implements BaseView, HomePresenter.HomeView, NetworkResponseListener {
    private static long lastClickTime;
    private int liveTipCount;
    private ImageView liveTipView;
    private ImageView cancelWaitView;
    private FrameLayout liveStartLayout;
    private boolean liveTipShown;
    private boolean hasTabReset = false;
    private String pendingTag;
    private RadioButton mainPageTab;
    private TabHost tabHost;
    private TabManager tabManager;
    private RadioGroup tabRadioGroup;
    private RadioButton discoveryTab;
    private RadioButton messageTab;
    private RadioButton friendsTab;
    private ImageView mainPageIcon, discoveryIcon, messageIcon, friendsIcon, liveTabIcon;
    private LinearLayout tabBarLayout;
    private RelativeLayout shadowLayout;
    private View messageUnreadView;
    private View careUnreadView;
    private int currentTabId;
    private String currentPageTag = "TabTimelineMain";
    private ActivityHandler handler;
    private AnimationDrawable tabAnimation;
    private BottomSheetDialog liveBottomSheet;
    private LiveTypeDialog liveTypeDialog;
    private boolean pendingSoloSwitch;
    private HomePresenter homePresenter;
    private Dialog callDialog;
    private AppPrefs preferences;
    private Disposable liveTipTimer;

    public MessageCenterModel messageCenterModel;
    private UserModel userModel;
    private SignViewModel signViewModel;
    private SignInDialog signInDialog;
    private IMModel imModel;
    private boolean isFirstLoad = true;


    private MainTabModel mainTabModel;
    private Observer<MlStartResponse> startMlObserver;
    private Observer<Boolean> cancelMlObserver;


    private void refreshTabModel(Object t) {
        mainTabModel.loadTabConfig();
    }

    private void onLiveClick(View view) {
        if (LiveRoomChecker.interceptInLive(this)) {
            return;
        }
        showLiveChooser();
    }

    private void showVipOrStartLive() {
        if (!LiveRoomChecker.isInLive(this)) {
            if (TextUtils.isEmpty(AppConfig.getSessionId())){
                LoginPromptView.show();
            }
            if (!AppFlavorUtil.isVipEnabled() || TextUtils.isEmpty(AppConfig.getSessionId()) || DeviceUtil.shouldSkipVipDialog()) {
                requestSignOrRefresh();
            } else if (AppLocalConfig.INSTANCE.isShowVipDialog()) {
                HomeOpenVipDialog homeOpenVipDialog = new HomeOpenVipDialog();
                homeOpenVipDialog.show(getSupportFragmentManager(), HomeOpenVipDialog.class.getName());
            }
        }
    }

    private void onUnreadChanged(Integer count) {
        pendingTag = "";
        messageUnreadView.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    private void onShowMainPage(Object t) {
        mainPageTab.setChecked(true);
        TabManager.TabItem mainTabItem = tabManager.findTab("action_tab_main_page");
        if (mainTabItem != null) {
            Fragment fragment = mainTabItem.getFragment();
            if (fragment instanceof MainPageFragment) {
                ((MainPageFragment) fragment).onShowMainPage();
            }
        }
    }



    private void onCycleClick(View view) {
        if (liveBottomSheet.isShowing()) {
            liveBottomSheet.dismiss();
        }
        startCyclePublish();
    }
    /**
     * 拉取轮询发布权限并进行相关跳转
     */
    private void startCyclePublish() {
        LiveApiService.checkCyclePublish()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Map<String,Boolean>, Object>() {
                    @Override
                    public void onSuccess(Map<String,Boolean> response) {
                        if (response.get("data")) {
                            Intent intent = new Intent(BaseHomeTabActivity.this.context, CyclePublishActivity.class);
                            startActivity(intent);
                        } else {
                            CycleSecurityDialog dialog = new CycleSecurityDialog();
                            dialog.showDialog();
                        }
                    }

                    @Override
                    public void onFail(@Nullable FailResponse<Object> failResponse) {
                        ToastUtils.show(getApplicationContext(), getApplicationContext().getString(R.string.permission_fail_hint));
                    }

                    @Override
                    public void onOtherError(@NonNull Throwable throwable) {
                        ToastUtils.show(getApplicationContext(), getApplicationContext().getString(R.string.permission_fail_hint));
                    }
                });
    }

    /**
     * 直播类型检测
     */
    private void checkLiveSchedule() {
        ContributorApi.INSTANCE.getLiveType()
                .subscribe(new CustomObserver<LiveType, Object>() {
                    @Override
                    public void onSuccess(LiveType data) {
                        if (!TextUtils.equals("kls", data.getLiveSchedType())) {
                            TextUtils.equals("trtc", data.getLiveSchedType());
                        }
                        LiveStreamManager.setStreamType("trtc");
                    }

                    @Override
                    public void onFail(@Nullable FailResponse<Object> fail) {
                        if (fail == null){
                            return;
                        }
                        ToastUtils.show(EVBaseNetworkClient.appContext, fail.getMessage());
                    }

                    @Override
                    public void onOtherError(@NonNull Throwable throwable) {
                    }
                });
    }

    private void checkLiveAuth(boolean isSolo, int type) {
        LiveApiService.getLiveAuth(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<LiveAuth, Object>() {
                    @Override
                    public void onSuccess(LiveAuth liveAuth) {
                        if (liveAuth != null) {
                            if (liveAuth.bindPhone == 2 && liveAuth.certification == 2&&liveAuth.imageVideo == 2) {
                                if (type == 2) {
                                    homePresenter.startLive(homePresenter.typeSolo);
                                } else if (type == 1) {
                                    homePresenter.startLive(homePresenter.typeLive);
                                }else if (type == 3) {
                                    homePresenter.startLive(homePresenter.typeShortVideo);
                                } else if (type == 4) {
                                    homePresenter.startLive(homePresenter.typeTrend);
                                }
                            } else {

                                if (type == 4) {
                                    DialogHelper.createAuthDialog(BaseHomeTabActivity.this).show();
                                    if (liveBottomSheet != null) liveBottomSheet.dismiss();
                                } else if (type == 3) {
                                    DialogHelper.createAuthDialog(BaseHomeTabActivity.this).show();
                                    if (liveBottomSheet != null) liveBottomSheet.dismiss();
                                }else {
                                    Intent intent = new Intent(BaseHomeTabActivity.this, AskForLiveActivity.class);
                                    intent.putExtra("isSolo", isSolo);
                                    intent.putExtra("liveAuth", liveAuth);
                                    startActivity(intent);

                                }


                            }
                        } else {
                            ToastUtils.show(getApplicationContext(), getApplicationContext().getString(R.string.permission_fail_hint));
                        }
                    }

                    @Override
                    public void onFail(@Nullable FailResponse<Object> failResponse) {
                        ToastUtils.show(getApplicationContext(), getApplicationContext().getString(R.string.permission_fail_hint));
                    }

                    @Override
                    public void onOtherError(@NonNull Throwable throwable) {
                        ToastUtils.show(getApplicationContext(), getApplicationContext().getString(R.string.permission_fail_hint));
                    }
                });
    }

    private void showLiveTip() {
        if (isFinishing()) return;
        if (liveTipView.getVisibility() == View.VISIBLE) return;

        liveTipShown = preferences.getBoolean("key_show_live_tip", false);
        if (liveTipShown) return;
        liveTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferences.putBoolean("key_show_live_tip", true);
                liveTipView.setVisibility(View.GONE);
            }
        });
        liveTipView.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();//组合动画

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(liveTipView, "scaleX", 0f, 1.6f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(liveTipView, "scaleY", 0f, 1.6f, 1f);

        animatorSet.setDuration(1000);
        animatorSet.playTogether(scaleX, scaleY);//设置动画
        animatorSet.start();

        liveTipTimer = Observable.timer(20, TimeUnit.SECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        preferences.putBoolean("key_show_live_tip", true);
                        liveTipView.setVisibility(View.GONE);
                    }
                });
    }

    private void handleSignClick(int day, View view, AppCompatTextView status, AppCompatTextView mode) {
        signViewModel.sign(day, () -> {
            mode.setVisibility(View.GONE);
            status.setTextColor(Color.WHITE);
            status.setBackgroundResource(R.drawable.shape_ffa946_solid_5);
            view.setOnClickListener(null);
            return null;
        });
    }

    private void handleTabIntent(Intent intent) {
        String rawUrl = intent.getStringExtra(Routers.KEY_RAW_URL);
        if (!TextUtils.isEmpty(rawUrl)) {
            if (rawUrl.startsWith(AppRoutes.MAIN_PAGE)) {
                intent.putExtra("extra_tab_id", R.id.tab_main_page);
            } else if (rawUrl.startsWith(AppRoutes.DISCOVERY)) {
                intent.putExtra("extra_tab_id", R.id.tab_discovery);
            } else if (rawUrl.startsWith(AppRoutes.MESSAGE)) {
                intent.putExtra("extra_tab_id", R.id.tab_message);
            } else if (rawUrl.startsWith(AppRoutes.MAIN_PAGE_FOLLOW)) {
                intent.putExtra("extra_tab_id", R.id.tab_main_page);
                intent.putExtra("extra_tab_title_state", 2);
            }
        }
        int tabId = intent.getIntExtra("extra_tab_id", R.id.tab_main_page);
        if (tabId == tabRadioGroup.getCheckedRadioButtonId()) {
            switchTab(tabId);
        }
        MyRadioButton radioButton = findViewById(tabId);
        radioButton.setChecked(true);
    }

    private RadioGroup.OnCheckedChangeListener onCheckedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switchTab(checkedId);
        }
    };

    public static boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public void onRequestFinished() {
    }

    @Override
    public void onGlobalResponse(@NonNull BaseResponse<?> response) {
    }

    @Override
    public void onGlobalFail(@NonNull FailResponse<?> failResponse) {
    }

    @Override
    public void showLoading(boolean show) {
        if (show) {
            showLoadingDialog(R.string.loading_data, false, true);
        } else {
            dismissLoadingDialog();
        }
    }

    private void checkPasswordSetting() {
        //首次只记录检测标记，之后再检测是否设置密码
        if (!AppPrefs.getInstance(getApplicationContext()).getBoolean("user_show_set_password_detection", false)) {
            AppPrefs.getInstance(getApplicationContext()).putBoolean("user_show_set_password_detection", true);
            return;
        }
        //如果还没有密码设置信息，将检测设置密码信息
        if (AppPrefs.getInstance(getApplicationContext()).getBoolean("user_show_set_password", true)) {
            UserRepository.INSTANCE.checkPasswordStatus().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseObserver<CheckPasswordEntity>() {
                        @Override
                        public void onSuccess(@Nullable CheckPasswordEntity checkPasswordEntity) {
                            if (checkPasswordEntity == null) {
                                return;
                            }
                            if (!isFinishing()) {
                                if (!checkPasswordEntity.getInit()) {//如果没有密码，两秒后发送设置密码消息
                                    handler.sendEmptyMessageDelayed(120, 2000L);
                                    AppPrefs.getInstance(getApplicationContext()).putBoolean("user_set_password", false);
                                } else {//有密码信息就不再提示
                                    AppPrefs.getInstance(getApplicationContext()).putBoolean("user_set_password", true);
                                    AppPrefs.getInstance(getApplicationContext()).putBoolean("user_show_set_password", false);
                                }
                            }
                        }

                        @Override
                        public void onFail(@Nullable BaseResponse<CheckPasswordEntity> value) {
                            if (value == null) {
                                return;
                            }
                            if (!isFinishing()) {
                                try {
                                    ToastUtils.show(getApplicationContext(), URLDecoder.decode(value.getMessage(), "UTF-8"));
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            if (!isFinishing()) {
                                ToastUtils.show(BaseHomeTabActivity.this, R.string.msg_network_bad_check_retry);
                            }
                        }
                    });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        isHomePage = true;
        super.onCreate(savedInstanceState);
        mainTabModel = new ViewModelProvider(this).get(MainTabModel.class);
        mainTabModel.loadTabConfig();
        LiveDataBusX.getInstance().with("USER_CHANGE_GUEST_LOGIN", Object.class).observe(this, this::refreshTabModel);
        YZBApplication.getInstance().setHomeActive(true);


        setContentView(R.layout.activity_home);
        EVBaseNetworkClient.getInstance().addResponseListener(this);
        userModel = new ViewModelProvider(this).get(UserModel.class);
        userModel.loadAccountInfo(null);
        GiftRepository.INSTANCE.cacheGiftList();
        signViewModel = new ViewModelProvider(this).get(SignViewModel.class);
        handler = new ActivityHandler(this);
        liveStartLayout = findViewById(R.id.live_start_ll);
        cancelWaitView = findViewById(R.id.iv_cancelWait);
        tabHost = findViewById(android.R.id.tabhost);

        mainPageTab = findViewById(R.id.tab_main_page);
        discoveryTab = findViewById(R.id.tab_discovery);
        friendsTab = findViewById(R.id.tab_friends);
        messageTab = findViewById(R.id.tab_message);
        liveTabIcon = findViewById(R.id.tab_live);
        shadowLayout = findViewById(R.id.home_shadow_rl);

        mainPageIcon = findViewById(R.id.tab_main_page_iv);
        discoveryIcon = findViewById(R.id.tab_discovery_iv);
        messageIcon = findViewById(R.id.tab_message_iv);
        friendsIcon = findViewById(R.id.tab_friends_iv);
        liveTipView = findViewById(R.id.iv_liveTip);
        messageUnreadView = findViewById(R.id.iv_tab_message_unread);
        careUnreadView = findViewById(R.id.iv_tab_care_unread);

        final GestureDetector detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                EventBus.getDefault().post(new RefreshMainPageFragmentEvent());
                return super.onDoubleTap(e);
            }
        });

        mainPageTab.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
        tabHost.setup();

        tabManager = new TabManager(this, tabHost, R.id.real_tab_content);

        tabRadioGroup = findViewById(R.id.tab_bar_radio_group);
        tabBarLayout = findViewById(R.id.ll_bar_radio_group);
        tabRadioGroup.setOnCheckedChangeListener(onCheckedListener);
        liveTabIcon.setOnClickListener(this::onLiveClick);


        friendsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseHomeTabActivity.isDoubleClick()) {
                    sendBroadcast(new Intent("extra_scroll_first"));
                }
            }
        });
        preferences = AppPrefs.getInstance(BaseHomeTabActivity.this);
        liveTipCount = preferences.getInt("show_home_live_tip_count", 0);

        //求主播状态的标识显示
        if (YZBApplication.getInstance().isSoloWaiting()) {
            cancelWaitView.setVisibility(View.VISIBLE);
        }
        cancelWaitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogHelper.showConfirmDialog(BaseHomeTabActivity.this, getString(R.string.are_you_cancel_ready_status), false,
                        new ConfirmDialogCallbacks.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                homePresenter.cancelSoloWait();
                            }
                        });
            }
        });

        IntentFilter filter = new IntentFilter();

        filter.addAction("action_tab_discover");
        filter.addAction("action_tab_discovery");
        filter.addAction("action_tab_main_page");
        filter.addAction("action_tab_main_page_hot");
        filter.addAction("action_tab_massage");
        filter.addAction("action_go_tab_friends");
        filter.addAction("action_go_login_out");
        filter.addAction("action_show_new_message_icon");
        filter.addAction("action_show_notice_new_message_icon");
        filter.addAction("action_hide_new_message_icon");
        filter.addAction("action_show_home_tab_bar");
        filter.addAction("action_hide_home_tab_bar");
        filter.addAction("action_tab_main_page_hot_refresh_data");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        registerReceiver(tabReceiver, filter);
        Intent intent = new Intent();
        intent.setAction("action_finish_userinfosecond");
        sendBroadcast(intent);

        if (savedInstanceState != null) {
            currentTabId = getIntent().getIntExtra("extra_tab_id", R.id.tab_main_page);
            View view = findViewById(currentTabId);
            if (view != null) {
                ((MyRadioButton) view).setChecked(true);
            }
        }
        if (AppPrefs.getInstance().getBoolean("key_has_show_guide", false)) {
            UpdateManager.getInstance().checkUpdate();
        }

        DialogHelper.showStartupDialog(BaseHomeTabActivity.this);
        handler.sendEmptyMessageDelayed(110, 5000L);
        handleTabIntent(getIntent());
        initPresenter();

        checkPasswordSetting();
        EventBus.getDefault().register(this);

        LiveApiService.reportLaunch()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Object, Object>() {
                    @Override
                    public void onSuccess(Object o) {

                    }

                    @Override
                    public void onFail(@Nullable FailResponse<Object> failResponse) {

                    }

                    @Override
                    public void onOtherError(@NonNull Throwable throwable) {

                    }
                });

        handler.postDelayed(()->showVipOrStartLive(), 2000);

        LiveDataBusX.getInstance().with("prepare_to_home_start_ml", MlStartResponse.class).observeForever(startMlObserver = new Observer<MlStartResponse>() {
            @Override
            public void onChanged(MlStartResponse o) {
                BaseHomeTabActivity.this.preferences.putInt("heart_beat_interval", o.getHeartBtInt());
                BaseHomeTabActivity.this.preferences.putString("key_solo_id", String.valueOf(o.getMlId()));
                YZBApplication.getInstance().setSoloWaiting(true);
                SoloSessionManager.getInstance().startHeartbeat(o.getHeartBtInt());
                EventBus.getDefault().post(new EventBusMessage(23));
            }
        });
        LiveDataBusX.getInstance().with("prepare_to_home_cancel_ml", Boolean.class).observeForever(cancelMlObserver = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean o) {
                if (!o) {
                    YZBApplication.getInstance().setSoloWaiting(false);
                    BaseHomeTabActivity.this.preferences.remove("key_solo_id");
                    EventBus.getDefault().post(new EventBusMessage(24));
                    SoloSessionManager.getInstance().stopHeartbeat();
                }
            }
        });
        //监听聊天长连接
        EVIMClient.getInstance().getReceiverManager().register(this);

        messageCenterModel = new ViewModelProvider(this).get(MessageCenterModel.class);
        messageCenterModel.getUnreadCount().observe(this, this::onUnreadChanged);
        ResourcesUtils.INSTANCE.preload();

        LiveDataBusX.getInstance().with("key_show_main_page", Object.class).observe(this, this::onShowMainPage);
    }



    private BroadcastReceiver tabReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("action_tab_discover".equals(action) || "action_tab_main_page".equals(action) || "action_tab_main_page_hot".equals(action) || "action_tab_main_page_hot_refresh_data".equals(action)) {
                pendingTag = "";
                ((RadioButton) findViewById(R.id.tab_main_page)).setChecked(true);
                mainPageIcon.setSelected(true);
                friendsIcon.setSelected(false);
                discoveryIcon.setSelected(false);
                messageIcon.setSelected(false);
                showTabByTag("action_tab_main_page");
                if ("action_tab_main_page_hot".equals(action)) {
                    EventBus.getDefault().post(new EventBusMessage(32));
                }
                if ("action_tab_main_page_hot_refresh_data".equals(action)) {
                    EventBus.getDefault().post(new EventBusMessage(32));
                    EventBus.getDefault().post(new EventBusMessage(44));
                }
            } else if ("action_tab_discovery".equals(action)) {
                pendingTag = "";
                ((RadioButton) findViewById(R.id.tab_discovery)).setChecked(true);
                mainPageIcon.setSelected(false);
                friendsIcon.setSelected(false);
                discoveryIcon.setSelected(true);
                messageIcon.setSelected(false);
            } else if ("action_tab_massage".equals(action)) {
                pendingTag = "";
                ((RadioButton) findViewById(R.id.tab_message)).setChecked(true);
                mainPageIcon.setSelected(false);
                friendsIcon.setSelected(false);
                discoveryIcon.setSelected(false);
                messageIcon.setSelected(true);
            } else if ("action_go_tab_friends".equals(action)) {
                pendingTag = "";
                ((RadioButton) findViewById(R.id.tab_friends)).setChecked(true);
                mainPageIcon.setSelected(false);
                friendsIcon.setSelected(true);
                discoveryIcon.setSelected(false);
                messageIcon.setSelected(false);
            } else if ("action_go_login_out".equals(action)) {
                pendingTag = "";
                finish();
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                if (NetworkUtil.isConnected(context)) {
                    EventBus.getDefault().post(new EventBusMessage(37));
                }
            }

        }
    };

    private void switchTab(int checkedId) {
        if (checkedId != R.id.tab_main_page && LiveRoomChecker.interceptInLive(this)) {
            pendingSoloSwitch = true;
            currentTabId = checkedId;
            ((MyRadioButton) findViewById(checkedId)).setChecked(false);
            return;
        }
        pendingSoloSwitch = false;
        switch (checkedId) {
            case R.id.tab_main_page:
                Analytics.onEvent("tab_timeline");
                //首页逻辑
                if (AppFlavorUtil.isNewHomeStyle()) {
                    EventBus.getDefault().post(new ShowNoticeBtnEvent(true));
                    discoveryTab.setChecked(false);
                    discoveryTab.setTypeface(Typeface.DEFAULT);
                    mainPageTab.setChecked(true);
                    mainPageTab.setTypeface(Typeface.DEFAULT_BOLD);
                    messageTab.setChecked(false);
                    messageTab.setTypeface(Typeface.DEFAULT);
                    friendsTab.setChecked(false);
                    friendsTab.setTypeface(Typeface.DEFAULT);
                    final AnimationDrawable gifDrawable = ((AnimationDrawable) ContextCompat.getDrawable(this, R.drawable.gif_recommend));
                    discoveryIcon.setImageResource(R.mipmap.home_tab_discovery_unchecked);
                    messageIcon.setImageResource(R.mipmap.tab_mine_unchecked);
                    friendsIcon.setImageResource(R.mipmap.tab_focus_unchecked);
                    mainPageIcon.setImageDrawable(gifDrawable);
                    gifDrawable.start();
                } else {
                    mainPageIcon.setSelected(true);
                    friendsIcon.setSelected(false);
                    discoveryIcon.setSelected(false);
                    messageIcon.setSelected(false);
                }
                showTabByTag("action_tab_main_page");
                break;
            case R.id.tab_discovery:
                Analytics.onEvent("tab_activity");
                if (AppFlavorUtil.isNewHomeStyle()) {
                    EventBus.getDefault().post(new ShowNoticeBtnEvent(false));
                    discoveryTab.setChecked(true);
                    discoveryTab.setTypeface(Typeface.DEFAULT_BOLD);
                    mainPageTab.setChecked(false);
                    mainPageTab.setTypeface(Typeface.DEFAULT);
                    messageTab.setChecked(false);
                    messageTab.setTypeface(Typeface.DEFAULT);
                    friendsTab.setChecked(false);
                    friendsTab.setTypeface(Typeface.DEFAULT);
                    final AnimationDrawable gifDrawable = ((AnimationDrawable) ContextCompat.getDrawable(this, R.drawable.gif_square));
                    mainPageIcon.setImageResource(R.mipmap.tab_home_unchecked);
                    messageIcon.setImageResource(R.mipmap.tab_mine_unchecked);
                    friendsIcon.setImageResource(R.mipmap.tab_focus_unchecked);
                    discoveryIcon.setImageDrawable(gifDrawable);
                    gifDrawable.start();
                } else {
                    mainPageIcon.setSelected(false);
                    friendsIcon.setSelected(false);
                    discoveryIcon.setSelected(true);
                    messageIcon.setSelected(false);
                }
                showTabByTag("action_tab_discovery");
                break;
            case R.id.tab_friends:
                Analytics.onEvent("tab_friends");
                if (AppFlavorUtil.isNewHomeStyle()) {
                    EventBus.getDefault().post(new ShowNoticeBtnEvent(false));
                    discoveryTab.setChecked(false);
                    discoveryTab.setTypeface(Typeface.DEFAULT);
                    mainPageTab.setChecked(false);
                    mainPageTab.setTypeface(Typeface.DEFAULT);
                    messageTab.setChecked(false);
                    messageTab.setTypeface(Typeface.DEFAULT);
                    friendsTab.setChecked(true);
                    friendsTab.setTypeface(Typeface.DEFAULT_BOLD);
                    final AnimationDrawable gifDrawable = ((AnimationDrawable) ContextCompat.getDrawable(this, R.drawable.gif_focus));
                    discoveryIcon.setImageResource(R.mipmap.home_tab_discovery_unchecked);
                    mainPageIcon.setImageResource(R.mipmap.tab_home_unchecked);
                    messageIcon.setImageResource(R.mipmap.tab_mine_unchecked);
                    friendsIcon.setImageDrawable(gifDrawable);
                    gifDrawable.start();
                } else {
                    mainPageIcon.setSelected(false);
                    friendsIcon.setSelected(true);
                    discoveryIcon.setSelected(false);
                    messageIcon.setSelected(false);
                }
                showTabByTag("action_go_tab_friends");
                break;
            case R.id.tab_message:
                Analytics.onEvent("tab_message");
                if (AppFlavorUtil.isNewHomeStyle()) {
                    EventBus.getDefault().post(new ShowNoticeBtnEvent(false));
                    discoveryTab.setChecked(false);
                    discoveryTab.setTypeface(Typeface.DEFAULT);
                    mainPageTab.setChecked(false);
                    mainPageTab.setTypeface(Typeface.DEFAULT);
                    messageTab.setChecked(true);
                    messageTab.setTypeface(Typeface.DEFAULT_BOLD);
                    friendsTab.setChecked(false);
                    friendsTab.setTypeface(Typeface.DEFAULT);
                    final AnimationDrawable gifDrawable = ((AnimationDrawable) ContextCompat.getDrawable(this, R.drawable.gif_mine));
                    discoveryIcon.setImageResource(R.mipmap.home_tab_discovery_unchecked);
                    mainPageIcon.setImageResource(R.mipmap.tab_home_unchecked);
                    friendsIcon.setImageResource(R.mipmap.tab_focus_unchecked);
                    messageIcon.setImageDrawable(gifDrawable);
                    gifDrawable.start();
                } else {
                    mainPageIcon.setSelected(false);
                    friendsIcon.setSelected(false);
                    discoveryIcon.setSelected(false);
                    messageIcon.setSelected(true);
                }

                showTabByTag("action_tab_massage");
                break;

            default:
                break;
        }
    }

    private void showTabByTag(String tag) {
        LogUtil.info("showTabByTag", "showTabByTag(" + tag + ")");
        currentPageTag = "";
        switch (tag) {
            case "action_tab_massage":
                if (AppFlavorUtil.isPurpleTheme()) {
                    setStatusBarStyle(false, true, R.color.color_e8d6ff);
                } else if (AppFlavorUtil.isNewHomeStyle()) {
                    setStatusBarStyle(false, true, R.color.white);
                } else {
                    setStatusBarStyle(false, true, R.color.my_center_tab);
                }
                EventBus.getDefault().post(new EventBusMessage(42));
                break;
            case "action_tab_discovery":
                currentPageTag = "TabActivity";
                setStatusBarStyle(false, true, R.color.white);
                EventBus.getDefault().post(new EventBusMessage(40));
                break;
            case "action_tab_main_page":
                currentPageTag = "TabTimelineMain";
                setStatusBarStyle(true, true, R.color.translucent);
                EventBus.getDefault().post(new EventBusMessage(39));
                break;
            case "action_go_tab_friends":
                currentPageTag = "TabPersonMain";
                setStatusBarStyle(false, true, R.color.white);
                EventBus.getDefault().post(new EventBusMessage(41));
                break;
        }
        if (tabManager.findTab(tag) == null) {
            if ("action_tab_discovery".equals(tag)) {
                tabManager.addTab(tabHost.newTabSpec("action_tab_discovery").setIndicator(""), FindsFragment.class, null);
                currentPageTag = "TabActivity";
                pendingTag = "";
            } else if ("action_tab_main_page".equals(tag)) {
                LogUtil.info("showTabByTag", "showTabByTag11111111111");
                tabManager.addTab(tabHost.newTabSpec("action_tab_main_page").setIndicator(""), MainPageFragment.class, null);
                currentPageTag = "TabTimelineMain";
                pendingTag = "";
            } else if ("action_tab_massage".equals(tag)) {
                if (AppFlavorUtil.isNewHomeStyle()) {
                    tabManager.addTab(tabHost.newTabSpec("action_tab_massage").setIndicator(""), HomeMineFragment.class, null);
                } else {
                    tabManager.addTab(tabHost.newTabSpec("action_tab_massage").setIndicator(""), MyCenterFragment.class, null);
                }

                currentPageTag = "TabMessage";
                pendingTag = "";
            } else if ("action_go_tab_friends".equals(tag)) {
                LogUtil.debug("tabtab", "0");
                tabManager.addTab(tabHost.newTabSpec("action_go_tab_friends").setIndicator(""), MainFriendFragment.class, null);
                currentPageTag = "TabPersonMain";
                pendingTag = "";
            }
        }
        tabHost.setCurrentTabByTag(tag);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleTabIntent(intent);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUnread();
        String manufacturer = ShareUtils.getManufacturer();
        if (manufacturer.contains("Xiaomi")) {
            XiaomiBadger.removeCount(this);
            PushManager.badgeCount = 0;
        } else {
            ShortcutBadger.removeCount(this);
            PushManager.badgeCount = 0;
        }

        if (getIntent() != null && getIntent().getIntExtra("extra_tab_id", 0) == R.id.tab_main_page && !hasTabReset) {
            pendingTag = "";
        }

        // 剪贴板中的应用链接
        final String link = ClipboardUtils.getText(YZBApplication.getInstance()).toString();

        if (!TextUtils.isEmpty(link) && link.startsWith(AppRoutes.SCHEME)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    handleWebLink(link);
                }
            });
        }
        //求主播状态的标识显示
        if (YZBApplication.getInstance().isSoloWaiting() && YZBApplication.getInstance().isSoloEnabled()) {
            if (cancelWaitView != null) {
                cancelWaitView.setVisibility(View.VISIBLE);
            }
        }

        if (pendingSoloSwitch) {
            if (!LiveRoomChecker.isInLive(this)) {
                switchTab(currentTabId);
            }
        }


        if (imModel == null) {
            imModel = new ViewModelProvider(this).get(IMModel.class);
        }
        imModel.checkLogin();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("key_last_tab_id", getIntent().getIntExtra("extra_tab_id", R.id.tab_main_page));
    }

    @Override
    protected void onStart() {
        super.onStart();
        showLiveTip();
        userModel.refreshUserInfo(null);
        userModel.loadUserInfo(NetworkConfig.INSTANCE.getUserNumber(),null,null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tabReceiver != null) {
            unregisterReceiver(tabReceiver);
        }
        if (liveTipTimer != null && !liveTipTimer.isDisposed()) {
            liveTipTimer.dispose();
        }
        homePresenter.detachView();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        preferences.putInt("show_home_live_tip_count", liveTipCount);
        if (tabManager != null) {
            tabManager.destroy();
        }
        EVIMClient.getInstance().getReceiverManager().unregister(this);
        EventBus.getDefault().unregister(this);
        LiveDataBusX.getInstance().with("prepare_to_home_start_ml", MlStartResponse.class).removeObserver(startMlObserver);
        LiveDataBusX.getInstance().with("prepare_to_home_cancel_ml", Boolean.class).removeObserver(cancelMlObserver);
    }

    @Override
    public void showUserCallDialog(IMReceiveEntity.UserCall userCall, UserCallCallback confirmCallback) {
        if (callDialog == null || !callDialog.isShowing()) {
            Activity activity = AppConfig2.getInstance().getTopActivity();
            if (activity == null || activity.isFinishing()) {
                callDialog = DialogHelper.createUserCallDialog(context, userCall, confirmCallback);
            } else {
                callDialog = DialogHelper.createUserCallDialog(activity, userCall, confirmCallback);
            }
            callDialog.show();
        }

    }


    protected static class ActivityHandler extends Handler {

        private SoftReference<BaseHomeTabActivity> activityRef;

        public ActivityHandler(BaseHomeTabActivity activity) {
            activityRef = new SoftReference<BaseHomeTabActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseHomeTabActivity homeActivity = activityRef.get();
            if (homeActivity == null) {
                return;
            }
            if (msg.what == 110) {
                if (homeActivity.tabAnimation != null && homeActivity.handler != null) {
                    homeActivity.tabAnimation.run();
                    homeActivity.handler.sendEmptyMessageDelayed(110, 5000);
                }
                return;
            }
            if (msg.what == 120) {//没有密码：打开设置密码页
                homeActivity.startActivity(new Intent(homeActivity, BaseSetPasswordActivity.class).putExtra("IS_FROM_SETTING", false));
            }
        }
    }

    private void handleWebLink(String url) {
        //清空剪贴板
        ClipboardUtils.setText(YZBApplication.getInstance(), "");
        if (isFinishing()) {
            return;
        }

        Uri uri = Uri.parse(url);
        final String host = uri.getHost();
        final String path = uri.getPath();

        final String vid = uri.getQueryParameter("vid");
        final String userNumber = uri.getQueryParameter("userNumber");
        final String webUrl = uri.getQueryParameter("url");

        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(path)) {
            return;
        }


        if (host != null && host.equals(getPackageName())) {
            String tip = null;
            if ("/live/watch".equals(path) && !TextUtils.isEmpty(vid)) {
                tip = getString(R.string.page_guide_live);
            } else if ("/user/mainpage".equals(path) && !TextUtils.isEmpty(userNumber)) {
                tip = String.format(getString(R.string.page_guide_userinfo), userNumber);
            } else if ("/webview".equals(path) && !TextUtils.isEmpty(webUrl)) {
                tip = getString(R.string.page_guide_webview);
            } else {
                return;
            }

            new CommonAlertDialog(this, tip, new CommonAlertDialog.OnDialogListener() {
                @Override
                public void onPositiveClick() {
                    String decodedUrl = "";
                    try {
                        decodedUrl = URLDecoder.decode(webUrl, "UTF-8");
                    } catch (Throwable t) {
                    }
                    if ("/live/watch".equals(path) && !TextUtils.isEmpty(vid)) {
                        LiveStudioManager.watchLive(BaseHomeTabActivity.this.context, vid);
                    } else if ("/user/mainpage".equals(path) && !TextUtils.isEmpty(userNumber)) {
                        Intent intent = new Intent(BaseHomeTabActivity.this.context, UserCenterActivity.class);
                        intent.putExtra("extra_user_id", userNumber);
                        startActivity(intent);
                    } else if ("/webview".equals(path) && !TextUtils.isEmpty(decodedUrl)) {
                        new WebViewBottomDialog.Builder(getSupportFragmentManager())
                                .applyDefaultStyle()
                                .setHeightRatio(1)
                                .setUrl(decodedUrl)
                                .build()
                                .showDialog();
                    }
                }

                @Override
                public void onCancel() {

                }

            }).show();
        }
    }

    @Override
    public void onInvalidSession() {
        LogUtil.debug("onInvalidSession", "onInvalidSession");
        if (AutoService.INSTANCE.loadAppModuleService() != null) {
            AutoService.INSTANCE.loadAppModuleService().reLogin();
        }
    }


    public void initPresenter() {
        homePresenter = new HomePresenter<>(this, YZBApplication.getInstance(), new WeakReference<BaseHomeTabActivity>(this));
        homePresenter.attachView(this);
    }

    @Override
    public void onSoloWaiting() {
        SoloStatus.INSTANCE.setWaiting(true);

        cancelWaitView.setVisibility(View.VISIBLE);
        YZBApplication.getInstance().setSoloWaiting(true);
        sendBroadcast(new Intent("hide_solo_flag"));
        EventBus.getDefault().post(new EventBusMessage(28));
    }

    @Override
    public void onSoloCancelled() {
        SoloStatus.INSTANCE.setWaiting(false);

        cancelWaitView.setVisibility(View.GONE);
        YZBApplication.getInstance().setSoloWaiting(false);
        sendBroadcast(new Intent("show_solo_flag"));
        EventBus.getDefault().post(new EventBusMessage(29));
        SoloSessionManager.getInstance().stopHeartbeat();
    }

    private void showLiveChooser() {
        if (AppFlavorUtil.isNewHomeStyle()) {
            if (liveTypeDialog == null) {
                liveTypeDialog = new LiveTypeDialog(this, new LiveTypeDialog.Listener() {
                    @Override
                    public void onSoloClick() {
                        liveTypeDialog.dismiss();
                        if (YZBApplication.getInstance().isSoloWaiting()) {
                            ToastUtils.show(BaseHomeTabActivity.this.context, R.string.cant_prepare_solo_again);
                            return;
                        }
                        if (cancelWaitView.getVisibility() == View.VISIBLE) {
                            return;
                        }
                        if (AppLocalConfig.getUserInfo() != null) {
                            if (TextUtils.isEmpty(preferences.getString("key_live_auth_desc"))) {
                                homePresenter.startLive(homePresenter.typeSolo);
                            } else {
                                checkLiveAuth(true, 2);
                            }
                        } else {
                            ToastUtils.show(BaseHomeTabActivity.this.context, R.string.data_loading_and_waiting);
                        }
                    }

                    @Override
                    public void onStartLiveClick() {
                        liveTypeDialog.dismiss();
                        if (TextUtils.isEmpty(preferences.getString("key_live_auth_desc"))) {
                            homePresenter.startLive(homePresenter.typeLive);
                        } else {
                            checkLiveAuth(false, 1);
                        }
                    }

                    @Override
                    public void onShortVideoClick() {
                        liveTypeDialog.dismiss();
                        checkLiveAuth(false, 3);
                    }

                    @Override
                    public void onTrendClick() {
                        liveTypeDialog.dismiss();
                        if (AppLocalConfig.getUserInfo() != null) {
                            checkLiveAuth(false, 4);
                        } else {
                            ToastUtils.show(BaseHomeTabActivity.this.context, R.string.data_loading_and_waiting);
                        }
                    }
                });

            }
            liveTypeDialog.show();
        } else {
            if (liveBottomSheet == null) {
                liveBottomSheet = new BottomSheetDialog(this);
                liveBottomSheet.setContentView(R.layout.live_live_chat_view);
            }
            TextView live = liveBottomSheet.findViewById(R.id.tv_live);
            if (live != null) {
                live.setOnClickListener(new View.OnClickListener() {//开直播
                    @Override
                    public void onClick(View v) {
                        if (liveBottomSheet.isShowing()) {
                            liveBottomSheet.dismiss();
                        }
                        if (TextUtils.isEmpty(preferences.getString("key_live_auth_desc"))) {
                            homePresenter.startLive(homePresenter.typeLive);
                        } else {
                            checkLiveAuth(false, 1);
                        }
                    }
                });
            }
            TextView chat = liveBottomSheet.findViewById(R.id.tv_chat);
            if (YZBApplication.getInstance().isSoloEnabled()) {//进行连麦开启
                chat.setVisibility(View.VISIBLE);
            } else {
                chat.setVisibility(View.GONE);
            }
            chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (liveBottomSheet.isShowing()) {
                        liveBottomSheet.dismiss();
                    }
                    if (YZBApplication.getInstance().isSoloWaiting()) {
                        ToastUtils.show(BaseHomeTabActivity.this.context, R.string.cant_prepare_solo_again);
                        return;
                    }
                    if (cancelWaitView.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    if (AppLocalConfig.getUserInfo() != null) {
                        if (TextUtils.isEmpty(preferences.getString("key_live_auth_desc"))) {
                            homePresenter.startLive(homePresenter.typeSolo);
                        } else {
                            checkLiveAuth(true, 2);
                        }
                    } else {
                        ToastUtils.show(BaseHomeTabActivity.this.context, R.string.data_loading_and_waiting);
                    }
                }
            });
            TextView trend = liveBottomSheet.findViewById(R.id.tv_trend);
            trend.setOnClickListener(new View.OnClickListener() {//动态
                @Override
                public void onClick(View v) {
                    if (liveBottomSheet.isShowing()) {
                        liveBottomSheet.dismiss();
                    }
                    if (AppLocalConfig.getUserInfo() != null) {
                        checkLiveAuth(false, 4);
                    } else {
                        ToastUtils.show(BaseHomeTabActivity.this.context, R.string.data_loading_and_waiting);
                    }
                }
            });
            TextView shortVideo = liveBottomSheet.findViewById(R.id.short_video);
            shortVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkLiveAuth(false, 3);
                    liveBottomSheet.dismiss();
                }
            });

            if (!TextUtils.isEmpty(AppPrefs.getInstance().getString("key_trend_desc"))) {//拍摄动态权限
                trend.setVisibility(View.VISIBLE);
            } else {
                trend.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(AppPrefs.getInstance().getString("dsp_superb"))) {//短视频拍摄权限
                shortVideo.setVisibility(View.VISIBLE);
            } else {
                shortVideo.setVisibility(View.GONE);
            }

            //轮询发布入口
            TextView cyclePublish = liveBottomSheet.findViewById(R.id.tv_cycle);
            cyclePublish.setVisibility(View.VISIBLE);
            cyclePublish.setOnClickListener(this::onCycleClick);

            if (liveBottomSheet != null && !liveBottomSheet.isShowing()) {
                checkLiveSchedule();
                liveBottomSheet.show();
            }
        }


    }

    private long lastBackPressTime;

    @Override
    public void onBackPressed() {
        String tag = tabHost.getCurrentTabTag();
        pendingTag = "";
        if (!"action_tab_main_page".equals(tag)) {
            if (mainPageTab.isChecked()) {
                showTabByTag("action_tab_main_page");
            } else {
                mainPageTab.setChecked(true);
            }

        } else {
            if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
                super.onBackPressed();
                PushManager.badgeCount = 0;
            } else {
                ToastUtils.show(BaseHomeTabActivity.this, R.string.msg_click_again_to_exit);
                lastBackPressTime = System.currentTimeMillis();
            }
        }
    }

    public boolean dispatchBackToFragment() {
        if ("TabPersonMain".equals(currentPageTag)) {
            TabManager.TabItem friendTabItem = tabManager.findTab("action_go_tab_friends");
            if (friendTabItem != null) {
                Fragment fragment = friendTabItem.getFragment();
                if (fragment instanceof MainFriendFragment) {
                    return ((MainFriendFragment) fragment).handleBackPressed();
                }
            }
        }
        if ("TabTimelineMain".equals(currentPageTag)) {
            TabManager.TabItem mainTabItem = tabManager.findTab("action_tab_main_page");
            if (mainTabItem != null) {
                Fragment fragment = mainTabItem.getFragment();
                if (fragment instanceof MainPageFragment) {
                    return ((MainPageFragment) fragment).handleBackPressed();
                }
            }
        }
        return false;
    }


    /**
     * 收到聊天消息时刷新未读数
     */
    @EVIMMessageReceiver(monitorFilter = {MessageType.TEXT, MessageType.SEEK_TEXT, MessageType.IMAGE, MessageType.RED_ENVELOPE, MessageType.PRIVATE_CHAT, MessageType.VIDEO, MessageType.GIFT, MessageType.LIVE, MessageType.TRANSFER, MessageType.HOOK_UP})
    public void onEVIMMessageReceiver(EVIMMessageEntity evIMMessageEntity) {
        LogUtil.debug("HomeTabActivity", "onEVIMMessageReceiver($evIMMessageEntity)");
        refreshUnread();
    }

    public void refreshUnread() {
        messageCenterModel.refreshUnreadCount();
    }

    @EVIMUnknownMessageType
    public void onUnknownChatMessage(String message) {//未定义的消息类型
        refreshUnread();
        IMReceiveEntity imReceiveEntity = JsonUtils.fromJson(message, IMReceiveEntity.class);
        if (imReceiveEntity == null) {
            return;
        }
        if (TextUtils.equals("solo", imReceiveEntity.getModule())) {
            if (imReceiveEntity.getUser_call() != null) {//发起连麦的通知
                if (YZBApplication.getInstance().isLiving()) {
                    EventBusMessage eventBusMessage = new EventBusMessage(13);
                    eventBusMessage.setObject(imReceiveEntity.getUser_call());
                    EventBus.getDefault().post(eventBusMessage);

                    LiveDataBusX.getInstance().with("msg_solo_anchor_accept_for_live", String.class)
                            .postValue(JsonUtils.toJson(imReceiveEntity.getUser_call()));

                } else {
                    homePresenter.onUserCall(imReceiveEntity.getUser_call());
                }
            } else if (imReceiveEntity.getAnchor_accept() != null) {//主播同意连麦
                EventBusMessage eventBusMessage = new EventBusMessage(12);
                eventBusMessage.setObject(imReceiveEntity.getAnchor_accept());
                EventBus.getDefault().post(eventBusMessage);

                LiveDataBusX.getInstance().with("msg_solo_anchor_accept", String.class)
                        .postValue(JsonUtils.toJson(imReceiveEntity.getAnchor_accept()));

            } else if (imReceiveEntity.getAnchor_refuse() != null) {//主播拒绝连麦的提示
                EventBusMessage eventBusMessage = new EventBusMessage(19);
                eventBusMessage.setObject(imReceiveEntity.getAnchor_refuse());
                EventBus.getDefault().post(eventBusMessage);
                LiveDataBusX.getInstance().with("msg_solo_anchor_refuse", Object.class)
                        .postValue(new Object());
            } else if (imReceiveEntity.getAnchor_cancel() != null) {
                EventBusMessage eventBusMessage = new EventBusMessage(11);
                eventBusMessage.setObject(imReceiveEntity.getAnchor_cancel());
                EventBus.getDefault().post(eventBusMessage);
                LiveDataBusX.getInstance().with("msg_solo_anchor_cancel", Object.class)
                        .postValue(new Object());
            } else if (imReceiveEntity.getUser_run_out() != null) {
                EventBus.getDefault().post(new EventBusMessage(17));
            } else if (imReceiveEntity.getPush_stop() != null) {
                EventBus.getDefault().post(new EventBusMessage(18));
            } else if (imReceiveEntity.getJoin_channel() != null) {
                EventBus.getDefault().post(new EventBusMessage(58));
            } else if (imReceiveEntity.getAnchor_offline() != null) {
                EventBus.getDefault().post(new EventBusMessage(59));
            } else if (imReceiveEntity.getStop_solo() != null) {
                EventBusMessage eventBusMessage = new EventBusMessage(63);
                eventBusMessage.setObject(imReceiveEntity.getStop_solo().getUser());
                EventBus.getDefault().post(eventBusMessage);
            }

        } else if (TextUtils.equals(imReceiveEntity.getModule(), "sysMessage")) {
            EventBus.getDefault().post(new EventBusMessage(61));
        }
        // 滚动消息
        else if (TextUtils.equals("broadcast", imReceiveEntity.getModule())) {
            if (imReceiveEntity.slide_message != null && imReceiveEntity.slide_message.content != null) {
                EventBus.getDefault().post(imReceiveEntity.slide_message.content);
            }
        } else if (TextUtils.equals("platformbroadcast", imReceiveEntity.getModule())) {
            if (null != imReceiveEntity.live_rank_message) {
                LiveDataBusX.getInstance().with("key_update_refresh_timestamp", Long.class).postValue(imReceiveEntity.live_rank_message.updateTime);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage eventBusMessage) {
        if (isFinishing()) {
            return;
        }
        if (eventBusMessage == null) {
            return;
        }
        if (30 == eventBusMessage.getWhat()) {
            preferences.putBoolean("from_hot_solo_sort", true);
            tabRadioGroup.check(R.id.tab_friends);
        }
        if (21 == eventBusMessage.getWhat()) {
            if (homePresenter != null) {
                homePresenter.refreshSoloState();
            }
        }
        if (eventBusMessage.getWhat() == 57) {
            onSoloCancelled();
        }

    }

    public Unit onSignEntity(SignEntity value) {
        showSignInDialog(value);
        return null;
    }

    public Unit onSignItemUpdated(AppCompatTextView status, AppCompatTextView mode, LiveSignInAdapter adapter, int day) {
        markSigned(status, mode, adapter, day);
        return null;
    }
    /*签到*/
    private void requestSignOrRefresh() {
        this.signViewModel.loadSignInfo(this::onSignEntity);
    }

    private Unit showSignInDialog(SignEntity value) {
        if (value != null && !value.signed) {
            if ((this.signInDialog == null) || (this.signInDialog.getDialog() == null)) {
                this.signInDialog = new SignInDialog(this, value);
                if (this.signInDialog != null) {
                    this.signInDialog.setCallback(new SignInDialog.Callback() {
                        @Override
                        public void onItemClick(int day, View v, AppCompatTextView status, AppCompatTextView mode) {
                            BaseHomeTabActivity.this.handleSignClick(day, v, status, mode);
                        }

                        @Override
                        public void onSignClick(LiveSignInAdapter adapter, AppCompatTextView status, AppCompatTextView mode) {
                            BaseHomeTabActivity.this.requestSign(value.today, adapter, status, mode);
                        }
                    });
                    if (this.signInDialog != null) {
                        this.signInDialog.show();
                        return null;
                    }
                }
                return null;
            }
            if (this.signInDialog != null) {
                if (this.signInDialog.getDialog() != null) {
                    this.signInDialog.getDialog().dismiss();
                }
            }
            this.signInDialog = new SignInDialog(this, value);
            if (this.signInDialog != null) {
                this.signInDialog.setCallback(new SignInDialog.Callback() {
                    @Override
                    public void onItemClick(int day, View v, AppCompatTextView status, AppCompatTextView mode) {
                        BaseHomeTabActivity.this.handleSignClick(day, v, status, mode);
                    }

                    @Override
                    public void onSignClick(LiveSignInAdapter adapter, AppCompatTextView status, AppCompatTextView mode) {
                        BaseHomeTabActivity.this.requestSign(value.today, adapter, status, mode);
                    }
                });
                if (this.signInDialog != null) {
                    this.signInDialog.show();
                    return null;
                } else {
                    return null;
                }
            }
        }

        return null;
    }

    private void requestSign(int day, LiveSignInAdapter adapter, AppCompatTextView status, AppCompatTextView mode) {
        this.signViewModel.sign(0, () -> onSignItemUpdated(status, mode, adapter, day));
    }

    private Unit markSigned(AppCompatTextView status, AppCompatTextView mode, LiveSignInAdapter adapter, int day) {
        status.setText(getString(R.string.home_sign_success));
        mode.setText(getString(R.string.home_have_signed));

        List<TaskSign> adapterSigns = adapter.signList;
        if (adapterSigns != null && adapterSigns.size() > 0) {
            for (int i = 0; i < adapter.signList.size(); i++) {
                if (adapter.signList.get(i).getDay() == day) {
                    adapter.signList.get(i).setStatus(3);
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
        return null;
    }



}
