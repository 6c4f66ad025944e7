/*
 * Shows a user's profile screen, either the signed-in user's own (when the intent's user id equals
 * the locally stored id) or another user's. loadData calls loadUserInfo, whose onFinish then
 * fetches the image list and the first feed page, so one refresh reloads all three sources.
 * Results are kept in three separate lists (profile, feed, images), and only the list matching
 * mCurrentTab is handed to the single RecyclerView adapter. Tab clicks call switchTab and then
 * setList, while pull-to-refresh reruns the whole chain and load-more pages only the feed tab.
 * initViews reads mIsSelf, so its layout choices depend on parseIntent having set it.
 */
package com.qz.video.activity_new.activity.userInfo;

import android.animation.ArgbEvaluator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cocosw.bottomsheet.BottomSheet;
import com.easylive.sdk.network.observer.CustomObserver;
import com.easylive.sdk.network.response.FailResponse;
import com.easyvaas.common.util.NumberUtils;
import com.facial.spring.R;
import com.furo.bridge.utils.AppLocalConfig;
import com.furo.network.bean.PersonalImageArrayEntity;
import com.furo.network.bean.TagEntity;
import com.furo.network.repository.PersonalImageRepository;
import com.furo.network.response.FollowFriendEntity;
import com.furo.network.response.UserInfoEntity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.qz.video.activity.CenterUserInfoActivity;
import com.qz.video.activity.list.SelectPersonalImageActivity;
import com.qz.video.activity_new.activity.message.AttentionActivity;
import com.qz.video.activity_new.activity.message.FansActivity;
import com.qz.video.activity_new.base.BaseInjectActivity;
import com.qz.video.adapter_new.NewUserCenterRvAdapter;
import com.qz.video.activity.PublishTrendActivity;
import com.qz.video.bean.FindEntity;
import com.qz.video.bean.LiveNoticeEntity;
import com.qz.video.bean.PageBean;
import com.qz.video.bean.eventbus.EventBusMessage;
import com.qz.video.utils.Analytics;
import com.qz.video.utils.CacheUtil;
import com.qz.video.utils.ViewUtils;
import com.qz.video.utils.ShareUtils;
import com.qz.video.utils.DialogBuilder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import lib.core.base.repository.FollowRepository;
import com.furo.network.repository.user.UserRepository;
import lib.core.base.prefs.AppPrefs;
import com.qz.video.im.IMChatActivity;
import lib.core.base.cache.UserCache;
import lib.video.share.model.ShareParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 用户相关页面，包括自己的信息内容页面，也包括其他人的信息内容页面
 * 其中默认包含了"xxx"的基本数据,个人动态,视频
 */
public class UserActivity extends BaseInjectActivity {

    @BindView(R.id.appBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.collapseToolbarLayout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.status_view)
    Space mSpaceStatus;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_go_back)
    ImageView mIvBack;
    @BindView(R.id.iv_mine_share)
    ImageView mIvShare;
    @BindView(R.id.common_header)
    LinearLayout mLLHeader;
    @BindView(R.id.iv_user_photo)
    ImageView mIvImageLogo;
    @BindView(R.id.tv_mine_nickname)
    TextView mTvUserNickname;
    @BindView(R.id.tv_mine_user_auth)
    TextView mTvUserAuth;

    @BindView(R.id.iv_mine_edit)
    ImageView mIvEdit;
    @BindView(R.id.icon_mine_state)
    ImageView mIvUserState;

    @BindView(R.id.tv_user_fans)
    TextView mTvUserFansCount;
    @BindView(R.id.tv_user_follow)
    TextView mTvUserFollowCount;

    @BindView(R.id.tv_follow_state)
    CheckedTextView mIvUserFollow;

    @BindView(R.id.ll_user_follow_info)
    LinearLayout mLlUserFollowInfo;


    @BindView(R.id.tv_mine_state_data)
    TextView mTvLabelData;

    @BindView(R.id.tv_mine_index_data)
    ImageView mIvIndexData;

    @BindView(R.id.tv_mine_state_activity)
    TextView mTvLabelActivity;
    @BindView(R.id.tv_mine_index_activity)
    ImageView mIvIndexActivity;

    @BindView(R.id.tv_mine_state_video)
    TextView mTvLabelVideo;
    @BindView(R.id.tv_mine_index_video)
    ImageView mIvIndexVideo;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_data_list)
    RecyclerView mRvDataList;


    //自己头像权限部分
    @BindView(R.id.ll_mine_layout)
    View mUserMineBtn;
    @BindView(R.id.ll_user_layout)
    View mUserOtherBtn;

    @BindView(R.id.iv_user_send_activity)
    ImageView mIvAddActivity;

    @BindView(R.id.iv_user_add_video)
    ImageView mIvAddVideo;
    @BindView(R.id.tv_user_age)
    AppCompatTextView tvUserAge;
    @BindView(R.id.iv_user_sex)
    AppCompatImageView ivUserSex;
    @BindView(R.id.ll_user_sex_bg)
    LinearLayout llUserSexBg;


    private BottomSheet mShareDialog;
    /**
     * Id of the share menu item last picked, kept so the async onPostExecute in shareUser can pass
     * it to ShareUtils.share after the image download finishes.
     */
    private int mShareWhich;

    private ArrayList<TagEntity> mUserTags;//个人标签

    private String mUserId;//用户ID

    private int mCurrentTab = 0;//0:个人资料 1:主播动态
    // 2:视频
    private UserInfoEntity mUserInfo;//个人信息
    private List<Object> mDataList;//基础数据
    private List<Object> mActivityList;//主播活动
    private List<Object> mVideoList;//主播视频

    /**
     * Next feed page as returned by the server in pageBean.getNext(); reset to 0 on every refresh.
     */
    private int mNextPage;//下页码
    /**
     * Set after each feed response, and read by switchTab and the feed callback to enable
     * load-more only while tab 1 is showing.
     */
    private boolean mHasMore = false;//活动列表是否更多
    /**
     * Starts as true and is only corrected by parseIntent, so anything reading it earlier treats
     * the page as the user's own.
     */
    private boolean mIsSelf = true;//是否是自己的主页

    /**
     * Filled only for the user's own profile in bindUserInfo, then passed whole to the edit screen
     * as intent extras.
     */
    private Bundle mExtras = new Bundle();

    private NewUserCenterRvAdapter mUserCenterAdapter;

    /**
     * Reused on every app bar offset change to blend icon and header colours.
     */
    private ArgbEvaluator mArgbEvaluator;

    /**
     * Builds a grid share sheet whose click handler picks its data by mIsSelf. The own-profile
     * path reads avatar, share URL and name from AppLocalConfig and uses share type 4. The
     * other-user path reads them from mUserInfo with type 5, but falls back to empty strings and
     * type 4 if the profile has not loaded yet. The copy-URL item copies the second share text
     * followed by the URL; every other item goes through shareUser, using text 0 as title and text
     * 1 as body.
     */
    private void initShareDialog(){
        mShareDialog = DialogBuilder.shareBuilder(this).grid().title(R.string.share).listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                UserActivity.this.mShareWhich = which;
                if (mIsSelf) {
                    String shareHeader = AppLocalConfig.getUserInfo().getAvatar();
                    String shareUrl = DialogBuilder.buildShareUrl(AppLocalConfig.getUserInfo().getShareUrl());
                    // The returned array is indexed as [0] title and [1] body text, here and in
                    // the branch below.
                    String[] defaultShareText = ShareUtils.getShareTexts(mContext, 4, mTvUserNickname.getText().toString(), "", AppLocalConfig.getUserInfo().getName(), "");
                    if (mShareWhich == R.id.menu_share_copy_url) {
                        ShareUtils.copyToClipboard(mContext.getApplicationContext(), defaultShareText[1] + shareUrl);
                    } else {
                        shareUser(defaultShareText[0], defaultShareText[1], shareUrl, shareHeader);
                    }
                } else {
                    String shareHeader = "";
                    String shareUrl = "";
                    String shareName = "";
                    int shareType = 4;

                    if (null != mUserInfo) {
                        shareHeader = mUserInfo.getAvatar();
                        shareUrl = mUserInfo.getShareUrl();
                        shareName = mUserInfo.getName();
                        shareType = 5;
                    }
                    // buildShareUrl runs even when shareUrl is still empty because mUserInfo was
                    // null.
                    shareUrl = DialogBuilder.buildShareUrl(shareUrl);
                    String[] defaultShareText = ShareUtils.getShareTexts(mContext, shareType, mTvUserNickname.getText().toString(), "", shareName, "");
                    if (mShareWhich == R.id.menu_share_copy_url) {
                        ShareUtils.copyToClipboard(mContext.getApplicationContext(), defaultShareText[1] + shareUrl);
                    } else {
                        shareUser(defaultShareText[0], defaultShareText[1], shareUrl, shareHeader);
                    }
                }
            }
        }).build();
    }

    /**
     * 获取用户信息
     */
    private void loadUserInfo() {
        // Fetches the profile on the IO scheduler and delivers it on the main thread, so the
        // callbacks may touch views directly.
        UserRepository.INSTANCE.userInfo(mUserId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CustomObserver<UserInfoEntity, Object>() {
            @Override
            public void onSuccess(UserInfoEntity userInfo) {
                // The activity may have been closed while the request was in flight; the guard
                // skips binding views in that case.
                if (isFinishing() || userInfo == null) return;
                mUserInfo = userInfo;
                if (mIsSelf) {
                    // Only the user's own profile overwrites the locally saved user info, which
                    // the share dialog reads on the own-profile path.
                    AppLocalConfig.saveUserInfo(userInfo);
                }
                UserCache.update(userInfo);
                // mUserInfo is assigned first because bindUserInfo reads the follow state from the
                // field, not from its argument.
                bindUserInfo(userInfo);
            }

            @Override
            public void onFail(@Nullable FailResponse<Object> failRes) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
                if(isFinishing()) return;
                // The image and feed loads are started from onFinish rather than onSuccess, so
                // they are chained after the profile request completes instead of running in
                // parallel with it.
                loadImages();
                loadFeedList(true);
            }

            @Override
            public void onOtherError(@NonNull Throwable e) {

            }
        });

    }

    /**
     * Sent along with mNextPage on every feed request and zeroed with it on refresh.
     */
    int mPageOffset = 0;

    /**
     * 获取用户动态
     */
    private void loadFeedList(final boolean isRefresh) {
        // A refresh restarts paging from page 0 and offset 0; load-more keeps the values left by
        // the previous response.
        if (isRefresh) {
            mNextPage = 0;
            mPageOffset = 0;
        }
        UserRepository.INSTANCE.getUserFindList(mNextPage, mUserId, mPageOffset).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CustomObserver<PageBean<FindEntity>, Object>() {
            @Override
            public void onFail(@Nullable FailResponse<Object> failRes) {

            }

            @Override
            public void onSuccess(PageBean<FindEntity> pageBean) {
                if (isFinishing() || pageBean == null) return;
                // Clearing only on refresh makes load-more append. For example, a refresh
                // returning 10 items followed by a load-more returning 10 gives 20 entries.
                if (isRefresh) mActivityList.clear();
                List<FindEntity> list = pageBean.getList();
                // An empty or null page ends paging. Any non-empty page is taken to mean more
                // exist, so paging stops only after the server returns an empty page.
                if (null == list || list.isEmpty()) {
                    mHasMore = false;
                } else {
                    mActivityList.addAll(list);
                    mHasMore = true;
                }
                mNextPage = pageBean.getNext();

                // The feed list is always updated, but the adapter gets it only when tab 1 is
                // visible. On other tabs load-more stays off until switchTab(1) re-enables it from
                // mHasMore.
                if (mCurrentTab == 1) {
                    mRefreshLayout.setEnableLoadMore(mHasMore);
                    mUserCenterAdapter.setList(mActivityList);
                } else {
                    mRefreshLayout.setEnableLoadMore(false);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (isFinishing()) return;
                // Stops whichever indicator started this request, since the same method serves
                // both pull-to-refresh and load-more.
                if (isRefresh) {
                    //刷新
                    mRefreshLayout.finishRefresh();
                } else {
                    //加载更多
                    mRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onOtherError(@NonNull Throwable e) {
            }
        });
    }

    /**
     * 加载视频
     */
    private void loadImages() {
        // Loads a single fixed request with no paging, so each call replaces the whole image list
        // instead of appending.
        PersonalImageRepository.getPersonalImages(mUserId, 0, 20).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CustomObserver<PersonalImageArrayEntity, Object>() {
            @Override
            public void onFail(@Nullable FailResponse<Object> failRes) {

            }

            @Override
            public void onSuccess(PersonalImageArrayEntity personalImageArrayEntity) {
                if (isFinishing() || personalImageArrayEntity == null) return;
                // Clearing before the null check means a response without images leaves the tab
                // empty rather than showing stale entries.
                mVideoList.clear();
                if (personalImageArrayEntity.getImages() != null) {
                    mVideoList.addAll(personalImageArrayEntity.getImages());
                }
                // Like the feed, the adapter is updated only if the images tab is the one on
                // screen.
                if (mCurrentTab == 2) {
                    mUserCenterAdapter.setList(mVideoList);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onOtherError(@NonNull Throwable e) {
            }
        });
    }


    /***
     * 绑定个人信息
     */
    private void bindUserInfo(UserInfoEntity result) {
        ViewUtils.setUserIcon(mContext, result.getAvatar(), mIvImageLogo);
        // For the own profile, copies the editable fields into mExtras under the keys the edit
        // screen receives, so it opens pre-filled.
        if (mIsSelf)
        {
            mExtras.putString("nickname", result.getNickname());
            mExtras.putString("headimgurl", result.getAvatar());
            mExtras.putString("sex", result.getSex());
            mExtras.putString("city", result.getLocation());
            mExtras.putString("description", result.getSignature());
            mExtras.putString("birthday", result.getBirthday());
            // The anchor level arrives as text and is stored as an int through
            // NumberUtils.parseInt.
            mExtras.putInt("anchor_level", NumberUtils.parseInt(result.getAnchorLevel()));
            mExtras.putString("aclocation", result.getAcLocation());
            mExtras.putBoolean("acloation_type", AppPrefs.getInstance(mContext).getBoolean("KEY_ANCHOR_LOCATION", false));

            mUserTags = result.getTags();
            mExtras.putSerializable("extra_users_tags", mUserTags);
        }
        // The profile tab's list always holds exactly one item, the latest UserInfoEntity.
        mDataList.clear();
        mDataList.add(result);

        if (mCurrentTab == 0) {
            mUserCenterAdapter.setList(mDataList);
        }
        mTvUserNickname.setText(result.getNickname());
        ViewUtils.setUserAgeAndGender(this, llUserSexBg, tvUserAge, ivUserSex, result.getSex(), result.getBirthday());
        mTvUserFansCount.setText(String.valueOf(result.getFansCount()));
        mTvUserFollowCount.setText(String.valueOf(result.getFollowCount()));
        // Only the value 1 shows the certification label; any other value hides it.
        if (result.isCert() == 1) {
            mTvUserAuth.setVisibility(View.VISIBLE);
        } else {
            mTvUserAuth.setVisibility(View.GONE);
        }

        //状态
        if(result.getSoloStatus() == 0)
        {
            //空闲
            mIvUserState.setImageResource(R.drawable.icon_state_free);
        }else if(result.getSoloStatus() == 1)
        {
            //忙碌
            mIvUserState.setImageResource(R.drawable.icon_state_busy);
        }else if(result.getSoloStatus() == 2)
        {
            //离开
            mIvUserState.setImageResource(R.drawable.icon_state_offline);
        }

        //关注按钮
        boolean isChecked = mUserInfo.getFollowed();
        // The checked state is read from mUserInfo, which loadUserInfo sets to this same entity
        // just before calling here.
        mIvUserFollow.setChecked(isChecked);
    }


    @OnClick({R.id.iv_go_back, R.id.iv_mine_edit, R.id.iv_mine_share, R.id.ll_user_data_tab, R.id.ll_user_activity_tab,
        R.id.ll_user_video_tab, R.id.ll_user_follow, R.id.ll_user_fans, R.id.iv_user_chat, R.id.iv_user_send_activity,
        R.id.tv_follow_state, R.id.iv_user_add_video})
    @Override
    public void onViewClick(View v) {
        // A single handler serves every bound click id and dispatches on the view id.
        super.onViewClick(v);
        switch (v.getId()) {
            //返回
            case R.id.iv_go_back:
                finish();
                break;
            //自己才可以提交的
            case R.id.iv_mine_edit://编辑自己的资料内容
                Analytics.onEvent("mine_edit_userinfo");
                Intent intent = new Intent(mContext, CenterUserInfoActivity.class);
                intent.putExtra("extra_is_register", false);
                intent.putExtras(mExtras);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // Request code 3 is the one onActivityResult checks to reload the profile after
                // editing.
                startActivityForResult(intent, 3);
                break;
            case R.id.iv_mine_share:
                if (null != mShareDialog) {
                    mShareDialog.show();
                }
                break;
            case R.id.ll_user_data_tab:
                //个人基本资料
                switchTab(0);
                mUserCenterAdapter.setList(mDataList);
                break;
            case R.id.ll_user_activity_tab:
                //切换tab到活动
                switchTab(1);
                mUserCenterAdapter.setList(mActivityList);
                break;
            case R.id.ll_user_video_tab:
                //视频tab
                switchTab(2);
                mUserCenterAdapter.setList(mVideoList);
                break;
            case R.id.ll_user_follow://关注
                //跳转关注页面
                if (null != mUserInfo) {
                    Analytics.onEvent("mine_followers");
                    Intent intentFollow = new Intent(getApplicationContext(), AttentionActivity.class);
                    intentFollow.putExtra("extra_user_id", mUserInfo.getName());
                    startActivity(intentFollow);
                }
                break;
            case R.id.ll_user_fans://粉丝
                if (null != mUserInfo) {
                    Analytics.onEvent("mine_fans");
                    Intent intentFans = new Intent(getApplicationContext(), FansActivity.class);
                    intentFans.putExtra("extra_user_id", mUserInfo.getName());
                    startActivity(intentFans);
                }
                break;

            case R.id.iv_user_chat://聊天
                // Chat uses mUserId from the intent, so it works even before the profile loads.
                IMChatActivity.startChat(mContext, mUserId);
                break;
            case R.id.iv_user_send_activity://发布动态
                Intent publishIntent = new Intent(mContext, PublishTrendActivity.class);
                startActivity(publishIntent);
                break;
            case R.id.tv_follow_state://关注状态
                // The analytics event is logged before the null check, so it fires even when the
                // tap does nothing.
                Analytics.onEvent("other_add_follow");
                if (null == mUserInfo) {
                    return;
                }
                 // The current state is captured once. The callback flips the stored flag and the
                 // checkbox, then posts message 38, which onMessageEvent answers by calling
                 // loadData and reloading the whole page.
                 boolean isChecked = mUserInfo.getFollowed();
                FollowRepository.changeFollow(mContext, mUserInfo.getName(), !isChecked, new Function1<FollowFriendEntity, Unit>() {
                    @Override
                    public Unit invoke(FollowFriendEntity followFriendEntity) {
                        mUserInfo.setFollowed(!isChecked);
                        mIvUserFollow.setChecked(!isChecked);
                        EventBus.getDefault().post(new EventBusMessage(38));
                        return null;
                    }
                });
                break;
            case R.id.iv_user_add_video:
                startActivity(new Intent(mContext, SelectPersonalImageActivity.class));
                break;
            default:
                break;
        }
    }


    @Override
    protected void loadData() {
        // Loading starts from the profile request, which in turn triggers the image and feed
        // loads.
        loadUserInfo();
    }

    private void shareUser(String shareTitle, String shareText, String shareUrl, String imageUrl){
        // Shows a loading dialog, downloads the share image off the main thread, then shares and
        // dismisses the dialog in onPostExecute on the main thread.
        showLoadingDialog(R.string.sharing, false, true);

        new AsyncTask<Object, Integer, String>() {
            @Override
            protected String doInBackground(Object... params) {
                String shareImage = "";
                // The image URL arrives as the single execute argument.
                if(params != null && params.length > 0){
                    shareImage = ShareUtils.downloadImage(params[0].toString());
                }
                return shareImage;
            }

            @Override
            protected void onPostExecute(String shareImage) {
                super.onPostExecute(shareImage);
                String defaultImage = "";
                // If the download yields an empty path, sharing falls back to a default image file
                // in the app's files directory, so a picture path is always supplied.
                if(TextUtils.isEmpty(shareImage)){
                    defaultImage = mContext.getFilesDir() + File.separator + CacheUtil.DEFAULT_IMAGE_FILE;
                } else {
                    defaultImage = shareImage;
                }
                ShareParams params = new ShareParams(shareTitle, shareText, shareUrl, defaultImage);
                ShareUtils.share(UserActivity.this.mContext, UserActivity.this.mShareWhich,
                    params, "video");
                UserActivity.this.dismissLoadingDialog();
            }
        }.execute(imageUrl);
    }

    /**
     * 切换面板
     **/
    private void switchTab(int tabId) {
        // Every case sets all three labels and indicators, so exactly one tab looks selected.
        // Unknown ids fall into the default case and select tab 0.
        switch (tabId) {
            case 0:
            default:
                mCurrentTab = 0;
                mTvLabelData.setTextColor(ContextCompat.getColor(mContext, R.color.black3));
                mIvIndexData.setVisibility(View.VISIBLE);

                mTvLabelActivity.setTextColor(ContextCompat.getColor(mContext, R.color.color_9));//灰色
                mIvIndexActivity.setVisibility(View.GONE);

                mTvLabelVideo.setTextColor(ContextCompat.getColor(mContext, R.color.color_9));
                mIvIndexVideo.setVisibility(View.GONE);
                // Load-more is enabled only on the feed tab, and only when mHasMore is set.
                mRefreshLayout.setEnableLoadMore(false);
                // The add buttons are toggled only on the own profile; for other users they keep
                // the state that initViews gave them.
                if(mIsSelf)
                {
                    //自己的去除按钮
                    mIvAddActivity.setVisibility(View.GONE);
                    mIvAddVideo.setVisibility(View.GONE);
                }
                break;
            case 1:
                mCurrentTab = 1;
                mTvLabelData.setTextColor(ContextCompat.getColor(mContext, R.color.color_9));
                mIvIndexData.setVisibility(View.GONE);
                mTvLabelActivity.setTextColor(ContextCompat.getColor(mContext, R.color.black3));
                mIvIndexActivity.setVisibility(View.VISIBLE);

                mTvLabelVideo.setTextColor(ContextCompat.getColor(mContext, R.color.color_9));
                mIvIndexVideo.setVisibility(View.GONE);
                // Reapplies the paging state from the last feed response, which was switched off
                // while another tab was showing.
                mRefreshLayout.setEnableLoadMore(mHasMore);

                if(mIsSelf)
                {
                    //自己的添加按钮
                    mIvAddActivity.setVisibility(View.VISIBLE);
                    mIvAddVideo.setVisibility(View.GONE);
                }
                break;
            case 2:
                /**
                 *  新增的视频内容
                 */
                mCurrentTab = 2;
                mTvLabelData.setTextColor(ContextCompat.getColor(mContext, R.color.color_9));
                mIvIndexData.setVisibility(View.GONE);

                mTvLabelActivity.setTextColor(ContextCompat.getColor(mContext, R.color.color_9));
                mIvIndexActivity.setVisibility(View.GONE);

                mTvLabelVideo.setTextColor(ContextCompat.getColor(mContext, R.color.black3));
                mIvIndexVideo.setVisibility(View.VISIBLE);
                mRefreshLayout.setEnableLoadMore(false);

                if(mIsSelf)
                {
                    //自己的去除按钮
                    mIvAddActivity.setVisibility(View.GONE);
                    mIvAddVideo.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than cancelled for request 3 triggers a full reload.
        if (resultCode != RESULT_CANCELED) {
            if (requestCode == 3) {
                loadUserInfo();
            }
        }
    }


    /**
     * Handles bus messages on the main thread by their numeric what code, and several checks can
     * apply to one event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage event) {
        if (isFinishing() || event == null) return;

        if (5 == event.getWhat() || 20 ==
                event.getWhat()) {
            // Codes 5 and 20 reload the image list.
            loadImages();
        }

        if (35 == event.getWhat() ||
                36 == event.getWhat()) {
            // Codes 35 and 36 turn load-more off regardless of the current tab.
            mRefreshLayout.setEnableLoadMore(false);
        }

        if (38 == event.getWhat()) {
            // Code 38 reloads everything; this activity posts it itself after a follow change.
            loadData();
        }

        if (34 == event.getWhat()) {
            //删除活动
            String aid = event.getBundle().getString("extra_live_notice_id");
            // Without an id there is nothing to match, so the event is ignored.
            if (TextUtils.isEmpty(aid)) return;
            // Only LiveNoticeEntity items are matched by nid. The loop breaks right after remove,
            // so the for-each iterator is never advanced past the change to the list.
            for (Object object : mVideoList) {
                if (object instanceof LiveNoticeEntity) {
                    String id = ((LiveNoticeEntity) object).getNid();
                    if (aid.equals(id)) {
                        mVideoList.remove(object);
                        mUserCenterAdapter.setList(mVideoList);
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // The target user's id is required; an empty value closes the screen at once.
        mUserId = intent.getStringExtra("extra_user_id");
        if (TextUtils.isEmpty(mUserId)) {
            finish();
            return;
        }
        // The page counts as the user's own only when the ids match exactly.
        mIsSelf = AppLocalConfig.getUserId().equals(mUserId);
    }

    @Override
    protected void initViews() {
        setStatusHeight(mSpaceStatus);
        initBaseViews();
        //主界面其他资料内容
        mDataList = new ArrayList<>();
        mActivityList = new ArrayList<>();
        mVideoList = new ArrayList<>();

        mArgbEvaluator = new ArgbEvaluator();

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Skips the update if either layout is missing, since both heights are needed.
                if ((null == mCollapsingToolbarLayout) || (null == mToolbar)) {
                    return;
                }
                float measuredCollapsingToolbarHeight = mCollapsingToolbarLayout.getMeasuredHeight();
                float measuredToolbarHeight = mToolbar.getMeasuredHeight();
                // Scroll progress is the offset divided by the collapsible range. For example,
                // with a collapsing height of 600 and a toolbar of 150, an offset of -225 gives
                // 225 / 450 = 0.5, which is halfway between the start and end colours; -450 gives
                // 1.0, fully collapsed.
                float alpha = (Math.abs(verticalOffset)) / (measuredCollapsingToolbarHeight - measuredToolbarHeight);
                // Back and share icons go from white to black, the header background from
                // transparent to white, and the edit icon from transparent to the dark text
                // colour.
                int colorIconBlack = (int) mArgbEvaluator.evaluate(alpha, Color.WHITE, Color.BLACK);
                int colorIconAlphaWhite = (int) mArgbEvaluator.evaluate(alpha, Color.TRANSPARENT, Color.WHITE);
                int colorEdit = (int) mArgbEvaluator.evaluate(alpha, Color.TRANSPARENT, ContextCompat.getColor(mContext, R.color
                        .colorBlack3));
                mIvBack.setColorFilter(colorIconBlack);
                mIvShare.setColorFilter(colorIconBlack);
                mIvEdit.setColorFilter(colorEdit);
                mLLHeader.setBackgroundColor(colorIconAlphaWhite);
            }
        });
        //设置基础资料,主播动态，视频列表
        mRvDataList.setLayoutManager(new LinearLayoutManager(mContext));
        mUserCenterAdapter = new NewUserCenterRvAdapter(mContext);
        mRvDataList.setAdapter(mUserCenterAdapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh reruns loadUserInfo, whose onFinish refreshes the images and the
                // first feed page.
                loadUserInfo();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Only the feed tab pages. On other tabs the indicator is closed at once so it
                // does not keep spinning.
                if (mCurrentTab == 1) {
                    loadFeedList(false);
                } else {
                    mRefreshLayout.finishLoadMore();
                }
            }
        });

        // The own profile shows the edit button and its own button row and hides the follow
        // toggle. Other users get the follow toggle, and both button rows are hidden.
        if(mIsSelf)
        {
            //自己的样式 (可以编辑按钮，隐藏关注)
            mIvUserFollow.setVisibility(View.GONE);

            mUserMineBtn.setVisibility(View.VISIBLE);
            mUserOtherBtn.setVisibility(View.GONE);

            mIvEdit.setVisibility(View.VISIBLE);
        }else
        {
            //他人样式(隐藏按钮，显示关注)
            mIvEdit.setVisibility(View.GONE);
            mIvUserFollow.setVisibility(View.VISIBLE);

            mUserMineBtn.setVisibility(View.GONE);
            mUserOtherBtn.setVisibility(View.GONE);


        }

        // The share sheet is built once here, and the share click handler only shows it if it
        // exists.
        initShareDialog();

    }
}
