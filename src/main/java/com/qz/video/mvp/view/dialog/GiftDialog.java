/*
 * Builds a bottom-sheet gift panel for a live room: tabs of gifts read from cached JSON in
 * AppPrefs, a tab of backpack tools fetched from the server, and a drawing canvas for graffiti
 * gifts. The constructor binds views, creates both adapters, fills the tabs and only then sizes
 * the layout, and that order matters because each step uses what the one before it set up. Tapping
 * a gift or tool records it in selectedGift or selectedTool. The throttled send and use buttons
 * read those fields and go to buyGift/sendGift, sendGraffiti or useTool. Balances are kept in
 * AppPrefs under the asset keys, updated from send responses and shown by refreshAssetCounts.
 * One-time guide overlays and the hosting screen's callbacks hang off the same flow.
 */
package com.qz.video.mvp.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.easylive.module.livestudio.repository.LiveStudioRepository;
import com.easylive.sdk.network.EVBaseNetworkClient;
import com.easylive.sdk.network.observer.CustomObserver;
import com.easylive.sdk.network.observer.ResponseObserver;
import com.easylive.sdk.network.response.BaseResponse;
import com.easylive.sdk.network.response.FailResponse;
import com.easyvaas.common.util.LogUtil;
import com.facial.spring.R;
import com.furo.bridge.livedata.LiveDataBusX;
import com.furo.bridge.model.UserModel;
import com.furo.bridge.utils.AppLocalConfig;
import com.furo.network.bean.GiftAllBean;
import com.furo.network.bean.GiftsBean;
import com.furo.network.bean.MyAssetEntity;
import com.google.android.material.animation.AnimationUtils;
import com.google.gson.reflect.TypeToken;
import com.qz.video.activity.PackageRecordActivity;
import com.qz.video.activity_new.dialog.ComposeResultDialog;
import com.qz.video.activity_new.dialog.FragmentNotEnoughDialog;
import com.qz.video.activity_new.dialog.ToolUseDialog;
import com.qz.video.app.YZBApplication;
import com.qz.video.bean.FansOptionsEntity;
import com.qz.video.bean.gift.BinaryValueEntity;
import com.qz.video.bean.gift.ComposeEntity;
import com.qz.video.bean.gift.PackageToolArrayEntity;
import com.qz.video.bean.gift.PackageToolEntity;
import com.qz.video.bean.guard.GuardOptionsEntity;
import com.qz.video.dialog.DonateToolDialog;
import com.qz.video.dialog.ExclusiveGiftDialog;
import com.qz.video.dialog.InputToolNumberDialog;
import com.qz.video.mvp.adapter.GiftAdapter;
import com.qz.video.mvp.adapter.PackageToolAdapter;
import com.qz.video.mvp.event.PayEvent;
import com.qz.video.mvp.view.graffiti.GraffitiBitmapCache;
import com.qz.video.mvp.view.graffiti.GraffitiPosition;
import com.qz.video.mvp.view.graffiti.GraffitiView;
import com.qz.video.mvp.view.pager_layout_manager.PagerGridLayoutManager;
import com.qz.video.mvp.view.pager_layout_manager.PagerGridSnapHelper;
import com.qz.video.utils.Analytics;
import com.qz.video.utils.AppFlavorUtil;
import com.qz.video.utils.DialogHelper;
import com.qz.video.utils.DisplayUtils;
import com.qz.video.utils.JsonUtils;
import com.qz.video.utils.ShareUtils;
import com.qz.video.utils.ToastUtils;
import com.qz.video.utils.rx.ViewClicks;
import com.qz.video.view.PageIndicateView;
import com.qz.video.view.SignGiftHelper;
import com.qz.video.view.popwindow.PopupHelper;
import com.qz.video.view.popwindow.UseToolPopup;

import core.common.base.api.tool.ToolRepository;
import core.common.base.repository.live.ContributorApi;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import lib.core.base.cache.UserCache;
import lib.core.base.observer.SimpleObserver;
import lib.core.base.prefs.AppPrefs;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

@Deprecated
public class GiftDialog extends Dialog implements View.OnClickListener {
    /**
     * Maps each tab id from the cached type map to its gifts. loadGiftData gives every listed id a
     * list, including skipTabId, which gets no visible tab. Gifts whose tab id is not a key are
     * dropped.
     */
    private HashMap<Integer, List<GiftsBean>> giftsByTab;
    private FragmentActivity hostActivity;
    VipDialog vipDialog;
    private long userId;
    private ComposeResultDialog composeResultDialog;
    private FragmentNotEnoughDialog tipDialog;
    private TextView eCoinText, diamondsText, sendGiftButton;
    private TextView toolNameText, toolTypeText, toolDescText, toolTimeText, toolNumberText;
    private LinearLayout noticeLayout;
    private ViewGroup packageToolLayout, assetLayout;
    private RadioGroup tabGroup;
    PagerGridLayoutManager pagerLayoutManager;
    /**
     * Id of the tab now shown. The tab listener reads it as the previous tab before overwriting
     * it, to restyle that tab and to decide whether the gift adapter must be put back on the
     * RecyclerView.
     */
    private int sourceType = 0, selectedTabId = 1;
    /**
     * True until addTab adds its first button. That first tab is drawn white and becomes
     * selectedTabId.
     */
    private boolean packageGuideEnabled, packageUsedFlag, exclusiveOnly, firstTabPending = true, sendGiftGuideShown;
    private boolean pkGuideEnabled;
    /**
     * Vertical offset from DisplayUtils.getTopOffset. sendGraffiti adds it to every drawn y
     * coordinate, so positions sent to the server are measured from the top of the screen rather
     * than from the canvas.
     */
    int canvasOffsetY;
    private GraffitiView graffitiView;
    private Dialog popupDialog;
    private View clickMask;
    private AppPrefs prefs;
    PagerGridLayoutManager singleRowLayoutManager;
    private RelativeLayout vipEntry;
    private RecyclerView recyclerView;
    private GiftsBean selectedGift;
    private TextView useButton, donateButton;
    private PageIndicateView pageIndicator;
    private GiftAdapter giftAdapter;
    private PackageToolAdapter toolAdapter;
    /**
     * The same list instance is handed to toolAdapter in initAdapters. loadPackageTools clears and
     * refills it in place, so the adapter sees new data after a notify without a new setData call.
     */
    private ArrayList<PackageToolEntity> packageTools;
    private PackageToolEntity selectedTool;
    private List<GiftsBean> allGifts;
    private GiftAllBean.CanvasBean canvasConfig;
    private String packageId;
    private GiftDialogCallback callback;
    private final int gridSpanCount = 3;
    private String anchorName;
    private String videoId;
    View anchorView;
    private List<FansOptionsEntity.FansCostEntity> fansCosts;
    private GuardOptionsEntity guardOptions;
    private String expireTip;
    GiftSendListener giftSendListener;
    public boolean exclusiveEnabled;
    /**
     * When false, sendGift makes no request and passes the gift id and count to giftSendListener
     * instead.
     */
    boolean networkSend = true;
    /**
     * Tab ids are used as RadioButton view ids, so checkedId in the tab listener and
     * findViewById(tabId) both resolve to these keys.
     */
    private final int packageTabId = 101, graffitiTabId = 8, skipTabId = 5;
    ToolResultDialog toolResultDialog;
    /**
     * show() hides the graffiti tab when this is 2 and shows it for any other value.
     */
    private int layoutMode = 1;

    /**
     * isExclusive hides the VIP entry and makes addTab skip the tab with the fixed label it
     * compares against.
     */
    public GiftDialog(@NonNull FragmentActivity activity, boolean isExclusive) {
        super(activity, R.style.Translucent_NoTitle_Dialog);
        hostActivity = activity;
        exclusiveOnly = isExclusive;
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.gift_dialog_fragment);
        getWindow().setWindowAnimations(R.style.Dialog_Anim_Slide);
        // Window height is the full screen height minus the status bar height, so the dialog fills
        // everything below the status bar and is anchored to the bottom.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, activity.getResources().getDisplayMetrics().heightPixels - DisplayUtils.getStatusBarHeight(activity));
        prefs = AppPrefs.getInstance(activity);
        // setContentView must run before bindViews, and bindViews before initAdapters, because
        // initAdapters attaches managers to recyclerView. initAdapters must run before
        // loadGiftData, which calls giftAdapter.setData and addTab on tabGroup.
        bindViews();
        initAdapters();
        loadGiftData();
        createVipDialog();
        canvasOffsetY = DisplayUtils.getTopOffset(activity);
        observeRechargeClose();
    }


    /**
     * Shows the send-gift hint overlay at most once per dialog instance, because of
     * sendGiftGuideShown, and never once the app-wide guide flag is set. Tapping the overlay stops
     * the hand animation, hides it and sets that app flag.
     */
    private void showSendGiftGuide() {
        if (AppFlavorUtil.isGuideDisabled() || YZBApplication.getInstance().isGuideShown() || sendGiftGuideShown) {
            return;
        }
        // one-time guide
        sendGiftGuideShown = true;
        View guideGracefulView = findViewById(R.id.cl_send_gift_guide);
        View handView = findViewById(R.id.iv_hand_2);
        guideGracefulView.setVisibility(View.VISIBLE);
        guideGracefulView.setOnClickListener((v -> {
            handView.clearAnimation();
            guideGracefulView.setVisibility(View.GONE);
            YZBApplication.getInstance().setGuideShown();
        }));

        // The hand slides left by 20% of its own width over one second and reverses forever, until
        // the overlay click clears the animation.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -0.2f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f
        );
        translateAnimation.setDuration(1000L);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        handView.startAnimation(translateAnimation);
    }

    /**
     * Animates the list between 200dp (two rows) and 100dp (one row). It reads the current height
     * to decide: at exactly 200dp only a shrink runs, and at any other height only a grow runs. A
     * request in the direction the list is already in returns without animating or touching the
     * page indicator.
     */
    private void animateListHeight(boolean toSingleRow, int checkId){
        int fromHeight = 0;
        int toHeight = 0;
        // For example, moving to the graffiti tab while the list is 200dp tall animates 200dp to
        // 100dp. Moving to another gift tab while it is already 200dp tall returns at once.
        if (ShareUtils.dp2px(getContext(), 200) == recyclerView.getHeight()) {
            if (toSingleRow) {
                fromHeight = ShareUtils.dp2px(getContext(), 200);
                toHeight = ShareUtils.dp2px(getContext(), 100);
            } else {
                return;
            }
        } else {
            if (toSingleRow) {
                return;
            } else {
                fromHeight = ShareUtils.dp2px(getContext(), 100);
                toHeight = ShareUtils.dp2px(getContext(), 200);
            }
        }

        // The same LayoutParams object is changed and reassigned on every frame, so recyclerView
        // is re-laid out at each animated height.
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        ValueAnimator animator = new ValueAnimator();
        //设定值
        animator.setIntValues(fromHeight, toHeight);
        //设定插值器
        animator.setInterpolator(AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR);
        //设定动画时间
        animator.setDuration(500);
        //监听每次变化
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                //获取当前动画的高度值，整型
                int value = (int) animation.getAnimatedValue();
                //赋值列表的高度
                params.height = value;
                recyclerView.setLayoutParams(params);
            }
        });
        // Page counts are reset only when the animation ends, because the number of items per page
        // depends on the final row count.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (toSingleRow) {
                    // A single row holds 4 items per page. For 9 gifts, pageCount(9, 4) gives 2
                    // whole pages plus a remainder, so 3 dots.
                    pageIndicator.setPageCount(pageCount(giftAdapter.getItemCount(), 4));
                } else {
                    if (checkId == packageTabId) {
                        pageIndicator.setPageCount(pageCount(toolAdapter.getItemCount(), 8));
                    } else {
                        pageIndicator.setPageCount(pageCount(giftAdapter.getItemCount(), 8));
                    }
                }
                // Both adapters are refreshed, because the tab change may have swapped which one
                // is attached. The indicator is then put back on the first page.
                giftAdapter.notifyDataSetChanged();
                toolAdapter.notifyDataSetChanged();
                pageIndicator.setCurrentPageIndex(0);
            }
        });
        //启动动画
        animator.start();
    }

    /**
     * Sets packageUsedFlag only while the package guide is enabled, and only the first time.
     */
    private void markGuideShown() {
        if (!packageUsedFlag && packageGuideEnabled) {
            packageUsedFlag = true;
        }
    }

    /**
     * Hooks SignGiftHelper to this dialog's decor view and hides the sign-gift entry while the
     * graffiti tab is checked. Any exception is printed and swallowed, so a failure here never
     * stops show() or the recharge observer.
     */
    private void updateSignGiftView() {
        try {
            if (getWindow() != null) {
                SignGiftHelper.attach(hostActivity, getWindow().getDecorView(), null);
            }
            SignGiftHelper.setVisible(findViewById(R.id.sign_gift_receive), tabGroup.getCheckedRadioButtonId() != graffitiTabId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses selectedTool, which must be non-null on entry; the use-button handler checks this. The
     * request goes straight to the server when direct-use mode is on or the tool type needs no
     * amount. Otherwise the dialog closes and UseToolPopup collects the amount. Success and
     * failure reset the shown count to 1. onFinish clears selectedTool, so every use needs a fresh
     * selection.
     */
    private void useTool() {
        // A type 7 tool must be used with exactly its use_number. With use_number 5, choosing 3
        // shows the "not enough" text and choosing 6 shows the "too much" text. Both return
        // without a request.
        if (selectedTool.getType() == 7
                && selectedTool.getSelectedNumber() != selectedTool.getUse_number()) {
            if (tipDialog == null) {
                tipDialog = new FragmentNotEnoughDialog(getContext());
            }
            String tip = getContext().getString(R.string.fragment_not_enouth, selectedTool.getUse_number());
            if (selectedTool.getSelectedNumber() > selectedTool.getUse_number()) {
                tip = getContext().getString(R.string.fragment_too_much, selectedTool.getUse_number());
            }

            tipDialog.showMessage(tip);
            return;
        }

        // For type 7 the result card needs the composed item's image and name from binary_value
        // plus the tool icon. The card is built before the request so both callbacks can fill in
        // the outcome.
        ComposeEntity compose = new ComposeEntity();
        if (selectedTool.getType() == 7) {
            BinaryValueEntity binaryValue = selectedTool.getBinary_value();
            if (binaryValue != null) {
                compose.setComposeImg(binaryValue.getImg());
                compose.setComposeName(binaryValue.getName());
                compose.setToolImg(selectedTool.getIcon_url());
            }
        }

        // Types 1 and 8 are the only ones that need an amount. Those go to the popup unless
        // direct-use mode is on.
        boolean needAmount = false;
        if (selectedTool.getType() == 1
                || selectedTool.getType() == 8)
            needAmount = true;

        if (AppFlavorUtil.isDirectUseMode() || !needAmount) {
            // The target is videoId when it is set and anchorName when it is empty. Counts and ids
            // are sent as strings.
            LiveStudioRepository.INSTANCE.useTool("" + selectedTool.getTool_id(), "1", TextUtils.isEmpty(videoId) ? anchorName : videoId, "" + selectedTool.getSelectedNumber(), anchorName, packageId, "" + userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CustomObserver<Object, Object>() {
                        // A null failure response is ignored entirely, leaving the count and
                        // selection as they were. Otherwise type 7 shows the compose card marked
                        // failed with the server message. Other types show the server message, or
                        // a generic text when the message is empty.
                        @Override
                        public void onFail(@Nullable FailResponse<Object> failResponse) {
                            if (failResponse == null) return;
                            if (selectedTool.getType() == 7) {
                                if (composeResultDialog == null) {
                                    composeResultDialog = new ComposeResultDialog(getContext());
                                }
                                compose.setSucess(false);
                                compose.setFailReason(failResponse.getMessage());
                                composeResultDialog.showResult(compose);
                            } else {
                                if (!TextUtils.isEmpty(failResponse.getMessage()))
                                    ToastUtils.show(getContext(), failResponse.getMessage());
                                else
                                    ToastUtils.show(getContext(), R.string.txt_use_failed);
                            }
                            // After a failure the count goes back to 1 and the adapter highlight
                            // is cleared, so the next use starts from a fresh selection.
                            toolNumberText.setText("1");
                            selectedTool.setSelectedNumber(1);
                            toolAdapter.clearSelection();

                            toolAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onSuccess(Object data) {
                            toolNumberText.setText("1");
                            // The text reset runs before the null check so the count shows 1 even
                            // when selectedTool has already been cleared.
                            if (selectedTool == null) return;
                            // A type 2 tool with a target value stores that value as the current
                            // user's guard room in UserCache and passes it to the callback.
                            if (selectedTool.getType() == 2 && !TextUtils.isEmpty(selectedTool.getTarget_value())) {
                                UserCache.saveGuardRoom(AppLocalConfig.getUserId(), selectedTool.getTarget_value());
                                if (callback != null) {
                                    callback.onTargetValue(selectedTool.getTarget_value());
                                }
                            } else if (selectedTool.getType() == 14) {
                                if (toolResultDialog == null) {
                                    toolResultDialog = new ToolResultDialog(getContext());
                                    toolResultDialog.init();
                                }
                                toolResultDialog.show();
                            } else if (selectedTool.getType() == 7) {
                                if (composeResultDialog == null) {
                                    composeResultDialog = new ComposeResultDialog(getContext());
                                }
                                compose.setSucess(true);
                                composeResultDialog.showResult(compose);
                            } else {
                                ToastUtils.show(getContext(), R.string.txt_use_success);
                            }
                            // Reloading the backpack refreshes remaining counts and drops used-up
                            // tools. markGuideShown then records that the package guide led to a
                            // use.
                            loadPackageTools();
                            markGuideShown();
                        }

                        // Runs after either outcome, so selectedTool is null from here on until
                        // the user picks a tool again.
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            selectedTool = null;
                        }

                        @Override
                        public void onOtherError(@NonNull Throwable throwable) {
                            ToastUtils.show(getContext(), R.string.Network_error);
                        }
                    });
        } else {
            // The dialog closes before the popup opens, and the popup gets the tool's full owned
            // number as well as the chosen count.
            dismiss();
            UseToolPopup.show(hostActivity, new UseToolPopup.Params(String.valueOf(selectedTool.getTool_id()), anchorName, String.valueOf(selectedTool.getSelectedNumber()), TextUtils.isEmpty(videoId) ? anchorName : videoId, packageId, String.valueOf(userId), selectedTool.getNumber()));
        }
    }

    /**
     * Returns true only when fansCosts is non-empty, the gift is type 12, expireTip is non-empty
     * and at least one cost entry has a non-zero expireAt. If every expireAt is 0, it shows the
     * expired dialog and returns false. If any of the entry conditions fail, it returns false
     * without any message.
     */
    private boolean handleFansTool(GiftsBean gift) {
        boolean isForbidden = true;
        boolean allExpired = true;
        // The first loop looks for any unexpired entry. The second loop decides on its first pass
        // and breaks, so it runs at most once.
        if (fansCosts != null && fansCosts.size() > 0 && gift.getType() == 12 && !TextUtils.isEmpty(expireTip)) {
            for (int i = 0; i < fansCosts.size(); i++) {
                if (fansCosts.get(i).getExpireAt() != 0) {
                    allExpired = false;
                    break;
                }
            }

            // For example, with two entries whose expireAt values are 0 and 0, allExpired stays
            // true, the expired dialog is shown and the method returns false.
            for (int i = 0; i < fansCosts.size(); i++) {
                //全部过期 只提示用户徽章过期
                if (allExpired) {
                    DialogHelper.showFansExpired(getContext(), expireTip);
                    isForbidden = true;
                    break;
                } else {
                    isForbidden = false;
                    break;
                }
            }
            return !isForbidden;
        }
        return false;
    }

    /**
     * Returns true only when guardOptions is set, the gift is type 8, every guard entry has a
     * level at or above the gift's guardian level, and at least one entry is not expired. A level
     * shortfall shows the level tip. Having every entry expired shows that entry's present tips.
     * An empty list returns false with no tip.
     */
    private boolean handleGuardGift(GiftsBean gift) {
        boolean isForbidden = true;
        boolean allExpired = true;
        if (guardOptions != null && gift.getType() == 8) {
            // The first loop sets allExpired to false as soon as one entry is not expired.
            for (int i = 0; i < guardOptions.getList().size(); i++) {
                if (!guardOptions.getList().get(i).isIs_expire()) {
                    allExpired = false;
                    break;
                }
            }

            // The loop checks entries in order and stops at the first one that fails. For example,
            // a gift at level 3 against entries at levels 4 and 2 passes the first entry and then
            // shows the level tip for the second.
            for (int i = 0; i < guardOptions.getList().size(); i++) {
                //自己跟过期的都判断一下 不满足就不让送
                if (gift.getGuardianLevel() > guardOptions.getList().get(i).getGuardian_level()) {
                    DialogHelper.showGuardTip(getContext(), sourceType, gift.getGuardianLevel(), "");
                    isForbidden = true;
                    break;
                } else {
                    if (allExpired) {
                        DialogHelper.showGuardTip(getContext(), sourceType, 0, guardOptions.getList().get(i).getPresent_tips());
                        isForbidden = true;
                        break;
                    } else {
                        isForbidden = false;
                        continue;
                    }
                }
            }
            return !isForbidden;
        }
        return false;
    }

    /**
     * Builds two paged grid managers that share one page indicator, attaches a snap helper for
     * page-by-page scrolling, and wires click handling on both adapters. The gift adapter starts
     * attached.
     */
    private void initAdapters() {
        packageTools = new ArrayList<>();
        // Two rows by four columns for ordinary tabs, one row by four columns for the graffiti
        // tab. The tab listener switches between them.
        pagerLayoutManager = new PagerGridLayoutManager(2, 4, 1);
        singleRowLayoutManager = new PagerGridLayoutManager(1, 4, 1);
        // Both managers drive the same indicator: a page change moves the current dot, and a
        // page-count change resets to page 0.
        pagerLayoutManager.setPageListener(new PagerGridLayoutManager.PageListener() {
            @Override
            public void onPageSelect(int pageIndex) {
                pageIndicator.setCurrentPageIndex(pageIndex);
            }

            @Override
            public void onPageSizeChanged(int pageCount) {
                LogUtil.debug("ssss", "onPageSizeChanged =" + pageCount);
                pageIndicator.setPageCount(pageCount);
                pageIndicator.setCurrentPageIndex(0);
            }
        });

        singleRowLayoutManager.setPageListener(new PagerGridLayoutManager.PageListener() {
            @Override
            public void onPageSelect(int pageIndex) {
                pageIndicator.setCurrentPageIndex(pageIndex);
            }

            @Override
            public void onPageSizeChanged(int pageCount) {
                pageIndicator.setPageCount(pageCount);
                pageIndicator.setCurrentPageIndex(0);
            }
        });


        recyclerView.setLayoutManager(pagerLayoutManager);
        PagerGridSnapHelper pagerGridSnapHelper = new PagerGridSnapHelper();
        pagerGridSnapHelper.attachToRecyclerView(recyclerView);

        giftAdapter = new GiftAdapter();
        // Returns true exactly when selectedGift is set to the clicked gift. Noble, guard, fans
        // and exclusive checks return false and leave selectedGift unchanged when the gift is not
        // allowed.
        giftAdapter.setOnGiftClickListener(new GiftAdapter.OnGiftClickListener() {
            @Override
            public boolean onGiftClick(GiftsBean gift) {
                // The send button is enabled first. The guard and fans branches may then disable
                // it again depending on their check.
                sendGiftButton.setEnabled(true);
                if (TextUtils.isEmpty(gift.getDescription())) {
                    noticeLayout.setVisibility(View.GONE);
                } else {
                    noticeLayout.setVisibility(View.VISIBLE);
                    toolNameText.setText(gift.getName());
                    toolTypeText.setText("");
                    toolTypeText.setBackgroundColor(Color.TRANSPARENT);
                    toolDescText.setText(gift.getDescription());
                    toolTimeText.setText("");
                }

                // Type 7 needs the stored NOBLE_LEVEL to be at least the gift's noble level. With
                // 0 stored and a required level of 2, the noble dialog opens and the gift is not
                // selected. Its button shows the VIP dialog and closes both dialogs.
                if (gift.getType() == 7) {
                    int nobleLevel = prefs.getInt("NOBLE_LEVEL", 0);
                    if (nobleLevel < gift.getNobleLevel()) {
                        popupDialog = DialogHelper.createNobleDialog(getContext(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                vipDialog.show();
                                popupDialog.dismiss();
                                GiftDialog.this.dismiss();
                            }
                        }, 0);
                        popupDialog.show();
                        return false;
                    } else {
                        selectedGift = gift;
                        return true;
                    }
                } else if (gift.getType() == 8) {
                    // handleGuardGift returns true when sending is allowed, so only then is the
                    // gift selected and the button left enabled.
                    boolean isForbidden = handleGuardGift(gift);
                    if (isForbidden) {
                        selectedGift = gift;
                    }
                    sendGiftButton.setEnabled(isForbidden);
                    return isForbidden;
                } else if (gift.getType() == 12) {
                    // Same rule as the guard branch, using handleFansTool.
                    boolean isForbidden = handleFansTool(gift);
                    if (isForbidden) {
                        selectedGift = gift;
                    }
                    sendGiftButton.setEnabled(isForbidden);
                    return isForbidden;
                } else if (gift.getType() == 13) {
                    // A graffiti gift shows the canvas and hides the click mask. The canvas is
                    // cleared only when no gift was selected before, so points already drawn are
                    // kept when the user switches to another graffiti gift.
                    if (graffitiView.getVisibility() == View.GONE) {
                        graffitiView.setVisibility(View.VISIBLE);
                        clickMask.setVisibility(View.GONE);
                    }
                    if (selectedGift == null) {
                        graffitiView.clear();
                    }
                    graffitiView.setGift(gift.getPic(), gift.getId(), gift.getCost());
                    graffitiView.setCost(gift.getCost(), gift.getCostType());
                } else if (gift.getType() == 17) {
                    // Type 17 gifts are blocked until exclusiveEnabled is set. While blocked,
                    // tapping one opens the exclusive-gift dialog instead of selecting it.
                    if (!exclusiveEnabled && hostActivity != null && hostActivity instanceof FragmentActivity) {
                        ExclusiveGiftDialog.Companion.show(hostActivity.getSupportFragmentManager());
                        return false;
                    }
                    selectedGift = gift;
                    return true;
                }
                // Graffiti gifts and all remaining types reach here. The send guide is offered
                // only when the button ended up enabled.
                selectedGift = gift;
                if (sendGiftButton.isEnabled()) {
                    showSendGiftGuide();
                }
                return true;
            }
        });

        toolAdapter = new PackageToolAdapter();
        toolAdapter.setData(packageTools);
        // Fills the notice panel from the tapped tool. It resets the previous selection's count to
        // 1 before switching, so a count chosen for one tool is not carried over to the next.
        toolAdapter.setOnItemClickListener(new PackageToolAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The notice is hidden only in direct-use mode while the package guide is off; in
                // every other case it is shown.
                if (!packageGuideEnabled && AppFlavorUtil.isDirectUseMode()) {
                    noticeLayout.setVisibility(View.GONE);
                } else {
                    noticeLayout.setVisibility(View.VISIBLE);
                }
                PackageToolEntity tool = packageTools.get(position);
                toolNameText.setText(tool.getTool_name());
                toolTypeText.setText(tool.getTypeTextRes());
                toolTypeText.setBackgroundResource(R.drawable.shape_radius_border_1_gray6);
                toolDescText.setText(tool.getDesc());
                // For type 6 only the text before the first space of the limit end time is kept
                // and wrapped in the expiry format string. Any other type shows the raw value.
                if (tool.getType() == 6) {
                    String limitStr = tool.getLimit_end_time();
                    if (!TextUtils.isEmpty(limitStr) && limitStr.contains(" ")) {
                        String[] limits = limitStr.split(" ");
                        if (limits.length > 0)
                            limitStr = limits[0];
                    }
                    if (!TextUtils.isEmpty(limitStr))
                        toolTimeText.setText(getContext().getResources().getString(R.string.pre_failure, limitStr));
                    else
                        toolTimeText.setText("");
                } else {
                    toolTimeText.setText(tool.getLimit_end_time());
                }
                if (selectedTool != null) selectedTool.setSelectedNumber(1);
                selectedTool = packageTools.get(position);
                toolNumberText.setText(String.valueOf(selectedTool.getSelectedNumber()));
                donateButton.setEnabled(selectedTool.isTransfer());
                donateButton.setSelected(selectedTool.isTransfer());
                // Type 6 tools cannot be used from here, so the use button is disabled for them.
                // Donation depends only on isTransfer.
                useButton.setEnabled(!(tool.getType() == 6));
                showSendGiftGuide();


            }

        });

        recyclerView.setAdapter(giftAdapter);
    }

    /**
     * Reads three JSON strings from AppPrefs: the gift list, the tab id-to-name map and the
     * graffiti canvas config. If the list or the type map fails to parse, the method returns with
     * giftsByTab empty and no tabs added. Otherwise it buckets gifts by tab id, shows tab 1 and
     * preloads graffiti bitmaps.
     */
    private void loadGiftData() {
        String json = prefs.getString("gift_list");
        String typeJson = prefs.getString("gift_list_type");
        String graffitiJson = prefs.getString("graffiti_canvas");
        Type allGiftType = new TypeToken<List<GiftsBean>>() {
        }.getType();
        Type typeNameType = new TypeToken<ArrayMap<Integer, String>>() {
        }.getType();

        allGifts = JsonUtils.fromJson(json, allGiftType);
        ArrayMap<Integer, String> typeNames = JsonUtils.fromJson(typeJson, typeNameType);
        canvasConfig = JsonUtils.fromJson(graffitiJson, GiftAllBean.CanvasBean.class);

        giftsByTab = new HashMap<>();
        // giftsByTab is created before this check, so later lookups such as get(skipTabId) return
        // null instead of failing when the cache is missing.
        if (typeNames == null || allGifts == null) return;
        if (typeNames.entrySet() == null) return;
        // Every id gets a list, but skipTabId gets no button. Its presence in the map is what
        // reloadPackagesIfLoaded tests.
        for (Map.Entry<Integer, String> entry : typeNames.entrySet()) {
            int tabId = entry.getKey();
            String name = entry.getValue();
            giftsByTab.put(tabId, new ArrayList<>());
            if (tabId == skipTabId)
                continue;
            addTab(tabId, name);
        }

        // Gifts keep their cached order within each tab. A gift whose tab id is not in the type
        // map is dropped.
        for (GiftsBean gift : allGifts) {
            List<GiftsBean> tabGifts = giftsByTab.get(gift.getTabId());
            if (tabGifts != null) tabGifts.add(gift);
        }

        // Starts on tab 1 whatever tab addTab marked as selected. If there is no tab 1, the
        // adapter receives null.
        giftAdapter.setData(giftsByTab.get(1));
        giftAdapter.notifyDataSetChanged();

        if (canvasConfig != null) {
            graffitiView.setRange(canvasConfig.getMinNum(), canvasConfig.getMaxNum(), canvasConfig.getGranularity());
        }

        // 预加载涂鸦礼物图片并缓存
        List<GiftsBean> gifts = giftsByTab.get(graffitiTabId);
        if (gifts == null) return;
        // Each graffiti gift picture is loaded as a bitmap and stored in the shared
        // GraffitiBitmapCache under the gift id. If a bitmap is already there, the existing entry
        // is kept.
        for (GiftsBean gift : gifts) {
            Glide.with(getContext()).asBitmap()
                    .load(gift.getPic())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            GraffitiBitmapCache cache = GraffitiBitmapCache.INSTANCE;
                            if (cache.getBitmaps().get(gift.getId()) == null) {
                                cache.getBitmaps().put(gift.getId(), resource);
                            }
                        }
                    });
        }
    }

    /**
     * Finds every view, then sets up click routing: the use and send buttons go through throttled
     * Rx click streams, and the other buttons go through this dialog's onClick. It also installs
     * the tab listener that swaps managers, adapters and panels.
     */
    private void bindViews() {
        packageToolLayout = findViewById(R.id.my_package_tools_fl);
        sendGiftButton = findViewById(R.id.send_gift_btn);
        eCoinText = findViewById(R.id.e_coin_account_tv);
        diamondsText = findViewById(R.id.e_diamonds_account_tv);
        assetLayout = findViewById(R.id.my_asset_ll);
        toolNameText = findViewById(R.id.tv_tool_name);
        toolTypeText = findViewById(R.id.tv_tool_type);
        toolDescText = findViewById(R.id.tv_tool_desc);
        toolTimeText = findViewById(R.id.tv_tool_time);
        noticeLayout = findViewById(R.id.fl_tool_notice);
        recyclerView = findViewById(R.id.recycler_view);
        toolNumberText = findViewById(R.id.tv_tool_number);
        donateButton = findViewById(R.id.btn_package_tool_donate);
        useButton = findViewById(R.id.btn_package_tool_use);
        tabGroup = findViewById(R.id.radio_group);
        graffitiView = findViewById(R.id.graffiti_view);
        clickMask = findViewById(R.id.click_view);
        pageIndicator = findViewById(R.id.page_indicate_view);
        vipEntry = findViewById(R.id.ll_open_vip);
        // In exclusive mode the VIP entry stays hidden. The tab listener applies the same rule
        // again after it changes visibility.
        vipEntry.setVisibility(exclusiveOnly ? View.GONE : View.VISIBLE);
        vipEntry.setOnClickListener(this);

        clickMask.setOnClickListener(this);
        graffitiView.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // throttleFirst keeps only the first click in each two-second window, so a double tap
        // cannot use a tool twice.
        ViewClicks.clicks(useButton)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // The use button is disabled and the notice hidden before any check, so
                        // even an early return below leaves the button off until a tool is picked
                        // again.
                        useButton.setEnabled(false);
                        if (noticeLayout != null) {
                            noticeLayout.setVisibility(View.GONE);
                        }

                        // 判断是否选择了某个道具？
                        if (selectedTool == null) {
                            ToastUtils.show(getContext(), R.string.txt_please_select);
                            return;
                        }

                        // A type 17 tool is handed to the callback by id and the dialog closes.
                        // Without a callback it falls through to the later checks.
                        if (selectedTool.getType() == 17 && callback != null) {
                            dismiss();
                            callback.onToolUsed(selectedTool.getTool_id());
                            return;
                        }

                        // 判断是否是座驾
                        if (selectedTool.getType() == 3 && selectedTool.getSelectedNumber() != 1) {
                            // A type 3 tool may only be used with a count of exactly 1.
                            ToastUtils.show(getContext(), R.string.txt_zuoqi_cant_use);
                            return;
                        }

                        // A type 13 tool opens its own ToolUseDialog and this dialog closes
                        // without calling useTool.
                        if (selectedTool.getType() == 13) {
                            new ToolUseDialog(getContext(), selectedTool.getTool_id()).show();
                            dismiss();
                            return;
                        }
                        // All remaining types go through useTool, which may call the server
                        // directly or hand off to UseToolPopup.
                        useTool();
                    }
                });

        // Same two-second throttle as the use button. Nothing happens until a gift has been
        // selected.
        ViewClicks.clicks(sendGiftButton)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        if (selectedGift != null) {
                            // Graffiti is sent from the open dialog, and the dialog closes only on
                            // success. Any other gift closes the dialog first and then asks for a
                            // count through buyGift.
                            if (selectedGift.getType() == 13) {
                                sendGraffiti();
                            } else {
                                dismiss();
                                buyGift(selectedGift);
                            }
                        }
                    }
                });

        donateButton.setOnClickListener(this);
        findViewById(R.id.root_layout).setOnClickListener(this);
        findViewById(R.id.package_iv_get_record).setOnClickListener(this);
        findViewById(R.id.cash_in_tv).setOnClickListener(this);
        findViewById(R.id.btn_tool_reduce).setOnClickListener(this);
        findViewById(R.id.btn_tool_add).setOnClickListener(this);
        toolNumberText.setOnClickListener(this);
        // Reconfigures the list for the chosen tab. The graffiti tab gets a single row and a
        // shrunken list, the package tab gets the tool adapter, and any other tab gets the gift
        // adapter with cleared selection and that tab's gifts.
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                SignGiftHelper.setVisible(findViewById(R.id.sign_gift_receive), checkedId != graffitiTabId);
                // The layout manager is swapped before the height animation so that the page
                // counts set at the end of the animation match the new row count.
                if (checkedId == graffitiTabId) {
                    recyclerView.setLayoutManager(singleRowLayoutManager);
                    vipEntry.setVisibility(View.GONE);
                    animateListHeight(true, checkedId);
                } else {
                    recyclerView.setLayoutManager(pagerLayoutManager);
                    vipEntry.setVisibility(View.VISIBLE);
                    animateListHeight(false, checkedId);
                }

                // Exclusive mode overrides the visibility set just above and always hides the VIP
                // entry.
                if (exclusiveOnly) vipEntry.setVisibility(View.GONE);

                // The package tab shows tools instead of balances and hides the canvas. It does
                // not clear selectedGift.
                if (checkedId == packageTabId) {
                    packageToolLayout.setVisibility(View.VISIBLE);
                    assetLayout.setVisibility(View.GONE);
                    recyclerView.setAdapter(toolAdapter);
                    graffitiView.setVisibility(View.GONE);
                    clickMask.setVisibility(View.VISIBLE);

                } else {

                    if (noticeLayout != null) {
                        noticeLayout.setVisibility(View.GONE);
                    }
                    selectedGift = null;
                    giftAdapter.clearSelection();
                    sendGiftButton.setEnabled(false);
                    graffitiView.setVisibility(View.GONE);
                    clickMask.setVisibility(View.VISIBLE);
                    packageToolLayout.setVisibility(View.GONE);
                    assetLayout.setVisibility(View.VISIBLE);
                    // Coming back from the package tab requires the gift adapter to be reattached.
                    // Moving between gift tabs keeps it attached and only jumps back to the first
                    // page.
                    if (selectedTabId == packageTabId) {
                        recyclerView.setAdapter(giftAdapter);
                    } else {
                        pagerLayoutManager.scrollToPage(0, false);
                    }
                    giftAdapter.setData(giftsByTab.get(checkedId));
                    // On the graffiti tab the first gift is selected automatically and the canvas
                    // is cleared and loaded with it, so the send button is enabled without a tap.
                    // An empty graffiti tab leaves the button disabled.
                    if (checkedId == graffitiTabId && !giftAdapter.getData().isEmpty()) {
                        selectedGift = giftAdapter.getData().get(0);
                        giftAdapter.selectedPosition = 0;
                        selectedGift.setCheck(true);
                        if (graffitiView.getVisibility() == View.GONE) {
                            graffitiView.setVisibility(View.VISIBLE);
                            clickMask.setVisibility(View.GONE);
                        }
                        graffitiView.clear();
                        graffitiView.setGift(selectedGift.getPic(), selectedGift.getId(), selectedGift.getCost());
                        graffitiView.setCost(selectedGift.getCost(), selectedGift.getCostType());
                        sendGiftButton.setEnabled(true);
                    }
                    giftAdapter.notifyDataSetChanged();

                }

                // The previous tab is turned gray and the new one white. selectedTabId is updated
                // only after this, because until then it still holds the previous tab.
                RadioButton last = group.findViewById(selectedTabId);
                if (last != null)
                    last.setTextColor(getContext().getResources().getColor(R.color.colorBlack9));
                RadioButton newTab = group.findViewById(checkedId);
                if (newTab != null)
                    newTab.setTextColor(Color.WHITE);
                selectedTabId = checkedId;

            }

        });

    }

    /**
     * The VIP dialog is built once per gift dialog and reused by the VIP entry and the noble
     * prompt.
     */
    private void createVipDialog() {
        vipDialog = new VipDialog(hostActivity);
        vipDialog.init();
    }

    /**
     * Opens a number dialog for the selected tool. Values from 1 to the tool's owned number are
     * accepted. Zero or less, or more than the owned number, shows an error toast and leaves the
     * count unchanged.
     */
    private void showNumberInput() {
        new InputToolNumberDialog(getContext(), new InputToolNumberDialog.OnInputListener() {
            @Override
            public void onInput(int number) {
                if (selectedTool == null) return;
                // Rechecked inside the callback, because selectedTool may have been cleared while
                // the input dialog was open.
                if (number <= 0) {
                    ToastUtils.show(getContext(), R.string.tool_input_count_error);
                } else if (number > selectedTool.getNumber()) {
                    ToastUtils.show(getContext(), R.string.tool_input_count_error2);
                } else {
                    toolNumberText.setText(String.valueOf(number));
                    selectedTool.setSelectedNumber(number);
                }
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    /**
     * Called from the recharge-close bus event. The Boolean value is ignored, and the sign-gift
     * view is refreshed.
     */
    private void onRechargeClose(Boolean ignore) {
        updateSignGiftView();
    }


    /**
     * Closes the package guide through its own click handler. In direct-use mode it then clicks
     * the use button, which runs the throttled use flow.
     */
    private void performGuideClick(View guideGracefulView, View v) {
        guideGracefulView.performClick();
        if (AppFlavorUtil.isDirectUseMode()) {
            useButton.performClick();
        }
    }

    /**
     * Observes only in direct-use mode and when the host is a LifecycleOwner. The observation is
     * bound to the host's lifecycle, not to this dialog.
     */
    private void observeRechargeClose() {
        if (AppFlavorUtil.isDirectUseMode() && hostActivity instanceof LifecycleOwner) {
            LiveDataBusX.getInstance().with("key_recharge_close_dialog", Boolean.class)
                    .observe((LifecycleOwner) hostActivity, this::onRechargeClose);
        }
    }

    /**
     * Sends a count of a gift to the anchor. Tab 9 goes through ContributorApi, other tabs go
     * through LiveStudioRepository with balance updates, and when networkSend is off the listener
     * is called instead. A count below 1 sends nothing, which is how buyGift's reduced count of 0
     * ends.
     */
    private void sendGift(int giftId, int giftNumber, int tabId) {
        if (giftNumber < 1) return;

        if (networkSend) {
            Map<String, String> params = new HashMap<>();
            // Tab 9 gifts post a parameter map in which the name falls back to an empty string.
            // The subscriber overrides nothing, so the result is not handled here.
            if (tabId == 9) {
                params.put("giftId", String.valueOf(giftId));
                params.put("vid", videoId);
                params.put("name", anchorName != null ? anchorName : "");
                params.put("giftNum", String.valueOf(giftNumber));
                if (!TextUtils.isEmpty(packageId)) {
                    params.put("pkId", packageId);
                }
                ContributorApi.INSTANCE.sendGift(params)
                        .subscribe(new SimpleObserver<Object>() {

                        });
            } else {
                // The response carries the new barley and e-coin balances. On success they are
                // written to the same AppPrefs keys that buyGift and sendGraffiti check, and the
                // labels are refreshed.
                LiveStudioRepository.sendGift("" + giftId, "" + giftNumber, videoId, anchorName != null ? anchorName : "", packageId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResponseObserver<MyAssetEntity>() {
                            @Override
                            public void onSuccess(@Nullable MyAssetEntity data) {
                                if (data != null) {
                                    prefs.putLong("key_param_asset_barley_account", data.getBarley());
                                    prefs.putLong("key_param_asset_e_coin_account", data.getEcoin());
                                    refreshAssetCounts();
                                }
                            }

                            @Override
                            public void onFail(@Nullable BaseResponse<MyAssetEntity> baseResponse) {
                                if (baseResponse != null) {
                                    ToastUtils.show(getContext(), baseResponse.getMessage());
                                }
                                // After a failure the balances are reloaded from the server,
                                // because the stored ones may no longer match.
                                fetchAssetInfo();
                            }

                            @Override
                            public void onError(@NonNull Throwable throwable) {
                                ToastUtils.show(getContext(), R.string.Network_error);
                            }
                        });
            }
        } else {
            // With networkSend off, no request is made and the host is told the gift id and count.
            if (giftSendListener != null) {
                giftSendListener.onSendGift(giftId, giftNumber);
            }
        }

    }

    /**
     * Validates a graffiti drawing and posts it. It requires at least the canvas minimum of points
     * and checks the total cost against the stored balance for the gift's cost type. It then
     * encodes the canvas size, a count per gift and every point in one message string. The dialog
     * closes and the canvas clears only on success.
     */
    private void sendGraffiti() {
        if (graffitiView.getList().size() < graffitiView.getMin()) {
            ToastUtils.show(getContext(), getContext().getString(R.string.draw_at_least_10_to_send, canvasConfig.getMinNum()));
            return;
        }
        // Cost type 1 is paid from the e-coin balance and any other type from barley. An e-coin
        // shortfall also posts a PayEvent on the default EventBus.
        if (selectedGift.getCostType() != 1) {
            if (graffitiView.getTotalCost() > prefs.getLong("key_param_asset_barley_account", 0)) {
                ToastUtils.show(getContext(), R.string.msg_gift_buy_failed_barley_not_enough);
                return;
            }
        } else {
            if (graffitiView.getTotalCost() > prefs.getLong("key_param_asset_e_coin_account", 0)) {
                ToastUtils.show(getContext(), R.string.your_account_money_enough);
                org.greenrobot.eventbus.EventBus.getDefault().post(new PayEvent());
                return;
            }
        }

        int drawWidth = graffitiView.getDrawWidth();
        int drawHeight = graffitiView.getDrawHeight();
        SparseIntArray countMap = new SparseIntArray();
        HashMap<String, String> params = new HashMap<>();
        // For a 300 by 400 canvas, the message starts as "300-400:". currLen marks the end of this
        // prefix, where the gift ids are inserted later.
        StringBuilder graffitiStrBuilder = new StringBuilder(drawWidth + "-" + drawHeight + ":");

        // 记录当前数据的长度，等下处理涂鸦数量时，需要插入到这个位置
        int currLen = graffitiStrBuilder.length();

        // 统计礼物数量，拼接礼物涂鸦字符串
        for (GraffitiPosition x : graffitiView.getList()) {
            // SparseIntArray.get returns 0 for a missing key, so the first point of a gift sets
            // its count to 1.
            countMap.put(x.getGiftId(), countMap.get(x.getGiftId()) + 1);

            // A negative y is treated as 0 before the offset is added. With canvasOffsetY 60, y -4
            // becomes 60 and y 20 becomes 80.
            graffitiStrBuilder.append(x.getX())
                    .append("-")
                    .append(x.getY() < 0 ? canvasOffsetY : canvasOffsetY + x.getY())
                    .append("-")
                    .append(x.getGiftId())
                    .append(",");
        }

        // SparseIntArray keeps its keys in ascending order, so gifts[0] is the lowest gift id.
        // Each id goes into gifts[i].giftId and its count into gifts[i].giftNum.
        for (int i = 0; i < countMap.size(); i++) {
            params.put("gifts[" + i + "].giftId", "" + countMap.keyAt(i));
            params.put("gifts[" + i + "].giftNum", "" + countMap.valueAt(i));

            // Every insert goes at the same index, so later ids come first. For ids 3 and 7, "3:"
            // is inserted, then "7-" in front of it, giving "300-400:7-3:" followed by the points.
            if (i == 0) {
                graffitiStrBuilder.insert(currLen, countMap.keyAt(i) + ":");
            } else {
                graffitiStrBuilder.insert(currLen, countMap.keyAt(i) + "-");
            }
        }

        // Drops the last character, the comma after the final point. For example the message
        // "300-400:7-3:10-80-3,15-60-3,30-100-7".
        params.put("msg", graffitiStrBuilder.substring(0, graffitiStrBuilder.length() - 1));
        params.put("vid", videoId);
        params.put("name", anchorName);
        if (!TextUtils.isEmpty(packageId)) {
            params.put("pkId", packageId);
        }

        // The request has no scheduler calls here. A failure shows its message through the network
        // client's application context, and other errors are ignored.
        ContributorApi.INSTANCE.sendGraffiti(params)
                .subscribe(new CustomObserver<Object, Object>() {
                    @Override
                    public void onFail(@Nullable FailResponse<Object> failResponse) {
                        if (failResponse == null) return;
                        ToastUtils.show(EVBaseNetworkClient.appContext, failResponse.getMessage());
                    }

                    @Override
                    public void onSuccess(Object data) {
                        // The dialog closes and the canvas is emptied only on success, so a failed
                        // send keeps the drawing for another try.
                        dismiss();
                        graffitiView.clear(); // 清空全部数据
                    }

                    @Override
                    public void onOtherError(@NonNull Throwable throwable) {
                    }
                });
    }

    /**
     * 显示背包道具的遮罩引导图。
     */
    private void showPackageGuide() {

        // Skipped when guides are disabled for the build or already shown. Otherwise it loads the
        // package tab's gift list into the gift adapter, then checks and clicks the package button
        // so the tab listener switches to the tool list.
        if (AppFlavorUtil.isGuideDisabled() || YZBApplication.getInstance().isGuideShown()) {
            return;
        }
        giftAdapter.setData(giftsByTab.get(packageTabId));
        giftAdapter.notifyDataSetChanged();

        RadioButton packageButton = tabGroup.findViewById(packageTabId);
        if (packageButton == null) return;
        // Checking the button triggers the tab listener, which attaches toolAdapter before a tool
        // is read from it below.
        packageButton.setChecked(true);
        packageButton.performClick();
        // With no tools the tab still switches, but no overlay is shown and nothing is selected.
        if (toolAdapter.getItemCount() <= 0) return;
        selectedTool = toolAdapter.getSelectedTool();
        useButton.setEnabled(true);

        View guideGracefulView = findViewById(R.id.cl_package_guide);
        View handView = findViewById(R.id.iv_hand_3);
        guideGracefulView.setVisibility(View.VISIBLE);
        guideGracefulView.setOnClickListener(v -> {
            handView.clearAnimation();
            guideGracefulView.setVisibility(View.GONE);
            YZBApplication.getInstance().setGuideShown();
        });
        // The overlay's send control goes through performGuideClick, which closes the guide and in
        // direct-use mode also uses the preselected tool.
        findViewById(R.id.iv_package_send_gift).setOnClickListener(v -> performGuideClick(guideGracefulView, v));
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -0.2f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f
        );
        translateAnimation.setDuration(1000L);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        handView.startAnimation(translateAnimation);
    }

    /**
     * In direct-use mode the package guide is shown instead of the PK guide. Otherwise the PK
     * overlay needs pkGuideEnabled. Dismissing the overlay writes IS_SHOW_SEND_PK_GIFT_GUIDE as
     * false through the application.
     */
    private void showPkGuide() {
        if (AppFlavorUtil.isGuideDisabled()) return;
        if (AppFlavorUtil.isDirectUseMode()) {
            showPackageGuide();
            return;
        }
        if (!pkGuideEnabled) return;
        final View guideGracefulView = findViewById(R.id.cl_pk_guide);
        View handView = findViewById(R.id.iv_hand_1);
        guideGracefulView.setVisibility(View.VISIBLE);
        guideGracefulView.setOnClickListener(v -> {
            handView.clearAnimation();
            guideGracefulView.setVisibility(View.GONE);
            YZBApplication.getInstance().putBoolean("IS_SHOW_SEND_PK_GIFT_GUIDE", false);
        });

        // This hand moves right by 20% of its width, unlike the other guides, which move left.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.2f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f
        );
        translateAnimation.setDuration(1000L);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        handView.startAnimation(translateAnimation);
    }

    /**
     * Shows the e-coin and barley balances saved in AppPrefs, defaulting to 0. It does not fetch
     * anything.
     */
    @SuppressLint("StringFormatMatches")
    public void refreshAssetCounts() {
        eCoinText.setText(getContext().getString(R.string.e_coin_count, prefs.getLong("key_param_asset_e_coin_account", 0)));
        diamondsText.setText(getContext().getString(R.string.diamonds_count, prefs.getLong("key_param_asset_barley_account", 0)));
    }

    /**
     * Loads the user's assets through UserModel and refreshes the balance labels once that
     * finishes.
     */
    public void fetchAssetInfo() {
        new UserModel().loadAsset(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                refreshAssetCounts();
                return null;
            }
        });
    }

    /**
     * Adds a tab button whose view id and tag are the tab key. An empty name, the fixed label in
     * exclusive mode, or an id that is already a child of the group adds nothing, so calling it
     * again for the same key is harmless.
     */
    public void addTab(int key, String typeName) {
        if (TextUtils.isEmpty(typeName)) {
            return;
        }

        if (exclusiveOnly && TextUtils.equals("专属", typeName)) {
            return;
        }

        // The duplicate check compares child view ids, which addTab sets to the keys.
        // loadPackageTools relies on this to call addTab for the package tab on every reload.
        for (int i = 0; i < tabGroup.getChildCount(); i++) {
            View child = tabGroup.getChildAt(i);
            if (child.getId() == key) return;
        }

        RadioButton tab = new RadioButton(getContext());
        tab.setTag(key);
        tab.setId(key);
        tab.setText(typeName);
        tab.setButtonDrawable(0);
        tab.setPadding(ShareUtils.dp2px(getContext(), 15),
                ShareUtils.dp2px(getContext(), 10),
                ShareUtils.dp2px(getContext(), 15),
                ShareUtils.dp2px(getContext(), 10));
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(12);

        // Only the first button ever added is drawn as selected. Later buttons get the gray text
        // colour.
        if (firstTabPending) {
            tab.setTextColor(Color.WHITE);
            selectedTabId = key;
            firstTabPending = false;
        } else {
            tab.setTextColor(getContext().getResources().getColor(R.color.colorBlack9));
        }
        tabGroup.addView(tab);
    }

    /**
     * Returns null when the type map has no graffiti tab.
     */
    public List<GiftsBean> getGraffitiGifts() {
        return giftsByTab.get(graffitiTabId);
    }

    /**
     * Ceiling division for page counts. For 17 items with 8 per page, 17 / 8 is 2 with remainder
     * 1, so 3 pages. Zero or a negative count gives 0.
     */
    public int pageCount(int dataCount, int span) {
        int pages;
        if (dataCount <= 0) return 0;
        pages = dataCount / span;

        if (dataCount % span != 0) {
            ++pages;
        }
        return pages;
    }


    /**
     * Handles clicks registered with this listener. sendGiftButton is not registered here, because
     * its clicks go through the throttled stream in bindViews, so its branch does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cash_in_tv) {
            Analytics.onEvent("cach_in_from_player");
            if (callback != null) {
                callback.onCashIn();
            }
            dismiss();
        } else if (v.getId() == R.id.send_gift_btn) {
        } else if (v.getId() == R.id.ll_open_vip) {
            dismiss();
            vipDialog.show();
        } else if (R.id.btn_tool_reduce == v.getId()) {
            // The stepper needs a selected tool and an enabled use button, so it is refused for
            // type 6 tools and after the use button has disabled itself.
            if (selectedTool == null || !useButton.isEnabled()) {
                ToastUtils.show(getContext(), R.string.txt_please_select);
                return;
            }
            int num = selectedTool.getSelectedNumber();
            if (num > 1) {
                num--;
            }
            toolNumberText.setText(String.valueOf(num));
            selectedTool.setSelectedNumber(num);
        } else if (R.id.btn_tool_add == v.getId()) {
            if (selectedTool == null || !useButton.isEnabled()) {
                ToastUtils.show(getContext(), R.string.txt_please_select);
                return;
            }
            int num = selectedTool.getSelectedNumber();
            // The count stays between 1 and the owned number. At the limit the click rewrites the
            // same value.
            if (num < selectedTool.getNumber()) {
                num++;
            }
            toolNumberText.setText(String.valueOf(num));
            selectedTool.setSelectedNumber(num);
        } else if (R.id.package_iv_get_record == v.getId()) {
            getContext().startActivity(new Intent(getContext(), PackageRecordActivity.class));
        } else if (R.id.btn_package_tool_donate == v.getId()) {
            if (selectedTool == null) {
                ToastUtils.show(getContext(), R.string.txt_please_select);
                return;
            }
            // After a successful donation the backpack is reloaded so that counts reflect the
            // transfer.
            DonateToolDialog donateDialog = new DonateToolDialog(getContext(), selectedTool, new DonateToolDialog.OnDonateSuccessListener() {
                @Override
                public void onSuccess() {
                    loadPackageTools();
                }
            });
            donateDialog.setVideoId(videoId);
            donateDialog.show();
        } else if (v.getId() == R.id.tv_tool_number) {
            if (selectedTool == null) {
                ToastUtils.show(getContext(), R.string.txt_please_select);
                return;
            }
            showNumberInput();
        } else if (v.getId() == R.id.click_view) {
            dismiss();
        }
    }

    /**
     * Guides run when their flags are set, and balances are refreshed every time the dialog
     * starts.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (packageGuideEnabled) showPackageGuide();
        if (pkGuideEnabled) showPkGuide();

        fetchAssetInfo();
    }

    /**
     * 拉取背包工具
     */
    public void reloadPackagesIfLoaded() {
        // Reloads the backpack only when the cached type map included skipTabId, the one id that
        // gets a list but no button.
        if (giftsByTab.get(skipTabId) != null) {
            loadPackageTools();
        }
    }

    /**
     * Fetches up to 200 backpack tools from the first page, with type 1 when sourceType is 3 and
     * type 0 otherwise. On success the package tab is added and packageTools is replaced in place.
     * Failures and errors are ignored, so the previous list stays.
     */
    public void loadPackageTools() {
        int type = sourceType == 3 ? 1 : 0;
        ToolRepository.INSTANCE.getPackageTools(0, 200, "" + type, "" + userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<PackageToolArrayEntity>() {
                    @Override
                    public void onSuccess(@Nullable PackageToolArrayEntity data) {
                        // Clearing first means an empty or null response leaves the backpack
                        // empty, but the package tab is still added.
                        packageTools.clear();

                        addTab(packageTabId, getContext().getString(R.string.package_));
                        if (data != null && data.getList() != null && data.getList().size() > 0) {
                            packageTools.addAll(data.getList());
                            if (packageGuideEnabled) {
                                showPackageGuide();
                            }
                        }
                        // The adapter is only notified while the package tab is showing. On other
                        // tabs the list is refreshed when the tab listener attaches toolAdapter
                        // again.
                        if (selectedTabId == packageTabId)
                            toolAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(@Nullable BaseResponse<PackageToolArrayEntity> response) {
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                    }
                });
    }

    /**
     * Both guide flags are cleared when the dialog stops, so later starts do not show the guides
     * again unless the flags are set again.
     */
    @Override
    protected void onStop() {
        markGuideShown();
        packageGuideEnabled = false;
        pkGuideEnabled = false;
        super.onStop();
    }

    /**
     * The notice panel is hidden after the window closes, so it starts hidden the next time.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (noticeLayout != null) {
            noticeLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Asks for a count through a popup at anchorView, then sends. If the stored balance for the
     * gift's cost type is lower than cost times count, the count is cut to what the balance
     * covers. Cost types other than 0 and 1 send nothing.
     */
    public void buyGift(final GiftsBean selectedGift) {
        final int giftId = selectedGift.getId();
        final int costType = selectedGift.getCostType();
        final int cost = selectedGift.getCost();
        if (callback != null) {
            callback.onBeforeBuy();
        }


        PopupHelper.show(anchorView, new PopupHelper.PopupListener() {
            @Override
            public void onCancel() {
                if (callback != null) callback.onBuyCancel();
            }

            // The popup's int argument is used as the count, and the string argument is unused.
            @Override
            public void onSelected(String num, int message) {
                int giftNumber = message;
                LogUtil.debug("ssss", "得到数据 " + giftNumber + "======" + costType);
                // For example, cost 10, count 5 and a barley balance of 35 gives 50 > 35, so the
                // count becomes 35 / 10 = 3. A balance of 5 gives 0, which sendGift ignores.
                long totalCost = cost * giftNumber;
                if (costType == 0) {
                    long barleyAccount = prefs.getLong("key_param_asset_barley_account", 0);
                    if (totalCost > barleyAccount) {
                        ToastUtils.show(getContext(), R.string.msg_gift_buy_failed_barley_not_enough);
                        // A barley shortfall shows a toast, while an e-coin shortfall opens the
                        // recharge dialog. In both cases the reduced count is still sent.
                        giftNumber = (int) (barleyAccount / cost);
                    }
                    sendGift(giftId, giftNumber, selectedGift.getTabId());
                } else if (costType == 1) {
                    long eCoinAccount = prefs.getLong("key_param_asset_e_coin_account", 0);
                    if (totalCost > eCoinAccount) {
                        DialogHelper.showRechargeDialog(getContext(), false);
                        giftNumber = (int) (eCoinAccount / cost);
                    }
                    sendGift(giftId, giftNumber, selectedGift.getTabId());
                }
            }
        });
    }

    public void setExpireTip(String expireTip) {
        this.expireTip = expireTip;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setFansCosts(List<FansOptionsEntity.FansCostEntity> fansCosts) {
        this.fansCosts = fansCosts;
    }

    @Override
    public void show() {
        // The graffiti tab's visibility is set on every show, using layoutMode.
        if (layoutMode == 2) {
            if (tabGroup.findViewById(graffitiTabId) != null) {
                tabGroup.findViewById(graffitiTabId).setVisibility(View.GONE);
            }
        } else {
            if (tabGroup.findViewById(graffitiTabId) != null) {
                tabGroup.findViewById(graffitiTabId).setVisibility(View.VISIBLE);
            }
        }
        if (noticeLayout != null) {
            noticeLayout.setVisibility(View.GONE);
        }
        updateSignGiftView();
        // If the dialog was last left on the graffiti tab, checking the first child runs the tab
        // listener, so the dialog reopens on an ordinary tab.
        if (selectedTabId == graffitiTabId) {
            ((RadioButton) tabGroup.getChildAt(0)).setChecked(true);
        }
        super.show();
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setGuardOptions(GuardOptionsEntity guardOptions) {
        this.guardOptions = guardOptions;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setCallback(GiftDialogCallback callback) {
        this.callback = callback;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }


    /**
     * Host hooks for the dialog. Only onCashIn must be implemented; the others default to doing
     * nothing.
     */
    public interface GiftDialogCallback {
        default void onTargetValue(String newTarget) {
        }

        void onCashIn();

        default void onBeforeBuy() {
        }

        default void onBuyCancel() {
        }

        default void onToolUsed(int toolId) {
        }

        default void onPanelShow() {
        }

        default void onPanelDismiss() {
        }

        default void onHornOptionSelected(int optionId) {
        }

        default void onBaguaSelected(String baguaName) {
        }
    }

    /**
     * Receives the gift id and count when networkSend is false, in place of a network request.
     */
    public interface GiftSendListener {
        void onSendGift(int giftId, int giftNumber);
    }
}
