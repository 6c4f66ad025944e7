/*
 * Shows one short video clip full screen, chosen by the clipsId extra, with its like, comment,
 * share, gift, follow and buy controls. onCreate binds the views and asks ClipsViewModel to load
 * the clip. When the details arrive, bindDetails fills the labels and starts playback. For a paid
 * clip that the viewer does not own, it also starts a free-preview countdown that releases the
 * player when it runs out. Taps go through onClick to TikTokPresenter, whose results come back
 * through the TikTokView callbacks and update the shared details object and its count labels.
 * Share completion is reported both from the share hooks and from ShareEvent posts on EventBus.
 */
package com.qz.video.mvp.qz.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cocosw.bottomsheet.BottomSheet;
import com.easylive.module.livestudio.model.ClipsViewModel;
import com.easylive.module.livestudio.util.ClickChecker;
import com.easylive.module.livestudio.util.animationUtil.NewGiftDialogUtilsKt;
import com.easylive.module.livestudio.view.EmptyControlVideo;
import com.easyvaas.common.util.LogUtil;
import com.easyvaas.resources.view.SlideInOutView2;
import com.facial.spring.R;
import com.furo.bridge.utils.AppLocalConfig;
import com.furo.network.bean.ShortVideoDetails;
import com.furo.network.bean.ShortVideoListBean;
import com.gyf.immersionbar.ImmersionBar;
import com.qz.video.activity.CashInActivityEx;
import com.qz.video.activity_new.UserCenterActivity;
import com.qz.video.base.mvp.MVPBaseActivity;
import com.qz.video.bean.event.ShareEvent;
import com.qz.video.utils.DebugLog;
import com.qz.video.utils.DialogBuilder;
import com.qz.video.utils.ShareUtils;
import com.qz.video.utils.thread.ThreadPoolHelper;
import com.qz.video.view.GiftPagerView;
import com.qz.video.view.bubble.BubbleFigureView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import com.qz.video.utils.ViewUtils;
import lib.video.core.tiktok.presenter.TikTokPresenter;
import lib.video.core.tiktok.view.TikTokView;
import lib.video.core.tiktok.ui.dialog.BuyVideoDialog;
import lib.video.core.tiktok.ui.dialog.CommentDialog;
import lib.core.base.prefs.AppPrefs;
import lib.video.share.ShareCallback;
import lib.video.share.ShareListener;
import lib.video.share.model.BaseShareBean;
import lib.video.share.model.ShareParams;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YZBTikTokOnlyDetailActivity extends MVPBaseActivity<TikTokView, TikTokPresenter> implements TikTokView, View.OnClickListener {


    ImageView avatarImage;
    TextView praiseText;
    TextView commentText;
    TextView giftText;
    TextView shareText;
    AppCompatCheckedTextView followText;
    private EmptyControlVideo videoPlayer;
    TextView buyText;
    AppCompatTextView nickNameText;
    /**
     * Set by bindDetails from the ViewModel and null until then. Most click handlers and presenter
     * callbacks read it, so they must not run before the first load.
     */
    ShortVideoDetails details;
    BuyVideoDialog buyDialog;
    private ImageView coverImage;
    AppCompatCheckedTextView expandText;
    TextView titleText;
    TextView saySomethingText;
    CommentDialog commentDialog;


    /**
     * 送礼物
     */
    View giftContainer;
    GiftPagerView giftPager;
    View giftToolView;
    LinearLayout luckyGiftLayout;
    BubbleFigureView bubbleView;
    RecyclerView giftQuantityList;
    TextView luckyGiftCountText;
    TextView burstSendText;
    /**
     * Passed unchanged to giftPager.sendGift on each lucky-gift tap.
     */
    private String videoType = "normal";
    SlideInOutView2 slideInOutView;

    /**
     * 缓存数据
     */
    AppPrefs accountManager;
    String currentUserName;
    /**
     * Holds the free-preview countdown so that onPaySuccess and onPause can cancel it before it
     * releases the player.
     */
    Disposable countdownDisposable;
    String anchorName;
    ViewGroup notificationContainer;


    private BottomSheet shareSheet;
    private ClipsViewModel clipsViewModel;


    /**
     * Message 119 ends a lucky-gift burst: it resets the button text, hides the gift panel, shows
     * the pager's send button again and sets comboCount to 1. It is posted only by the lucky-gift
     * click, 5 s after the latest tap.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 119) {
                if (luckyGiftCountText != null)
                    luckyGiftCountText.setText(getString(R.string.click_me));
                if (giftContainer != null)
                    giftContainer.setVisibility(View.GONE);
                if (giftPager != null)
                    giftPager.setSendButtonVisible(true);
                comboCount = 1;
            }
            return false;
        }
    });

    private String clipsId = "";

    /**
     * Gift quantity for a lucky-gift tap. It is passed to the bubble and to sendGift, and message
     * 119 resets it to 1.
     */
    private int comboCount = 1;

    /**
     * Launches this screen. The clipsId extra put here is the one initData reads to load the clip.
     */
    public static void start(Context context, String clipsId) {
        Intent intent = new Intent(context, YZBTikTokOnlyDetailActivity.class);
        intent.putExtra("clipsId", clipsId);
        context.startActivity(intent);
    }

    /**
     * interval(0, 1 s) emits 0 at once and then once per second; take(1 + freeTime) keeps freeTime
     * + 1 ticks, which map to freeTime down to 0. With freeTime 15 the values run 15…0 and the
     * stream completes after 15 s, and onComplete then releases every GSY player, which ends the
     * preview. With freeTime 0 it emits 0 and completes at once. The ticks are not shown anywhere;
     * only completion matters.
     */
    private void startFreeTimeCountdown(long freeTime) {
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(1 + freeTime)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return freeTime - aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that a purchase or leaving the screen can dispose the countdown
                        // before onComplete releases playback.
                        countdownDisposable = d;
                    }

                    @Override
                    public void onNext(Long l) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        GSYVideoManager.releaseAllVideos();
                    }
                });

    }

    /**
     * Same tick pattern as the free-time countdown, used after a follow succeeds. onSubscribe
     * checks the follow button at once, and completion hides it. With followHideTime 1, take(2)
     * gets ticks at 0 s and 1 s, so the button disappears about one second after the follow.
     */
    private void startFollowHideCountdown(long followHideTime) {
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(1 + followHideTime)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long tick) throws Exception {
                        return followHideTime - tick;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (followText != null) {
                            followText.setChecked(true);
                        }
                    }

                    @Override
                    public void onNext(Long l) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        followText.setVisibility(View.GONE);
                    }
                });


    }

    /**
     * Reads the clip id from the launching intent and starts the load before it observes the
     * details LiveData. Each value delivered goes to onDetailsLoaded and then to bindDetails, so a
     * later reload rebinds the whole screen. clipsViewModel must already be created, which
     * onCreate ensures.
     */
    private void initData() {
        accountManager = AppPrefs.getInstance(getContext());
        currentUserName = AppLocalConfig.getUserName();
        if (getIntent() != null) {
            clipsId = getIntent().getStringExtra("clipsId");
            clipsViewModel.loadDetails(clipsId);
        }
        clipsViewModel.getDetails().observe(this, shortVideoDetails -> {
            onDetailsLoaded(shortVideoDetails);
        });
    }

    /**
     * Builds a new share grid on each call; the caller shows it. The index of the tapped grid
     * item, which, is passed to ShareUtils.share to choose the share target. The share parameters
     * are built on the ThreadPoolHelper pool, not on the click thread.
     */
    private void showShareDialog() {
        shareSheet = DialogBuilder.create(this)
                .grid()
                .title(R.string.share)
                .listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int which) {
                        ThreadPoolHelper.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                // Uses the anchor's logo as the share image and the clip's share
                                // URL as the link, with the default title and content strings.
                                String image = details.getAnchorLogo();
                                image = ShareUtils.getShareImagePath(image);
                                BaseShareBean shareParams = new ShareParams(getString(R.string.share_default_title), getString(R.string.share_default_content), details.getShareUrl(), image);
                                shareParams.setShareListener(new ShareListener() {
                                    @Override
                                    public void onComplete(Object response) {
                                        // Either completion hook reports the share through
                                        // event(null), the same path a posted ShareEvent takes.
                                        event(null);
                                    }

                                    @Override
                                    public void onError(String msg) {
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                                shareParams.setShareCallback(new ShareCallback() {
                                    @Override
                                    public void onComplete(Object response) {
                                        event(null);
                                    }

                                    @Override
                                    public void onError(String msg) {
                                    }

                                    @Override
                                    public void onCancel() {
                                    }

                                });
                                ShareUtils.share(YZBTikTokOnlyDetailActivity.this, which, shareParams, "video");
                            }
                        });
                    }
                }).build();
    }


    private void onDetailsLoaded(ShortVideoDetails shortVideoDetails) {
        bindDetails(shortVideoDetails);
    }

    private void onBackClick(View v) {
        finish();
    }


    /**
     * Runs after layout through titleText.post, so getLineCount reflects the real wrapped width.
     * It lays the text out multi-line first; if it needs more than one line, it collapses to one
     * ellipsized line and shows the expand toggle.
     */
    private void updateDescription(ShortVideoDetails shortVideoDetails) {
        titleText.setSingleLine(false);
        titleText.setText(shortVideoDetails.getDescription());
        int line = titleText.getLineCount();
        DebugLog.d("短视频", "  当前line：" + line + "内容：" + shortVideoDetails.getDescription());
        if (line <= 1) {
            expandText.setVisibility(View.GONE);
        } else {
            titleText.setSingleLine(true);
            titleText.setEllipsize(TextUtils.TruncateAt.END);
            expandText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Formats a counter label. A count of 0 or less shows the default word. A count of 10000 or
     * more is divided by 10000 and shown with one decimal and the 万 suffix: 12345 gives "1.2万" and
     * 10000 gives "1.0万". Smaller counts are shown as the plain number.
     */
    private void setCountText(int count, String defName, TextView v) {
        LogUtil.log("短视频", defName + " --> " + count);
        if (count <= 0) {
            v.setText(defName);
        } else if (count >= 10000) {
            v.setText(new DecimalFormat("#.0").format(count / 10000.0) + "万");
        } else {
            v.setText(String.valueOf(count));
        }
    }

    private void initImmersionBar() {
        ImmersionBar.with(this).init();
    }


    /**
     * Stores the details and repaints everything from them. A null value only clears the field and
     * returns. Playback is set up and started again on every call, which is how onPaySuccess
     * resumes the full video.
     */
    private void bindDetails(ShortVideoDetails shortVideoDetails) {
        details = shortVideoDetails;
        if (details == null) return;
        setCountText(details.getLikeCount(), "点赞", praiseText);
        setCountText(details.getCommentCount(), "评论", commentText);
        setCountText(details.getShareCount(), "分享", shareText);
        setCountText(details.getGiftCount(), "礼物", giftText);
        followText.setSelected(details.isFollowed());
        praiseText.setSelected(details.isLiked());
        nickNameText.setText(details.getNickname());
        ViewUtils.setUserIcon(this, details.getAnchorLogo(), avatarImage);
        // The clip counts as the viewer's own when the anchor name equals the logged-in user name.
        // For the viewer's own clip the follow and buy buttons are hidden.
        boolean isSelf = TextUtils.equals(details.getAnchorName(), AppLocalConfig.getUserName());
        followText.setVisibility(details.isFollowed() || isSelf ? View.GONE : View.VISIBLE);
        buyText.setVisibility(details.isNeedPay() && !isSelf ? View.VISIBLE : View.GONE);
        Glide.with(coverImage)
                .load(details.getThumb())
                .into(coverImage);
        // The cover stays visible until the player callback below reports onPrepared.
        coverImage.setVisibility(View.VISIBLE);
        //描述信息
        if (TextUtils.isEmpty(shortVideoDetails.getDescription())) {
            expandText.setVisibility(View.GONE);
        } else {
            // Posted so that the measurement happens after the new text has been laid out.
            titleText.post(() -> updateDescription(shortVideoDetails));
        }


        videoPlayer.setUp(details.getPlayUrl(), false, null);
        videoPlayer.startPlayLogic();

        // The countdown is started only for a paid clip the viewer does not own. After a purchase
        // needPay is false, so a rebind starts no new countdown.
        if (details.isNeedPay() && !isSelf) {
            startFreeTimeCountdown(details.getFreeTime());
        }
        // onPrepared hides the cover and onComplete shows it again. onAutoComplete restarts
        // playback when the URL is non-empty, and onPlayError detaches this callback.
        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                coverImage.setVisibility(View.GONE);
            }

            @Override
            public void onStartPrepared(String url, Object... objects) {
                super.onStartPrepared(url, objects);
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                if (!TextUtils.isEmpty(url)) {
                    videoPlayer.startPlayLogic();
                }
            }

            @Override
            public void onPlayError(String url, Object... objects) {
                super.onPlayError(url, objects);
                videoPlayer.setVideoAllCallBack(null);
            }

            @Override
            public void onComplete(String url, Object... objects) {
                super.onComplete(url, objects);
                coverImage.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * After a purchase, it clears the pay flag, cancels the free-preview countdown before it can
     * release the player, hides the buy button and rebinds, which restarts playback. The presenter
     * is then told of the success.
     */
    @Override
    public void onPaySuccess(int coins) {
        details.setNeedPay(false);
        buyDialog.dismiss();
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        if (buyText != null) {
            buyText.setVisibility(View.GONE);
        }
        bindDetails(details);
        presenter.handlePaySuccess();
    }


    /**
     * Merges a fresher copy into the current details: anchor, comment, gift and share counts,
     * follow and like flags, free time, share URL and pay flag. After 100 ms it repaints the
     * labels from newer. It does nothing before the first load.
     */
    @Override
    public void onVideoDetailLoaded(int position, String videoId, ShortVideoDetails newer) {
        if (details != null) {
            details.setAnchorLogo(newer.getAnchorLogo());
            details.setAnchorName(newer.getAnchorName());
            details.setCommentCount(newer.getCommentCount());
            details.setFollowed(newer.isFollowed());
            details.setFreeTime(newer.getFreeTime());
            details.setGiftCount(newer.getGiftCount());
            details.setLiked(newer.isLiked());
            details.setShareCount(newer.getShareCount());
            details.setShareUrl(newer.getShareUrl());
            details.setNeedPay(newer.isNeedPay());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setCountText(newer.getLikeCount(), "点赞", praiseText);
                    setCountText(newer.getShareCount(), "分享", shareText);
                    setCountText(newer.getGiftCount(), "礼物", giftText);
                    setCountText(newer.getCommentCount(), "评论", commentText);
                    praiseText.setSelected(newer.isLiked());
                    followText.setVisibility(newer.isFollowed() || TextUtils.equals(currentUserName, newer.getAnchorName()) ? View.GONE : View.VISIBLE);
                    buyText.setVisibility(newer.isNeedPay() && !TextUtils.equals(newer.getAnchorName(), currentUserName) ? View.VISIBLE : View.GONE);
                }
            }, 100);

        }
    }

    /**
     * Stores the new follow state. After a successful follow, the button is checked and then
     * hidden about one second later.
     */
    @Override
    public void onFollowResult(int position, boolean followed) {
        details.setFollowed(followed);
        if (followed) {
            startFollowHideCountdown(1);
        }
    }

    @Override
    public void setEmptyState() {
        super.setEmptyState();
        stateLayout.setEmptyHintText(getContext().getResources().getString(R.string.no_attention_anchor));
        stateLayout.setEmptyImageRes(R.drawable.ic_tag_freind_follow);
    }

    /**
     * EventBus subscriber, delivered on the main thread, and also called directly with null by the
     * share hooks. Each call reports one share of the current clip to the presenter at position 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(ShareEvent event) {
        presenter.reportShare(0, details.getClipsId());
    }


    @Override
    public void onClick(View v) {
        // Clicks that ClickChecker flags are dropped before any branch runs.
        if (ClickChecker.shouldBlockClick(getContext())) {
            return;
        }
        // Every click but the lucky-gift bar reads the clip's details, which load after the screen
        // opens.
        if (details == null && v.getId() != R.id.burst_lucky_gift_ll) {
            return;
        }

        // Each lucky-gift tap shows the combo bubble for 2 s and sends comboCount gifts. It then
        // replaces any pending message 119 with a new one 5 s later, so the burst ends 5 s after
        // the last tap.
        if (v.getId() == R.id.burst_lucky_gift_ll) {
            bubbleView.showBubble(comboCount, 2000);
            giftPager.sendGift(comboCount, videoType);
            messageHandler.removeMessages(119);
            messageHandler.sendEmptyMessageDelayed(119, 5000);
            giftQuantityList.setVisibility(View.GONE);
        } else if (v.getId() == R.id.commit) {
            if (details.getPrice() > accountManager.getLong("key_param_asset_e_coin_account", 0L)) {
                startActivity(new Intent(getContext(), CashInActivityEx.class));
            } else {
                presenter.buyVideo(0, details.getClipsId());
            }
        } else if (v.getId() == R.id.avatar) {
            Intent intent = new Intent(getContext(), UserCenterActivity.class);
            intent.putExtra("extra_user_id", details.getAnchorName());
            startActivity(intent);
        } else if (v.getId() == R.id.praise) {
            presenter.likeVideo(0, details.getClipsId());
        } else if (v.getId() == R.id.comment) {
            // A single comment dialog is created lazily and shared with the say_something branch.
            // Showing it pushes the current count in, and dismissing it copies the dialog's count
            // back into details and the label.
            if (commentDialog == null) {
                commentDialog = new CommentDialog(getContext());
                commentDialog.setOnDismissListener(dialog -> {
                    details.setCommentCount(commentDialog.getCommentCount());
                    setCountText(commentDialog.getCommentCount(), "评论", commentText);
                });
                commentDialog.setOnShowListener(dialog -> {
                    commentDialog.setCommentCount(details.getCommentCount());
                });
            }
            commentDialog.setTitleText(details.getCommentCount() + getString(R.string.comment_count));
            commentDialog.setClipsId(details.getClipsId());
            commentDialog.showDialog(false);
        } else if (v.getId() == R.id.gift) { // 送礼物点击事件

            LogUtil.log("短视频", " -------------- 礼物点击事件");

            // The gift dialog gets the anchor name and clip id as strings; a clip without an id
            // opens nothing.
            if (details == null || TextUtils.isEmpty(details.getClipsId()))
                return;
            anchorName = details.getAnchorName();

            NewGiftDialogUtilsKt.showGiftDialog(getContext(), getSupportFragmentManager(), anchorName + "", details.getClipsId() + "", slideInOutView, false
                    , () -> Unit.INSTANCE, null);

        } else if (v.getId() == R.id.share) {
            // A new sheet is built on every tap before it is shown.
            showShareDialog();
            shareSheet.show();

        } else if (v.getId() == R.id.add_attention) {
            // Requests the opposite of the current follow state. The result comes back through
            // onFollowResult.
            presenter.follow(0, details.getAnchorName(), !details.isFollowed());
        } else if (v.getId() == R.id.buy) {
            // The balance is read from prefs at tap time, so the dialog shows the latest cached
            // value. This activity is the dialog's commit listener, so the confirm tap comes back
            // into onClick.
            long coins = accountManager.getLong("key_param_asset_e_coin_account", 0L);
            if (buyDialog == null) {
                buyDialog = new BuyVideoDialog(getContext());
                buyDialog.setOnCommitListener(this);
            }
            buyDialog.setData(details.getNickname(), details.getPrice(), coins);
            buyDialog.show();
        } else if (v.getId() == R.id.zhan_kai) {
            // Toggles between the collapsed single line and the full description. The checked
            // state drives both the 收起/展开 label and setSingleLine.
            if (expandText != null) {
                expandText.setChecked(!expandText.isChecked());
                expandText.setText(expandText.isChecked() ? "收起" : "展开");
                if (titleText != null) {
                    titleText.setSingleLine(!expandText.isChecked());
                }
            }
        } else if (v.getId() == R.id.say_something) {
            if (commentDialog == null) {
                commentDialog = new CommentDialog(getContext());
                commentDialog.setOnDismissListener(dialog -> {
                    details.setCommentCount(commentDialog.getCommentCount());
                    setCountText(commentDialog.getCommentCount(), "评论", commentText);
                });
                commentDialog.setOnShowListener(dialog -> {
                    commentDialog.setCommentCount(details.getCommentCount());
                });
            }
            commentDialog.setTitleText(details.getCommentCount() + getString(R.string.comment_count));
            commentDialog.setClipsId(details.getClipsId());
            commentDialog.showDialog(true);
        }
    }

    /**
     * Registers with EventBus before building the UI. The ViewModel is created and every view is
     * bound before initData runs last, because the details observer calls bindDetails, which uses
     * these views.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_only_detail_tik_tok);
        initImmersionBar();
        clipsViewModel = new ViewModelProvider(this).get(ClipsViewModel.class);
        giftContainer = findViewById(R.id.rl_send_gift_container);
        avatarImage = findViewById(R.id.avatar);
        praiseText = findViewById(R.id.praise);
        commentText = findViewById(R.id.comment);
        giftText = findViewById(R.id.gift);
        findViewById(R.id.backImg).setOnClickListener(this::onBackClick);
        shareText = findViewById(R.id.share);
        titleText = findViewById(R.id.title);
        followText = findViewById(R.id.add_attention);
        videoPlayer = findViewById(R.id.texture_view);
        buyText = findViewById(R.id.buy);
        nickNameText = findViewById(R.id.nick_name);

        expandText = findViewById(R.id.zhan_kai);
        saySomethingText = findViewById(R.id.say_something);
        coverImage = findViewById(R.id.cover_image);
        notificationContainer = findViewById(R.id.animator_fl_notification);
        giftPager = findViewById(R.id.gv_user_gift);
        giftToolView = findViewById(R.id.ll_gift_tool);
        luckyGiftLayout = findViewById(R.id.burst_lucky_gift_ll);
        giftQuantityList = findViewById(R.id.gift_quantity_list);
        luckyGiftCountText = findViewById(R.id.send_lucky_gift_count);
        burstSendText = findViewById(R.id.tv_burst_send_text);
        bubbleView = findViewById(R.id.bfv);
        slideInOutView = findViewById(R.id.slide_in_out_view2);


        luckyGiftLayout.setOnClickListener(this);

        setStateLayout(findViewById(R.id.state_layout));
        avatarImage.setOnClickListener(this);
        praiseText.setOnClickListener(this);
        commentText.setOnClickListener(this);
        giftText.setOnClickListener(this);
        shareText.setOnClickListener(this);
        followText.setOnClickListener(this);
        buyText.setOnClickListener(this);
        expandText.setOnClickListener(this);
        saySomethingText.setOnClickListener(this);
        initData();
    }

    /**
     * Stops all GSY playback and unregisters from EventBus. It drops any pending message 119
     * before clearing the handler, so no burst-end message runs after destroy. The shared comment
     * dialog is released if it was ever created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        EventBus.getDefault().unregister(this);
        messageHandler.removeMessages(119);
        messageHandler = null;
        if (commentDialog != null) {
            commentDialog.release();
        }
    }

    @Override
    public void onVideoListLoaded(List<ShortVideoListBean> shortVideoDetails) {

    }

    @Override
    public void onRefreshComplete(boolean loading) {

    }

    /**
     * Cancels the free-preview countdown when the screen leaves the foreground. Once disposed, its
     * onComplete never runs, and nothing in onResume starts it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onLoadMoreComplete(boolean active) {

    }

    /**
     * The share count is incremented by one locally, without reloading the details.
     */
    @Override
    public void onShared(int position) {
        details.setShareCount(details.getShareCount() + 1);
        setCountText(details.getShareCount(), "分享", shareText);
    }

    /**
     * Adjusts the stored like count by one in the direction of the result, then repaints. For
     * example, 9999 liked becomes 10000 and shows "1.0万". It is skipped if the praise view is not
     * bound.
     */
    @Override
    public void onLikeResult(int position, boolean liked) {
        if (praiseText != null) {
            int count = details.getLikeCount();
            if (liked) {
                count = count + 1;
            } else {
                count = count - 1;
            }
            details.setLikeCount(count);
            setCountText(count, "点赞", praiseText);
            praiseText.setSelected(liked);
        }
    }
}
