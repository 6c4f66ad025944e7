/*
 * Shows a user's profile page, either the signed-in user's own or another user's, with a
 * collapsing header, a cover banner, badges, counts and a tabbed pager of content fragments.
 * parseIntent picks the user id and sets isSelf, initViews builds the tabs, banner and listeners,
 * and loadData (run from onStart and from pull-to-refresh) fetches the profile and binds it
 * through bindUserInfo, while contributors, guard options and fans options load alongside. Much of
 * the layout turns on isSelf: your own page shows edit and add controls, and another user's page
 * shows follow, chat, gift, block and remark controls. The userInfo field holds the latest loaded
 * profile and is read by many click handlers, which do nothing while it is still null.
 */
package com.qz.video.activity_new;

import android.animation.ArgbEvaluator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cocosw.bottomsheet.BottomSheet;
import com.easylive.module.livestudio.LiveStudioManager;
import com.easylive.module.livestudio.util.animationUtil.NewGiftDialogUtilsKt;
import com.easylive.sdk.network.observer.CustomObserver;
import com.easylive.sdk.network.response.FailResponse;
import com.easyvaas.common.util.LogUtil;
import com.easyvaas.common.util.NumberUtils;
import com.easyvaas.resources.view.SlideInOutView2;
import com.facial.spring.R;
import com.furo.bridge.adapter.ViewPagerAdapter;
import com.furo.bridge.dialog.agentweb.WebViewBottomDialog;
import com.furo.bridge.livedata.LiveDataBusX;
import com.furo.bridge.magicindicator.TabIndicator;
import com.furo.bridge.magicindicator.TabTitleView;
import com.furo.bridge.magicindicator.ViewPagerHelper;
import com.furo.bridge.model.UserModel;
import com.furo.bridge.utils.AppLocalConfig;
import com.furo.network.AppConfig;
import com.furo.network.bean.CoverWall;
import com.furo.network.bean.ProfessionInfoEntity;
import com.furo.network.livedatabus.IsFollowAnchorParameter;
import com.furo.network.model.UserCenterVModel;
import com.furo.network.response.FollowFriendEntity;
import com.furo.network.response.UserInfoEntity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.qz.video.activity.CenterUserInfoActivity;
import com.qz.video.activity.RemarkActivity;
import com.qz.video.activity_new.activity.ContributorRankActivity;
import com.qz.video.activity_new.activity.message.AttentionActivity;
import com.qz.video.activity_new.activity.message.FansActivity;
import com.qz.video.activity.PublishTrendActivity;
import com.qz.video.activity_new.base.BaseInjectActivity;
import com.qz.video.activity_new.dialog.GuardFansDialog;
import com.qz.video.adapter.recycler.CoverWallUserCenterAdapter;
import com.qz.video.bean.FansOptionsEntity;
import com.qz.video.bean.TitleEntity;
import com.qz.video.bean.eventbus.EventBusMessage;
import com.qz.video.bean.guard.GuardOptionsEntity;
import com.qz.video.bean.video2.LiveAuth;
import com.qz.video.dialog.BlackDialog;
import com.qz.video.dialog.YSConfirmAttentionDialog;
import com.qz.video.fragment.UserPageDynamicFragment;
import com.qz.video.fragment.UserPageImagesFragment;
import com.qz.video.fragment.UserPageShortVideoFragment;
import com.qz.video.fragment.UserPageVideoFragment;
import com.qz.video.fragment.version_new.CycleProductFragment;
import com.qz.video.im.IMChatActivity;
import com.qz.video.mvp.activity.ChangeCoverWallActivity;
import com.qz.video.mvp.bean.ContributorBean;
import com.qz.video.mvp.bean.SlideBean;
import com.qz.video.mvp.event.FollowStateEvent;
import com.qz.video.utils.ActivityUtil;
import com.qz.video.utils.Analytics;
import com.qz.video.utils.CacheUtil;
import com.qz.video.utils.AppFlavorUtil;
import com.qz.video.utils.ViewUtils;
import com.qz.video.utils.ShareUtils;
import com.qz.video.utils.DialogBuilder;
import com.qz.video.utils.ToastUtils;
import com.qz.video.utils.DialogHelper;
import com.qz.video.view.CircleImageView;
import com.qz.video.view.GiftPagerView;
import com.qz.video.view.bubble.BubbleFigureView;
import com.qz.video.view.popwindow.PopupHelper;
import com.qz.video.view_new.UserCenterBanner;
import com.qz.video.view_new.UserPageInfoView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.listener.OnPageChangeListener;

import core.common.base.api.service.LiveApiService;
import lib.core.base.repository.FollowRepository;
import lib.core.base.prefs.AppPrefs;
import core.common.base.repository.live.ContributorApi;
import base.core.app.user.cache.CoverWallCache;
import lib.video.share.model.ShareParams;
import lib.core.base.observer.SimpleObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnRefreshListener so that a pull-to-refresh simply runs loadData again, the same full
 * reload that onStart performs.
 */
@SuppressLint("NonConstantResourceId")
public class UserCenterActivity extends BaseInjectActivity implements OnRefreshListener {

  @BindView(R.id.activity_user_center_view1)
  View view2;
  @BindView(R.id.chat_text)
  TextView chat_text;
  @BindView(R.id.activity_user_center_layout1)
  View layout1;
  @BindView(R.id.sm_img)
  ImageView sm_img;
  @BindView(R.id.bd_img)
  ImageView bd_img;
  @BindView(R.id.edit_remark_name)
  AppCompatImageView editRemarkName;
  @BindView(R.id.iv_user_fm)
  UserCenterBanner fmBanner;
  @BindView(R.id.fmRecy)
  RecyclerView fmRecy;
  @BindView(R.id.edtFm)
  View fmedt;
  @BindView(R.id.fmedtlayout)
  View fmedtlayout;
  @BindView(R.id.iv_user_trends_add)
  TextView mIvUserTrendsAdd;

  @BindView(R.id.rl_contribution)
  View contributionLayout;

  @BindView(R.id.center_contribution_tv)
  AppCompatTextView contributionLabel;

  @BindView(R.id.center_contribution_rt)
  View center_contribution_rt; //贡献值点击，角标

  @BindView(R.id.tv_user_center_sign)
  AppCompatTextView tvSign; //用户签名
  @BindView(R.id.tv_user_name_copy)
  AppCompatTextView copyTV; //复制按钮
  @BindView(R.id.chat_icon)
  ImageView chat_icon;//私信按钮

  @BindView(R.id.fl_list1)
  FrameLayout flList1;
  @BindView(R.id.fl_list2)
  FrameLayout flList2;
  @BindView(R.id.fl_list3)
  FrameLayout flList3;

  @BindView(R.id.iv_list1)
  CircleImageView ivList1;
  @BindView(R.id.iv_list2)
  CircleImageView ivList2;
  @BindView(R.id.iv_list3)
  CircleImageView ivList3;

  @BindView(R.id.iv_user_center_more)
  AppCompatImageView iv_user_center_more;

  /**
   * Whether the viewed user is on the signed-in user's block list. It is set from each loaded
   * profile and from block or unblock responses, and it picks the label of the first item in the
   * more-menu.
   */
  boolean blocked;

  @BindView(R.id.bfv)
  BubbleFigureView bubbleFigureView;

  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  @BindView(R.id.collapseToolbarLayout)
  CollapsingToolbarLayout mCollapsingToolbarLayout;

  /**
   * Header
   */
  @BindView(R.id.common_header)
  LinearLayout mLLHeader;
  @BindView(R.id.iv_go_back)
  ImageView mIvBack;
  @BindView(R.id.iv_send_gift)
  View mIvSendGift;
  @BindView(R.id.iv_share)
  ImageView mIvShare;
  @BindView(R.id.iv_user_data_edit)
  ImageView mIvEditData;
  @BindView(R.id.tv_title_nickname)
  TextView mTvTitleName;
  @BindView(R.id.tv_room_state)
  TextView mTvRoomState;

  /**
   * Appbar wrapper
   */
  @BindView(R.id.appbarLayout)
  AppBarLayout mAppBarLayout;
  @BindView(R.id.status_view)
  Space mSpaceStatus;

  @BindView(R.id.civ_avatar)
  CircleImageView civ_avatar;

  @BindView(R.id.nick_review_state)
  TextView maskNameTv;

  @BindView(R.id.tv_pannel_nickname)
  TextView tvNickname;

  @BindView(R.id.tv_pannel_username)
  TextView tvUserNickname;

  @BindView(R.id.user_gender_new_tv)
  TextView mGenderTv;
  @BindView(R.id.user_constellation_new_tv)
  TextView mConstellationTv;

  @BindView(R.id.user_noble_level_new_iv)
  ImageView mUserNobleLevelIv;
  @BindView(R.id.user_level_new_tv)
  TextView mUserLevelTv;
  @BindView(R.id.user_vip_level_new_iv)
  ImageView mUserVipLevelIv;
  @BindView(R.id.user_anchor_level_new_iv)
  ImageView mUserAnchorLevelIv;

  @BindView(R.id.tv_user_union_name1)
  TextView tv_unionName; //公会标签

  @BindView(R.id.tv_user_location)
  TextView tvLocation;

  @BindView(R.id.tv_user_ID)
  TextView tvUserNumber;

  @BindView(R.id.tv_user_follow_count)
  TextView tvFollowCount;

  @BindView(R.id.tv_user_fans_count)
  TextView tvFansCount;

  @BindView(R.id.official_cert_level_name_two)
  TextView officialCertLevelName;

  @BindView(R.id.user_title_tv)
  TextView mUserTitleTv;
  //用户等级

  @BindView(R.id.user_badger_level_new_iv)
  ImageView mUserBadgeLevelIV;

  @BindView(R.id.slide_in_out_view2)
  SlideInOutView2 slide_in_out_view2;

  @BindView(R.id.magic_indicator)
  MagicIndicator magic_indicator;

  @BindView(R.id.first_flowlayout)
  LinearLayout mFlowLayout;

  @BindView(R.id.user_page_info_view)
  UserPageInfoView mUserPageInfoView;

  @BindView(R.id.viewpager2)
  ViewPager viewPager2;

  @BindView(R.id.follow_text)
  TextView mTvFollowText;
  @BindView(R.id.follow_icon)
  ImageView mIvFollowIcon;

  @BindView(R.id.burst_lucky_gift_ll)
  LinearLayout mBurstSendGiftLayout;
  @BindView(R.id.tv_burst_send_text)
  TextView mBurstSendGiftText;

  @BindView(R.id.iv_living_anim)
  ImageView mIvLivingAnim;

  @BindView(R.id.rl_send_gift_container)
  View mSendGiftContainer;

  @BindView(R.id.gv_user_gift)
  GiftPagerView mGiftPagerView;

  @BindView(R.id.ll_floating_button)
  LinearLayout mLlFloatingLayout;
  @BindView(R.id.gift_quantity_list)
  RecyclerView mRcvGiftQuantity;
  @BindView(R.id.send_lucky_gift_count)
  TextView mSendGiftCountText;

  @BindView(R.id.ll_gift_tool)
  View mllGiftTool;

  @BindView(R.id.animator_fl_notification)
  ViewGroup mAnimatorFlNotification;

  @BindView(R.id.iv_pannel_guanv)
  ImageView ivGuanV;

  @BindView(R.id.ll_follows_layout)
  LinearLayout mLLFollowsView;

  @BindView(R.id.ll_fans_layout)
  LinearLayout mLLFansView;

  @BindView(R.id.ll_video_shadow)
  View mllVideoShadow;

  @BindView(R.id.ll_user_chat)
  View ll_user_chat;

  @BindView(R.id.ll_user_follow)
  View ll_user_follow;

  /**
   * Blends the header colours in onAppBarOffset. It is created in initViews before the offset
   * listener is registered, so the listener never sees it null.
   */
  private ArgbEvaluator argbEvaluator;
  /**
   * Assigned only when another user's loaded profile reports them as live, and null otherwise.
   * startAnimation and stopAnimation do nothing while it is null.
   */
  private AnimationDrawable liveAnimation;
  /**
   * Built on the first share click and then reused for every later share.
   */
  private BottomSheet shareDialog;
  /**
   * The profile's user name, read from the intent. parseIntent finishes the activity when it is
   * empty, and every request on this page is keyed by it.
   */
  private String userId;
  private UserInfoEntity userInfo;
  private GuardOptionsEntity guardOptions;
  private GuardFansDialog userCardDialog;
  private String contactName;
  /**
   * Pager index to open at launch, where 0 means staying on the first tab. The dynamic tab is
   * optional, so the same number can land on different tabs.
   */
  private int tabId;
  private AppBarLayout.Behavior.DragCallback scrollBehaviorCallback;
  /**
   * Text that the copy button puts on the clipboard: the profile's name, or userId when the name
   * is empty. It stays null until the first profile binds.
   */
  private String userAccount;// 用户账号
  private boolean isSelf;
  private UserModel userModel;
  private UserCenterVModel userCenterVModel;
  /**
   * Menu item id picked in the share sheet. It is compared with the copy-link id and handed to
   * ShareUtils.share by shareContent.
   */
  private int shareTarget;
  private boolean showVideo;
  CoverWallUserCenterAdapter coverWallAdapter;
  /**
   * Set by giftCountListener. A count above 1 switches the mode to "lianSong", and dismissing the
   * popup resets the count to 1.
   */
  private String giftMode = "normal";
  private int giftCount;
  /**
   * Backing list given to the cover adapter when it is created. Later updates go through the
   * adapter's clear and addData.
   */
  private List<CoverWall> coverWallList = new ArrayList<>();

  /**
   * fragments and titles run in parallel: entry i of titles labels page i of fragments. Code that
   * adds a tab must add to both lists in the same order, or the count setters will label the wrong
   * tab.
   */
  private final List<Fragment> fragments = new ArrayList<>();
  private final List<TitleEntity> titles = new ArrayList<>();

  private UserPageVideoFragment videoFragment;
  private UserPageDynamicFragment dynamicFragment;
  private UserPageImagesFragment imagesFragment;
  private CycleProductFragment cycleFragment;
  private UserPageShortVideoFragment shortVideoFragment;
  private ViewPagerAdapter viewPagerAdapter;

  /**
   * Callbacks from the gift quantity popup.
   */
  private final PopupHelper.OnCountSelectListener giftCountListener = new PopupHelper.OnCountSelectListener() {
    @Override
    public void onDismiss() {
      // Dismissing the popup shows the send buttons again and resets giftCount to 1 for the next
      // send.
      mIvSendGift.setVisibility(View.VISIBLE);
      if (mGiftPagerView != null) {
        mGiftPagerView.setSendButtonVisible(true);
      }
      giftCount = 1;
    }

    @Override
    public void onCountSelected(String text, int count) {
      // Sends at once with the chosen count. For example, a count of 10 gives mode "lianSong" and
      // a count of 1 gives "normal".
      giftCount = count;
      giftMode = count > 1 ? "lianSong" : "normal";
      mGiftPagerView.sendGift(giftCount, giftMode);
    }
  };


  /**
   * Loads the profile for userId and binds everything that depends on it. isDelay true (from
   * loadData) also reloads every content tab; false (after a returned result or a bus event)
   * refreshes only the header. The three loads at the end start straight away and do not wait for
   * the profile callback.
   */
  private void refreshUserInfo(boolean isDelay) {
    userModel.loadUserInfo(userId, new Function1<UserInfoEntity, Unit>() {
      @Override
      public Unit invoke(UserInfoEntity userInfoEntity) {
        blocked = userInfoEntity.getBlocked();
        userInfo = userInfoEntity;

        // Remarks are looked up locally by user name and written into the entity before binding,
        // so bindUserInfo can show them. Only another user's page has remarks or a follow button.
        if (!isSelf) {
          String remarks = ViewUtils.getUserRemarkName(mActivity, userInfo.getName());
          userInfo.setRemarks(remarks);
          updateFollowButton(userInfo.getFollowed());
        }
        // Badge icon URLs are read from preferences under "badge_icon_" plus the badge value, and
        // an empty lookup hides the badge. If the badge view is null the callback returns here,
        // and the rest of the profile is not bound.
        String badgeUrl = AppPrefs.getInstance().getString("badge_icon_" + userInfoEntity.getUserBadge());
        if (TextUtils.isEmpty(badgeUrl)) {
          if (mUserBadgeLevelIV == null) {
            return null;
          }
          mUserBadgeLevelIV.setVisibility(View.GONE);
        } else {
          if (mUserBadgeLevelIV == null) {
            return null;
          }
          mUserBadgeLevelIV.setVisibility(View.VISIBLE);
          com.bumptech.glide.Glide.with(UserCenterActivity.this).load(badgeUrl)
              .into(mUserBadgeLevelIV);
        }
        bindUserInfo(userInfoEntity);

        // A non-empty cover wall goes to both the thumbnails and the banner, and selectActiveCover
        // starts both on the first cover flagged active. Otherwise a single default cover from
        // CoverWallCache is shown at position 0 and selected.
        if (userInfoEntity.getCoverWall() != null && userInfoEntity.getCoverWall().size() != 0) {
          coverWallAdapter.clear();
          coverWallAdapter.addData(userInfoEntity.getCoverWall());
          selectActiveCover();
          fmBanner.setAdapter(new UserCenterBanner.ImageAdapter(userInfoEntity.getCoverWall()));
        } else {
          fmBanner.setStartPosition(0);
          List<CoverWall> defaultCovers = new ArrayList<>();
          defaultCovers.add(new CoverWall(CoverWallCache.getDefaultCover()));
          coverWallAdapter.clear();
          coverWallAdapter.addData(defaultCovers);
          fmBanner.setAdapter(new UserCenterBanner.ImageAdapter(defaultCovers));
          coverWallAdapter.setSelectedIndex(0);
        }
        // On your own page only, the cover list is stored in CoverWallCache, even when it is null
        // or empty.
        if (isSelf) {
          CoverWallCache.saveCoverWall(userInfoEntity.getCoverWall());
        }

        // Personal details default to 0, or null for profession, when the entity has no personal
        // info.
        String userBirthday = userInfoEntity.getBirthday();
        int height = 0;
        int level = 0;
        int emotion = 0;
        int weight = 0;
        String profession = null;
        int salary = 0;
        if (userInfoEntity.getPersonalInfo() != null) {
          height = userInfoEntity.getPersonalInfo().getHeight();
          level = userInfoEntity.getPersonalInfo().getEducation();
          emotion = userInfoEntity.getPersonalInfo().getEmotion();
          weight = userInfoEntity.getPersonalInfo().getWeight();
          salary = userInfoEntity.getPersonalInfo().getIncome();

          List<ProfessionInfoEntity> professions = AppLocalConfig.getProfessionList();

          // Maps the numeric profession id to a name from the locally configured list. The loop
          // does not break, so with duplicate ids the last match wins; with no match, profession
          // stays null.
          for (ProfessionInfoEntity professionInfo : professions) {
            if (userInfoEntity.getPersonalInfo().getProfession() == professionInfo.getId()) {
              profession = professionInfo.getName();
            }
          }
        }

        mUserPageInfoView.setUserInfo(userBirthday, height, level, emotion,
            weight, profession, salary);

        // Each verification icon has two images, chosen by the real-name flag and the
        // phone-binding flag.
        if (userInfoEntity.getRealNameAuth()) {
          sm_img.setImageResource(R.mipmap.user_page_sm_p);
        } else {
          sm_img.setImageResource(R.mipmap.user_page_sm_n);
        }
        if (userInfoEntity.isBindingPhone()) {
          bd_img.setImageResource(R.mipmap.user_page_bd_p);
        } else {
          bd_img.setImageResource(R.mipmap.user_page_bd_n);
        }

        // Tab reloads run only on the isDelay path and only while the activity is not finishing.
        // shortVideoFragment is null when that tab was not created. An exception in one reload is
        // printed, and the reloads after it are skipped.
        try {
          if (!isFinishing()) {
            if (isDelay) {
              videoFragment.refreshData();
              dynamicFragment.refreshData();
              imagesFragment.refreshData();
              if (shortVideoFragment != null) {
                shortVideoFragment.refreshData();
              }
              cycleFragment.refreshData();
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }

        return null;
      }
    }, new Function1<String, Unit>() {
      // Load failures are ignored, so the page keeps whatever it already showed.
      @Override
      public Unit invoke(String s) {
        return null;
      }
    });
    // These three requests run independently of the profile load and of each other, so their
    // results can arrive in any order.
    loadContributors();
    loadGuardOptions();
    loadFansOptions();
  }

  private void setupImmersionBar() {
    ImmersionBar.with(this).statusBarDarkFont(true)
        .statusBarColor(R.color.transparent)
        .fitsSystemWindows(false)
        .init();
  }

  /**
   * Fills the header from a loaded profile, starting with the tab counts. The video tab shows the
   * living count plus the audio count; for example, livingCount "3" and audioCount 2 give 5.
   */
  private void bindUserInfo(UserInfoEntity userInfo) {
    ViewUtils.setUserIcon(mActivity, userInfo.getAvatar(), civ_avatar);

    mGiftPagerView.setAnchorNick(userInfo.getNickname());
    mTvTitleName.setText(userInfo.getNickname());
    setTrendsCount(NumberUtils.parseInt(userInfo.getTrendsCount()));
    setLivingCount(NumberUtils.parseInt(userInfo.getLivingCount()) + userInfo.getAudioCount());
    setImagesCount(NumberUtils.parseInt(userInfo.getImagesCount()));
    setCycleCount(NumberUtils.parseInt(userInfo.getCycleCount()));

    //用户不是自己时
    if (!isSelf) {
      // For another user who is live, the room-state text gives way to the looping live animation
      // and the video shadow, which opens the room when tapped. Your own page never shows either.
      if (userInfo.getLiving()) { //直播中
        mTvRoomState.setVisibility(View.GONE);
        mIvLivingAnim.setImageResource(R.drawable.personal_center_living_anim);
        liveAnimation = (AnimationDrawable) mIvLivingAnim.getDrawable();
        startAnimation();
        mllVideoShadow.setVisibility(View.VISIBLE);
      } else {
        mllVideoShadow.setVisibility(View.GONE);
        mTvRoomState.setVisibility(View.VISIBLE);
      }
    } else {
      mTvRoomState.setVisibility(View.GONE);
      mllVideoShadow.setVisibility(View.GONE);
      // On your own page, a mask label shows while a nickname change is pending.
      if (userInfo.getNicknameCreting()) {
        maskNameTv.setVisibility(View.VISIBLE);
      } else {
        maskNameTv.setVisibility(View.GONE);
      }
    }

    // With a remark set, the large name shows the remark and the small line shows the nickname
    // through the nickname_pre format. Without one, the large name is the nickname and the small
    // line is blank.
    if (isSelf) {
      tvUserNickname.setText(userInfo.getNickname());
      tvNickname.setVisibility(View.GONE);
    } else {
      tvNickname.setVisibility(View.VISIBLE);
      if (!TextUtils.isEmpty(userInfo.getRemarks())) {
        tvNickname.setText(String
            .format(getString(R.string.nickname_pre), userInfo.getNickname()));
        tvUserNickname.setText(userInfo.getRemarks());
      } else {
        tvNickname.setText("");
        tvUserNickname.setText(userInfo.getNickname());
      }
    }

    // The V mark shows only for VIP users, and only on another user's page.
    if (userInfo.isVip() && !isSelf) {
      ivGuanV.setVisibility(View.VISIBLE);
    } else {
      ivGuanV.setVisibility(View.GONE);
    }

    ViewUtils.setUserAgeAndGender(mGenderTv, userInfo.getSex(), userInfo.getBirthday());
    ViewUtils.bindConstellation(mConstellationTv, userInfo.getBirthday());

    if (TextUtils.isEmpty(userInfo.getTitleName())) {
      mUserTitleTv.setVisibility(View.GONE);
    } else {
      mUserTitleTv.setVisibility(View.VISIBLE);
      mUserTitleTv
          .setBackgroundResource(ViewUtils.getTitleDrawable(NumberUtils.parseInt(userInfo.getTitleColor())));
      mUserTitleTv.setText(userInfo.getTitleName());
    }

    mUserLevelTv.setVisibility(View.VISIBLE);

    ViewUtils.setUserLevel(mUserLevelTv, 1,
        NumberUtils.parseInt(userInfo.getUserLevel()));
    ViewUtils.setUserLevel(mUserVipLevelIv, 2,
        NumberUtils.parseInt(userInfo.getVipLevel()));
    ViewUtils.setUserLevel(mUserAnchorLevelIv, 3,
        NumberUtils.parseInt(userInfo.getAnchorLevel()));
    ViewUtils.setUserLevel(mUserNobleLevelIv, 5,
        NumberUtils.parseInt(userInfo.getNobleLevel()));

    // The guild tag shows only when it has a non-empty name. When a level is present, the text
    // becomes level followed by name with the level part bold; for example, level "Lv3" and name
    // "Stars" show "Lv3Stars" with "Lv3" bold. If styling throws, the plain name stays.
    if (userInfo.getGuildTag() != null && !TextUtils.isEmpty(userInfo.getGuildTag().getName())) {
      tv_unionName.setVisibility(View.VISIBLE);
      tv_unionName.setText(userInfo.getGuildTag().getName());
      if (!TextUtils.isEmpty(userInfo.getGuildTag().getLevel())) {
        try {
          SpannableStringBuilder builder = new SpannableStringBuilder(
              userInfo.getGuildTag().getLevel() + userInfo.getGuildTag().getName());
          StyleSpan span = new StyleSpan(android.graphics.Typeface.BOLD);
          builder.setSpan(span, 0, userInfo.getGuildTag().getLevel().length(),
              SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
          tv_unionName.setText(builder);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      // Type values outside 0 to 3 leave the tag background unchanged.
      if (userInfo.getGuildTag().getType() == 0) { //公会标签类型:0 蓝色，1 红色， 2 绿色，3黄色
        tv_unionName.setBackgroundResource(R.drawable.shape_tag_union_blue_raduis7_bg);
      } else if (userInfo.getGuildTag().getType() == 1) {
        tv_unionName.setBackgroundResource(R.drawable.shape_tag_union_red_raduis7_bg);
      } else if (userInfo.getGuildTag().getType() == 2) {
        tv_unionName.setBackgroundResource(R.drawable.shape_tag_union_green_raduis7_bg);
      } else if (userInfo.getGuildTag().getType() == 3) {
        tv_unionName.setBackgroundResource(R.drawable.shape_tag_union_yellow_raduis7_bg);
      }
    } else {
      tv_unionName.setVisibility(View.GONE);
    }
    ViewUtils.showCertification(mActivity, officialCertLevelName, NumberUtils.parseInt(userInfo.getCertification()));

    // acLocation takes priority over location when it is non-empty.
    if (!TextUtils.isEmpty(userInfo.getAcLocation())) {
      tvLocation.setText(userInfo.getAcLocation());
    } else {
      tvLocation.setText(userInfo.getLocation());
    }

    // The value set here is what the copy button copies.
    if (!TextUtils.isEmpty(userInfo.getName())) {
      userAccount = userInfo.getName();
      tvUserNumber.setText(String.format(getString(R.string.id_pre), userInfo.getName()));
    } else {
      userAccount = userId;
      tvUserNumber.setText(String.format(getString(R.string.id_pre), userId));
    }

    tvFansCount.setText(String.valueOf(userInfo.getFansCount()));
    tvFollowCount.setText(String.valueOf(userInfo.getFollowCount()));

    if (TextUtils.isEmpty(userInfo.getSignature())) {
      tvSign.setText(getString(R.string.hint_signature));
    } else {
      tvSign.setText(userInfo.getSignature());
    }
  }

  /**
   * Downloads imgUrl on an AsyncTask background thread, then shares on the main thread through
   * ShareUtils using the local file path. A failed or empty download falls back to the default
   * image file in the app's files directory. The loading dialog shown first is closed after the
   * share call.
   */
  private void shareContent(String title, String desc, String url, String imgUrl) {
    showLoadingDialog(R.string.sharing, false, true);
    new AsyncTask<Object, Integer, String>() {
      @Override
      protected String doInBackground(Object... params) {
        if (params != null && params.length > 0) {
          return ShareUtils.downloadImage(params[0].toString());
        }
        return "";
      }

      @Override
      protected void onPostExecute(String imgPath) {
        super.onPostExecute(imgPath);
        if (TextUtils.isEmpty(imgPath)) {
          imgPath = mActivity.getFilesDir() + File.separator + CacheUtil.DEFAULT_IMAGE_FILE;
        }
        ShareParams sp = new ShareParams(title, desc, url, imgPath);
        ShareUtils.share(mActivity, shareTarget, sp, "video");
        dismissLoadingDialog();
      }
    }.execute(imgUrl);
  }

  /**
   * Creates the UserModel once from this activity's ViewModelProvider, then runs a full refresh
   * that includes the tabs. Both onStart and pull-to-refresh land here, so returning to the page
   * reloads everything.
   */
  @Override
  protected void loadData() {
    if (userModel == null) {
      userModel = new ViewModelProvider(this).get(UserModel.class);
    }
    refreshUserInfo(true);
  }

  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    loadData();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a cancelled result is ignored. Any other result code is handled by request code.
    if (resultCode != RESULT_CANCELED) {
      // Request 3 reloads the header. Request 10 is the remark editor started in
      // initClickListeners, and it updates the names in place without a reload. Request 102
      // carries a pay value and reloads the video tab.
      switch (requestCode) {
        case 3:
          refreshUserInfo(false);
          break;
        case 10:
          // Follows the same name layout as bindUserInfo: a non-empty remark becomes the main name
          // with the nickname below it, and an empty one brings back the nickname.
          if (data != null) {
            String remark = data.getStringExtra("extra_key_user_remarks");
            if (!isSelf && userInfo != null) {
              userInfo.setRemarks(remark);
              if (!TextUtils.isEmpty(remark)) {
                tvUserNickname.setText(remark);
                tvNickname.setText(String
                    .format(getString(R.string.nickname_pre), userInfo.getNickname()));
              } else {
                tvUserNickname.setText(userInfo.getNickname());
                tvNickname.setText("");
              }
            }
          }
          break;
        case 102:
          if (data != null) {
            String pay = data.getStringExtra("extra_key_pay_money");
            refreshAfterPay(pay);
          }
          break;
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * Delivered on the main thread by EventBus and skipped while the activity is finishing. Codes 5
   * and 20 reload the images tab. Code 38, which toggleFollow posts, and code 50 reload the
   * header. Code 55 opens the guard card dialog, which is built once and reused.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(EventBusMessage event) {
    if (!isFinishing() && event != null) {
      if (5 == event.getWhat() || 20 == event.getWhat()) {
        //添加图片
        imagesFragment.refreshData();
      }
      if (38 == event.getWhat()) {
        //关注用户状态变更通知接收
        refreshUserInfo(false);
      }
      if (50 == event.getWhat()) {
        refreshUserInfo(false);
      }

      if (55 == event.getWhat()) {
        if (ActivityUtil.isAlive(mActivity) && userInfo != null) {
          if (userCardDialog == null) {
            userCardDialog = new GuardFansDialog(this, isSelf, UserCenterActivity.this);
          }
          userCardDialog.showForGuard(userInfo.getAvatar(), userInfo.getNickname(), "", userInfo.getName(), 0);
        }
      }
    }
  }

  /**
   * The live animation pauses with the activity and restarts on resume. Both calls do nothing
   * until a live profile sets liveAnimation.
   */
  @Override
  protected void onPause() {
    super.onPause();
    stopAnimation();
  }

  @Override
  protected void onResume() {
    super.onResume();
    startAnimation();
  }

  /**
   * Reloads the profile and all tabs each time the activity becomes visible.
   */
  @Override
  protected void onStart() {
    super.onStart();
    loadData();
  }

  @Override
  @OnClick({R.id.iv_go_back, R.id.iv_share,
      R.id.tv_room_state, R.id.iv_send_gift, R.id.fmedtlayout, R.id.gift_layout,
      R.id.iv_user_data_edit, R.id.ll_gift_tool, R.id.iv_user_trends_add,

      R.id.ll_user_chat, R.id.ll_user_follow, R.id.user_center_dynamic_add, R.id.user_center_image_add, R.id.user_center_cycle_add,
      R.id.center_contribution_layout, R.id.burst_lucky_gift_ll, R.id.rl_contribution,
      R.id.iv_user_center_more, R.id.ll_video_shadow, R.id.sm_img
  })
  public void onViewClick(View view) {
    // The checks run in sequence, not as one switch: back, share and room are tested first, then
    // two else-if chains. Branches that return skip the later checks. The others fall through
    // without effect, because each id matches only one test.
    super.onViewClick(view);
    if (R.id.iv_go_back == view.getId()) {
      finish();
      // goHomeOnBack is inherited from the base activity; when it is set, leaving this page also
      // goes home.
      if (goHomeOnBack) {
        goHome();
      }
      return;
    }
    if (R.id.iv_share == view.getId()) {
      if (shareDialog == null) {
        showShareDialog();
      }
      shareDialog.show();
    }
    if (R.id.tv_room_state == view.getId() || R.id.ll_video_shadow == view.getId()) {
      if (null != this.userInfo) {
        LiveStudioManager.openLiveRoom(this.mActivity, userInfo.getName());
      }
    }

    if (R.id.rl_contribution == view.getId()) {
      startActivity(new Intent(this.mActivity, ContributorRankActivity.class).putExtra("extra_user_id", userId));
    } else if (R.id.iv_send_gift == view.getId()) {
      // The gift dialog needs the profile's IM user, so nothing happens before the profile loads.
      if (userInfo != null && userInfo.getImUser() != null) {
        NewGiftDialogUtilsKt.showGiftDialog(this, getSupportFragmentManager(), userId, userInfo.getImUser(),
            slide_in_out_view2, false, () -> Unit.INSTANCE, aBoolean -> Unit.INSTANCE);
      }
      return;
    } else if (R.id.burst_lucky_gift_ll == view.getId()) {
      return;
    }

    if (R.id.ll_gift_tool == view.getId()) {
      mllGiftTool.setVisibility(View.INVISIBLE);
      return;
    } else if (R.id.iv_user_trends_add == view.getId()) {
      checkAndPublishDynamic();
    } else if (R.id.iv_user_center_more == view.getId()) {
      // More-menu: the first item blocks or unblocks depending on blocked, and the second cancels.
      ArrayList<String> arrayList = new ArrayList<>();
      arrayList.add(0, getString(blocked ? R.string.unblack : R.string
          .pull_black));
      arrayList.add(1, getString(R.string.cancel));
      BlackDialog dialog = new BlackDialog();
      dialog.setItems(arrayList);
      dialog.setOnItemClick(position -> onBlackDialogItemClick(dialog, position));
      dialog.show(getSupportFragmentManager(), BlackDialog.class.getName());
    } else if (R.id.gift_layout == view.getId() && userInfo != null) {
      UserPageGiftActivity.launch(this, userId, userInfo.getImUser());
    } else if (R.id.user_center_dynamic_add == view.getId()) {
      dynamicFragment.publishDynamic();
      return;
    } else if (R.id.user_center_image_add == view.getId()) {
      imagesFragment.addImages();
    } else if (R.id.user_center_cycle_add == view.getId()) {
      cycleFragment.publishCycle();
      return;
    } else if (R.id.center_contribution_layout == view.getId()) {
      if (isSelf) {
        Analytics.onEvent("mine_edit_userinfo");
        startActivity(new Intent(mActivity, CenterUserInfoActivity.class));
      }
    } else if (R.id.sm_img == view.getId()) {
      // The real-name page opens only on your own profile, and only when verification is not yet
      // done.
      if (userInfo != null && !userInfo.getRealNameAuth() && isSelf) {
        new WebViewBottomDialog.Builder(getSupportFragmentManager()).setHeightRatio(1.0f).
            applyDefaultStyle().setUrl(
                "" + AppConfig.getRealNameAuthUrl()).build().showDialog();
      }
    }

    if (R.id.ll_user_chat == view.getId()) {
      LogUtil.debug("Chosen", "私信被点击了。。。");
      Analytics.onEvent("live_talk");
      if (userInfo != null) {
        LogUtil.debug("Chosen", "走这里了。。。");
        // Chatting with yourself is refused with a toast. Otherwise an IM chat opens with the
        // profile's IM user, nickname and avatar.
        if (AppLocalConfig.getUserInfo().getName().equals(userInfo.getName())) {
          ToastUtils.show(mActivity, mActivity.getString(R.string.chat_str_self_forbid));
        } else {
          LogUtil.debug("Chosen", "还是这里。。。。");
          IMChatActivity
              .startChat(this, userInfo.getImUser(), userInfo.getNickname(), userInfo.getAvatar());
        }
      }

    } else if (R.id.ll_user_follow == view.getId()) {
      Analytics.onEvent("other_add_follow");
      if (null == userInfo) {
        return;
      }
      // Captures the follow state at the moment of the click. Unfollowing goes through a confirm
      // dialog first; following happens at once.
      final boolean followed = userInfo.getFollowed();
      if (followed) {
        YSConfirmAttentionDialog.Companion.show(getSupportFragmentManager(), () -> toggleFollowConfirmed(followed));
      } else {
        toggleFollow(followed);
      }
    } else if (R.id.iv_user_data_edit == view.getId()) { //编辑个人资料
      Analytics.onEvent("mine_edit_userinfo");
      startActivity(new Intent(this.mActivity, CenterUserInfoActivity.class));
    }
  }

  /**
   * Wraps toggleFollow in the Kotlin callback shape the confirm dialog expects.
   */
  private Unit toggleFollowConfirmed(boolean followed) {
    toggleFollow(followed);
    return Unit.INSTANCE;
  }

  /**
   * Position 0 is the block or unblock item. Any position, including cancel, closes the dialog.
   */
  private Unit onBlackDialogItemClick(BlackDialog dialog, Integer position) {
    if (position == 0) {
      toggleBlack();
    }
    dialog.dismiss();
    return Unit.INSTANCE;
  }

  /**
   * Switches the follow button between its followed and not-followed looks, with the selected
   * state matching followed. The Ys flavour then overrides background, icon and text colour; its
   * followed look hides the icon.
   */
  private void updateFollowButton(boolean followed) {
    if (followed) {
      mIvFollowIcon.setImageResource(R.mipmap.user_page_fllowed);
      mTvFollowText.setText(R.string.followed);
      ll_user_follow.setSelected(true);
      mTvFollowText.setText(R.string.followed);
      mTvFollowText.setTextColor(Color.parseColor("#AEB2BB"));
      if (AppFlavorUtil.isYsFlavor()) {
        ll_user_follow.setBackgroundResource(R.drawable.shape_btn_white_round_19);
        mIvFollowIcon.setVisibility(View.GONE);
        mTvFollowText.setTextColor(getResources().getColor(R.color.color_3));
      }
    } else {
      mIvFollowIcon.setImageResource(R.mipmap.user_page_follow_add);
      mTvFollowText.setText(R.string.follow);
      ll_user_follow.setSelected(false);
      mTvFollowText.setTextColor(ContextCompat.getColor(this, R.color.white));
      if (AppFlavorUtil.isYsFlavor()) {
        ll_user_follow.setBackgroundResource(R.drawable.btn_user_center_bottom_green_ys);
        mTvFollowText.setText(getString(R.string.follow));
        mIvFollowIcon.setImageResource(R.mipmap.icon_attention_add);
        mIvFollowIcon.setVisibility(View.VISIBLE);
        mTvFollowText.setTextColor(getResources().getColor(R.color.white));
      }
    }
  }

  /**
   * Reads the launch extras. With no user id the activity finishes and isSelf stays false. isSelf
   * is true when the id equals the signed-in user's name, so opening your own name from any list
   * gives the self layout.
   */
  @Override
  protected void parseIntent(Intent intent) {
    super.parseIntent(intent);
    showVideo = intent.getBooleanExtra("show_video", false);
    userId = intent.getStringExtra("extra_user_id");
    tabId = intent.getIntExtra("extra_tab_id", 0);
    contactName = intent.getStringExtra("extra_contact_name");
    if (TextUtils.isEmpty(userId)) {
      finish();
      return;
    }

    isSelf = userId.equals(AppLocalConfig.getUserInfo().getName());
  }

  /**
   * Logs an analytics event and reloads the video tab.
   */
  private void refreshAfterPay(String pay) {
    Analytics.onEvent("mine_setting_video_money");
    videoFragment.refreshData();
  }

  /**
   * Asks the server for the opposite of followed on this profile's name. Only on success are the
   * local flag and the button flipped and two events posted: code 38, which this class handles by
   * reloading the header, and a FollowStateEvent carrying the name and the new state. Errors
   * during that update are printed and swallowed.
   */
  private void toggleFollow(boolean followed) {

    FollowRepository.changeFollow(mActivity, userInfo.getName(),
        !followed, new Function1<FollowFriendEntity, Unit>() {
          @Override
          public Unit invoke(FollowFriendEntity followFriendEntity) {
            try {
              if (followed) {
                userInfo.setFollowed(false);
              } else {
                userInfo.setFollowed(true);
              }
              updateFollowButton(!followed);

              EventBus.getDefault().post(new EventBusMessage(38));
              EventBus.getDefault().post(new FollowStateEvent(userInfo.getName(), !followed));
            } catch (Exception e) {
              e.printStackTrace();
            }
            return null;
          }
        });
  }

  /**
   * Builds the tabs, pager, banner and listeners. It reads userId and isSelf, so parseIntent must
   * already have set them.
   */
  @Override
  protected void initViews() {
    setupImmersionBar();
    videoFragment = UserPageVideoFragment.Companion.newInstance(userId);
    dynamicFragment = UserPageDynamicFragment.Companion.newInstance(userId);
    imagesFragment = UserPageImagesFragment.Companion.newInstance(userId);
    cycleFragment = CycleProductFragment.Companion.newInstance(4, 0, userId);

    // Tab order is video, then dynamic (only when the key_trend_desc preference is non-empty),
    // images, cycle, and short video (when dsp_superb is non-empty or in the Ys flavour). With all
    // five tabs the indices run 0 to 4; without dynamic, images moves from 2 to 1 and cycle from 3
    // to 2.
    titles.add(new TitleEntity("视频", 0));
    fragments.add(videoFragment);
    if (!TextUtils.isEmpty(AppPrefs.getInstance(UserCenterActivity.this)
        .getString("key_trend_desc"))) {
      titles.add(new TitleEntity("动态", 0));
      fragments.add(dynamicFragment);
    }
    titles.add(new TitleEntity("形象展示", 0));
    fragments.add(imagesFragment);
    titles.add(new TitleEntity("圈子", 0));
    fragments.add(cycleFragment);

    if (!TextUtils.isEmpty(AppPrefs.getInstance(null).getString("dsp_superb")) || (AppFlavorUtil.isYsFlavor())) {
      titles.add(new TitleEntity("短视频", 0));
      shortVideoFragment = UserPageShortVideoFragment.Companion.newInstance(userId);
      fragments.add(shortVideoFragment);
    }

    // The indicator gets the same titles list. The count setters later change those entries and
    // call notifyDataSetChanged to redraw.
    viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
    viewPager2.setAdapter(viewPagerAdapter);
    initMagicIndicator(this, magic_indicator, viewPager2, titles);

    // Each value posted to the ViewModel's refreshImages signal reloads the images tab, whatever
    // the Boolean is.
    userCenterVModel = new ViewModelProvider(UserCenterActivity.this).get(UserCenterVModel.class);
    userCenterVModel.getRefreshImages().observe(UserCenterActivity.this, new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean aBoolean) {
        refreshImages(aBoolean);
      }
    });

    initIntentDataAndViews();

    // Follow changes made in the user info dialog arrive on this bus channel and are handled by
    // onFollowAnchorChanged.
    LiveDataBusX.getInstance().with("USER_INFO_DIALOG_IS_FOLLOW_ANCHOR",
        IsFollowAnchorParameter.class)
        .observe(UserCenterActivity.this, new Observer<IsFollowAnchorParameter>() {
          @Override
          public void onChanged(IsFollowAnchorParameter isFollowAnchorParameter) {
            onFollowAnchorChanged(isFollowAnchorParameter);
          }
        });

    //用户中心视项目处理
    if (!AppFlavorUtil.isYsFlavor()) {
      mIvUserTrendsAdd.setText("");
      mIvUserTrendsAdd.setCompoundDrawables(null, null, null, null);
      mIvUserTrendsAdd.setBackgroundResource(R.drawable.ic_center_pulish_trends);
      mTvRoomState.setTextColor(getResources().getColor(R.color.colorRed1));
      Drawable drawable = getResources().getDrawable(R.drawable.icon_user_center_live);
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      mTvRoomState.setCompoundDrawables(drawable, null, null, null);
    } else {
      mllVideoShadow.setBackgroundResource(R.drawable.btn_attention_green_ys);
      chat_icon.setImageResource(R.mipmap.icon_user_center_chat_ys);
      chat_text.setTextColor(getResources().getColor(R.color.color_3));
    }

    if (isSelf) {
      iv_user_center_more.setVisibility(View.GONE);
      center_contribution_rt.setVisibility(View.VISIBLE);
    }

    argbEvaluator = new ArgbEvaluator();

    mGiftPagerView.setLoadType(2);
    //清零未读消息
    AppPrefs.getInstance(UserCenterActivity.this)
        .putInt("unread_message_count", 0);

    // The header colours follow the collapse offset; see onAppBarOffset.
    mAppBarLayout.addOnOffsetChangedListener((layout, offset) -> onAppBarOffset(layout, offset));

    initClickListeners();

    // Your own page shows the edit controls and the cover-edit button, hides the gift button and
    // the floating follow and chat bar, and starts the title with the cached own nickname. Another
    // user's page does the reverse, and its title stays empty until the profile binds.
    if (isSelf) {
      mTvTitleName.setText(AppLocalConfig.getUserInfo().getNickname());
      mLlFloatingLayout.setVisibility(View.GONE);
      mIvEditData.setVisibility(View.VISIBLE);
      fmedtlayout.setVisibility(View.VISIBLE);
      mIvSendGift.setVisibility(View.GONE);
      fmedt.setOnClickListener(v -> openChangeCoverWall(v));
    } else {
      fmedtlayout.setVisibility(View.GONE);
      mTvTitleName.setText("");
      mLlFloatingLayout.setVisibility(View.VISIBLE);
      mIvEditData.setVisibility(View.GONE);
      mIvSendGift.setVisibility(View.VISIBLE);
    }



    fmBanner.setIsMe(isSelf);
    fmRecy.setLayoutManager(new LinearLayoutManager(UserCenterActivity.this,
        LinearLayoutManager.HORIZONTAL, false));
    // Cover thumbnails scroll horizontally under the banner, and tapping one moves the banner to
    // the same position.
    coverWallAdapter = new CoverWallUserCenterAdapter(coverWallList);
    fmRecy.setAdapter(coverWallAdapter);
    coverWallAdapter.setOnItemClickListener((adapter, view, position) -> onCoverItemClick(adapter,
        view, position));
    if (isSelf) {
      // On your own page, each banner swipe sends one request marking that cover as active on the
      // server. The response is ignored, and failures are not shown.
      fmBanner.addOnPageChangeListener(new OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
          coverWallAdapter.setSelectedIndex(position);
          LiveApiService.setActiveCover(coverWallAdapter.getItem(position).getId())
              .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
              .subscribe(new SimpleObserver<Object>() {
                @Override
                public void onNext(Object result) {

                }
              });
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
      });
    }

    fmBanner.addBannerLifecycleObserver(UserCenterActivity.this);
    fmBanner.setupBanner();

    // Every add button is hidden on each page change, and on your own page the one matching the
    // selected fragment is shown again. Fragments are compared by identity, so this works whatever
    // the tab order.
    viewPager2.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        dynamicAdd.setVisibility(View.GONE);
        imageAdd.setVisibility(View.GONE);
        cycleAdd.setVisibility(View.GONE);
        if (isSelf) {
          if (fragments.get(position) == dynamicFragment) {
            dynamicAdd.setVisibility(View.VISIBLE);
          }
          if (fragments.get(position) == imagesFragment) {
            imageAdd.setVisibility(View.VISIBLE);
          }
          if (fragments.get(position) == cycleFragment) {
            cycleAdd.setVisibility(View.VISIBLE);
          }

        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

    // tabId is used as a raw page index. The header is collapsed first so that the chosen tab is
    // in view.
    if (tabId != 0) { //跳转到指定标签页
      mAppBarLayout.setExpanded(false);
      viewPager2.setCurrentItem(tabId, false);
    }
  }


  /**
   * Add buttons for the dynamic, images and cycle tabs. They are toggled by the pager listener,
   * and their clicks go through onViewClick.
   */
  @BindView(R.id.user_center_dynamic_add)
  View dynamicAdd;
  @BindView(R.id.user_center_image_add)
  View imageAdd;
  @BindView(R.id.user_center_cycle_add)
  View cycleAdd;


  /**
   * Reloads the images tab whatever the value is.
   */
  private void refreshImages(Boolean b) {
    imagesFragment.refreshData();
  }


  @Override
  protected int getLayoutId() {
    return R.layout.activity_user_center;
  }

  /**
   * Events come from the bus channel registered in initViews and apply only when the anchor name
   * equals this page's userId. Only the button is updated; userInfo is left as it is.
   */
  private void onFollowAnchorChanged(IsFollowAnchorParameter isFollowAnchorParameter) {
    // It only ever switches the button to followed.
    if (userId.equals(isFollowAnchorParameter.getAnchorName())) {
      updateFollowButton(true);
    }
  }

  /**
   * Copies userAccount, which is still null until the first profile binds.
   */
  private void copyUserId(View view) {
    ShareUtils.copyToClipboard(this, userAccount);
  }

  /**
   * 根据 CollapsingToolbarLayout 与 Toolbar 的高度差计算折叠比例，渐变头部颜色
   */
  private void onAppBarOffset(AppBarLayout layout, int offset) {
    // diff is the fraction collapsed: the offset divided by the header height minus the toolbar
    // height. For example, a 600 px layout, a 100 px toolbar and offset -250 give 0.5, so the
    // icons are mid-grey, the background is half-opaque white and the title is half faded in.
    // Nothing happens if either view is missing.
    if (mCollapsingToolbarLayout != null && mToolbar != null) {
      float collapsedLayoutHeight = mCollapsingToolbarLayout.getMeasuredHeight();
      float toolBtnHeight = mToolbar.getMeasuredHeight();
      float diff = Math.abs(offset) / (collapsedLayoutHeight - toolBtnHeight);

      int currentColorIcon = (int) argbEvaluator.evaluate(diff, Color.WHITE, Color.BLACK);
      int currentColorBg = (int) argbEvaluator.evaluate(diff, Color.TRANSPARENT, Color.WHITE);
      int currentColorTitle =
          (int) argbEvaluator.evaluate(diff, Color.TRANSPARENT, ContextCompat.getColor(mActivity, R.color.colorBlack3));

      mIvBack.setColorFilter(currentColorIcon);
      mIvShare.setColorFilter(currentColorIcon);
      iv_user_center_more.setColorFilter(currentColorIcon);
      mTvTitleName.setTextColor(currentColorTitle);
      mLLHeader.setBackgroundColor(currentColorBg);
    }
  }


  /**
   * The copy button works on every page. Remark editing exists only for other users; it is
   * launched with request code 10 and read back in onActivityResult. The fans and follows lists
   * open only after the profile has loaded, keyed by its name.
   */
  private void initClickListeners() {
    copyTV.setOnClickListener(v -> copyUserId(v));
    if (isSelf) {
      tvNickname.setVisibility(View.GONE);
      ivGuanV.setVisibility(View.GONE);
      editRemarkName.setVisibility(View.GONE);
    } else {
      tvNickname.setVisibility(View.VISIBLE);
      editRemarkName.setVisibility(View.VISIBLE);

      editRemarkName.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (UserCenterActivity.this.userInfo != null) {
            Analytics.onEvent("mine_set_remark");
            Intent intent = new Intent(UserCenterActivity.this.getApplicationContext(),
                RemarkActivity.class);
            intent.putExtra("extra_key_user_nickname", userInfo.getNickname());
            intent.putExtra("extra_key_user_remarks", userInfo.getRemarks());
            intent.putExtra("extra_user_id", userInfo.getName());
            // contactName from the intent is forwarded only when it is set.
            if (!TextUtils.isEmpty(contactName)) {
              intent.putExtra("extra_contact_name", contactName);
            }
            startActivityForResult(intent, 10);
          }
        }
      });
    }
    mLLFansView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (UserCenterActivity.this.userInfo != null) {
          Analytics.onEvent("mine_fans");
          Intent intent = new Intent(UserCenterActivity.this.getApplicationContext(),
              FansActivity.class);
          intent.putExtra("extra_user_id", userInfo.getName());
          startActivity(intent);
        }
      }
    });
    mLLFollowsView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (UserCenterActivity.this.userInfo != null) {
          Analytics.onEvent("mine_followers");
          Intent intent = new Intent(UserCenterActivity.this.getApplicationContext(),
              AttentionActivity.class);
          intent.putExtra("extra_user_id", userInfo.getName());
          startActivity(intent);
        }
      }
    });
  }

  private void openChangeCoverWall(View v) {
    startActivity(new Intent(UserCenterActivity.this, ChangeCoverWallActivity.class));
  }

  /**
   * Keeps the thumbnail highlight and the banner page in step.
   */
  private void onCoverItemClick(BaseQuickAdapter adapter, View view, int position) {
    coverWallAdapter.setSelectedIndex(position);
    fmBanner.setCurrentItem(position);
  }

  /**
   * Starts the banner and the highlight on the first active cover; for example, covers [inactive,
   * active, active] pick index 1. With no active cover, nothing changes here.
   */
  private void selectActiveCover() {
    for (int i = 0; i < coverWallAdapter.getData().size(); i++) {
      if (coverWallAdapter.getItem(i).getActive()) {
        fmBanner.setStartPosition(i);
        coverWallAdapter.setSelectedIndex(i);
        break;
      }
    }
  }

  /**
   * Asks the server for publish rights. The publish screen opens only when bindPhone,
   * certification and imageVideo all equal 2; otherwise an auth dialog is shown. A null result, a
   * failure and an error all show the same toast.
   */
  private void checkAndPublishDynamic() {
    LiveApiService.getLiveAuth(4).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<LiveAuth, Object>() {
      @Override
      public void onSuccess(LiveAuth result) {
        if (result != null) {
          if (result.bindPhone == 2 && result.certification == 2 && result.imageVideo == 2) {
            Intent intent = new Intent(UserCenterActivity.this, PublishTrendActivity.class);
            startActivity(intent);
          } else {
            DialogHelper.createAuthDialog(UserCenterActivity.this).show();
          }

        } else {
          ToastUtils.show(UserCenterActivity.this.getApplicationContext(),
              UserCenterActivity.this.getApplicationContext().getString(R.string.permission_fail_hint));
        }
      }

      @Override
      public void onFail(@Nullable FailResponse<Object> result) {
        ToastUtils.show(UserCenterActivity.this.getApplicationContext(),
            UserCenterActivity.this.getApplicationContext().getString(R.string.permission_fail_hint));
      }

      @Override
      public void onOtherError(@NonNull Throwable e) {
        ToastUtils.show(UserCenterActivity.this.getApplicationContext(),
            UserCenterActivity.this.getApplicationContext().getString(R.string.permission_fail_hint));
      }
    });
  }

  /**
   * Sends unblock or block for the profile's name, depending on blocked. A successful unblock sets
   * blocked to false, and a successful block takes the new state from the response data. On
   * failure blocked stays as it was and nothing is shown.
   */
  private void toggleBlack() {
    if (userInfo != null) {
      final String id = userInfo.getName();
      if (blocked) {
        ContributorApi.unblockUser(id).subscribe(new CustomObserver<SlideBean, Object>() {
          @Override
          public void onSuccess(SlideBean result) {
            blocked = false;
            ToastUtils.show(UserCenterActivity.this, R.string.unblack);
          }

          @Override
          public void onFail(@Nullable FailResponse<Object> result) {

          }

          @Override
          public void onOtherError(@NonNull Throwable e) {

          }
        });
      } else {
        ContributorApi.blockUser(id).subscribe(new CustomObserver<SlideBean, Object>() {
          @Override
          public void onSuccess(SlideBean result) {
            blocked = result.getData();
            ToastUtils.show(UserCenterActivity.this, R.string.remove_black);
          }

          @Override
          public void onFail(@Nullable FailResponse<Object> result) {

          }

          @Override
          public void onOtherError(@NonNull Throwable e) {

          }
        });
      }
    }
  }

  /**
   * Each pick in the share sheet stores the chosen menu id and gathers the avatar, share link and
   * name. Your own values come from local config with share type 4; another user's come from
   * userInfo with type 5. The texts are built from the title view's current text, then the link is
   * either copied or shared through shareContent. If another user's profile has not loaded yet,
   * empty values are used with type 4.
   */
  private void showShareDialog() {
    shareDialog = DialogBuilder.shareBuilder(this).grid()
        .title(R.string.share)
        .listener(new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            shareTarget = which;
            String imgUrl = "";
            String shareLink = "";
            String userId = "";
            int shareTypeId = 4;
            if (!isSelf) {
              if (userInfo != null) {
                shareTypeId = 5;
                imgUrl = userInfo.getAvatar();
                shareLink = userInfo.getShareUrl();
                userId = userInfo.getName();
              }
            } else {
              imgUrl = AppLocalConfig.getUserInfo().getAvatar();
              shareLink = AppLocalConfig.getUserInfo().getShareUrl();
              userId = AppLocalConfig.getUserInfo().getName();
            }
            String[] texts = ShareUtils.getShareTexts(mActivity, shareTypeId, mTvTitleName.getText().toString(), "", userId, "");
            shareLink = DialogBuilder.buildShareUrl(shareLink);
            if (shareTarget == R.id.menu_share_copy_url) {
              ShareUtils.copyToClipboard(mActivity.getApplicationContext(), shareLink);
            } else {
              shareContent(texts[0], texts[1], shareLink, imgUrl);
            }
          }
        }).build();
  }

  /**
   * Fetches the top three contributors. All three slots are hidden first and one is shown per
   * returned entry, so fewer than three entries leave the later slots hidden. Stealth users get
   * the mystery avatar instead of their logo. Results that arrive while finishing are dropped, and
   * failures keep the slots as they were.
   */
  private void loadContributors() {
    HashMap<String, String> params = new HashMap<>();
    params.put("name", userId);
    params.put("type", "ALL");
    params.put("start", "0");
    params.put("count", "3");
    params.put("displaySurpass", "0");
    ContributorApi.getContributorList(params).subscribe(new CustomObserver<ContributorBean, Object>() {
      @Override
      public void onSuccess(ContributorBean result) {
        if (isFinishing() || result == null || result.getUsers() == null) {
          return;
        }
        flList1.setVisibility(View.GONE);
        flList2.setVisibility(View.GONE);
        flList3.setVisibility(View.GONE);

        for (int i = 0; i < result.getUsers().getList().size() && i < 3; i++) {
          if (i == 0) {
            flList1.setVisibility(View.VISIBLE);
            if (result.getUsers().getList().get(i).getUser().getStealth()) {
              ivList1.setImageResource(R.drawable.ic_mystery_man);
            } else {
              ViewUtils.setImage(mActivity, result.getUsers().getList().get(i).getUser().getLogoUrl(), ivList1, R.drawable.ic_sister_header_error);
            }
          }
          if (i == 1) {
            flList2.setVisibility(View.VISIBLE);
            if (result.getUsers().getList().get(i).getUser().getStealth()) {
              ivList2.setImageResource(R.drawable.ic_mystery_man);
            } else {
              ViewUtils.setImage(mActivity, result.getUsers().getList().get(i).getUser().getLogoUrl(), ivList2, R.drawable.ic_sister_header_error);
            }
          }
          if (i == 2) {
            flList3.setVisibility(View.VISIBLE);
            if (result.getUsers().getList().get(i).getUser().getStealth()) {
              ivList3.setImageResource(R.drawable.ic_mystery_man);
            } else {
              ViewUtils.setImage(mActivity, result.getUsers().getList().get(i).getUser().getLogoUrl(), ivList3, R.drawable.ic_sister_header_error);
            }
          }
        }
      }

      @Override
      public void onFail(@Nullable FailResponse<Object> result) {

      }

      @Override
      public void onOtherError(@NonNull Throwable e) {

      }
    });
  }

  //加载守护者开通价格
  public void loadGuardOptions() {
    //自己的主页不用加载
    if (isSelf) {
      return;
    }

    // Reuses guardOptions across loads, replacing only its list, and hands it to the gift pager. A
    // null result changes nothing.
    LiveApiService.getGuardOptions(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
        new CustomObserver<GuardOptionsEntity, Object>() {
          @Override
          public void onSuccess(GuardOptionsEntity result) {
            if (result != null) {
              if (guardOptions == null) {
                guardOptions = new GuardOptionsEntity();
              }
              guardOptions.setList(result.getList());
              mGiftPagerView.setmGuardOptions(guardOptions);
            }
          }

          @Override
          public void onFail(@Nullable FailResponse<Object> result) {

          }

          @Override
          public void onOtherError(@NonNull Throwable e) {

          }
        });
  }

  public void loadFansOptions() {
    //自己的主页不用加载
    if (isSelf) {
      return;
    }
    // Fans options reach the gift pager only when the cost list is non-empty; otherwise the pager
    // keeps what it had.
    LiveApiService.getFansOptions(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new CustomObserver<FansOptionsEntity, Object>() {
          @Override
          public void onSuccess(FansOptionsEntity result) {
            if (result != null && result.getCostList() != null
                && result.getCostList().size() > 0) {
              mGiftPagerView.setFansOptions(result.getCostList(), result.getFid());
            }
          }

          @Override
          public void onFail(@Nullable FailResponse<Object> result) {

          }

          @Override
          public void onOtherError(@NonNull Throwable e) {

          }
        });
  }

  // 允许拖动 AppBarLayout
  public void enableAppBarDrag() {
    // The callback is created once and always allows dragging. If the layout params carry no
    // behavior, nothing is set.
    if (scrollBehaviorCallback == null) {
      scrollBehaviorCallback = new AppBarLayout.Behavior.DragCallback() {
        @Override
        public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
          return true;
        }
      };
    }
    AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) mAppBarLayout
        .getLayoutParams()).getBehavior();
    if (behavior != null) {
      behavior.setDragCallback(scrollBehaviorCallback);
    }
  }

  /**
   * Each title shows its name plus the count when the count is above 0; for example, num 12 gives
   * the name followed by "12", and num 0 gives the bare name. Tapping a title selects its page,
   * and ViewPagerHelper keeps the indicator and the pager in step.
   */
  private void initMagicIndicator(Context context, MagicIndicator magicIndicator, ViewPager pager,
      List<TitleEntity> titles) {
    magicIndicator.setBackgroundColor(Color.WHITE);
    CommonNavigator commonNavigator = new CommonNavigator(context);
    commonNavigator.setScrollPivotX(0.8f);
    commonNavigator.setAdapter(new CommonNavigatorAdapter() {
      @Override
      public int getCount() {
        return titles == null ? 0 : titles.size();
      }

      @Override
      public IPagerIndicator getIndicator(Context context) {
        return new TabIndicator(context);
      }

      @SuppressLint("SetTextI18n")
      @Override
      public IPagerTitleView getTitleView(Context context, final int index) {
        TabTitleView simplePagerTitleView = new TabTitleView(context);
        String countText = "" + titles.get(index).getNum();
        if (titles.get(index).getNum() <= 0) countText = "";
        simplePagerTitleView.setText(titles.get(index).getName() + countText);
        simplePagerTitleView.setTextSize(18);
        simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
        simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
        simplePagerTitleView.setOnClickListener((view) -> {
          pager.setCurrentItem(index);
        });
        return simplePagerTitleView;
      }
    });
    magicIndicator.setNavigator(commonNavigator);
    ViewPagerHelper.Companion.bind(magicIndicator, pager);
  }

  public void stopAnimation() {
    if (liveAnimation != null) {
      liveAnimation.stop();
    }
  }

  /**
   * cycleFragment is always added in initViews, so indexOf finds it.
   */
  public void setCycleCount(int allCount) {
    // The tab's index follows its fragment (the dynamic tab may be absent). The indicator is told to
    // rebuild so the new count shows.
    titles.get(fragments.indexOf(cycleFragment)).setNum(allCount);
    magic_indicator.getNavigator().notifyDataSetChanged();

  }

  /**
   * When the dynamic tab exists it always sits at index 1, right after video, so index 1 is
   * correct after the contains check. Without that tab the count is dropped.
   */
  public void setTrendsCount(int allCount) {
    if (!fragments.contains(dynamicFragment)) {
      return;
    }
    titles.get(1).setNum(allCount);
    magic_indicator.getNavigator().notifyDataSetChanged();

  }

  /**
   * -1 asks for a decrement, so a count of 5 becomes 4. Any other value replaces the count.
   */
  public void setImagesCount(int allCount) {
    int index = fragments.indexOf(imagesFragment);
    if (allCount == -1) {
      titles.get(index).setNum(titles.get(index).getNum() - 1);
    } else {
      titles.get(index).setNum(allCount);
    }
    magic_indicator.getNavigator().notifyDataSetChanged();

  }

  /**
   * The video tab is always at index 0.
   */
  public void setLivingCount(int allCount) {
    titles.get(0).setNum(allCount);
    magic_indicator.getNavigator().notifyDataSetChanged();

  }

  public void startAnimation() {
    if (liveAnimation != null) {
      liveAnimation.start();
    }
  }
}
