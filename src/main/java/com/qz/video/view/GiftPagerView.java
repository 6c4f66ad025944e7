/*
 * A gift panel view that shows gift tabs, backpack tools and noble-membership pages, and turns
 * sends into gift messages passed to a GiftPagerListener. The constructors build nothing;
 * setLoadType inflates the layout for the chosen mode, loads the cached gift list, sorts it into
 * per-tab lists and starts the backpack and noble requests. A gift send first debits the balance
 * kept in AppPrefs. A GiftHandler on the main thread then groups repeated sends into combos and
 * flushes them to the listener after a second with no new send. Tool and noble actions call
 * repository services through RxJava and refresh their views from the results.
 */
package com.qz.video.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.easylive.module.livestudio.dialog.gift.PackageRecordDialog;
import com.easylive.module.livestudio.dialog.gift.ToolNoticeDialog;
import com.easylive.module.livestudio.repository.LiveStudioRepository;
import com.easylive.sdk.network.EVBaseNetworkClient;
import com.easylive.sdk.network.observer.CustomObserver;
import com.easylive.sdk.network.observer.ResponseObserver;
import com.easylive.sdk.network.response.BaseResponse;
import com.easylive.sdk.network.response.FailResponse;
import com.easylive.sdk.network.session.SessionManager;
import com.facial.spring.R;
import com.furo.bridge.utils.AppLocalConfig;
import com.furo.network.bean.GiftsBean;
import com.furo.network.bean.VipCenterEntity;
import com.furo.network.bean.VipEntity;
import com.furo.network.repository.noble.NobleRepository;
import com.qz.video.utils.AppConfig2;
import com.qz.video.utils.DisplayUtils;
import com.qz.video.activity.CashInActivityEx;
import com.qz.video.activity.PackageRecordActivity;
import com.qz.video.activity_new.dialog.AutoRenewDialog;
import com.qz.video.activity_new.dialog.NobleOpenDialog;
import com.qz.video.activity_new.dialog.ToolUseDialog;
import com.qz.video.activity_new.dialog.ComposeResultDialog;
import com.qz.video.activity_new.dialog.FragmentNotEnoughDialog;
import com.qz.video.activity_new.dialog.NobleLevelDialog;
import com.qz.video.adapter.GiftItemAdapter;
import com.qz.video.adapter.GiftLandscapeStateAdapter;
import com.qz.video.adapter.GiftPagerAdapter;
import com.qz.video.adapter.PackageToolLandscapeRvAdapter;
import com.qz.video.adapter.PackageToolPagerAdapter;
import com.qz.video.adapter.base_adapter.CommonBaseRVHolder;
import com.qz.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.qz.video.adapter.base_adapter.CommonFragmentPagerAdapter;
import com.qz.video.app.YZBApplication;
import com.qz.video.bean.FansOptionsEntity;
import com.qz.video.bean.gift.BinaryValueEntity;
import com.qz.video.bean.gift.ComposeEntity;
import com.qz.video.bean.gift.PackageToolArrayEntity;
import com.qz.video.bean.gift.PackageToolEntity;
import com.qz.video.bean.guard.GuardOptionsEntity;
import com.qz.video.bean.socket.ChatGiftEntity;
import com.qz.video.dialog.DonateToolDialog;
import com.qz.video.dialog.InputToolNumberDialog;
import com.qz.video.fragment.VipCenterFragment;
import com.qz.video.utils.Analytics;
import com.qz.video.utils.ShareUtils;
import com.qz.video.utils.ToastUtils;
import com.qz.video.utils.DialogHelper;
import com.rd.PageIndicatorView;

import lib.core.base.prefs.AppPrefs;
import lib.core.base.cache.UserCache;
import lib.core.base.repository.FollowRepository;
import core.common.base.api.tool.ToolRepository;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Methods that touch child views, the gift lists or the handler need setLoadType to have run
 * first, because those are created there and the constructors only keep the context.
 */
@Deprecated
public class GiftPagerView extends FrameLayout {

    /**
     * 礼物面板的事件回调
     */
    public interface GiftPagerListener {
        /**
         * Called from the send button's click handler with the gift that was highlighted when the
         * button was tapped; the panel hides its own send button just before.
         */
        void onSendClick(GiftsBean selected);

        /**
         * Receives a finished gift entry. Message 10 passes each queued entry with the current
         * giftMode and giftCount, and a single-count type-5 send passes the shared pending entry
         * straight away.
         */
        void onSendGift(ChatGiftEntity data, String mode, int count);

        /**
         * Reports combo progress. The first argument is comboCount when it comes from
         * sendQueuedGift, sendCount from sendLianSongGift, or -1 when sendPendingGifts closes a
         * combo.
         */
        void onComboUpdate(int updateRvPosition, ChatGiftEntity data, String mode, int count);

        /**
         * Called once per "lianSong" send, after the batch entry has been queued and reported
         * through onComboUpdate.
         */
        void onLianSongGift(ChatGiftEntity data, String mode, int count);

        /**
         * Called when no type-5 send has arrived for one second, with the shared pending entry and
         * the last mode and count.
         */
        void onComboFinish(ChatGiftEntity data, String mode, int count);

        /**
         * Called by payForGift when the matching balance cannot cover the cost; for e-coin gifts a
         * recharge prompt is also opened when the context is an Activity.
         */
        void onBalanceNotEnough();

        /*展示动画*/
        void onShowAnimation();

        /**
         * Receives the target_value of a type-2 tool after a successful use, once it has been
         * stored through UserCache.saveGuardRoom.
         */
        void onGuardToolUsed(String target_value);
    }

    /**
     * Context from the constructor. Several paths cast it to Activity or FragmentActivity, so
     * those paths need the view to be hosted by one.
     */
    private Context context;
    //礼物type
    private int giftTab = -1;
    /**
     * Entry shared by consecutive single-count type-5 sends. It is rebuilt only when sendCount is
     * 0, so every send in one streak reuses the same object.
     */
    private ChatGiftEntity pendingChatGift;
    /**
     * Progress counter for message 12, which steps it by one until it equals comboCount; outside
     * code reads and sets it through getmSendGiftTime and setmSendGiftTime.
     */
    private int sendGiftTime = 0;
    /**
     * Size of the combo now open; 0 means no combo is open. sendGift raises it, message 13 adds
     * giftCount to it, and sendPendingGifts resets it after flushing.
     */
    private int comboCount = 0;
    /**
     * Number of type-5 single sends in the current streak; resetComboAndFlush sets it back to 0.
     */
    private int sendCount = 0;
    private TextView eCoinText, diamondText;
    private GiftPagerListener listener;
    private ViewPager giftPager;
    private PageIndicatorView giftIndicator, toolIndicator, exclusiveIndicator;
    /**
     * tabGiftAdapter serves tabs 0 to 2, vipGiftAdapter tab 3 and luckyGiftAdapter tab 5. Each is
     * created on the first visit to its tab, and currentGiftAdapter points at the one the gift
     * pager shows.
     */
    private GiftPagerAdapter currentGiftAdapter, luckyGiftAdapter, tabGiftAdapter, vipGiftAdapter;
    /**
     * Filled by refreshGiftLists. Type-0 gifts land here and are shown on tab 5, while giftList
     * takes type 1, types 4, 5 and 11, and type 2 with tabId 1.
     */
    private List<GiftsBean> normalGifts;//普通list
    private List<GiftsBean> giftList;//送礼list
    private List<GiftsBean> packageGifts;//vip礼物list
    private List<GiftsBean> seniorGifts;//高档list
    private List<GiftsBean> luxuryGifts;//豪华list
    private Button sendButton;
    /**
     * Entries waiting to be delivered through onSendGift; message 10 takes them from the front,
     * one every 50 ms.
     */
    private List<ChatGiftEntity> queuedGifts;
    private List<ChatGiftEntity> sentChatGifts;
    private boolean isVipListLoaded = false;
    /**
     * Gifts of types 2, 4, 5 and 11 whose aniType is 4; in loadTypes 2 and 4 they are taken out of
     * giftList again.
     */
    private List<GiftsBean> aniGifts;
    /**
     * Complete cached gift list that refreshGiftLists sorts into the per-tab lists.
     */
    private List<GiftsBean> allGifts;
    private AppPrefs prefs;
    /**
     * Count of e-coin-priced gifts (costType 1) among types 2, 4, 5 and 11. While it is 0 the tab
     * code does not turn the e-coin balance and recharge entry on.
     */
    private int ecoinGiftCount = 0;
    private CheckedTextView tabGift, tabVipGift, tabPackage, tabSenior, tabLuxury;
    private PackageToolPagerAdapter packageToolAdapter;
    private PackageToolLandscapeRvAdapter landscapeToolAdapter;
    private ViewPager packageViewPager;
    private View packageContainer, packageEmptyLayout;
    private TextView donateButton, useButton;
    /**
     * selectedGift and currentGift both follow the last tapped gift. The send button copies
     * selectedGift into currentGift, setCurrentGift replaces currentGift with a partial copy, and
     * setFinalSendGift sets finalSendGift.
     */
    private GiftsBean selectedGift, currentGift, finalSendGift;
    private String anchorNick;
    private List<FansOptionsEntity.FansCostEntity> fansOptions;
    /**
     * Index in nobleList of the page shown in the noble pager; setCurrentText sets it, and the
     * open, renew and level dialogs read it.
     */
    private int nobleIndex;
    private View packageRecordLayout;
    private TextView toolNumberText;
    private PackageToolEntity selectedTool;
    private TextView toolNameText, toolTypeText, toolDescText, toolTimeText;
    private View cashInView, myPackageToolsLayout, myPackageTitle, topLayout;
    private ImageView storeButton;
    private TextView vipAlreadyRebateText, vipMoneyText, vipRebateText, vipRenewText, vipEndTimeText, vipOpenText;
    private CheckBox vipRenewCheck;
    private ViewPager vipViewPager;
    private XTabLayout giftTabLayout;
    /**
     * Index in nobleList of the user's own noble level, found by getNobleInfo; it is 0 when no
     * level matches.
     */
    private int nobleCurrentIndex;
    private List<Fragment> vipFragments;
    private List<VipCenterEntity.NobleList> nobleList;
    private NobleOpenDialog nobleOpenDialog;
    View rootView;
    private String anchorNumber;

    /**
     * When true, switchGiftType hides the gift page indicator.
     */
    private boolean isShortVideoMode = false;

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    /**
     * Sent as pkId with a tool use, but only when it is not empty and the tool is type 1.
     */
    private String pkId = "";
    /**
     * Holds "normal", "lianSong" or "stop". payForGift multiplies the cost by giftCount only for
     * "lianSong", and messages 12 and 13 set it to "stop" after each update they send.
     */
    private String giftMode = "normal";
    /**
     * Count passed with each listener call. In normal combos it equals comboCount after each tap,
     * and in type-5 streaks it equals sendCount after each send.
     */
    private int giftCount = 0;
    private View openVipButtonLayout;
    private GuardOptionsEntity guardOptions;
    private VipCenterEntity vipCenterInfo;
    private String videoId;
    /**
     * Sent as fid with tool listing and tool use requests; setFansOptions sets it together with
     * fansOptions.
     */
    private long fansId;
    /**
     * First type-5 gift in the cached list; setFinalSendGift picks it for the "lucky_gift" id.
     */
    private GiftsBean luckyGift;
    /**
     * Orientation given through setOrientation. Landscape changes the panel height, hides the tool
     * notice and opens the package record as a dialog instead of an activity.
     */
    private int orientation;
    private ToolNoticeDialog packageRecordLoadingDialog;
    private PackageRecordDialog packageRecordDialog;
    private View shortVideoLayout;
    private NobleLevelDialog nobleLevelDialog;
    private GiftLandscapeStateAdapter landscapeGiftAdapter;
    private View seniorTabLayout;
    private View luxuryTabLayout;
    private View showGiftLayout;
    private View showVipLayout;
    private FragmentNotEnoughDialog fragmentNotEnoughDialog;
    private ComposeResultDialog composeResultDialog;
    /**
     * When true, switchGiftType rebuilds the tab even if it is already selected; each rebuild
     * clears it again.
     */
    private boolean forceRefresh = false;
    protected Dialog loadingDialog;
    /**
     * Mode given to setLoadType. Modes 2 and 4 use their own layouts, keep their own height and
     * drop animated gifts from the gift tab. Mode 3 shows only the backpack, with category 1 and
     * tool types 6 and 7. Mode 4 also skips the navigation-bar margin.
     */
    private int loadType = 0;
    /**
     * A value of 1 asks for the noble level to renew automatically; openNoble recomputes it on
     * every call.
     */
    private int renewFlag;
    private AutoRenewDialog autoRenewDialog;

    /**
     * Main-thread handler that drives the timed steps of gift sending and the tool notice. It
     * holds the view through a SoftReference, so a message that arrives after the reference is
     * cleared does nothing.
     */
    private static class GiftHandler extends Handler {
        private SoftReference<GiftPagerView> viewRef;

        public GiftHandler(GiftPagerView view) {
            viewRef = new SoftReference<GiftPagerView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GiftPagerView view = viewRef.get();
            if (view == null) {
                return;
            }
            // Message codes: 10 drains queuedGifts, 11 closes a normal combo, 12 and 13 replay
            // combo updates, 15 hides the tool notice, and 16 closes a type-5 streak.
            switch (msg.what) {
                //发送普通礼物消息
                case 10:
                    // Draining runs only while no combo is open. If a new tap raises comboCount,
                    // the chain stops, and the next sendPendingGifts starts it again with a fresh
                    // message 10.
                    if (view.queuedGifts != null && view.queuedGifts.size() > 0
                            && view.comboCount == 0) {
                        ChatGiftEntity giftData = view.queuedGifts.get(0);
                        if (null != giftData) {
                            view.listener.onSendGift(giftData, view.giftMode, view.giftCount);
                        }

                        view.queuedGifts.remove(0);
                        // Re-posts itself, so queued entries reach onSendGift 50 ms apart rather
                        // than all at once.
                        sendEmptyMessageDelayed(10, 50);
                    }
                    break;
                case 11:
                    view.sendPendingGifts();
                    break;
                case 12:
                    // Steps sendGiftTime toward comboCount, one step per message and 1 ms apart.
                    // With sendGiftTime 2 and comboCount 5 it sends three more updates and stops.
                    if (view.sendGiftTime != view.comboCount) {
                        view.sendGiftTime++;
                        view.sendQueuedGift();
                        view.giftMode = "stop";
                        view.handler.sendEmptyMessageDelayed(12, 1);
                    }
                    break;
                case 13:
                    // Opens or extends a combo by giftCount, queues one entry with the new total,
                    // then sends giftCount updates at once. With comboCount 0 and giftCount 3, one
                    // entry with gcnt 3 is queued and three updates go out.
                    view.comboCount += view.giftCount;
                    view.buildQueuedChatGift();
                    for (int i = 0; i < view.giftCount; i++) {
                        view.sendQueuedGift();
                        view.giftMode = "stop";
                    }
                    break;
                case 15:
                    // Fires after the tool notice delay. In landscape it also closes the record
                    // loading dialog and removes the notice; in portrait the notice keeps its
                    // space as INVISIBLE.
                    if (view.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        if (null != view.packageRecordLoadingDialog) {
                            view.packageRecordLoadingDialog.dismiss();
                        }
                        view.toolNoticeLayout.setVisibility(View.GONE);
                    } else {
                        view.toolNoticeLayout.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 16:
                    // Fired one second after the last type-5 send, which ends the streak.
                    view.resetComboAndFlush();
                    break;

                default:
                    break;
            }
        }
    }

    private GiftHandler handler;

    /**
     * Constructors only store the context; setLoadType inflates the layout later.
     */
    public GiftPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public GiftPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Entry point after construction: stores the mode, inflates and wires everything through
     * initView, and for modes other than 2 and 4 sizes the panel with a 92 dp margin. Calling it
     * again would inflate the layout into this view a second time.
     */
    public void setLoadType(int type) {
        loadType = type;
        initView(context);

        if (loadType != 2 && loadType != 4) {
            adjustLayoutHeight(92);
        }
    }

    /**
     * Binds the noble-membership views and their listeners; the pager gets its adapter later, in
     * getNobleInfo.
     */
    private void initVipViews(View view) {

        //显示礼物
        showGiftLayout = view.findViewById(R.id.ll_show_gift);
        showVipLayout = view.findViewById(R.id.ll_show_vip);
        vipViewPager = view.findViewById(R.id.pager);
        giftTabLayout = view.findViewById(R.id.xTablayout);
        vipMoneyText = view.findViewById(R.id.vip_money);
        vipRebateText = view.findViewById(R.id.vip_rebate);
        vipRenewCheck = view.findViewById(R.id.vip_renew);
        vipRenewText = view.findViewById(R.id.text_vip_renew);
        vipAlreadyRebateText = view.findViewById(R.id.vip_already_rebate);
        vipEndTimeText = view.findViewById(R.id.vip_end_time);
        vipOpenText = view.findViewById(R.id.vip_open);
        vipFragments = new ArrayList<>();
        nobleList = new ArrayList<>();

        // Only checking the box opens the auto-renew dialog, which is created once and reused;
        // unchecking shows nothing. openNoble reads the box state when the box is visible.
        vipRenewCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (autoRenewDialog == null) {
                        autoRenewDialog = new AutoRenewDialog(context);
                    }
                    autoRenewDialog.show();
                }
            }
        });
        vipViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moving to another level clears the auto-renew choice, so it does not carry over
                // to a level the user did not pick it for.
                vipRenewCheck.setChecked(false);
                setCurrentText(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        vipOpenText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showOpenNobleDialog();
            }
        });
    }

    /**
     * 显示房间内输入数字的弹窗
     */
    private void showToolNumberDialog() {
        // Accepts only counts from 1 up to the number of the tool owned. Out-of-range input shows
        // a toast and keeps the previous count, and input that arrives after the selection is
        // cleared is ignored.
        InputToolNumberDialog dialog = new InputToolNumberDialog(context, new InputToolNumberDialog.OnInputListener() {
            @Override
            public void onInput(final int number) {
                if (selectedTool == null) {
                    return;
                }
                if (number <= 0) {
                    ToastUtils.show(context, R.string.tool_input_count_error);
                    return;
                }
                if (number > selectedTool.getNumber()) {
                    ToastUtils.show(context, R.string.tool_input_count_error2);
                    return;
                }
                toolNumberText.setText(String.valueOf(number));
                selectedTool.setSelectedNumber(number);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }


    // 按类型把全部礼物分到各个tab的list
    private void refreshGiftLists() {
        // Every list and the e-coin count are cleared first, so repeated calls rebuild them from
        // allGifts without duplicates.
        normalGifts.clear();
        aniGifts.clear();
        giftList.clear();
        packageGifts.clear();
        seniorGifts.clear();
        luxuryGifts.clear();
        ecoinGiftCount = 0;
        for (int i = 0; i < allGifts.size(); i++) {
            GiftsBean giftsBean = allGifts.get(i);
            if (giftsBean.getType() == 0) { // 普通礼物
                normalGifts.add(giftsBean);
            } else if (giftsBean.getType() == 1) {
                giftList.add(giftsBean);
            } else if (giftsBean.getType() == 2 || giftsBean.getType() == 4 || giftsBean.getType() == 5 || giftsBean.getType() == 11) {
                if (giftsBean.getAniType() == 4) {
                    aniGifts.add(giftsBean);
                }
                if (giftsBean.getType() == 2) {
                    switch (giftsBean.getTabId()) {
                        case 1:
                            giftList.add(giftsBean);
                            break;
                        case 2:
                            seniorGifts.add(giftsBean);
                            break;
                        case 3:
                            luxuryGifts.add(giftsBean);
                            break;
                    }
                } else {
                    giftList.add(giftsBean);
                }
                // Runs after each gift, so in loadTypes 2 and 4 an animated gift just added to
                // giftList is taken out again.
                if (loadType == 2 || loadType == 4) {
                    giftList.removeAll(aniGifts);
                }
                if (giftsBean.getCostType() == 1) {
                    ecoinGiftCount += 1;
                }
            } else if (giftsBean.getType() == 7 || giftsBean.getType() == 8 || giftsBean.getType() == 12) {
                packageGifts.add(giftsBean);
            }

        }
        // A tab is shown only if it has gifts and its AppPrefs title string is not empty.
        if (luxuryGifts.size() > 0 && !TextUtils.isEmpty(prefs.getString("goods_luxury", ""))) {
            luxuryTabLayout.setVisibility(View.VISIBLE);
        } else {
            luxuryTabLayout.setVisibility(View.GONE);
        }

        if (seniorGifts.size() > 0 && !TextUtils.isEmpty(prefs.getString("goods_fancy", ""))) {
            seniorTabLayout.setVisibility(View.VISIBLE);
        } else {
            seniorTabLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 发送礼物判断是否够钱
     */
    private boolean payForGift() {
        // Returns false without charging when no gift is chosen. A cost type other than 0 or 1 is
        // charged nothing and still returns true.
        if (null == currentGift) {
            return false;
        }
        // costType 0 is paid from the barley balance, shown as the diamond count, and costType 1
        // from the e-coin balance. Both are read from AppPrefs and written back lowered here, and
        // refreshAssetCount then shows the new figures.
        if (currentGift.getCostType() == 0) {
            long valueBarley = prefs
                    .getLong("key_param_asset_barley_account", 0L);

            // A "lianSong" send pays for the whole batch at once: cost 20 with giftCount 5 needs a
            // balance of at least 100 and leaves the balance 100 lower. Other modes pay for one
            // unit per call.
            if (!TextUtils.isEmpty(giftMode) && giftMode.equals("lianSong")) {
                long setBarley = currentGift.getCost() * giftCount;
                if (setBarley > valueBarley) {
                    ToastUtils.show(getContext(), R.string.msg_gift_buy_failed_barley_not_enough);
                    listener.onBalanceNotEnough();
                    return false;
                } else {
                    valueBarley = valueBarley - setBarley;
                }
            } else {
                if (currentGift.getCost() > valueBarley) {
                    ToastUtils.show(getContext(), R.string.msg_gift_buy_failed_barley_not_enough);
                    listener.onBalanceNotEnough();
                    return false;
                } else {
                    valueBarley = valueBarley - currentGift.getCost();
                }
            }

            prefs.putLong(
                    "key_param_asset_barley_account", valueBarley);
        } else if (currentGift.getCostType() == 1) {

            long valueECoin = prefs.getLong("key_param_asset_e_coin_account", 0L);

            if (!TextUtils.isEmpty(giftMode) && giftMode.equals("lianSong")) {
                long setEcoin = currentGift.getCost() * giftCount;
                if (setEcoin > valueECoin) {
                    listener.onBalanceNotEnough();
                    if (context instanceof Activity) {
                        DialogHelper.showCoinNotEnoughDialog(new WeakReference<>((Activity) context));
                    }
                    return false;
                } else {
                    valueECoin = valueECoin - setEcoin;
                }
            } else {
                if (currentGift.getCost() > valueECoin) {
                    listener.onBalanceNotEnough();
                    if (context instanceof Activity) {
                        DialogHelper.showCoinNotEnoughDialog(new WeakReference<>((Activity) context));
                    }
                    return false;
                } else {
                    valueECoin = valueECoin - currentGift.getCost();
                }
            }

            prefs.putLong("key_param_asset_e_coin_account",
                    valueECoin);
        }

        refreshAssetCount();
        return true;
    }

    /**
     * 设置发送按钮是否可见
     */
    public void setSendButtonVisible(boolean isVisible) {
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift.
        sendButton.setVisibility(isVisible ? VISIBLE : INVISIBLE);
    }

    /**
     * 切换礼物tab
     *
     * @param position
     */
    private void switchTab(int position) {
        // In loadType 3 only the backpack exists, so every tab request goes to tab 4.
        if (loadType == 3) {
            position = 4;
        }
        // Tabs 0 to 2 share switchGiftType; 3 shows VIP gifts, 4 backpack tools and 5 the type-0
        // gifts. Cases 3 to 5 return early when their tab is already open, and for 0 to 2 that
        // check sits in switchGiftType.
        switch (position) {
            case 0:
                switchGiftType(0);
                break;
            case 1:
                switchGiftType(1);
                break;
            case 2:
                switchGiftType(2);
                break;
            case 3:
                if (giftTab == 3) {
                    return;
                }
                giftTab = 3;
                packageContainer.setVisibility(View.GONE);
                myPackageToolsLayout.setVisibility(View.GONE);
                packageRecordLayout.setVisibility(View.GONE);
                giftPager.setVisibility(View.VISIBLE);
                myAssetLayout.setVisibility(View.VISIBLE);
                packageRecordLayout.setVisibility(View.GONE);
                if (isShortVideoMode) {
                    giftPager.setVisibility(View.VISIBLE);
                } else {
                    giftPager.setVisibility(View.VISIBLE);
                }
                // The landscape adapter and the pager adapter both get packageGifts, so either
                // orientation shows the same list.
                landscapeGiftAdapter.setGiftList(packageGifts);
                landscapeGiftAdapter.notifyDataSetChanged();

                giftIndicator.setVisibility(View.VISIBLE);
                toolIndicator.setVisibility(View.GONE);
                exclusiveIndicator.setVisibility(View.GONE);

                if (vipGiftAdapter == null) {
                    vipGiftAdapter = new GiftPagerAdapter(context, this, loadType);
                    vipGiftAdapter.setOnGiftSelectedListener(giftCallback);
                }
                vipGiftAdapter.setGiftList(packageGifts);
                currentGiftAdapter = vipGiftAdapter;

                // Only turns the e-coin views on; when there are no e-coin gifts they stay as they
                // were.
                if (ecoinGiftCount > 0) {
                    eCoinText.setVisibility(View.VISIBLE);
                    cashInView.setVisibility(View.VISIBLE);
                }
                // Removing first keeps just one pending notice-hide, and the zero delay hides the
                // tool notice as soon as this tab opens.
                handler.removeMessages(15);
                handler.sendEmptyMessageDelayed(15, 0);
                updateTabStyle(giftTab);

                break;
            case 4:
                if (giftTab == 4) {
                    return;
                }

                giftTab = 4;
                giftIndicator.setVisibility(View.INVISIBLE);
                // The tool indicator and tool list show only when the last request returned tools;
                // otherwise the empty hint and the record link are shown.
                if (packageTools.size() > 0) {
                    toolIndicator.setVisibility(View.VISIBLE);
                } else {
                    toolIndicator.setVisibility(View.GONE);
                }
                packageContainer.setVisibility(View.VISIBLE);
                if (packageTools.size() > 0) {
                    packageEmptyLayout.setVisibility(View.GONE);
                    myPackageToolsLayout.setVisibility(View.VISIBLE);
                    packageRecordLayout.setVisibility(View.GONE);
                    packageContainer.setVisibility(View.VISIBLE);
                    if (isShortVideoMode) {
                        packageViewPager.setVisibility(View.VISIBLE);
                    } else {
                        packageViewPager.setVisibility(View.VISIBLE);
                    }
                } else {
                    myPackageToolsLayout.setVisibility(View.GONE);
                    packageEmptyLayout.setVisibility(View.VISIBLE);
                    packageRecordLayout.setVisibility(View.VISIBLE);
                }
                giftPager.setVisibility(View.GONE);
                myAssetLayout.setVisibility(View.GONE);
                exclusiveIndicator.setVisibility(View.GONE);
                updateTabStyle(giftTab);
                break;
            case 5:
                if (giftTab == 5) {
                    return;
                }
                giftTab = 5;
                if (luckyGiftAdapter == null) {
                    luckyGiftAdapter = new GiftPagerAdapter(context, this, loadType);
                    luckyGiftAdapter.setOnGiftSelectedListener(giftCallback);
                }
                luckyGiftAdapter.setGiftList(normalGifts);
                currentGiftAdapter = luckyGiftAdapter;
                // Tab 5 hides the e-coin balance and keeps the recharge entry's space as
                // INVISIBLE; it leaves the tab styles as they were.
                eCoinText.setVisibility(View.GONE);
                cashInView.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }


        // The backpack uses its own pager, so only the gift tabs reattach currentGiftAdapter and
        // restore its saved page.
        if (position != 4) {
            giftPager.setAdapter(currentGiftAdapter);
            if (currentGiftAdapter != null) {
                giftPager.setCurrentItem(currentGiftAdapter.getCurrentPage());
            }
            // The send button stays usable only if the gift chosen earlier is in the list just
            // shown. A gift picked on tab 0 disables it on tab 3, unless tab 3 lists that gift
            // too.
            if (null != currentGift) {
                //选中的监听
                if (!currentGiftAdapter.getGiftList().contains(currentGift)) {
                    sendButton.setSelected(false);
                    sendButton.setEnabled(false);
                } else {
                    sendButton.setSelected(true);
                    sendButton.setEnabled(true);
                }
            }

        }
    }

    private View myAssetLayout;

    /**
     * 礼物相关初始化
     *
     * @param context
     */
    private void initView(Context context) {

        // The layout depends on loadType (modes 2 and 4 use their own files), so setLoadType must
        // set the mode before this runs; the inflated root is attached to this view.
        this.context = context;
        if (loadType == 2) {
            rootView = LayoutInflater.from(context).inflate(R.layout.view_user_center_gift_expression_page, this);
        } else if (loadType == 4) {
            rootView = LayoutInflater.from(context).inflate(R.layout.view_user_chat_gift_expression_page, this);
        } else {
            rootView = LayoutInflater.from(context).inflate(R.layout.view_gift_expression_page, this);
        }
        rootView.findViewById(R.id.fl_gift_layout).setOnClickListener(clickListener);
        shortVideoLayout = rootView.findViewById(R.id.fl_vip_gift_layout);
        shortVideoLayout.setOnClickListener(clickListener);
        rootView.findViewById(R.id.fl_package_layout).setOnClickListener(clickListener);
        rootView.findViewById(R.id.btn_tool_add).setOnClickListener(clickListener);
        rootView.findViewById(R.id.btn_tool_reduce).setOnClickListener(clickListener);
        rootView.findViewById(R.id.package_iv_get_record).setOnClickListener(clickListener);
        rootView.findViewById(R.id.package_iv_get_record1).setOnClickListener(clickListener);
        seniorTabLayout = rootView.findViewById(R.id.fl_senior_layout);
        luxuryTabLayout = rootView.findViewById(R.id.fl_luxury_layout);
        seniorTabLayout.setOnClickListener(clickListener);
        luxuryTabLayout.setOnClickListener(clickListener);
        openVipButtonLayout = rootView.findViewById(R.id.ll_open_vip);
        openVipButtonLayout.setOnClickListener(clickListener);


        tabGift = rootView.findViewById(R.id.ctv_tab_gift);
        tabLuxury = rootView.findViewById(R.id.ctv_tab_luxury);
        tabSenior = rootView.findViewById(R.id.ctv_tab_senior);
        tabVipGift = rootView.findViewById(R.id.ctv_tab_vip_gift);
        tabPackage = rootView.findViewById(R.id.ctv_tab_package);
        donateButton = rootView.findViewById(R.id.btn_package_tool_donate);
        useButton = rootView.findViewById(R.id.btn_package_tool_use);
        myPackageToolsLayout = rootView.findViewById(R.id.my_package_tools_fl);
        packageRecordLayout = rootView.findViewById(R.id.package_ll_get_record);
        myAssetLayout = rootView.findViewById(R.id.my_asset_ll);
        packageContainer = rootView.findViewById(R.id.fl_package_container);
        packageEmptyLayout = rootView.findViewById(R.id.ll_package_empty);
        packageViewPager = rootView.findViewById(R.id.package_content_view_pager);
        toolNumberText = rootView.findViewById(R.id.tv_tool_number);
        toolSelectLayout = rootView.findViewById(R.id.ll_tool_select);
        toolNoticeLayout = rootView.findViewById(R.id.fl_tool_notice);
        toolNameText = rootView.findViewById(R.id.tv_tool_name);
        toolTypeText = rootView.findViewById(R.id.tv_tool_type);
        toolDescText = rootView.findViewById(R.id.tv_tool_desc);
        toolTimeText = rootView.findViewById(R.id.tv_tool_time);
        storeButton = rootView.findViewById(R.id.iv_store_btn);
        // loadType 3 hides the top tab row, shows the package title and removes the open-VIP
        // button.
        if (loadType == 3) {
            myPackageTitle = rootView.findViewById(R.id.tv_my_package);
            topLayout = rootView.findViewById(R.id.ll_top);
            topLayout.setVisibility(GONE);
            myPackageTitle.setVisibility(View.VISIBLE);
            openVipButtonLayout.setVisibility(GONE);
        }
        donateButton.setOnClickListener(clickListener);
        useButton.setOnClickListener(clickListener);
        storeButton.setOnClickListener(clickListener);
        packageToolAdapter = new PackageToolPagerAdapter(this.context);
        packageViewPager.setAdapter(packageToolAdapter);
        packageToolAdapter.setOnToolSelectedListener(packageToolCallback);
        packageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                packageToolAdapter.setCurrentPage(position);
                toolIndicator.setSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Created before loadGiftData, because switchTab posts message 15 on it.
        handler = new GiftHandler(this);
        giftPager = rootView.findViewById(R.id.gift_content_view_pager);

        giftPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Saves the page in the adapter, so switching back to this tab restores it.
                currentGiftAdapter.setCurrentPage(position);
                giftIndicator.setSelected(currentGiftAdapter.getCurrentPage());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        sendButton = rootView.findViewById(R.id.send_gift_btn);
        sendButton.setOnClickListener(clickListener);
        //设置bottomMargin,如果有虚拟导航栏
        int navigationHeight = ShareUtils.getNavigationBarHeight(context);
        // Lifts the asset row above a virtual navigation bar; loadType 4 keeps its layout as is.
        // The cast sits in a try block because the row's layout params might not be margin params.
        if (navigationHeight > 0) {
            if (loadType != 4) {
                try {
                    MarginLayoutParams lp = (MarginLayoutParams) myAssetLayout.getLayoutParams();
                    lp.bottomMargin = navigationHeight;
                    myAssetLayout.setLayoutParams(lp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        cashInView = rootView.findViewById(R.id.cash_in_tv);
        cashInView.setOnClickListener(clickListener);

        eCoinText = rootView.findViewById(R.id.e_coin_account_tv);
        diamondText = rootView.findViewById(R.id.e_diamonds_account_tv);

        giftIndicator = rootView.findViewById(R.id.page_indicate_view);//礼物小圆点
        toolIndicator = rootView.findViewById(R.id.page_indicate_view_tool);//工具小圆点
        exclusiveIndicator = rootView.findViewById(R.id.page_indicate_view_exclusive);
        giftIndicator.setViewPager(giftPager);
        toolIndicator.setViewPager(packageViewPager);
        // Automatic visibility is switched off, so the tab code alone decides when each indicator
        // shows.
        giftIndicator.setAutoVisibility(false);
        toolIndicator.setAutoVisibility(false);
        toolNumberText.setOnClickListener(clickListener);
        initVipViews(rootView);

        landscapeToolAdapter = new PackageToolLandscapeRvAdapter(this.context, packageToolCallback);
        landscapeToolAdapter.setOnItemClickListener(new CommonBaseRvAdapter.OnItemClickListener<PackageToolEntity>() {
            @Override
            public void onItemClick(CommonBaseRVHolder holder, PackageToolEntity data, int position) {
                selectTool(data);
            }
        });
        // The landscape adapter and prefs are created before loadGiftData, because switchGiftType
        // fills the adapter and refreshGiftLists reads prefs.
        landscapeGiftAdapter = new GiftLandscapeStateAdapter(this.context, this, loadType);
        landscapeGiftAdapter.setOnGiftSelectedListener(giftCallback);
        prefs = AppPrefs.getInstance(context);
        FollowRepository.init(this.context);
        refreshAssetCount();
        loadGiftData();
        // Hides the e-coin balance when the gift tab has gifts but none of them costs e-coins.
        if (giftList.size() != 0 && ecoinGiftCount == 0) {
            eCoinText.setVisibility(GONE);
        }
        storeButton.setVisibility(GONE);
        // Starts the noble request; the VIP pages are filled when it returns.
        getNobleInfo();
    }

    private View toolSelectLayout;
    private View toolNoticeLayout;


    /**
     * 初始化列表
     */
    private void loadGiftData() {
        // The lists are created here rather than at declaration, so each layout load starts with
        // empty ones; refreshGiftLists and loadPackageTools need them to exist.
        normalGifts = new ArrayList<>();
        giftList = new ArrayList<>();
        queuedGifts = new ArrayList<>();
        aniGifts = new ArrayList<>();
        packageGifts = new ArrayList<>();
        allGifts = new ArrayList<>();
        luxuryGifts = new ArrayList<>();
        seniorGifts = new ArrayList<>();
        sentChatGifts = new ArrayList<>();
        packageTools = new ArrayList<>();


        // Gifts come from ShareUtils.getGiftList rather than a request here, so the panel shows
        // whatever that call returns at load time.
        List<GiftsBean> gifts = ShareUtils.getGiftList(context);
        allGifts.addAll(gifts);
        if (allGifts != null) {
            // Only the first type-5 gift becomes luckyGift; later ones are ignored.
            for (int i = 0, len = allGifts.size(); i < len; i++) {
                GiftsBean gift = allGifts.get(i);
                if (5 == gift.getType()) {
                    luckyGift = gift;
                    break;
                }
            }
        }

        refreshGiftLists();
        // giftTab starts at -1, so the same-tab check does not skip this first call.
        switchTab(0);
        loadPackageTools();
    }

    private void switchGiftType(int position) {
        // Skips all work when the tab is already showing, unless forceRefresh asks for a rebuild.
        if (giftTab == position && !forceRefresh) {
            return;
        }
        forceRefresh = false;
        giftTab = position;
        packageContainer.setVisibility(View.GONE);
        myPackageToolsLayout.setVisibility(View.GONE);
        packageRecordLayout.setVisibility(View.GONE);
        giftPager.setVisibility(View.VISIBLE);
        myAssetLayout.setVisibility(View.VISIBLE);
        if (isShortVideoMode) {
            giftPager.setVisibility(View.VISIBLE);
        } else {
            giftPager.setVisibility(View.VISIBLE);
        }
        if (isShortVideoMode) {
            giftIndicator.setVisibility(View.GONE);
        } else {
            giftIndicator.setVisibility(View.VISIBLE);
        }
        toolIndicator.setVisibility(View.GONE);
        packageEmptyLayout.setVisibility(View.GONE);

        // One adapter serves tabs 0 to 2 and only its list changes, so its saved page carries
        // across those tabs.
        if (tabGiftAdapter == null) {
            tabGiftAdapter = new GiftPagerAdapter(context, this, loadType);
            tabGiftAdapter.setOnGiftSelectedListener(giftCallback);
        }
        if (ecoinGiftCount > 0) {
            eCoinText.setVisibility(View.VISIBLE);
            cashInView.setVisibility(View.VISIBLE);
        }
        handler.removeMessages(15);
        handler.sendEmptyMessageDelayed(15, 0);
        exclusiveIndicator.setVisibility(View.GONE);
        // The pager adapter and the landscape adapter get the same list for the chosen tab.
        switch (giftTab) {
            case 0:

                tabGiftAdapter.setGiftList(giftList);
                landscapeGiftAdapter.setGiftList(giftList);
                break;
            case 1:
                tabGiftAdapter.setGiftList(seniorGifts);
                landscapeGiftAdapter.setGiftList(seniorGifts);
                break;
            case 2:
                tabGiftAdapter.setGiftList(luxuryGifts);
                landscapeGiftAdapter.setGiftList(luxuryGifts);
                break;
            default:
                break;
        }
        currentGiftAdapter = tabGiftAdapter;
        landscapeGiftAdapter.notifyDataSetChanged();
        updateTabStyle(giftTab);
    }

    /**
     * 刷新Tab状态
     */
    private void updateTabStyle(int index) {
        // Array order matches the giftTab values: 0 gift, 1 senior, 2 luxury, 3 VIP gift, 4
        // package. An index of 5 matches none of them, so every tab is drawn unselected.
        CheckedTextView[] tabs = new CheckedTextView[]{tabGift, tabSenior, tabLuxury, tabVipGift, tabPackage};
        int tabCount = tabs.length;
        for (int i = 0; i < tabCount; ++i) {
            if (index == i) {
                // Modes 2 and 4 enlarge the selected tab to 14 sp, while other modes only make it
                // bold; unselected tabs are set to 12 sp in every mode.
                if (loadType == 2 || loadType == 4) {
                    tabs[i].setTextColor(ContextCompat.getColor(context, R.color.white));
                    tabs[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    tabs[i].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    tabs[i].setTextColor(ContextCompat.getColor(context, R.color.white));
                    tabs[i].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                tabs[i].setChecked(true);
            } else {
                tabs[i].setTextColor(ContextCompat.getColor(context, R.color.white));
                tabs[i].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabs[i].setChecked(false);
                tabs[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            }
        }

    }

    private final GiftItemAdapter.OnGiftSelectedListener giftCallback = new GiftItemAdapter.OnGiftSelectedListener() {
        @Override
        public void onGiftSelected(GiftsBean gift) {
            currentGift = gift;
            selectedGift = gift;
            // The send button is enabled only for a checked gift, and not for a type-5 gift while
            // tab 4 is open.
            if (gift.isCheck() && (giftTab != 4 || gift.getType() != 5)) {
                sendButton.setSelected(true);
                sendButton.setEnabled(true);
            } else {
                sendButton.setSelected(false);
                sendButton.setEnabled(false);
            }
        }
    };
    /**
     * Selecting a tool in either orientation marks it and refreshes both tool lists. Portrait also
     * shows the tool's details, and message 15 hides that notice three seconds after the last
     * selection.
     */
    private PackageToolPagerAdapter.OnToolSelectedListener packageToolCallback = new PackageToolPagerAdapter.OnToolSelectedListener() {
        @Override
        public void onToolSelected(PackageToolEntity tool) {
            selectTool(tool);
            landscapeToolAdapter.notifyDataSetChanged();
            if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
                showToolInfo(tool);
                toolNoticeLayout.setVisibility(View.VISIBLE);

            }
            // Removing the earlier message restarts the 3000 ms delay on each new selection.
            handler.removeMessages(15);
            handler.sendEmptyMessageDelayed(15, 3000);
        }
    };

    public void showGiftPage() {
        showGiftLayout.setVisibility(View.VISIBLE);
        showVipLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the noble pages and turns to the page whose level matches; if no level matches, the
     * pager stays on its current page.
     */
    public void showNobleLevel(int nobleLevel) {
        showGiftLayout.setVisibility(View.GONE);
        showVipLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < nobleList.size(); i++) {
            if (nobleLevel == nobleList.get(i).getNobleLevel()) {
                vipViewPager.setCurrentItem(i);
                break;
            }
        }

    }


    /**
     * 送礼物
     *
     * @param giftCount
     * @param giftMode
     */
    public void sendGift(int giftCount, String giftMode) {
        // Mode and count are stored before payForGift, which reads them to price a "lianSong"
        // batch.
        this.giftMode = giftMode;
        this.giftCount = giftCount;
        if (!payForGift()) {
            return;
        }
        // A single type-5 gift is sent at once and counted in a streak. When sendCount is 0 a new
        // entry with gcnt 1 is built, each send raises sendCount and giftCount, and message 16
        // ends the streak one second after the last send.
        if (currentGift != null && giftCount == 1 && currentGift.getType() == 5) {
            this.giftMode = "normal";
            if (sendCount == 0) {
                pendingChatGift = buildGiftEntity();
                pendingChatGift.setGcnt(giftCount);
            }

            listener.onSendGift(pendingChatGift, this.giftMode, giftCount);
            this.giftCount = (++sendCount);
            sendLianSongGift(pendingChatGift);
        } else {
            // A "lianSong" batch queues one entry whose gcnt is the batch size and reports it
            // through onComboUpdate and onLianSongGift. sendPendingGifts and message 10 deliver
            // that entry later.
            if (giftMode.equals("lianSong")) {

                comboCount = giftCount;
                ChatGiftEntity giftData = buildQueuedChatGift();
                sendQueuedGift();
                listener.onLianSongGift(giftData, this.giftMode, this.giftCount);
            } else {
                if (currentGift != null && currentGift.getAniType() == 4) {
                    listener.onShowAnimation();
                }
                // Normal taps form a combo: the first tap queues one entry, each tap raises
                // comboCount, and after one idle second the entry's gcnt becomes the total. Three
                // quick taps give one entry with gcnt 3, delivered through onSendGift with count
                // 3.
                if (comboCount == 0) {
                    buildChatGift();
                }
                this.giftCount = (++comboCount);
                sendQueuedGift();
            }
        }
    }

    /**
     * Pushes message 11 back to one second from now, so a combo closes only after a full second
     * with no new update. It then reports the newest queued entry.
     */
    public void sendQueuedGift() {
        handler.removeMessages(11);
        handler.sendEmptyMessageDelayed(11, 1000);
        if (queuedGifts.size() > 0) {
            listener.onComboUpdate(comboCount, queuedGifts.get(queuedGifts.size() - 1), giftMode, giftCount);
        }
    }

    /**
     * Same debounce as sendQueuedGift, but message 16 serves the type-5 streak and sendCount is
     * the progress value.
     */
    public void sendLianSongGift(ChatGiftEntity gift) {

        handler.removeMessages(16);
        handler.sendEmptyMessageDelayed(16, 1000);
        listener.onComboUpdate(sendCount, gift, giftMode, giftCount);
    }

    @SuppressLint("StringFormatMatches")
    public void refreshAssetCount() {
        // Shows the e-coin and barley balances stored in AppPrefs, or 0 when none is stored.
        eCoinText.setText(context.getString(R.string.e_coin_count, prefs.getLong(
                "key_param_asset_e_coin_account", 0L)));
        diamondText.setText(context.getString(R.string.diamonds_count, prefs.getLong(
                "key_param_asset_barley_account", 0L)));
    }

    public void setOnViewClickListener(GiftPagerListener viewClickListener) {
        this.listener = viewClickListener;
    }

    /**
     * Builds an entry from currentGift and the signed-in user without queuing it. Unlike the other
     * two builders it also sets the gift type, and it needs a non-null currentGift.
     */
    public ChatGiftEntity buildGiftEntity() {
        ChatGiftEntity pendingChatGift = new ChatGiftEntity();
        pendingChatGift.setGtp(giftTab);
        pendingChatGift.setGcnt(comboCount);
        pendingChatGift.gdid = currentGift.getId();
        pendingChatGift.setGoodsPicUrl(currentGift.getPic());
        pendingChatGift.setGoodsAniUrl(currentGift.getAni());
        pendingChatGift.setGnm(currentGift.getName());
        pendingChatGift.setNk(AppLocalConfig.getUserInfo().getNickname());
        pendingChatGift.setUlg(AppLocalConfig.getUserInfo().getAvatar());
        pendingChatGift.setAnitype(currentGift.getAniType());
        pendingChatGift.setCosttype(currentGift.getCostType());
        pendingChatGift.setCost(currentGift.getCost());
        pendingChatGift.setType(currentGift.getType());
        return pendingChatGift;
    }

    /**
     * 使用当前礼物信息构造需要发送的礼物对象
     *
     * @return
     */
    private ChatGiftEntity buildChatGift() {
        ChatGiftEntity pendingChatGift = new ChatGiftEntity();
        pendingChatGift.setGtp(giftTab);
        pendingChatGift.setGcnt(comboCount);
        pendingChatGift.gdid = currentGift.getId();
        pendingChatGift.setGoodsPicUrl(currentGift.getPic());
        pendingChatGift.setGoodsAniUrl(currentGift.getAni());
        pendingChatGift.setGnm(currentGift.getName());
        pendingChatGift.setNk(AppLocalConfig.getUserInfo().getNickname());
        pendingChatGift.setUlg(AppLocalConfig.getUserInfo().getAvatar());
        pendingChatGift.setAnitype(currentGift.getAniType());
        pendingChatGift.setCosttype(currentGift.getCostType());
        pendingChatGift.setCost(currentGift.getCost());
        // The queued entry starts with gcnt equal to comboCount before this tap is counted;
        // sendPendingGifts later overwrites it with the final total.
        queuedGifts.add(pendingChatGift);
        // Cancels any pending close, so the combo in progress is not flushed before this entry is
        // counted.
        handler.removeMessages(11);
        if (currentGift.getAniType() == 4) {
            // Posted apart from message 11, which the sendQueuedGift call that follows pushes back.
            handler.post(this::sendPendingGifts);
        }
        return pendingChatGift;
    }

    /**
     * Queues an entry without touching the handler; its callers (lianSong sends and message 13)
     * follow with sendQueuedGift, which schedules the flush.
     */
    public ChatGiftEntity buildQueuedChatGift() {
        ChatGiftEntity pendingChatGift = new ChatGiftEntity();
        pendingChatGift.setGtp(giftTab);
        pendingChatGift.setGcnt(comboCount);
        pendingChatGift.gdid = currentGift.getId();
        pendingChatGift.setGoodsPicUrl(currentGift.getPic());
        pendingChatGift.setGoodsAniUrl(currentGift.getAni());
        pendingChatGift.setGnm(currentGift.getName());
        pendingChatGift.setNk(AppLocalConfig.getUserInfo().getNickname());
        pendingChatGift.setUlg(AppLocalConfig.getUserInfo().getAvatar());
        pendingChatGift.setAnitype(currentGift.getAniType());
        pendingChatGift.setCosttype(currentGift.getCostType());
        pendingChatGift.setCost(currentGift.getCost());
        queuedGifts.add(pendingChatGift);
        return pendingChatGift;
    }

    /**
     * Closes a combo: writes the total comboCount onto the newest queued entry, reports it with -1
     * as position, starts draining through message 10, and resets comboCount so the next tap opens
     * a new combo. With an empty queue it only resets the count.
     */
    private void sendPendingGifts() {
        if (queuedGifts.size() > 0) {
            queuedGifts.get(queuedGifts.size() - 1).setGcnt(comboCount);
            listener.onComboUpdate(-1, queuedGifts.get(queuedGifts.size() - 1), giftMode, giftCount);
            handler.sendEmptyMessage(10);
        }
        comboCount = 0;
    }

    /**
     * Ends the open combo count without flushing the queue.
     */
    public void resetSendCount() {
        comboCount = 0;
    }


    /**
     * One listener serves every clickable child and compares the view id against each control in
     * turn.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (R.id.send_gift_btn == view.getId()) {

                // On the backpack tab a type-5 gift is not sent; this check reads currentGift
                // before it is replaced by selectedGift below.
                if (4 == giftTab && 5 == currentGift.getType()) {
                    ToastUtils.show(context, R.string.film_ticket_cannot_send);
                    return;
                }
                // The send button is hidden here; setSendButtonVisible(true) from outside brings
                // it back.
                setSendButtonVisible(false);
                currentGift = selectedGift;
                if (listener != null) {
                    listener.onSendClick(currentGift);
                }
            }
            // Opens the recharge screen and logs an analytics event.
            if (R.id.cash_in_tv == view.getId()) {
                Intent intent = new Intent(context, CashInActivityEx.class);
                context.startActivity(intent);
                Analytics.onEvent("cach_in_from_player");
            }
            // Tab ids map to positions: gift 0, senior 1, luxury 2, VIP 3, backpack 4.
            if (R.id.fl_gift_layout == view.getId()) {
                switchTab(0);
            }
            if (R.id.fl_package_layout == view.getId()) {
                switchTab(4);
            }
            if (R.id.fl_vip_gift_layout == view.getId()) {
                switchTab(3);
            }
            if (R.id.fl_senior_layout == view.getId()) {
                switchTab(1);
            }
            if (R.id.fl_luxury_layout == view.getId()) {
                switchTab(2);
            }
            if (R.id.btn_package_tool_donate == view.getId()) {
                if (selectedTool == null) {
                    ToastUtils.show(context, R.string.txt_please_select);
                    return;
                }
                // A successful donation reloads the tool list so the new counts show.
                DonateToolDialog donateToolDialog = new DonateToolDialog(context, selectedTool, new DonateToolDialog.OnDonateSuccessListener() {
                    @Override
                    public void onSuccess() {
                        loadPackageTools();

                    }
                });
                donateToolDialog.setVideoId(videoId);
                donateToolDialog.show();
            }
            if (R.id.btn_package_tool_use == view.getId()) {
                if (selectedTool == null) {
                    ToastUtils.show(context, R.string.txt_please_select);
                    return;
                }
                // A type-3 tool can only be used one at a time. Type 13 opens its own dialog, and
                // every other type goes through useTool.
                if (selectedTool.getType() == 3 && selectedTool.getSelectedNumber() != 1) {
                    ToastUtils.show(context, R.string.txt_zuoqi_cant_use);
                    return;
                }
                if (selectedTool.getType() == 13) {
                    ToolUseDialog toolUseDialog = new ToolUseDialog(getContext(), selectedTool.getTool_id());
                    toolUseDialog.show();
                    refreshUserInfo();
                } else {
                    useTool();
                }
            }

            if (R.id.btn_tool_add == view.getId()) {
                // Count changes are ignored while the use button is disabled, which covers type-5
                // tools and the time after a reload before a tool is picked.
                if (selectedTool == null || !useButton.isEnabled()) {
                    return;
                }
                int number = selectedTool.getSelectedNumber();
                // The count stays between 1 and the number owned: with 3 owned, a press at 3
                // leaves it at 3, and a reduce press at 1 leaves it at 1.
                if (number < selectedTool.getNumber()) {
                    number = number + 1;
                }
                toolNumberText.setText(String.valueOf(number));
                selectedTool.setSelectedNumber(number);
            }
            if (R.id.btn_tool_reduce == view.getId()) {
                if (selectedTool == null || !useButton.isEnabled()) {
                    return;
                }
                int number = selectedTool.getSelectedNumber();
                if (number > 1) {
                    number = number - 1;
                }
                toolNumberText.setText(String.valueOf(number));
                selectedTool.setSelectedNumber(number);
            }
            if (R.id.tv_tool_number == view.getId()) {
                if (selectedTool == null) {
                    ToastUtils.show(context, R.string.txt_please_select);
                    return;
                }
                showToolNumberDialog();
            }
            // Landscape opens the record as a dialog on the top activity's fragment manager; the
            // dialog is created once, and any failure there is only printed. Portrait opens the
            // record activity instead.
            if (R.id.package_iv_get_record == view.getId() || R.id.package_iv_get_record1 == view.getId()) {
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    try {
                        if (null == packageRecordDialog) {
                            packageRecordDialog = new PackageRecordDialog.Builder(((FragmentActivity) AppConfig2.getInstance().getTopActivity()).getSupportFragmentManager()).build();
                        }
                        packageRecordDialog.showDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    context.startActivity(new Intent(context, PackageRecordActivity.class));
                }
            }
            if (R.id.ll_open_vip == view.getId()) {
                showGiftLayout.setVisibility(GONE);
                showVipLayout.setVisibility(VISIBLE);
                // The jump happens only once the pager's adapter holds that level's page.
                if (vipViewPager != null && vipViewPager.getAdapter() != null
                        && vipViewPager.getAdapter().getCount() > nobleCurrentIndex) {
                    vipViewPager.setCurrentItem(nobleCurrentIndex);
                }
            }

        }
    };

    /**
     * Fills the portrait tool notice. For type 6 the end time is cut at the first space and placed
     * in the pre_failure text, and an empty end time clears the line; other types show the end
     * time as stored.
     */
    private void showToolInfo(PackageToolEntity entity) {
        toolNameText.setText(entity.getTool_name());
        toolTypeText.setText(entity.getTypeTextRes());
        toolDescText.setText(entity.getDesc());
        if (entity.getType() == 6) {
            String limitTime = entity.getLimit_end_time();
            if (!TextUtils.isEmpty(limitTime) && limitTime.contains(" ")) {
                String[] timeArray = limitTime.split(" ");
                if (timeArray.length > 0) {
                    limitTime = timeArray[0];
                }
            }
            if (!TextUtils.isEmpty(limitTime)) {
                toolTimeText.setText(context.getResources().getString(R.string.pre_failure, limitTime));
            } else {
                toolTimeText.setText("");
            }
        } else {
            toolTimeText.setText(entity.getLimit_end_time());
        }
    }

    /**
     * 请求道具列表
     */
    public void loadPackageTools() {
        // Both action buttons stay disabled until a tool is selected from the new list.
        toolSelectLayout.setVisibility(View.VISIBLE);
        donateButton.setEnabled(false);
        useButton.setEnabled(false);
        int category = 0;
        // loadType 3 asks for category 1, and every other mode for category 0.
        if (loadType == 3) {
            category = 1;
        }
        ToolRepository.INSTANCE.getPackageTools(0, 100000, "" + category, "" + fansId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<PackageToolArrayEntity, Object>() {

                    @Override
                    public void onFail(@Nullable FailResponse<Object> packageToolArrayEntityBaseResponse) {

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                        // The empty and list layouts change only while the backpack tab is open;
                        // on other tabs all three stay hidden.
                        if (giftTab == 4) {
                            if (null != packageTools && packageTools.size() <= 0) {
                                packageEmptyLayout.setVisibility(View.VISIBLE);
                                myPackageToolsLayout.setVisibility(View.GONE);
                                packageRecordLayout.setVisibility(View.VISIBLE);
                            } else {
                                packageEmptyLayout.setVisibility(View.GONE);
                                myPackageToolsLayout.setVisibility(View.VISIBLE);
                                packageRecordLayout.setVisibility(View.GONE);
                            }
                        } else {
                            packageRecordLayout.setVisibility(View.GONE);
                            packageEmptyLayout.setVisibility(View.GONE);
                            myPackageToolsLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onOtherError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onSuccess(@Nullable PackageToolArrayEntity packageToolArrayEntity) {
                        // The list is rebuilt in place, and both adapters are handed that same
                        // list object.
                        packageTools.clear();
                        if (packageToolArrayEntity.getList() != null && packageToolArrayEntity.getList().size() > 0) {
                            for (PackageToolEntity item : packageToolArrayEntity.getList()) {
                                // loadType 3 keeps only types 6 and 7; other modes keep the listed
                                // types and drop the rest, such as 11 or 12.
                                if (loadType == 3) {
                                    if (item.getType() == 7 || item.getType() == 6)
                                        packageTools.add(item);
                                } else {
                                    if (item.getType() == 3
                                            || item.getType() == 1
                                            || item.getType() == 2
                                            || item.getType() == 4
                                            || item.getType() == 5
                                            || item.getType() == 7
                                            || item.getType() == 8
                                            || item.getType() == 9
                                            || item.getType() == 6
                                            || item.getType() == 10
                                            || item.getType() == 13)
                                        packageTools.add(item);
                                }

                            }
                        }
                        packageToolAdapter.setToolList(packageTools);
                        landscapeToolAdapter.setData(packageTools);
                        // Binding the indicator again makes it pick up the new page count.
                        toolIndicator.setViewPager(packageViewPager);

                    }
                });
    }


    // 消费全部触摸事件，不向下层传递
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * Needs an Activity context and does nothing while that activity is finishing. The dialog is
     * built once, so the message and flags of the first call also apply to later calls.
     */
    protected void showLoading(String msg, boolean isCanTouchClickOutSide, boolean isCanClickCancle) {
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = DialogHelper.createLoadingDialog((Activity) context, msg, isCanTouchClickOutSide, isCanClickCancle);
            loadingDialog.setCancelable(isCanClickCancle);
            loadingDialog.setCanceledOnTouchOutside(isCanTouchClickOutSide);
        }
        loadingDialog.show();
    }

    protected void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Makes the given tool the only selection: the previous one is unchecked and its count reset
     * to 1, while a tool selected again keeps its count.
     */
    private void selectTool(PackageToolEntity tool) {
        tool.setChecked(true);
        if (selectedTool != null && selectedTool != tool) {
            selectedTool.setChecked(false);
            selectedTool.setSelectedNumber(1);
        }
        selectedTool = tool;
        // Type 6 and 13 tools cannot be donated, and type 5 tools cannot be used.
        if (tool.getType() == 6
                || tool.getType() == 13) {
            donateButton.setEnabled(false);
            donateButton.setSelected(false);
        } else {
            donateButton.setEnabled(true);
            donateButton.setSelected(true);
        }

        useButton.setSelected(tool.getType() != 5);
        useButton.setEnabled(tool.getType() != 5);
        toolNumberText.setText(String.valueOf(selectedTool.getSelectedNumber()));
        landscapeToolAdapter.notifyDataSetChanged();
        packageToolAdapter.notifyDataSetChanged();
    }


    private List<PackageToolEntity> packageTools;

    /**
     * 使用背包道具
     */
    private void useTool() {
        // Type 7 is used only with exactly use_number pieces. With use_number 10, choosing 8 shows
        // the not-enough text and choosing 12 the too-much text, and no request is sent.
        if (selectedTool.getType() == 7 && selectedTool.getSelectedNumber() != selectedTool.getUse_number()) {
            if (fragmentNotEnoughDialog == null) {
                fragmentNotEnoughDialog = new FragmentNotEnoughDialog(context);
            }
            String notEnouth = getContext().getString(R.string.fragment_not_enouth, selectedTool.getUse_number());
            if (selectedTool.getSelectedNumber() > selectedTool.getUse_number()) {
                notEnouth = getContext().getString(R.string.fragment_too_much, selectedTool.getUse_number());
            }
            fragmentNotEnoughDialog.showMessage(notEnouth);
            return;
        }
        // The compose entry gets data only for a type-7 tool with a binary_value; the callback
        // fills in the rest to show the result.
        ComposeEntity compose = new ComposeEntity();
        if (selectedTool.getType() == 7) {
            BinaryValueEntity composeProduct = selectedTool.getBinary_value();
            if (composeProduct != null) {
                compose.setComposeImg(composeProduct.getImg());
                compose.setComposeName(composeProduct.getName());
                compose.setToolImg(selectedTool.getIcon_url());
            }
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("toolid", selectedTool.getTool_id() + "");
        map.put("usetype", "1");
        map.put("touser", anchorNumber);
        map.put("number", selectedTool.getSelectedNumber() + "");
        // vid falls back to anchorNumber when no videoId was set.
        if (!TextUtils.isEmpty(videoId)) {
            map.put("vid", videoId);
        } else {
            map.put("vid", anchorNumber);
        }
        if (!TextUtils.isEmpty(pkId) && selectedTool.getType() == 1) {
            map.put("pkId", pkId);
        }
        map.put("fid", "" + fansId);
        map.put("sessionid", SessionManager.INSTANCE.getSessionId());
        LiveStudioRepository.INSTANCE.useTool(
                map
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<Object>() {
            @Override
            public void onFail(@Nullable BaseResponse<Object> objectBaseResponse) {
                // A null failure response shows nothing.
                if (objectBaseResponse == null) {
                    return;
                }
                if (selectedTool.getType() == 7) {
                    if (null == composeResultDialog) {
                        composeResultDialog = new ComposeResultDialog(context);
                    }
                    compose.setSucess(false);
                    compose.setFailReason(objectBaseResponse.getMessage());
                    composeResultDialog.showResult(compose);
                } else {
                    if (!TextUtils.isEmpty(objectBaseResponse.getMessage())) {
                        ToastUtils.show(context, objectBaseResponse.getMessage());
                    } else {
                        ToastUtils.show(context, R.string.txt_use_failed);
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                ToastUtils.show(context, R.string.Network_error);
            }

            @Override
            public void onSuccess(@Nullable Object o) {
                // A used type-2 tool with a target value stores that room for the current user and
                // reports it to the listener.
                if (selectedTool.getType() == 2
                        && !TextUtils.isEmpty(selectedTool.getTarget_value())) {
                    final String userId = AppLocalConfig.getUserId();
                    final String roomNo = selectedTool.getTarget_value();
                    UserCache.saveGuardRoom(userId, roomNo);
                    if (null != listener) {
                        listener.onGuardToolUsed(roomNo);
                    }
                }
                // The list is reloaded after every successful use so that the tool counts match
                // the response.
                loadPackageTools();
                if (selectedTool.getType() == 7) {
                    if (null == composeResultDialog) {
                        composeResultDialog = new ComposeResultDialog(context);
                    }
                    compose.setSucess(true);
                    composeResultDialog.showResult(compose);
                } else {

                    ToastUtils.show(context, R.string.txt_use_success);
                }
            }


        });
    }

    public void refreshUserInfo() {

    }


    /**
     * Replaces currentGift with a new bean that copies only the animation, cost, id, picture and
     * name; the type and other fields keep the new bean's defaults.
     */
    public void setCurrentGift(GiftsBean gift) {
        currentGift = new GiftsBean();
        currentGift.setAni(gift.getAni());
        currentGift.setAniType(gift.getAniType());
        currentGift.setCost(gift.getCost());
        currentGift.setCostType(gift.getCostType());
        currentGift.setId(gift.getId());
        currentGift.setPic(gift.getPic());
        currentGift.setName(gift.getName());
    }

    public GiftsBean getLuckyGift() {
        return luckyGift;
    }

    /**
     * The "lucky_gift" id picks luckyGift; any other id, or null, picks currentGift.
     */
    public void setFinalSendGift(String button_id) {
        if ("lucky_gift".equals(button_id)) {
            finalSendGift = luckyGift;
        } else {
            finalSendGift = currentGift;
        }
    }

    public int getLoadType() {
        return loadType;
    }


    /**
     * Shows the level the pager is on, with the end time from AppLocalConfig. The dialog is built
     * once and released when the view detaches.
     */
    private void showNobleDialog() {
        if (nobleIndex < nobleList.size()) {
            if (nobleLevelDialog == null) {

                nobleLevelDialog = new NobleLevelDialog(context, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });
            }
            nobleLevelDialog.showNobleLevel(nobleList.get(nobleIndex).getNobleLevel(), AppLocalConfig.getNobleEndTime());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (nobleLevelDialog != null) {
            nobleLevelDialog.release();
        }
    }

    /**
     * The VIP gift tab entry is hidden for short videos.
     */
    public void setShortVideo(boolean isShortVideo) {
        if (isShortVideo) {
            shortVideoLayout.setVisibility(GONE);
        } else {
            shortVideoLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Hiding the panel either way resets it to the gift page, so it reopens there rather than on
     * the noble pages.
     */
    @Override
    public void setVisibility(int visibility) {
        if (visibility == GONE) {
            showGiftPage();
        } else if (visibility == INVISIBLE) {
            showGiftPage();
        }
        super.setVisibility(visibility);
    }

    /**
     * Resets the noble footer, then fills it for the page at position. On the user's own level, an
     * end time shows that date with the re_money label, otherwise the renew box shows. A continued
     * value of 1 adds the rebate line. Other levels show the renew box and the open label.
     */
    private void setCurrentText(int position) {
        nobleIndex = position;
        vipEndTimeText.setVisibility(View.GONE);
        vipAlreadyRebateText.setVisibility(View.GONE);
        vipRenewCheck.setVisibility(View.GONE);
        vipRenewText.setVisibility(View.GONE);
        vipOpenText.setText(R.string.open);
        if (position < nobleList.size()) {
            vipMoneyText.setText(nobleList.get(position).getEcoin() + getResources().getString(R.string.yibi_month));
            vipRebateText.setText(getResources().getString(R.string.open_rebate, nobleList.get(position).getRebateECoin()));
        }
        if (position == nobleCurrentIndex) {
            if (!TextUtils.isEmpty(vipCenterInfo.getNobleEndTime())) {
                vipEndTimeText.setVisibility(View.VISIBLE);
                vipEndTimeText.setText(getResources().getString(R.string.vip_end_time, vipCenterInfo.getNobleEndTime()));
                vipOpenText.setText(R.string.re_money);
            } else {
                vipRenewCheck.setVisibility(View.VISIBLE);
                vipRenewText.setVisibility(View.VISIBLE);
            }
            if (vipCenterInfo.getContinued() == 1) {
                vipAlreadyRebateText.setVisibility(View.VISIBLE);
                vipOpenText.setText(R.string.re_money);
            }
        } else {
            vipRenewCheck.setVisibility(View.VISIBLE);
            vipRenewText.setVisibility(View.VISIBLE);


        }
    }

    /**
     * Does nothing without a valid page. The dialog is built once and its confirm button runs
     * openNoble, and the text switches to the renew wording only when the open label reads the
     * xufei string.
     */
    private void showOpenNobleDialog() {
        if (nobleList == null || nobleIndex >= nobleList.size()) {
            return;
        }
        if (nobleOpenDialog == null) {
            nobleOpenDialog = new NobleOpenDialog(context, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openNoble();
                    nobleOpenDialog.dismiss();
                }
            });
        }
        int price = nobleList.get(nobleIndex).getEcoin();
        String contentContent = getResources().getString(R.string.open_noble, price, nobleList.get(nobleIndex).getName());
        if (vipOpenText.getText().toString().equals(getResources().getString(R.string.xufei))) {
            contentContent = getResources().getString(R.string.renew_noble, price, nobleList.get(nobleIndex).getName());
        }
        nobleOpenDialog.showContent(contentContent);

    }

    /**
     * Checks the stored e-coin balance first; below the price, a recharge dialog opens and no
     * request is sent.
     */
    private void openNoble() {
        renewFlag = 0;
        long ecoin = prefs.getLong("key_param_asset_e_coin_account", 0l);

        if (ecoin < nobleList.get(nobleIndex).getEcoin()) {
            DialogHelper.showRechargeDialog((Activity) context, false);
        } else {
            // renewFlag comes from the check box when the box is visible. Otherwise it copies the
            // server's continued value only if the label reads the xufei string, and in other
            // cases it stays 0.
            if (vipRenewCheck.getVisibility() == View.VISIBLE) {
                if (vipRenewCheck.isChecked()) {
                    renewFlag = 1;
                } else {
                    renewFlag = 0;
                }
            } else if (vipOpenText.getText().toString().equals(getResources().getString(R.string.xufei))) {
                renewFlag = vipCenterInfo.getContinued();
            }
            int nobleLevel = nobleList.get(nobleIndex).getNobleLevel();
            int prize = nobleList.get(nobleIndex).getEcoin();
            int centsPerMonth = nobleList.get(nobleIndex).getRebateECoin();
            boolean isNeedContinueFlag = (1 == renewFlag);

            String fansId = "";
            showLoading(getResources().getString(R.string.loading_data), true, true);
            NobleRepository.INSTANCE.openNoble(nobleLevel, prize, centsPerMonth, isNeedContinueFlag, fansId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResponse<VipEntity>>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onNext(@NonNull BaseResponse<VipEntity> response) {
                    if (response.isSuccess()) {
                        dismissLoading();
                        // On success the price is taken off the local e-coin balance; the level,
                        // dialog and pages refresh only when the response data reports status
                        // true.
                        long ecoin = prefs.getLong("key_param_asset_e_coin_account", 0l);
                        AppPrefs.getInstance(context).putLong("key_param_asset_e_coin_account", ecoin - nobleList.get(nobleIndex).getEcoin());
                        if (response.getData() != null && response.getData().getStatus()) {
                            prefs.putInt("NOBLE_LEVEL", response.getData().getNobleLevel());
                            showNobleDialog();
                            getNobleInfo();
                            refreshUserInfo();
                        }
                    } else {
                        dismissLoading();
                        showOpenFailure(response.getMessage());
                        ToastUtils.show(EVBaseNetworkClient.appContext, response.getMessage());
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    dismissLoading();
                    ToastUtils.show(context, R.string.Network_error);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Loads the noble levels and rebuilds the VIP pager with one VipCenterFragment per level, each
     * given its level and nodes as arguments, and tab titles from the level names. It then jumps
     * to the user's own level. A failed request leaves the pages as they were.
     */
    private void getNobleInfo() {


        NobleRepository.getNobleInfo().subscribe(new ResponseObserver<VipCenterEntity>() {
            @Override
            public void onFail(@Nullable BaseResponse<VipCenterEntity> vipCenterEntityBaseResponse) {

            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onSuccess(@Nullable VipCenterEntity vipCenterEntity) {
                if (vipCenterEntity != null && vipCenterEntity.getNobleList() != null) {
                    List<VipCenterEntity.NobleList> nobles = vipCenterEntity.getNobleList();
                    // The tab row is told to display one tab per noble level.
                    giftTabLayout.setxTabDisplayNum(vipCenterEntity.getNobleList().size());
                    vipFragments.clear();
                    nobleList.clear();
                    vipCenterInfo = vipCenterEntity;
                    vipRenewCheck.setChecked(false);
                    prefs.putInt("NOBLE_LEVEL", vipCenterEntity.getNobleLevel());
                    List<String> titles = new ArrayList<>();

                    nobleCurrentIndex = 0;
                    for (int i = 0; i < nobles.size(); i++) {
                        VipCenterFragment vipCenterFragment = new VipCenterFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt(VipCenterFragment.KEY_NOBLE_LEVEL, nobles.get(i).getNobleLevel());
                        bundle.putSerializable(VipCenterFragment.KEY_NODES, (Serializable) nobles.get(i).getNodes());
                        vipCenterFragment.setArguments(bundle);
                        titles.add(nobles.get(i).getName());
                        if (vipCenterEntity.getNobleLevel() == nobles.get(i).getNobleLevel()) {
                            nobleCurrentIndex = i;
                        }
                        vipFragments.add(vipCenterFragment);
                        nobleList.add(nobles.get(i));
                    }
                    // The context must be a FragmentActivity (LiveSoloActivity is one), because the
                    // fragment pages need its fragment manager.
                    FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
                    CommonFragmentPagerAdapter vipPagerAdapter = new CommonFragmentPagerAdapter(manager);
                    vipPagerAdapter.setPages(titles, vipFragments);
                    vipViewPager.setAdapter(vipPagerAdapter);
                    giftTabLayout.setupWithViewPager(vipViewPager);
                    vipViewPager.setCurrentItem(nobleCurrentIndex);
                    setCurrentText(nobleCurrentIndex);

                }
            }
        });

    }

    /**
     * Uses the server message when present; otherwise it picks the renew or the open failure text
     * from the current label.
     */
    private void showOpenFailure(String message) {
        if (TextUtils.isEmpty(message)) {
            if (vipOpenText.getText().toString().equals(getResources().getString(R.string.xufei))) {
                ToastUtils.show(context, R.string.xufei_failt);
            } else {
                ToastUtils.show(context, R.string.open_failt);
            }

        } else {
            ToastUtils.show(context, message);
        }
    }

    public GuardOptionsEntity getmGuardOptions() {
        return guardOptions;
    }

    public void setmGuardOptions(GuardOptionsEntity mGuardOptions) {
        this.guardOptions = mGuardOptions;
    }

    public void setAnchorNick(String anchorNick) {
        this.anchorNick = anchorNick;
    }

    public List<FansOptionsEntity.FansCostEntity> getFansOptions() {
        return fansOptions;
    }

    /**
     * Changing the fans id reloads the tool list, because fid is part of that request.
     */
    public void setFansOptions(List<FansOptionsEntity.FansCostEntity> fansOptions, long fansId) {
        this.fansOptions = fansOptions;
        this.fansId = fansId;
        loadPackageTools();
    }

    public void setVideoId(String vid) {
        videoId = vid;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getAnchorNick() {

        return anchorNick;
    }

    public String getAnchorNumber() {
        return anchorNumber;
    }

    public void setAnchorNumber(String anchorNumber) {
        this.anchorNumber = anchorNumber;
    }

    public void setmSendGiftTime(int time) {
        sendGiftTime = time;
    }

    public int getmSendGiftTime() {
        return sendGiftTime;
    }

    /**
     * Width is the shorter screen side; height is that side minus the status bar plus margin dp
     * converted to pixels. A 1080 px side, a 72 px status bar and 92 dp converting to 276 px give
     * a height of 1284 px. The panel is pinned to the bottom end.
     */
    public void adjustLayoutHeight(int margin) {
        LayoutParams params = (LayoutParams) rootView.getLayoutParams();
        int screenWidth = Math.min(DisplayUtils.getScreenWidth(context), DisplayUtils.getScreenHeight(context));
        params.width = screenWidth;
        params.height = screenWidth - DisplayUtils.getStatusBarHeight(context) + ShareUtils.dp2px(context, margin);
        params.gravity = Gravity.END | Gravity.BOTTOM;
        rootView.setLayoutParams(params);
    }

    /**
     * Landscape uses no extra margin and removes the tool notice; portrait adds 92 dp and keeps
     * the notice's space while hiding it.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            adjustLayoutHeight(0);
            toolNoticeLayout.setVisibility(View.GONE);
        } else {
            adjustLayoutHeight(92);
            toolNoticeLayout.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Ends a type-5 streak: the next send builds a fresh entry, and the listener gets the last
     * shared entry with its mode and count.
     */
    public void resetComboAndFlush() {
        sendCount = 0;
        listener.onComboFinish(pendingChatGift, giftMode, giftCount);
    }
}
