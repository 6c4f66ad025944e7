/*
 * Builds a live-room gift rank panel from two ViewPagers. The outer awardPager auto-advances every
 * 3 seconds through a banner, weekly rank, lucky gift, fans task, an optional wish list and any
 * activity pages. Tapping the banner, weekly rank or lucky gift page hides awardButtonLayout,
 * shows bannerLayout and moves the inner giftRankPager to its anniversary, weekly rank or award
 * page. The constructor must run findViews, initPagers and initObservers in that order, because
 * each step uses views or lists the step before creates. setWishInfo drives a one-second countdown
 * that broadcasts time-left and finished events on LiveDataBusX, and it adds or removes the wish
 * page for audience members.
 */
package com.qz.video.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.easylive.sdk.network.EVBaseNetworkClient;
import com.easylive.sdk.network.observer.CustomObserver;
import com.easylive.sdk.network.response.FailResponse;
import com.facial.spring.R;
import com.furo.bridge.livedata.LiveDataBusX;
import com.qz.video.bean.socket.ChatMessageEntity;
import com.qz.video.bean.video.LiveActivityEntity;
import com.qz.video.utils.ShareUtils;
import com.qz.video.utils.RouterUtils;
import com.qz.video.utils.DeviceUtil;
import com.qz.video.utils.ToastUtils;
import com.qz.video.utils.rx.RxTimer;
import com.qz.video.view.wave.WaveView2;
import com.rd.PageIndicatorView;

import core.common.base.repository.live.ContributorApi;
import lib.core.base.observer.SimpleObserver;
import lib.core.base.prefs.AppPrefs;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Implements OnClickListener for the close, refresh and consecutive-send buttons. Implements
 * LifecycleObserver so that the hosting activity's ON_DESTROY stops the wish countdown.
 */
public class GiftRankViewWrapper extends FrameLayout implements View.OnClickListener, LifecycleObserver {

    ImageView luckyGiftIcon; // 幸运礼物的图标
    ImageView weeklyRankIcon; // 周榜的图标

    /**
     * Drives awardPager over the shared mainPages list, so adding or removing entries there
     * followed by notifyDataSetChanged changes the outer pager directly.
     */
    private ViewListPagerAdapter mainPagerAdapter; //组件外部的pager
    private ViewListPagerAdapter secondaryPagerAdapter; // 周榜和本周的pager

    private LinearLayout pageIndicatorLayout; // 指示器的容器
    /**
     * Filled in findViews in the order left, second, right, task, gift wish; setHideFansTask drops
     * the task indicator from it.
     */
    List<ImageView> indicators; // 指示器的imageview集合
    ImageView indicatorLeft;
    ImageView indicatorRight;
    ImageView indicatorSecond;
    ImageView indicatorTask;
    ImageView indicatorGiftWish; // 礼物心愿单的指示器
    ImageView bannerImage;
    private RelativeLayout awardButtonLayout;

    ImageView rankRefreshButton;
    private TextView rankCountText;
    private ImageView giftIcon;
    private RelativeLayout firstDiffLayout;
    private RelativeLayout currentLayout;
    private RelativeLayout nextLayout;
    private TextView firstRankText;
    private TextView aboveRankText;
    private RelativeLayout aboveLayout;
    private TextView currentRankText;
    private TextView nextRankText;
    PageIndicatorView pageIndicatorView; // 页面指示器
    //周榜view,礼物页面两个页面的view；
    ViewGroup weeklyRankLayout;
    ViewGroup fansTaskLayout;
    private ViewGroup awardBurstLayout;
    private ViewGroup anniversaryLayout;  //周年搞活动page；
    ViewGroup luckyGiftLayout; //幸运礼物page
    // 本周三个View
    private TextView rankEmptyText;
    private ImageView consecutiveSendButton; //连赠按钮
    private TextView hotDegreeText;
    private ImageView luckyGiftSendButton;
    private WaveView2 hotDegreeWave;
    private View closeButton;
    private TextView currentPollText;
    private TextView afterPollText;
    private TextView beforePollText;
    private ImageView activityRefreshButton;

    private TextView firstPollText;
    private TextView activityCurrentRankText;
    private TextView currentDescText;
    private TextView noDataText;
    private View rankLayout;
    private TextView titleText;
    private ViewGroup rankWeeklyLayout;
    private View activityContentView;
    private ViewPager giftRankPager;
    private ViewPager awardPager;  //中间变换的pager；

    private RelativeLayout bannerLayout;

    /**
     * Together with awardOnly, selects which inner page index a tap on the lucky gift page opens.
     */
    private boolean luckyGiftFlag = false; //是否展示幸运礼物页面；
    private boolean activityPageShown = false;
    private boolean awardOnly = false;  //是否只展示战功部分
    private boolean hideFansTask = false; //隐藏粉丝任务
    private WishViewContainer wishContainer; //心愿单页面
    /**
     * Seconds left when the countdown was first started; tick n of the interval shows
     * countdownSeconds minus n.
     */
    private long countdownSeconds; //倒计时的秒数
    /**
     * Keeps setWishInfo from recomputing countdownSeconds on repeated active updates while a
     * countdown is under way; stopWishCountdown clears it.
     */
    private boolean wishTimerStarted; //是否已经开始倒计时
    private Disposable wishTimerDisposable; // 心愿单倒计时的Disposable
    /**
     * Guards startWishCountdown so that only one interval subscription exists at a time.
     */
    private boolean countdownRunning; // 用于记录wishdialog是否正在倒计时
    /**
     * Set to true when the close button is tapped.
     */
    private boolean rankClosed = false; // 礼物排行榜是否已经关闭
    private boolean isAnchor; //是否是主播；
    private RankActionListener callback;
    int pendingPage = 0;
    private int pageCounter = 0;
    /**
     * Posts message what=1 with a 3000 ms delay to advance awardPager; the close button removes
     * pending messages, which breaks the loop.
     */
    private RankHandler handler; //自动切换
    private List<View> mainPages;  //组件外部的pager view的集合
    private List<View> secondaryPages; //组件内部的page view的集合
    private List<LiveActivityEntity> activityList; //周年被的活动入口
    /**
     * Written by the page-selected listeners of both pagers (the outer one only while it is
     * visible); the close button moves awardPager back to this index.
     */
    private int currentPage; //记录当前展示的是哪一页
    /**
     * Returns the fans-task TextView created in findViews, or null if findViews has not yet
     * assigned it.
     */
    public TextView getFansTaskView() {
        if (fansTaskText != null) {
            return fansTaskText;
        }
        return null;
    }

    TextView fansTaskText; //粉丝任务页面的页面的图标
    /**
     * Stored by the constructor before findViews runs, because findViews creates ImageViews and
     * inflates pages with it.
     */
    private Context context;
    /**
     * Passes defStyleAttr 0 to the three-argument constructor at the end of the class, which does
     * all the setup.
     */
    public GiftRankViewWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * 重置心愿单
     */
    private void resetWishView() {
        // Only audience members lose the wish page from the outer pager; an anchor keeps it. The
        // wish content is cleared and the timer stopped in both cases, even if no timer was
        // running.
        if (!isAnchor && mainPages.contains(wishContainer)) {
            mainPages.remove(wishContainer);
            mainPagerAdapter.notifyDataSetChanged();
        }
        wishContainer.clearWish();
        stopWishCountdown();
    }

    /**
     * Does nothing while a countdown is already running. Otherwise it subscribes a one-second
     * interval whose tick counter starts at 0, so each tick reports countdownSeconds minus the
     * tick.
     */
    private void startWishCountdown() {
        if (!countdownRunning) {
            countdownRunning = true;
            wishContainer.setCountdownRunning(true, "rankView");
            RxTimer.interval(1L, TimeUnit.SECONDS, new SimpleObserver<Long>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                    // Keeps the subscription so that stopWishCountdown can cancel the interval
                    // later.
                    wishTimerDisposable = disposable;
                }

                @Override
                public void onNext(Long tick) {
                    // With countdownSeconds = 90, ticks 0 to 90 show 90 down to 0, and tick 91
                    // gives -1, which takes the end branch.
                    int timeLeft = (int) (countdownSeconds - tick);
                    // End sequence: cancel the timer first, then the anchor toast, the finished
                    // broadcast, the anchor's server call and audience page removal. The return
                    // skips the final showTimeLeft(timeLeft) update.
                    if (timeLeft < 0) {
                        stopWishCountdown();
                        // Only the anchor is told, through a toast, how many gifts the wish
                        // reached.
                        if (isAnchor && null != wishContainer.getWishInfo()) {
                            ToastUtils.show(context, String.format(context.getString(R.string.anchor_wish_not_reach), wishContainer.getWishInfo().getCurrentNum()));
                        }
                        // 通知心愿单已结束
                        LiveDataBusX.getInstance()
                                .with("key_wish_finished", Object.class)
                                .setValue(1);
                        if (wishContainer.getWishInfo() != null && isAnchor) { // 如果是主播，此时需要提交给服务器终止倒计时的cell
                            Map<String, String> params = new HashMap<>();
                            // The server identifies the wish to end by its numeric id, sent as a
                            // string.
                            params.put("wishId", String.valueOf(wishContainer.getWishInfo().getWishId()));
                            ContributorApi.INSTANCE.endWish(params)
                                    .subscribe(new CustomObserver<Object, Object>() {
                                        @Override
                                        public void onSuccess(Object data) {
                                        }

                                        @Override
                                        public void onFail(@Nullable FailResponse<Object> fail) {
                                            // A null failure shows nothing; otherwise the server's
                                            // message is toasted through the network client's
                                            // application context.
                                            if (fail == null) {
                                                return;
                                            }
                                            ToastUtils.show(EVBaseNetworkClient.appContext, fail.getMessage());
                                        }

                                        @Override
                                        public void onOtherError(@NonNull Throwable throwable) {
                                        }
                                    });
                        }
                        // Clearing happens after the server call was built, since building the
                        // request reads the wish id from getWishInfo.
                        wishContainer.clearWish();
                        // 观众端移除心愿单页
                        if (!isAnchor && mainPages.contains(wishContainer)) {
                            mainPages.remove(wishContainer);
                            mainPagerAdapter.notifyDataSetChanged();
                        }
                        return;
                    } else {
                        // Only non-negative values are broadcast, so an open wish dialog sees 0 as
                        // its last value before the finished event.
                        LiveDataBusX.getInstance()
                                .with("key_wish_dialog_time_left", Integer.class)
                                .setValue(timeLeft);
                    }
                    wishContainer.showTimeLeft(timeLeft);
                }
            });
        }
    }

    /**
     * Creates one ImageView per activity and tags it with the activity's H5 URL, so that
     * setActivityList can later find and remove it. Glide loads the thumbnail, with a default
     * drawable on error. Pages are appended only while mainPages holds fewer than 10 views. For
     * example, 5 existing pages and 7 activities give 5 added pages, and the last two activities
     * get no page.
     */
    private void updateActivityPages() {
        if (activityList.size() > 0) {
            for (int i = 0; i < activityList.size(); i++) {
                final LiveActivityEntity entity = activityList.get(i);
                ImageView imageView = new ImageView(context);
                imageView.setTag(entity.getH5());
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                if (context != null)
                    Glide.with(context)
                        .load(entity.getThumb())
                        .error(R.drawable.ic_default_thumb)
                        .into(imageView);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = entity.getH5();
                        // An empty or null URL makes the tap do nothing; otherwise the router
                        // opens the URL with the activity's title.
                        if (!TextUtils.isEmpty(url)) {
                            RouterUtils.open(context, RouterUtils.Builder.create()
                                    .setTitle(entity.getTitle()).setUrl(url));  //打开活动；
                        }
                    }
                });
                if (mainPages.size() < 10) {
                    mainPages.add(imageView);
                }
            }
        }

        // Points the adapter back at mainPages and notifies it, so the pager and the indicator
        // pick up the new pages.
        mainPagerAdapter.setPages(mainPages);
        mainPagerAdapter.notifyDataSetChanged();
    }

    private void initObservers() {
        observeLifecycle();
    }

    /**
     * Casts getContext() to FragmentActivity, so this view has to be inflated with a
     * FragmentActivity context or the cast throws ClassCastException. The reset-event observer is
     * bound to that activity's lifecycle.
     */
    private void observeLifecycle() {
        // 监听Activity生命周期到达DESTROY
        FragmentActivity fragmentActivity = (FragmentActivity) getContext();
        fragmentActivity.getLifecycle().addObserver(this);
        LiveDataBusX.getInstance()
                .with("key_reset_wish_status", Integer.class)
                .observe(fragmentActivity, this::onWishReset);
    }

    /**
     * The Integer payload is ignored; any reset event clears the wish state.
     */
    private void onWishReset(Integer integer) {
        resetWishView();
    }

    /**
     * Resets both flags, so the next active WishInfo recomputes countdownSeconds and
     * startWishCountdown subscribes again. Calling it with no timer running only resets the flags
     * and the container state.
     */
    private void stopWishCountdown() {
        wishContainer.setCountdownRunning(false, "");
        countdownRunning = false;
        wishTimerStarted = false;
        if (wishTimerDisposable != null) {
            if (!wishTimerDisposable.isDisposed()) {
                wishTimerDisposable.dispose();
            }
        }
    }

    /**
     * Returns at once when the wish feature is disabled. A null WishInfo closes the wish, an
     * active one starts or continues the countdown, and an inactive one ends it.
     */
    public void setWishInfo(ChatMessageEntity.WishInfo wishInfo) {
        if(!DeviceUtil.isWishEnabled()) return;
        if (wishInfo != null) {
            wishContainer.setWishInfo(wishInfo);
            if (wishInfo.isActive()) {
                // 处在活动期间
                // start this wish's countdown
                if (!wishTimerStarted) { // 没开始，就开
                    wishTimerStarted = true;
                    // Integer division truncates before floor is applied. 120 500 ms until expiry
                    // gives 120 seconds, and a past expiry gives zero or a negative value. A value
                    // of -1 ends the countdown on the first tick.
                    countdownSeconds = (long) Math.floor((wishInfo.getExpireAt() - System.currentTimeMillis()) / 1000L);
                }
                // Called on every active update; after the first call the countdownRunning guard
                // makes it a no-op.
                startWishCountdown();
                // Audience members get the wish page once; the contains check prevents adding it
                // twice.
                if (!isAnchor && !mainPages.contains(wishContainer)) {
                    mainPages.add(wishContainer);
                    mainPagerAdapter.notifyDataSetChanged();
                }
            } else {
                stopWishCountdown();

                // Only the anchor's wish content is cleared here; for audience members the page
                // itself is removed below.
                if (isAnchor) {
                    wishContainer.clearWish();
                }

                // 通知心愿单已结束
                LiveDataBusX.getInstance()
                        .with("key_wish_finished", Object.class)
                        .setValue(1);
                if (!isAnchor && mainPages.contains(wishContainer)) {
                    mainPages.remove(wishContainer);
                    mainPagerAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // 关闭此wish
            resetWishView();
        }
    }

    /**
     * 生命周期销毁的时候也停止倒计时
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onActivityDestroy() {
        // Disposing the interval here stops ticks from reaching this view and its wish container
        // after the activity is gone.
        stopWishCountdown();
    }



    /**
     * The host supplies this through setCallback. onClick and the fans-task tap call it with no
     * null check, so setCallback must come before those buttons can be tapped.
     */
    public interface RankActionListener {
        void onConsecutiveSendClick(); //连赠战功点击
        void onFansTaskClick(); // 粉丝任务点击
        void onRankRefreshClick(); // 本轮榜单的下发刷新
        void onRefreshClick(); // 活动场控下发的页面刷新
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_rank_close: // 关闭排行榜
                // Removing pending what=1 messages stops the auto-scroll loop, because only a
                // handled message schedules the next one and nothing in this class schedules again
                // after this.
                rankClosed = true;
                handler.removeMessages(1);
                // Moves the outer pager back to the last recorded page, then shows the button area
                // again and hides the banner area.
                awardPager.setCurrentItem(currentPage);
                switchPage(bannerLayout, awardButtonLayout);
                break;
            case R.id.iv_consecutive_send: // 连赠战功显示
                callback.onConsecutiveSendClick();
                // After the host handles consecutive send, the panel goes back to the outer pager.
                switchPage(bannerLayout, awardButtonLayout);
                break;
            case R.id.iv_rankRefresh: // 周榜刷新
                callback.onRankRefreshClick();
                break;
            case R.id.iv_refresh:
                callback.onRefreshClick();
                break;
            default:
                break;
        }
    }

    /**
     * First removes each previously added activity page by matching the old entry's H5 URL against
     * page tags. The break removes at most one page per old entry and also leaves the for-each
     * loop before the list it iterates is touched again. The argument must be non-null; its
     * entries are copied into the field's own list, then the pages are rebuilt.
     */
    public void setActivityList(List<LiveActivityEntity> activityList) {
        //先清理
        for (int i = 0; i < this.activityList.size(); i++) {
            String tag = this.activityList.get(i).getH5();
            for (View page : mainPages) {
                if (TextUtils.equals(tag, (String) page.getTag())) {
                    mainPages.remove(page);
                    break;
                }
            }
        }
        this.activityList.clear();
        this.activityList.addAll(activityList);
        updateActivityPages();
    }

    /**
     * 设置是否是主播
     */
    public void setAnchor(boolean isAnchor) { //主播和用户的功能不一样，需要进行互斥行排除；
        this.isAnchor = isAnchor;
        if (wishContainer != null) {
            wishContainer.setIsAnchor(isAnchor);
        }
        // Hides the consecutive-send button for the anchor once, and moves the hot degree wave
        // down 23 dp to fill the gap.
        if (isAnchor && consecutiveSendButton.getVisibility() != View.GONE) { //主播需要隐藏的控件
            consecutiveSendButton.setVisibility(View.GONE);
            // 更新hotDegreeProgressView的位置
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hotDegreeWave.getLayoutParams();
            params.topMargin = ShareUtils.dp2px(context, 23.0F);
            hotDegreeWave.setLayoutParams(params);
        }
        // remove is a no-op when the page is absent, so calling this repeatedly with false is
        // harmless.
        if (!isAnchor) { // 观众端移除心愿单页
            mainPages.remove(wishContainer);
            mainPagerAdapter.notifyDataSetChanged();
        }
    }

    public void setCallback(RankActionListener callback) {
        this.callback = callback;
    }

    /**
     * 设置是否隐藏粉丝的任务页
     * 隐藏后同时隐藏相应的指示器
     */
    public void setHideFansTask(boolean hideFansTask) {
        // Only hiding is handled; passing false records the flag but does not put the fans-task
        // page or its indicator back.
        this.hideFansTask = hideFansTask;
        if (hideFansTask) {
            mainPages.remove(fansTaskLayout);
            indicators.remove(indicatorTask);
            mainPagerAdapter.setPages(mainPages);
            mainPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 切换页面
     */
    void switchPage(View one, View another) {
        // INVISIBLE rather than GONE keeps the hidden view's layout space, so the surrounding
        // layout does not shift when the areas are swapped.
        one.setVisibility(View.INVISIBLE);
        another.setVisibility(View.VISIBLE);
    }


    /**
     * pager初始化
     **/
    void initPagers() {
        // The handler is created first because the last step of this method schedules the first
        // auto-scroll message on it.
        handler = new RankHandler(this);
        mainPages = new ArrayList<>();
        mainPages.add(0, bannerImage);
        mainPages.add(1, weeklyRankLayout);
        mainPages.add(2, luckyGiftLayout);
        mainPages.add(3, fansTaskLayout);
        // The wish page takes index 4 only when a stored wish description is non-empty and the
        // wish feature is enabled.
        if (!TextUtils.isEmpty(AppPrefs.getInstance().getString("key_wish_desc")) && DeviceUtil.isWishEnabled()) { //只有心愿单描述存在才展示心愿单页面
            mainPages.add(4, wishContainer);
        }
        // 大pager
        mainPagerAdapter = new ViewListPagerAdapter(mainPages);
        awardPager.setAdapter(mainPagerAdapter);
        awardPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page changes while the pager is not visible are not recorded, so the close
                // button returns to the last page the user could see.
                if (awardPager.getVisibility() == View.VISIBLE) {
                    currentPage = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Dynamic count lets the indicator's dot count follow pages being added or removed from
        // mainPages.
        pageIndicatorView.setViewPager(awardPager);
        pageIndicatorView.setDynamicCount(true);
        //小pager
        secondaryPages = new ArrayList<>();
        // These indices are the ones the click listeners in findViews pass to setCurrentItem: 0
        // anniversary, 1 weekly rank, 2 award burst.
        secondaryPages.add(0, anniversaryLayout);
        secondaryPages.add(1, rankWeeklyLayout);
        secondaryPages.add(2, awardBurstLayout);
        secondaryPagerAdapter = new ViewListPagerAdapter(secondaryPages);
        giftRankPager.setAdapter(secondaryPagerAdapter);
        giftRankPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Starting state: the banner area is invisible, the button area is visible, and the first
        // indicator dot is selected.
        switchPage(bannerLayout, awardButtonLayout);
        indicatorLeft.setImageResource(R.drawable.circle_shape_selected);
        indicatorSecond.setImageResource(R.drawable.circle_shape_unselected);
        indicatorRight.setImageResource(R.drawable.circle_shape_unselected);
        indicatorTask.setImageResource(R.drawable.circle_shape_unselected);
        // The first auto-advance happens 3 seconds after construction.
        handler.sendEmptyMessageDelayed(1, 3000L);
    }

    /**
     * Moves to the next page and wraps to 0 at the end; with 5 pages, index 4 gives 5, which is at
     * least 5, so the pager moves to 0. It always schedules the next step 3 seconds later, forming
     * a loop with RankHandler.
     */
    void autoScrollNext() {
        if (awardPager != null) {
            int next = awardPager.getCurrentItem() + 1;
            if (next >= mainPages.size()) {
                next = 0;
            }
            awardPager.setCurrentItem(next);
        }
        handler.sendEmptyMessageDelayed(1, 3000L);

    }

    void findViews() {
        // Created here, before any pages are built, because setActivityList and
        // updateActivityPages iterate it.
        activityList = new ArrayList<>();
        pageIndicatorLayout = findViewById(R.id.ll_gift_rank_page_indicator);
        indicatorLeft = findViewById(R.id.iv_indicator_left);
        indicatorRight = findViewById(R.id.iv_indicator_right);
        indicatorSecond = findViewById(R.id.iv_indicator_second);
        indicatorTask = findViewById(R.id.iv_indicator_task);
        indicatorGiftWish = findViewById(R.id.iv_indicator_gift_wish);
        indicators = new ArrayList<>();
        indicators.add(0, indicatorLeft);
        indicators.add(1, indicatorSecond);
        indicators.add(2, indicatorRight);
        indicators.add(3, indicatorTask);
        indicators.add(4, indicatorGiftWish);
        closeButton = findViewById(R.id.iv_rank_close);
        closeButton.setOnClickListener(this);
        awardButtonLayout = findViewById(R.id.rl_rank_award_btn);
        bannerLayout = findViewById(R.id.rl_banner_content);
        // 下面是大的外部pager的初始化 4个view
        bannerImage = new ImageView(context);
        bannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bannerImage.setImageResource(R.drawable.icon_gift_rank_banner);
        bannerImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the inner pager area and opens the anniversary page, unless only the award
                // part is shown.
                switchPage(awardButtonLayout, bannerLayout);
                if (!awardOnly) {
                    giftRankPager.setCurrentItem(0);//展示活动页
                }
            }
        });
        //周榜view
        weeklyRankLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_image_viewpager, null, true);
        weeklyRankIcon = weeklyRankLayout.findViewById(R.id.iv_thumb);
        weeklyRankIcon.setImageResource(R.drawable.icon_record_rank_weekly);
        weeklyRankIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchPage(awardButtonLayout, bannerLayout);
                // With awardOnly the weekly rank page is absent from the inner order the code
                // assumes, so index 0 is used; otherwise index 1.
                if (awardOnly) {
                    giftRankPager.setCurrentItem(0);//展现本周
                } else {
                    giftRankPager.setCurrentItem(1);//展示周榜
                }
            }
        });
        // 幸运礼物view
        luckyGiftLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_image_viewpager, null, true);
        luckyGiftIcon = luckyGiftLayout.findViewById(R.id.iv_thumb);
        luckyGiftIcon.setImageResource(R.drawable.icon_lucky_gift);
        luckyGiftIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchPage(awardButtonLayout, bannerLayout);
                // Exactly one of the three conditions matches. Both flags false selects index 2,
                // both true selects index 0, and mixed values select index 1.
                if (!awardOnly && !luckyGiftFlag) {
                    giftRankPager.setCurrentItem(2);//展现本周
                }
                if (awardOnly && luckyGiftFlag) { //如果只展示本周
                    giftRankPager.setCurrentItem(0);//展现本周
                }
                if ((awardOnly && (!luckyGiftFlag))
                        || (!awardOnly && luckyGiftFlag)) {
                    giftRankPager.setCurrentItem(1);//展现
                }

            }
        });

        // 粉丝任务view
        fansTaskLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_fans_task, null, true);
        fansTaskText = fansTaskLayout.findViewById(R.id.fans_tv);
        fansTaskText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the fans-task tap to the host without switching pages.
                callback.onFansTaskClick();
            }
        });

        // hold on to the weekly rank page
        rankWeeklyLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_record_rank_weekly, null, true);
        // 战功模块
        awardBurstLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_live_award_burst_module, null, true);
        anniversaryLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_anniversary_layout, null, true);
        // Always created, even when initPagers leaves the wish page out, because the wish methods
        // use it unconditionally.
        wishContainer = new WishViewContainer(context);
        rankCountText = rankWeeklyLayout.findViewById(R.id.tv_rankCount);
        giftIcon = rankWeeklyLayout.findViewById(R.id.iv_gift);
        firstDiffLayout = rankWeeklyLayout.findViewById(R.id.rl_firstDiff);
        currentLayout = rankWeeklyLayout.findViewById(R.id.rl_current);
        nextLayout = rankWeeklyLayout.findViewById(R.id.rl_next);
        firstRankText = rankWeeklyLayout.findViewById(R.id.tv_firstRank);
        aboveRankText = rankWeeklyLayout.findViewById(R.id.tv_aboveRank);
        aboveLayout = rankWeeklyLayout.findViewById(R.id.rl_above);
        currentRankText = rankWeeklyLayout.findViewById(R.id.tv_currentRank);
        nextRankText = rankWeeklyLayout.findViewById(R.id.tv_nextRank);
        rankRefreshButton = rankWeeklyLayout.findViewById(R.id.iv_rankRefresh);
        rankEmptyText = rankWeeklyLayout.findViewById(R.id.tv_rankEmpty);
        // Weekly rank refresh taps go to onClick, which forwards them to onRankRefreshClick.
        rankRefreshButton.setOnClickListener(this);
        //本周三个view开始
        hotDegreeText = awardBurstLayout.findViewById(R.id.tv_figure_hot_degree);
        consecutiveSendButton = awardBurstLayout.findViewById(R.id.iv_consecutive_send);
        luckyGiftSendButton = awardBurstLayout.findViewById(R.id.iv_icon_lucky_gift_to_send);
        hotDegreeText.setOnClickListener(this);
        consecutiveSendButton.setOnClickListener(this);
        hotDegreeWave = awardBurstLayout.findViewById(R.id.iv_hot_degree_progress);
        //周年类的活动
        activityRefreshButton = anniversaryLayout.findViewById(R.id.iv_refresh);
        activityContentView = anniversaryLayout.findViewById(R.id.activity_content);
        currentDescText = anniversaryLayout.findViewById(R.id.tv_current_desc);
        titleText = anniversaryLayout.findViewById(R.id.title_name);
        currentPollText = anniversaryLayout.findViewById(R.id.tv_current_poll);
        afterPollText = anniversaryLayout.findViewById(R.id.tv_poll_after);
        beforePollText = anniversaryLayout.findViewById(R.id.tv_poll_before);
        firstPollText = anniversaryLayout.findViewById(R.id.tv_poll_first);
        activityCurrentRankText = anniversaryLayout.findViewById(R.id.tv_current_rank);
        noDataText = anniversaryLayout.findViewById(R.id.tv_not_data);
        rankLayout = anniversaryLayout.findViewById(R.id.rank_layout);
        giftRankPager = findViewById(R.id.vp_gift_rank_pager);
        // Both pagers come from the inflated wrapper layout, unlike the page views above, which
        // are created unattached and added by the adapters.
        awardPager = findViewById(R.id.vp_rank_award_btn); //主pager初始化
        activityRefreshButton.setOnClickListener(this);
        pageIndicatorView = findViewById(R.id.page_indicate_view); //加载指示器view；
    }

    /**
     * Static, with a weak reference, so pending delayed messages do not keep the view alive. Once
     * the view is collected, the message is dropped and the loop ends.
     */
    private static class RankHandler extends Handler {
        private WeakReference<GiftRankViewWrapper> wrapperRef;

        public RankHandler(GiftRankViewWrapper view) {
            wrapperRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GiftRankViewWrapper wrapper = wrapperRef.get();
            if (null == wrapper) {
                return;
            }
            if (msg.what == 1) {
                // Only what=1 is handled; it advances the pager and schedules the next message.
                wrapper.autoScrollNext();
            }
        }
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, which is why changes to mainPages
     * show up after notifyDataSetChanged.
     */
    class ViewListPagerAdapter extends PagerAdapter {

        List<View> pages;

        public ViewListPagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        public void setPages(List<View> views) {
            this.pages = views;
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return pages == null ? 0 : pages.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = pages.get(position);
            // Each page view is added to the pager with WRAP_CONTENT for both dimensions.
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return view;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE makes ViewPager destroy and re-create every page on each
            // notifyDataSetChanged, so inserted or removed pages take their new positions.
            return POSITION_NONE; // data changed every time
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Pages are their own keys, so identity comparison matches each page to its view.
            return view == object;
        }
    }

    public GiftRankViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated into this view before findViews looks up child views by ID.
        LayoutInflater.from(context).inflate(R.layout.view_gift_rank_wrapper, this);
        this.context = context;
        findViews();
        initPagers();
        initObservers();
    }
}
