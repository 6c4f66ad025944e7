/*
 * Runs a solo video session between the local user and one other party, where the local user may
 * be the anchor who sent the request or the viewer who accepted it. It is built on an RTC manager
 * inherited from the base class, which may be TRTC-backed or Agora-backed. onCreate reads the
 * session entity from the intent, inflates the swipeable operation and clear panels, and loads
 * guard and fan options. The LiveCallback methods then drive the session: joining the RTC channel
 * starts the chat channel and the heartbeat, and the other side joining starts publishing,
 * billing, remote rendering and the elapsed timer. Chat-channel messages fill the comment list,
 * watcher row, gift animations and reward views, while gift messages cross onto the main thread
 * through SoloHandler. The volatile exitPending flag is checked and set by most exit paths so only
 * one exit dialog appears, and videoViews maps RTC uids to the views given to
 * GridVideoViewContainer.
 */
package com.qz.video.activity.live;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.easylive.module.livestudio.bean.solo.AnchorAcceptSoloEntity2;
import com.easylive.module.livestudio.model.GiftModel;
import com.easylive.module.livestudio.view.luckyreward.RewardReceiveView;
import com.easylive.sdk.network.EVBaseNetworkClient;
import com.easylive.sdk.network.observer.CustomObserver;
import com.easylive.sdk.network.response.FailResponse;
import com.facial.spring.R;
import com.furo.bridge.pay.PayHelper;
import com.furo.bridge.utils.AppLocalConfig;
import com.furo.network.bean.GiftsBean;
import com.furo.network.bean.MyAssetEntity;
import com.furo.network.bean.RecommendUserEntity;
import lib.core.base.repository.FollowRepository;
import com.furo.network.response.FollowFriendEntity;
import com.furo.network.response.UserInfoEntity;
import com.furolive.window.WindowHelper;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.qz.video.activity_new.UserCenterActivity;
import com.qz.video.activity_new.dialog.AnchorTaskDialog;
import com.qz.video.activity_new.dialog.NobleLevelDialog;
import com.qz.video.activity_new.dialog.UserAnchorTaskDialog;
import com.qz.video.adapter.WatchingUserAdapter;
import com.qz.video.adapter.base.recycler.CommonRcvAdapter;
import com.qz.video.adapter.item.comment.CommentClickListener;
import com.qz.video.adapter.recycler.CommentRcvAdapter;
import com.qz.video.adapter.recycler.GiftQuantityRcvAdapter;
import com.qz.video.app.YZBApplication;
import com.qz.video.bean.FansOptionsEntity;
import com.qz.video.bean.NobleOpenMessageEntity;
import com.qz.video.bean.eventbus.EventBusMessage;
import com.qz.video.bean.guard.GuardOptionsEntity;
import com.qz.video.bean.serverparam.HtmlStyleEntity;
import com.qz.video.bean.socket.ChatGiftEntity;
import com.qz.video.bean.socket.ChatMessageEntity;
import com.qz.video.bean.socket.ExplosionlotteryEntity;
import com.qz.video.bean.socket.InfoUpdate;
import com.qz.video.bean.socket.JoinOk;
import com.qz.video.bean.socket.NewComment;
import com.qz.video.bean.socket.WatchingUserEntity;
import com.qz.video.bean.video.VideoEntity;
import com.qz.video.dialog.GiftCountPickerDialog;
import com.qz.video.dialog.LiveRecommendDialog;
import com.qz.video.dialog.RiceRollContributorListDialog;
import com.qz.video.dialog.SoloQuestionConfirmDialog;
import com.qz.video.dialog.TrueWordAndAdventureDialog;
import com.qz.video.live.rtc.LiveCallback;
import com.qz.video.live.rtc.video.RtcVideoFrameListener;
import com.qz.video.live.rtmp.LiveStreamManager;
import com.qz.video.live.solo.SoloSessionManager;
import com.qz.video.live.solo.ui.GridVideoViewContainer;
import com.qz.video.mvp.bean.JsonApi;
import com.qz.video.mvp.bean.TencentPkSign;
import com.qz.video.mvp.event.PayEvent;
import com.qz.video.mvp.view.dialog.GiftDialog;
import com.qz.video.mvp.view.gift.GiftAnimationHolder;
import com.qz.video.mvp.view.gift.GiftMessageDispatcher;
import com.qz.video.mvp.view.gift.GiftPoolHolder;
import com.qz.video.mvp.view.graffiti.GraffitiDisplayView;
import com.qz.video.utils.AgeUtils;
import com.qz.video.utils.AppFlavorUtil;
import com.qz.video.utils.DebugLog;
import com.qz.video.utils.DialogHelper;
import com.qz.video.utils.JsonUtils;
import com.easyvaas.common.util.NumberUtils;
import com.qz.video.utils.ShareUtils;
import com.qz.video.utils.ToastUtils;
import com.qz.video.utils.ViewUtils;
import com.qz.video.view.BarrageAnimationView;
import com.qz.video.view.GiftPagerView;
import com.qz.video.view.LotteryDrawView;
import com.qz.video.view.MyRecyclerView;
import com.qz.video.view.MyUserPhoto;
import com.qz.video.view.bubble.BubbleFigureView;
import com.qz.video.view.gift.GiftAnimationController;
import com.qz.video.view.gift.action.type.AnimType;
import com.qz.video.view.gift.message.GiftMessage;
import com.qz.video.view.level.LevelNoticeAnimationView;
import com.qz.video.view.popwindow.PopupHelper;
import com.qz.video.view_new.ProgressRelativeLayout;
import com.qz.video.view_new.marqueeview.SurfaceMarqueeView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloudDef;

import core.common.base.api.service.LiveApiService;
import core.common.base.callback.ConfirmDialogCallbacks;
import lib.core.base.prefs.AppPrefs;
import core.common.base.repository.live.ContributorApi;
import app.core.base.support.SoloChannel;

import io.agora.rtc.gl.EglBase;
import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.MediaIO;
import io.agora.rtc.mediaio.TextureSource;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * Inherits getRtcManager, mActivity, soloType and the initRtcEngine and resetRtcSession hooks that
 * it overrides. initRtcEngine registers this activity as the RTC manager's LiveCallback. Most
 * engine callbacks re-post their work to the UI thread before touching views or videoViews.
 */
public class LiveSoloActivity extends BaseLiveSoloActivity implements LiveCallback {

    /**
     * The what code for the one-second tick that SoloHandler keeps re-sending to itself to refresh
     * the duration label.
     */
    private static final int MSG_ELAPSED_TICK = 101;
    /**
     * The what code that carries a GiftMessage from dispatchGiftMessage to SoloHandler, where it
     * is turned into a comment.
     */
    private static final int MSG_GIFT_MESSAGE = 2200;

    /**
     * Static and public, so it can be read without an instance. It is set in onCreate and cleared
     * in onDestroy or when the recommend dialog's close button is pressed.
     */
    public static boolean isAlive;
    private ImageView questionIcon;
    /**
     * A queue for showNobleDialog. Index 0 is the message being shown, and it is removed only when
     * its dialog is dismissed.
     */
    private List<NobleOpenMessageEntity> nobleMessages;
    private ImageView anchorTaskIcon;
    private GuardOptionsEntity guardOptions;
    private TextView anchorTaskText;
    private NobleLevelDialog nobleDialog;
    private AppPrefs prefs;
    private AnchorTaskDialog anchorTaskDialog;
    private FrameLayout awardLayout;
    private UserAnchorTaskDialog userAnchorTaskDialog;
    private GiftQuantityRcvAdapter giftQuantityAdapter;
    private ViewFlipper panelFlipper;
    private RecyclerView giftQuantityList;
    private ViewGroup operationPanel;
    private LotteryDrawView lotteryView;
    private View clearPanel;
    private GiftAnimationController giftAnimator;
    private GestureDetector gestureDetector;
    private GiftDialog infoDialog;
    /**
     * The quantity for the next lucky gift. It is reset to 1 when the quantity popup is cancelled,
     * by resetGiftPanel, and by SoloHandler message 119.
     */
    private int giftCount;
    private TextView anchorNameText;
    private LinearLayout watermarkLayout;
    /**
     * Becomes true after the first gift send from this screen. canShowGift reads it, so before any
     * send every known gift name passes that check.
     */
    private boolean isGiftSent;
    private Animation tipAnimation;
    /**
     * Volatile because onNetworkError's runnable and the join-timeout runnable run later than the
     * callbacks that set it. Once true, the guarded exit paths return without showing a second
     * dialog.
     */
    private volatile boolean exitPending;
    GraffitiDisplayView graffitiView;
    private LiveRecommendDialog recommendDialog;
    /**
     * Written only by event 58 in onEventMessage, from the client name (anchor) or the other
     * party's name (viewer).
     */
    private long anchorId;
    /**
     * The horn option picked in the gift dialog. submitCostOption sends it later, after the text
     * is entered in the count picker.
     */
    protected int selectedOptionId;
    private GiftCountPickerDialog giftCountPickerDialog;
    private SurfaceMarqueeView marqueeView;
    private Disposable heartBeatDisposable;
    private View hornLayout;
    /**
     * Milliseconds since the other party joined. It is advanced by 1000 on each MSG_ELAPSED_TICK
     * and reset by startElapsedTimer.
     */
    protected long elapsedTime;
    private AppCompatTextView hornNickText;
    /**
     * Created in onCreate on the main thread, so its delayed messages run on the UI thread. It
     * holds the activity only weakly.
     */
    protected SoloHandler handler;
    private List<GiftsBean> giftList;
    private RecyclerView commentList;
    private View localVideoView;
    private CommentRcvAdapter commentAdapter;
    private GiftModel giftModel;
    /**
     * The backing list of commentAdapter. The newest entry sits at index 0, which the reversed
     * layout draws at the bottom.
     */
    private ArrayList<NewComment> comments;
    private SoloChannel soloChannel;
    protected List<WatchingUserEntity> watchingUsers;
    private TextView watchCountText;
    protected WatchingUserAdapter watchingUserAdapter;
    private long riceRollCount;
    private RiceRollContributorListDialog riceRollDialog;
    /**
     * Set when the Agora texture source opens its capturer, and passed on to LiveStreamManager to
     * receive frames.
     */
    IVideoFrameConsumer frameConsumer;
    private TrueWordAndAdventureDialog questionDialog;
    /**
     * Tracks whether the local texture source's capturer is between start and stop.
     */
    boolean isCapturing;
    private LevelNoticeAnimationView levelNoticeView;
    /**
     * Comments that have arrived but are not yet shown. They are moved into comments only when the
     * list is scrolled near its newest end.
     */
    private List<NewComment> pendingComments;
    private SoloChannel.SoloChannelListener soloListener;
    private LinearLayout bottomLayout;
    private ImageView switchCameraIcon;
    private RewardReceiveView luckyRewardView;
    private ImageView lotteryButton;
    private View highAwardView;
    private BarrageAnimationView barrageView;
    private GridVideoViewContainer videoContainer;
    private FrameLayout guideLayout;
    protected MyRecyclerView watchingUserList;
    // from last Activity
    private AnchorAcceptSoloEntity2 soloEntity;
    private Dialog exitDialog;
    private Handler delayHandler;
    private ImageView closeIcon;
    private View giftContainer;
    private MyUserPhoto anchorAvatar;
    private LinearLayout burstLuckyLayout;
    private ProgressRelativeLayout anchorProgress;
    private BubbleFigureView bubbleView;
    private TextView durationText;
    private TextView burstText;
    private TextView followText;
    private TextView luckyCountText;
    private TextView riceRollText;
    /**
     * Created only for an anchor on a non-TRTC engine, and kept across calls of
     * initLocalTextureSource so only one instance exists.
     */
    private LocalTextureSource textureSource;
    private ImageView giftIcon;
    /**
     * Maps RTC uid to the rendering view. Key 0 holds the anchor's local preview until
     * onJoinChannel learns the real uid. The map is rebuilt into the grid by refreshRemoteUsers
     * and cleared when the RTC session is reset.
     */
    private final HashMap<Long, View> videoViews = new HashMap<>();
    private boolean isAnchor = false; // i am the anchor sending out solo request
    /**
     * Either "normal" or "lianSong". The multi-count mode is chosen whenever more than one gift is
     * picked.
     */
    private String giftMode = "normal"; // normal, lianSong
    /**
     * Set only when a key-0 local preview was re-keyed in onJoinChannel, so on a viewer it stays
     * 0. updateTranscoding uses it to skip the local entry.
     */
    private long localUid = 0L;
    /**
     * Becomes true once billing starts successfully. onDestroy then clears the stored solo id,
     * posts event 57 and clears the session.
     */
    private boolean joinedSolo = false;
    /**
     * Set on the UI thread by onUserJoined and read by the 20-second join-timeout runnable.
     */
    private volatile boolean otherJoined = false;
    /**
     * 600000 ms, which is ten minutes. When elapsedTime reaches it, the close icon is made
     * visible, including for the anchor, whose icon starts out invisible.
     */
    private int maxDuration = 600000;
    /**
     * 0 means the operation panel is showing and 1 means the clear panel is showing. These match
     * the indexes the panels are added at in initViews.
     */
    protected int panelIndex = 0;

    /**
     * GiftAnimationController only gets a WeakReference to this callback. This strong field keeps
     * the callback reachable for as long as the activity lives.
     */
    private Action1<GiftMessage> giftCallback = new Action1<GiftMessage>() {
        @Override
        public void call(GiftMessage giftMessage) {
            dispatchGiftMessage(giftMessage);
        }
    };

    /**
     * Records the last visible row while scrolling. When scrolling settles on the final row of a
     * list with at least 10 items, it stores that row's item id so the same final item is not
     * handled twice.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        // Updated on every scroll, then compared against itemCount - 1 once the list goes idle.
        int lastVisiblePosition;

        // Starts at -1 so the first time the list settles at its end, the id is always stored.
        private long lastItemId = -1L;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Lists shorter than 10 items are ignored entirely.
                if (commentAdapter.getItemCount() < 10) {
                    return;
                } else {
                    if (lastVisiblePosition + 1 == commentAdapter.getItemCount()) {
                        if (commentAdapter.getItemId(commentAdapter.getItemCount() - 1) == lastItemId) {
                            // 此时已经加载过该itemId所对应的记录
                            return;
                        }
                        lastItemId = commentAdapter.getItemId(commentAdapter.getItemCount() - 1);
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (recyclerView.getLayoutManager() != null) {
                // The cast relies on initCommentList having installed a LinearLayoutManager.
                lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }
        }
    };

    /**
     * Receives the result of the quantity popup opened from the gift send button.
     */
    private final PopupHelper.PopupListener quantityListener = new PopupHelper.PopupListener() {
        @Override
        public void onCancel() {
            // Cancelling goes back to a single gift without touching giftMode.
            giftCount = 1;
        }

        @Override
        public void onSelected(String quantity, int count) {
            // For example, picking 10 gives giftCount 10 and mode "lianSong", while picking 1
            // gives "normal".
            giftCount = count;
            giftMode = count > 1 ? "lianSong" : "normal";
        }
    };

    /**
     * Callbacks from the gift pager. Only onSendGift, onSendClick and onGiftAnimation do any work.
     */
    private GiftPagerView.GiftPagerListener giftSendListener = new GiftPagerView.GiftPagerListener() {
        @Override
        public void onSendGift(ChatGiftEntity entity, String name, int count) {
            // Type 5 keeps the panel open and restarts a 5-second timer for message 2201, which
            // calls resetGiftPanel. Sending again within 5 s pushes the reset back. Every other
            // type resets the panel right away.
            if (entity.getType() != 5) {
                resetGiftPanel();
            } else {
                handler.removeMessages(2201);
                handler.sendEmptyMessageDelayed(2201, 5000L);
            }
            try {
                // The local animation is skipped only for a single type-5 gift. A type-5 gift with
                // count 3, for example, still plays.
                if (entity.getType() != 5 || count != 1) {
                    giftAnimator.play(entity, name, count);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // Set before the network call returns, so canShowGift treats a gift as sent even if
            // the request later fails.
            isGiftSent = true;
            // The gift id and count go as strings, addressed to the other party's vid and name.
            // The error callback does nothing.
            giftModel.sendGift("" + entity.gdid, "" + entity.getGcnt(), soloEntity.getVid(),
                    soloEntity.getName(), null, new Function1<MyAssetEntity, Unit>() {
                        @Override
                        public Unit invoke(MyAssetEntity assetEntity) {
                            if (assetEntity != null) {
                                // The stored e-coin balance is what canShowGift later compares.
                                // Reloading the fan options afterwards refreshes the cost list in
                                // the gift dialog.
                                prefs.putLong("key_param_asset_barley_account", assetEntity.getBarley());
                                prefs.putLong("key_param_asset_e_coin_account", assetEntity.getEcoin());
                                loadFansOptions();
                            }
                            return null;
                        }
                    }, new Function1<String, Unit>() {
                        @Override
                        public Unit invoke(String error) {
                            return null;
                        }
                    });
        }

        @Override
        public void onSendClick(GiftsBean bean) {
            showBottomBar();
            giftMode = "normal";
            giftCount = 1;
            PopupHelper.show(findViewById(R.id.live_room_gift_iv), quantityListener);
        }

        // Plays an animation without sending anything. A missing animation file is only printed.
        public void onGiftAnimation(ChatGiftEntity entity, String name, int count) {
            try {
                giftAnimator.play(entity, name, count);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        // These remaining pager callbacks are no-ops on this screen.
        @Override
        public void onGuardToolUsed(String tab) {
        }

        @Override
        public void onComboUpdate(int combo, ChatGiftEntity entity, String name, int count) {
        }

        @Override
        public void onShowAnimation() {
        }

        @Override
        public void onBalanceNotEnough() {
        }

        @Override
        public void onComboFinish(ChatGiftEntity entity, String name, int count) {
        }

        @Override
        public void onLianSongGift(ChatGiftEntity entity, String name, int count) {
        }
    };

    /**
     * A single listener shared by every clickable view bound in bindViews. It switches on the view
     * id, and each dialog is created on first use and then reused.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.anchor_task_iv:
                    // Created once with the session vid. Later clicks show the same instance.
                    if (anchorTaskDialog == null) {
                        anchorTaskDialog = new AnchorTaskDialog(LiveSoloActivity.this, soloEntity.getVid());
                    }
                    anchorTaskDialog.show();
                    break;

                // Shows the bubble with the current giftCount for 2000 and restarts the 5-second
                // timer for message 119, which later hides the gift list and resets the count.
                // sendGift triggers this case through performClick.
                case R.id.burst_lucky_gift_ll: {
                    bubbleView.showBubble(giftCount, 2000);
                    handler.removeMessages(119);
                    handler.sendEmptyMessageDelayed(119, 5000L);
                    break;
                }

                case R.id.ic_user_anchor_task:
                    // Created once with the other party's name. Later clicks reuse it.
                    if (userAnchorTaskDialog == null) {
                        userAnchorTaskDialog = new UserAnchorTaskDialog(LiveSoloActivity.this, soloEntity.getName());
                    }
                    userAnchorTaskDialog.show();
                    break;

                case R.id.iv_live_solo_question:
                    // The anchor name and vid are set only when the dialog is first built.
                    if (questionDialog == null) {
                        questionDialog = new TrueWordAndAdventureDialog(mActivity);
                        questionDialog.setAnchorName(soloEntity.getName());
                        questionDialog.setVid(soloEntity.getVid());
                    }
                    questionDialog.show();
                    break;

                case R.id.iv_lottery_btn:
                    // The lottery view loads for this session's vid. Touching the screen hides it
                    // again through onTouchEvent.
                    lotteryView.showLottery(soloEntity.getVid());
                    break;

                case R.id.live_close_iv:
                    showExitConfirm();
                    break;

                case R.id.live_room_gift_iv:
                    showInfoDialog();
                    break;

                case R.id.live_switch_camera_iv:
                    LiveStreamManager.getInstance().switchCamera();
                    break;

                case R.id.player_anchor_follow_tv:
                    // Follows the other party on an io thread and returns to the main thread. On
                    // success the follow button that was clicked is hidden.
                    FollowRepository.follow(soloEntity.getName(), soloEntity.getVid()).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new CustomObserver<FollowFriendEntity, Object>() {
                                @Override
                                public void onSuccess(FollowFriendEntity followFriendEntity) {
                                    // The toast and the hiding of the button happen only when the
                                    // server's boolean data is true.
                                    if (followFriendEntity != null && followFriendEntity.getData()) {
                                        ToastUtils.show(getApplicationContext(), R.string.msg_follow_success);
                                        v.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onFail(@Nullable FailResponse<Object> response) {
                                    if (response == null) {
                                        return;
                                    }
                                    ToastUtils.show(getApplicationContext(), response.getMessage());
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                }

                                @Override
                                public void onOtherError(@NonNull Throwable throwable) {

                                }
                            });
                    break;

                case R.id.rice_roll_count_tv: {
                    // The contributor list opens only after onInfoUpdate has reported a count
                    // above zero. A new dialog is built on each click.
                    if (riceRollCount > 0) {
                        riceRollDialog = new RiceRollContributorListDialog(LiveSoloActivity.this, soloEntity.getName(),
                                getResources().getConfiguration().orientation, true, true);
                        riceRollDialog.show();
                    }
                }
                break;

                default:
                    break;
            }
        }
    };

    /**
     * Registered only for TRTC anchors in onJoinChannel. Each texture frame from LiveStreamManager
     * is wrapped as a 2D-texture TRTC frame and sent as custom video.
     */
    protected RtcVideoFrameListener rtcVideoListener = new RtcVideoFrameListener() {
        @Override
        public void onTextureFrame(int frameIndex, int width, int height, int rotation, long timestamp, int textureId) {
            TRTCCloudDef.TRTCVideoFrame frame = new TRTCCloudDef.TRTCVideoFrame();

            TRTCCloudDef.TRTCTexture texture = new TRTCCloudDef.TRTCTexture();
            frame.texture = texture;
            texture.textureId = textureId;
            // EGL14.eglGetCurrentContext returns the context current on the calling thread. The
            // callback must therefore run on the GL thread that owns textureId for the sender to
            // share the texture.
            texture.eglContext14 = EGL14.eglGetCurrentContext();

            frame.width = width;
            frame.height = height;
            frame.pixelFormat = TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_Texture_2D;
            frame.bufferType = TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE;
            frame.rotation = rotation;

            getRtcManager().sendCustomVideoFrame(frame);
        }
    };

    /**
     * Runs when billing fails to start. The exitPending and isFinishing checks make later failures
     * return silently.
     */
    private void exitOnMoneyError() {
        if (exitPending) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        exitPending = true;
        // Removing the callback first stops further engine events from opening more dialogs. The
        // channel itself is left only when the dialog is confirmed.
        getRtcManager().removeCallback(this);
        videoViews.clear();

        stopPushStream();
        reportLeave();
        DialogHelper.showTipDialog(LiveSoloActivity.this, getString(R.string.net_error_for_solo_money), new ConfirmDialogCallbacks.ConfirmCallback() {
            @Override
            public void onConfirm() {
                getRtcManager().leaveChannel(soloEntity.isAnchor());
                finish();
            }
        });
    }

    /**
     * Used by the close icon and the back key. A dialog that is already showing is not opened
     * again.
     */
    private void showExitConfirm() {
        if (exitDialog != null && exitDialog.isShowing()) {
            return;
        }
        exitDialog = DialogHelper.showConfirmDialog(this, getString(R.string.is_solo_call_exit), true, new ConfirmDialogCallbacks.ConfirmCallback() {
            @Override
            public void onConfirm() {
                // For an anchor, confirming exits only when AppFlavorUtil allows it. Otherwise the
                // confirmation does nothing and the session continues.
                if (isAnchor) {
                    if (AppFlavorUtil.isAnchorExitEnabled()) {
                        stopPushStream();
                        finish();
                    }
                } else {
                    // Overseas viewers get the recommend dialog, which is built once. Any other
                    // viewer simply finishes.
                    if (AppFlavorUtil.isOverseas()) {
                        if (recommendDialog == null) {
                            recommendDialog = new LiveRecommendDialog.Builder(getSupportFragmentManager())
                                    .setOnUserClick(new Function1<RecommendUserEntity, Unit>() {
                                        @Override
                                        public Unit invoke(RecommendUserEntity recommendUserEntity) {
                                            // A recommended user with no live entry opens that
                                            // user's profile page before finishing. A user who is
                                            // live just finishes this screen.
                                            if (recommendUserEntity.getLive() == null) {
                                                String name = recommendUserEntity.getName();
                                                startActivity(new Intent(LiveSoloActivity.this, UserCenterActivity.class).putExtra("extra_user_id", name));
                                                finish();
                                            } else {
                                                finish();
                                            }
                                            return null;
                                        }
                                    }).setOnCloseClick(new Function1<LiveRecommendDialog, Unit>() {
                                        @Override
                                        public Unit invoke(LiveRecommendDialog liveRecommendDialog) {
                                            // Closing the recommend dialog reports the leave
                                            // itself, because this path does not go through the
                                            // RTC exit paths.
                                            isAlive = false;
                                            reportLeave();
                                            LiveSoloActivity.this.finish();
                                            return null;
                                        }
                                    }).build();
                        }
                        // Checked after the builder has run. The dialog is only shown when there
                        // is a name to recommend for.
                        if (soloEntity == null) {
                            return;
                        }
                        recommendDialog.showRecommend(soloEntity.getName());
                    } else {
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Called from onJoinChannel on TRTC sessions. The upload's result and errors are all ignored.
     */
    private void reportSoloId(String id) {
        LiveApiService.uploadSoloId(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Object, Object>() {
                    @Override
                    public void onFail(@Nullable FailResponse<Object> failResponse) {

                    }

                    @Override
                    public void onOtherError(@NonNull Throwable throwable) {

                    }

                    @Override
                    public void onSuccess(Object data) {

                    }
                });
    }

    /**
     * Collects the entries first and removes them in one pass afterwards. Removing inside the
     * for-each would throw ConcurrentModificationException.
     */
    private void removeEmptyComments() {
        List<NewComment> list = new ArrayList<>();
        for (NewComment c : comments) {
            // An entry is dropped only when both its plain and custom content are empty.
            if (TextUtils.isEmpty(c.getContent()) && TextUtils.isEmpty(c.getCustomContent())) {
                list.add(c);
            }
        }
        comments.removeAll(list);
    }

    /**
     * Returns a new list and keeps the input unchanged. Entries without a name are always kept. An
     * entry is dropped only when its name is exactly "0" and its content starts with the bracketed
     * prefix literal.
     */
    private List<NewComment> filterLandlordComments(List<NewComment> nc) {
        List<NewComment> newLoads = new ArrayList<>();
        for (NewComment c : nc) {
            if (TextUtils.isEmpty(c.getName())) {
                newLoads.add(c);
            } else {
                if (c.getName().equals("0") && c.getContent().startsWith("(斗地主)")) {
                    continue;
                } else {
                    newLoads.add(c);
                }
            }
        }
        return newLoads;
    }

    /**
     * Fetches the fan options for the other party. The dialog is updated only when it already
     * exists and the cost list is non-empty, so an empty reply leaves the old costs.
     */
    private void loadFansOptions() {
        LiveApiService.getFansOptions(soloEntity.getName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<FansOptionsEntity, Object>() {
                    @Override
                    public void onSuccess(FansOptionsEntity options) {
                        if (options != null && options.getCostList() != null && options.getCostList().size() > 0 && infoDialog != null) {
                            infoDialog.setFansCosts(options.getCostList());
                            infoDialog.setUserId(options.getFid());
                        }
                    }

                    @Override
                    public void onFail(@Nullable FailResponse<Object> failResponse) {

                    }

                    @Override
                    public void onOtherError(@NonNull Throwable throwable) {

                    }
                });
    }

    protected void hideGiftList() {
        // INVISIBLE rather than GONE, so the list keeps its space in the layout.
        if (giftQuantityList.getVisibility() == View.VISIBLE) {
            giftQuantityList.setVisibility(View.INVISIBLE);
        }
    }

    private void showBottomBar() {
        // Both are shown unconditionally, whatever state the gift panel is in.
        bottomLayout.setVisibility(View.VISIBLE);
        commentList.setVisibility(View.VISIBLE);
    }

    /**
     * Sets up the comment list over the shared comments list, with a separate pending list that
     * receives new arrivals.
     */
    private void initCommentList() {
        comments = new ArrayList<>();
        pendingComments = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // With a reversed layout, position 0, the newest comment, is drawn at the bottom, and
        // higher positions go upward.
        manager.setReverseLayout(true);
        // flushPendingComments later toggles this according to the comment count.
        manager.setStackFromEnd(true);
        manager.setOrientation(RecyclerView.VERTICAL);
        commentList.setLayoutManager(manager);
        commentList.setItemAnimator(new DefaultItemAnimator());
        commentList.setHasFixedSize(true);
        commentAdapter = new CommentRcvAdapter(this, comments);
        commentList.setAdapter(commentAdapter);
        commentList.addOnScrollListener(scrollListener);
        // Returning false lets every touch go on to the RecyclerView's own scrolling.
        commentList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Comment clicks are deliberately inert on this screen: all four callbacks are empty.
        commentAdapter.setOnCommentClickListener(new CommentClickListener() {
            @Override
            public void onNicknameClick(View v, NewComment newComment) {

            }

            @Override
            public void onContentClick(View v, NewComment newComment) {

            }

            @Override
            public void onAvatarClick(View v, NewComment newComment) {

            }

            @Override
            public void onLongClick(View v, NewComment newComment) {

            }
        });
    }

    /**
     * Builds the gift dialog on first use only. bindViews calls it early because graffitiView
     * needs the dialog's graffiti gift list.
     */
    private void ensureInfoDialog() {
        if (infoDialog == null) {
            infoDialog = new GiftDialog(this, true);
            infoDialog.setAnchorView(giftIcon);
            infoDialog.setAnchorName(soloEntity.getName());
            infoDialog.setCallback(new GiftDialog.GiftDialogCallback() {
                @Override
                public void onCashIn() {
                    // Recharge starts from the dialog's cash-in action.
                    PayHelper.startRecharge(LiveSoloActivity.this);
                }

                @Override
                public void onPanelShow() {
                    // The bottom bar is hidden while the gift panel is up and restored when the
                    // panel is dismissed.
                    bottomLayout.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onPanelDismiss() {
                    bottomLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onHornOptionSelected(int optionId) {
                    // Stored first, because the picker's result callback only supplies the text.
                    selectedOptionId = optionId;

                    if (giftCountPickerDialog == null) {
                        // The picker is created once. Each text it returns is sent as a horn
                        // message with the stored option id.
                        giftCountPickerDialog = new GiftCountPickerDialog(LiveSoloActivity.this, text -> submitCostOption(text));
                    }
                    giftCountPickerDialog.show();
                }

                @Override
                public void onBaguaSelected(String baguaName) {
                }
            });
            infoDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // Hides the system bars while the dialog is showing. The ImmersionBar state
                    // tied to the dialog is destroyed on dismiss.
                    ImmersionBar.with(LiveSoloActivity.this, infoDialog).hideBar(BarHide.FLAG_HIDE_BAR).init();
                }
            });
            infoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ImmersionBar.destroy(LiveSoloActivity.this, infoDialog);
                }
            });
        }
    }

    /**
     * Anchor only. It initialises LiveStreamManager and picks a GLSurfaceView or a
     * TXCloudVideoView preview, depending on usesGlPreview. The preview is stored under key 0
     * until onJoinChannel re-keys it with the real uid.
     */
    private void initLocalVideo() {
        LiveStreamManager.getInstance().init();

        if (LiveStreamManager.getInstance().usesGlPreview()) {
            localVideoView = new GLSurfaceView(LiveSoloActivity.this);
        } else {
            localVideoView = new TXCloudVideoView(this);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        localVideoView.setLayoutParams(lp);

        LiveStreamManager.getInstance().setPreviewView(localVideoView);

        videoViews.put(0L, localVideoView);

        // Builds the grid with local uid 0, matching the placeholder key just stored.
        videoContainer.initViewContainer(LiveSoloActivity.this.getApplicationContext(), 0L, videoViews);
        //必须要在布局加全后再调用
        if (LiveStreamManager.getInstance().usesGlPreview()) {
            // Posting defers the call until after layout, because before that the view's measured
            // width and height are still 0.
            localVideoView.post(new Runnable() {
                @Override
                public void run() {
                    LiveStreamManager.getInstance().setPreviewSize(localVideoView.getMeasuredWidth(), localVideoView.getMeasuredHeight());
                }
            });
        }
    }

    /**
     * Binds the operation panel's views and wires their clicks to clickListener. It sets
     * role-specific visibility, builds the gift animator and quantity list, then starts the
     * watcher list and the user-info load. It depends on prefs, soloEntity and isAnchor, which
     * onCreate sets before initViews runs.
     */
    private void bindViews(ViewGroup group) {
        setStatusHeight(group.findViewById(R.id.view_status));
        marqueeView = group.findViewById(R.id.live_solo_marquee_view);
        hornLayout = group.findViewById(R.id.live_solo_horn_run_way_layout);
        hornNickText = group.findViewById(R.id.live_solo_horn_run_way_nick_name);
        // When the horn marquee finishes scrolling, the horn banner that onMessageList made
        // visible is hidden again.
        marqueeView.setOnMargueeListener(new SurfaceMarqueeView.MarqueeListener() {
            @Override
            public void onMarqueeFinished() {
                if (hornLayout != null) {
                    hornLayout.setVisibility(View.GONE);
                }
            }
        });
        closeIcon = group.findViewById(R.id.live_close_iv);
        watchingUserList = group.findViewById(R.id.watching_user_rv);
        anchorAvatar = group.findViewById(R.id.player_user_logo_iv);
        Glide.with(this).load(soloEntity.logoUrl).placeholder(R.mipmap.zj_head_n_img).error(R.mipmap.zj_head_n_img).into(anchorAvatar);
        anchorProgress = group.findViewById(R.id.player_anchor_logo_rl);
        watchCountText = group.findViewById(R.id.player_watch_info_count_tv);
        // Starts at zero. onInfoUpdate replaces it with the server's watching count.
        watchCountText.setText(getString(R.string.unit_person, "0"));
        durationText = group.findViewById(R.id.player_duration_tv);
        followText = group.findViewById(R.id.player_anchor_follow_tv);
        riceRollText = group.findViewById(R.id.rice_roll_count_tv);
        giftIcon = group.findViewById(R.id.live_room_gift_iv);
        bottomLayout = group.findViewById(R.id.rl_bottom);
        switchCameraIcon = group.findViewById(R.id.live_switch_camera_iv);
        questionIcon = group.findViewById(R.id.iv_live_solo_question);
        awardLayout = group.findViewById(R.id.fl_solo_award);
        lotteryView = group.findViewById(R.id.lv_lottery_draw_view);
        lotteryButton = group.findViewById(R.id.iv_lottery_btn);
        lotteryButton.setOnClickListener(clickListener);
        anchorTaskIcon = group.findViewById(R.id.anchor_task_iv);
        anchorTaskIcon.setOnClickListener(clickListener);
        anchorTaskText = group.findViewById(R.id.ic_user_anchor_task);
        anchorTaskText.setOnClickListener(clickListener);
        highAwardView = group.findViewById(R.id.iv_high_award);
        // The lottery button shows only for viewers, and only when lottery is enabled in prefs.
        if (prefs.isLotteryEnabled()) {
            if (isAnchor) {
                lotteryButton.setVisibility(View.GONE);
            } else {
                lotteryButton.setVisibility(View.VISIBLE);
            }
        } else {
            lotteryButton.setVisibility(View.GONE);
        }
        closeIcon.setOnClickListener(clickListener);
        giftIcon.setOnClickListener(clickListener);
        anchorAvatar.setOnClickListener(clickListener);
        switchCameraIcon.setOnClickListener(clickListener);
        riceRollText.setOnClickListener(clickListener);
        followText.setOnClickListener(clickListener);
        questionIcon.setOnClickListener(clickListener);
        luckyRewardView = group.findViewById(R.id.receive_lucky_view);
        levelNoticeView = group.findViewById(R.id.level_anim_view);
        guideLayout = group.findViewById(R.id.guide_fr);
        guideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeMessages(522);
                guideLayout.setVisibility(View.GONE);
            }
        });

        // The follow button is shown only to a viewer who does not already follow the other party.
        if (!isAnchor && !soloEntity.isFollowed()) {
            followText.setVisibility(View.VISIBLE);
        }

        // An anchor gets no close icon until maxDuration elapses, no gift or question button, and
        // sees the contribution count. A viewer gets the reverse and cannot switch cameras.
        if (isAnchor) { // anchor
            closeIcon.setVisibility(View.INVISIBLE);
            anchorTaskIcon.setVisibility(View.VISIBLE);
            anchorTaskText.setVisibility(View.GONE);
            questionIcon.setVisibility(View.GONE);
            giftIcon.setVisibility(View.GONE);
            riceRollText.setVisibility(View.VISIBLE);
        } else {
            riceRollText.setVisibility(View.GONE);
            closeIcon.setVisibility(View.VISIBLE);
            anchorTaskIcon.setVisibility(View.GONE);
            anchorTaskText.setVisibility(View.GONE);
            questionIcon.setVisibility(View.VISIBLE);
            switchCameraIcon.setVisibility(View.GONE);
        }

        riceRollText.setText(getString(R.string.contribute_value, 0));

        graffitiView = group.findViewById(R.id.graffiti_display_view);

        // Must run before setList, because the graffiti gifts come from the gift dialog.
        ensureInfoDialog();
        graffitiView.setList(infoDialog.getGraffitiGifts());
        graffitiView.start();

        commentList = group.findViewById(R.id.video_comment_lv);
        initCommentList();

        giftContainer = group.findViewById(R.id.rl_send_gift_container);
        bubbleView = group.findViewById(R.id.bfv);
        burstLuckyLayout = group.findViewById(R.id.burst_lucky_gift_ll);
        burstLuckyLayout.setOnClickListener(clickListener);
        burstText = group.findViewById(R.id.tv_burst_send_text);
        luckyCountText = group.findViewById(R.id.send_lucky_gift_count);

        // The quantity choices come from a JSON string list in prefs. The "self input" label is
        // always appended last, so the default "[]" yields a list with only that entry.
        String quantities = AppPrefs.getInstance().getString("key_param_goods_send_quantity", "[]");
        List<String> goodsQuantityList = new ArrayList<>();
        goodsQuantityList.addAll(JsonUtils.fromJson(quantities, new TypeToken<List<String>>() {
        }.getType()));
        goodsQuantityList.add(getString(R.string.self_input));

        // Gift and notification animations go to separate frames. Finished messages come back
        // through giftCallback.
        giftAnimator = new GiftAnimationController(
                group.findViewById(R.id.animator_fl),
                group.findViewById(R.id.animator_fl_notification),
                new WeakReference<Action1<GiftMessage>>(giftCallback)
        );
        barrageView = group.findViewById(R.id.show_barrage_animation_GAV);
        giftQuantityAdapter = new GiftQuantityRcvAdapter(this, goodsQuantityList);
        giftQuantityList = group.findViewById(R.id.gift_quantity_list);
        // The third argument reverses the layout, so the first quantity sits at the bottom of the
        // list.
        giftQuantityList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true));
        giftQuantityList.setAdapter(giftQuantityAdapter);
        giftQuantityAdapter.setOnItemClickListener(new CommonRcvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The "self input" label opens the number prompt. Any other text is parsed with a
                // default of 1, so an unparsable entry sends a single gift.
                if (position < giftQuantityAdapter.getItemCount()) {
                    String quantity = (String) giftQuantityAdapter.getData().get(position);
                    if (getString(R.string.self_input).equals(quantity)) {
                        showCustomGiftCount();
                    } else {
                        int iQuantity = NumberUtils.parseInt(quantity, 1);
                        sendGift(iQuantity);
                    }
                }
            }
        });
        initWatchingUsers();
        loadUserInfo();
    }

    /**
     * Sets up the horizontal watcher row. Its contents are filled and changed by the chat
     * channel's join, user-join and user-leave callbacks.
     */
    private void initWatchingUsers() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        manager.setReverseLayout(false);
        manager.setStackFromEnd(false);
        watchingUserList.setLayoutManager(manager);
        watchingUsers = new ArrayList<>();
        // The adapter gets the anchor's own name only when the local user is the anchor. A viewer
        // passes an empty string.
        String anchor = isAnchor ? soloEntity.getName() : "";
        watchingUserAdapter = new WatchingUserAdapter(this, watchingUsers, anchor);
        watchingUserAdapter.setOnItemClickListener(new WatchingUserAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        watchingUserList.setAdapter(watchingUserAdapter);
    }

    /**
     * Callers always pass true for skipOwn. Comments carrying the current user's name are then
     * dropped unless their type is 2.
     */
    private void addComment(NewComment newComment, boolean skipOwn) {
        // A finishing activity and a null comment are dropped before anything is queued.
        if (isFinishing()) {
            return;
        }
        if (newComment == null) {
            return;
        }
        if (skipOwn) {
            // 跳过本人发的消息
            if (!TextUtils.isEmpty(AppLocalConfig.getUserName()) && AppLocalConfig.getUserName().equals(newComment.getName())) {
                if (newComment.getType() != 2) {
                    return;
                }
            }
        }
        // Added at index 0 so that, once flushed, the newest comment appears at the bottom. With
        // the reversed layout, a last visible position of 7 or less means the user is near the
        // newest end. For example, seeing rows 0 to 6 flushes at once, while seeing rows 20 to 26
        // keeps the comment pending until a later arrival comes in with the list near the bottom.
        pendingComments.add(0, newComment);
        int lastVisiblePosition = ((LinearLayoutManager) commentList.getLayoutManager()).findLastVisibleItemPosition();
        if (lastVisiblePosition <= 7) {
            flushPendingComments();
        }
    }

    /**
     * Shows the noble message at the head of the queue unless a dialog is already up. The dismiss
     * listener, attached once at creation, removes the head and calls this method again, so queued
     * messages appear one after another.
     */
    private synchronized void showNobleDialog() {
        if (nobleMessages.size() > 0) {
            if (nobleDialog == null) {
                nobleDialog = new NobleLevelDialog(mActivity, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (nobleMessages.size() > 0) {
                            nobleMessages.remove(0);
                            showNobleDialog();
                        }
                    }
                });
            }
            if (!nobleDialog.isShowing()) {
                nobleDialog.showNoble(nobleMessages.get(0).getNoble_level(), nobleMessages.get(0).getNickname());
            }
        }
    }

    /**
     * Detaches frame hooks from LiveStreamManager, then leaves the RTC channel and clears
     * videoViews through resetRtcSession, and stops the viewer heartbeat. Every error path runs it
     * before showing its exit dialog.
     */
    private void releaseRtc() {
        LiveStreamManager.getInstance().setVideoFrameListener(null);
        LiveStreamManager.getInstance().setFrameConsumer(null);
        resetRtcSession();
        disposeHeartBeat();
    }

    /**
     * The TRTC join path. The room id is set in initRtcEngine before this runs, so the join here
     * passes only the fetched user signature, an empty channel string and uid 0.
     */
    private void requestPkSign() {
        String userId = AppLocalConfig.getUserName();
        ContributorApi.INSTANCE.getTencentSign(userId).subscribe(new CustomObserver<TencentPkSign, Object>() {
            @Override
            public void onSuccess(TencentPkSign sign) {
                getRtcManager().joinChannel(sign.getUserSign(), "", 0L);
            }

            @Override
            public void onFail(@Nullable FailResponse<Object> response) {
                // A failed signature request is treated as a network error: after a one-second
                // delay the exit dialog appears.
                onNetworkError();
                if (response == null) {
                    return;
                }
                ToastUtils.show(EVBaseNetworkClient.appContext, response.getMessage());
            }

            @Override
            public void onOtherError(@NonNull Throwable e) {
                onNetworkError();
            }
        });
    }

    /**
     * Collapses the quantity list and returns to a single normal gift with the bottom bar visible.
     * SoloHandler message 2201 and non-type-5 sends call it.
     */
    private void resetGiftPanel() {
        giftQuantityList.setVisibility(View.INVISIBLE);
        giftCount = 1;
        giftMode = "normal";
        bottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Counts below 1 are ignored. Otherwise the count and mode are stored, and the burst-lucky
     * click handler runs to show the bubble. For example, 5 gives mode "lianSong" and 1 gives
     * "normal".
     */
    private void sendGift(int quantity) {
        if (quantity < 1) {
            return;
        }
        setGiftMode(false, quantity, quantity == 1 ? "normal" : "lianSong");
        burstLuckyLayout.performClick();
    }

    /**
     * Sends the horn text with the chosen option. The server's reterr text is always toasted, and
     * the picker closes only when retval equals "ok".
     */
    private void submitCostOption(String content) {
        ContributorApi.INSTANCE.sendHornMessage("" + selectedOptionId, content)
                .subscribe(new CustomObserver<JsonApi<Object>, Object>() {
                    @Override
                    public void onSuccess(JsonApi<Object> jsonApi) {
                        DebugLog.d("跑道喇叭", "onNext：" + jsonApi.toString());
                        ToastUtils.show(LiveSoloActivity.this, jsonApi.getReterr());
                        if (TextUtils.equals("ok", jsonApi.getRetval())) {
                            giftCountPickerDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFail(@Nullable FailResponse<Object> response) {

                    }

                    @Override
                    public void onOtherError(@NonNull Throwable e) {

                    }
                });
    }

    /**
     * Used only on the Agora path. It creates a 640x480 texture source once and installs it as the
     * engine's video source.
     */
    private void initLocalTextureSource() {
        if (!getRtcManager().isTrtc()) {
            if (textureSource == null) {
                textureSource = new LocalTextureSource(null, 640, 480);
                textureSource.setPixelFormat(MediaIO.PixelFormat.TEXTURE_2D);
            }
            getRtcManager().setVideoSource(textureSource);
        }
    }

    /**
     * The dialog is reused, but its session fields, guard options and package tools are refreshed
     * on every open.
     */
    private void showInfoDialog() {
        ensureInfoDialog();
        if (soloEntity != null) {
            infoDialog.setExpireTip(soloEntity.getClientName());
            infoDialog.setVideoId(soloEntity.getVid());
            infoDialog.setAnchorName(soloEntity.getName());
        }
        infoDialog.setGuardOptions(guardOptions);
        infoDialog.loadPackageTools();
        infoDialog.show();
    }

    /**
     * Stops message 119 so the gift panel stays open while the number prompt is up.
     */
    private void showCustomGiftCount() {
        handler.removeMessages(119);
        DialogHelper.showInputDialog(this, new DialogHelper.InputDialogCallback() {
            @Override
            public void onInput(String input) {
                // Input that does not parse becomes 1, while 0 or a negative number is then
                // dropped by sendGift.
                int quantity = NumberUtils.parseInt(input, 1);
                sendGift(quantity);
            }

            @Override
            public void dismiss() {
                // sendGift has already rescheduled 119 when a number was entered. This restarts
                // the timer only when the prompt closed without one.
                if (!handler.hasMessages(119)) {
                    handler.sendEmptyMessageDelayed(119, 5000);
                }
            }
        });
    }

    /**
     * Moves pending comments into the visible list: the landlord filter runs first, the batch is
     * prepended, empty entries are stripped, the view refreshes and scrolls to the newest comment.
     */
    private void flushPendingComments() {
        if (pendingComments.size() == 0) {
            return;
        }
        pendingComments = filterLandlordComments(pendingComments);
        comments.addAll(0, pendingComments);
        removeEmptyComments();
        LinearLayoutManager layoutManager = (LinearLayoutManager) commentList.getLayoutManager();
        // Fewer than 5 comments turns stackFromEnd off and 5 or more turns it on. Each branch only
        // writes the flag when it actually changes.
        if (comments.size() < 5) {
            if (layoutManager.getStackFromEnd()) {
                layoutManager.setStackFromEnd(false);
            }
        } else {
            if (!layoutManager.getStackFromEnd()) {
                layoutManager.setStackFromEnd(true);
            }
        }
        commentAdapter.notifyDataSetChanged();
        commentList.smoothScrollToPosition(0);
        // Clearing is safe because addAll copied the references into comments.
        pendingComments.clear();
        commentList.setVisibility(View.VISIBLE);
    }

    private void showRechargeDialog() {
        DialogHelper.showRechargeDialog(this, true);
    }

    /**
     * Called only for the anchor from onUserJoined. It starts billing, and any failure leads to
     * exitOnMoneyError. Success sets joinedSolo, which onDestroy uses to clean up the session.
     */
    private void subscribeStream() {
        LiveApiService.startSoloBilling()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Object, Object>() {
                    @Override
                    public void onFail(@Nullable FailResponse<Object> failResponse) {
                        exitOnMoneyError();
                    }

                    @Override
                    public void onOtherError(@NonNull Throwable throwable) {
                        exitOnMoneyError();
                    }

                    @Override
                    public void onSuccess(Object data) {
                        joinedSolo = true;
                    }
                });
    }

    /**
     * Agora only, and only when there is a push URL. It builds a 640x720 audio and video mix with
     * the local user at the origin at 360x640. The anchor then starts publishing it.
     */
    private void updateTranscoding(long uid) {
        if (getRtcManager().isTrtc()) {
            return;
        }
        if (TextUtils.isEmpty(soloEntity.getPushUrl())) {
            return;
        }
        LiveTranscoding transcoding = new LiveTranscoding();
        transcoding.audioChannels = 2;
        transcoding.audioBitrate = 48;
        transcoding.width = 640;
        transcoding.height = 720;
        transcoding.videoFramerate = 30;
        transcoding.audioCodecProfile = LiveTranscoding.AudioCodecProfileType.LC_AAC;
        transcoding.userCount = 2;

        LiveTranscoding.TranscodingUser user = new LiveTranscoding.TranscodingUser();
        // The RTC uid is narrowed to int here and for every remote user.
        user.uid = (int) getRtcManager().getLocalUid();
        user.x = 0;
        user.audioChannel = 0;
        user.y = 0;
        user.width = 360;
        user.height = 640;
        transcoding.addUser(user);
        // other users are mixed in as 1x1 pixels so only their audio is heard
        for (Long key : videoViews.keySet()) {
            long id = key;
            // Skips the re-keyed local entry. On a viewer, localUid is 0, so its own uid is not
            // skipped here.
            if (localUid == id) {
                continue;
            }
            LiveTranscoding.TranscodingUser remoteUser = new LiveTranscoding.TranscodingUser();
            remoteUser.uid = (int) id;
            remoteUser.x = 0;
            remoteUser.y = 0;
            remoteUser.width = 1;
            remoteUser.height = 1;
            remoteUser.audioChannel = 0;
            remoteUser.alpha = 1.0f;
            transcoding.addUser(remoteUser);
        }
        getRtcManager().setLiveTranscoding(transcoding);
        if (isAnchor) {
            getRtcManager().startPublish(soloEntity.getPushUrl());
        }
    }

    /**
     * Stops publishing to the session's push URL. It is called on anchor exits and from
     * exitOnMoneyError.
     */
    private void stopPushStream() {
        getRtcManager().stopPublish(soloEntity.getPushUrl());
    }

    /**
     * Tells the server the session was left. Results are ignored, and several exit paths may each
     * call it.
     */
    protected void reportLeave() {
        LiveApiService.leaveSolo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Object, Object>() {
                    @Override
                    public void onFail(@Nullable FailResponse<Object> failResponse) {

                    }

                    @Override
                    public void onOtherError(@NonNull Throwable throwable) {

                    }

                    @Override
                    public void onSuccess(Object data) {

                    }
                });
    }

    /**
     * Rebuilds the grid from videoViews, then sets render mode 0 for each of the first four grid
     * items that is not local. For example, two entries give two passes, and the one matching the
     * local uid is skipped.
     */
    private void refreshRemoteUsers() {
        videoContainer.initViewContainer(this, getRtcManager().getLocalUid(), videoViews);
        int max = videoViews.size() > 4 ? 4 : videoViews.size();
        for (int i = 0; i < max; i++) {
            long puid = videoContainer.getItem(i).uid;
            if (getRtcManager().getLocalUid() != puid) {
                getRtcManager().setRemoteRenderMode((int) puid, 0);
            }
        }
    }

    /**
     * Called by the animation controller through giftCallback. The anchor forwards every message,
     * while a viewer forwards only those canShowGift accepts. SoloHandler then receives it on the
     * main thread.
     */
    private void dispatchGiftMessage(GiftMessage message) {
        if (isAnchor || canShowGift(message.getGiftName())) {
            Message msg = handler.obtainMessage(MSG_GIFT_MESSAGE, message);
            handler.sendMessage(msg);
        }
    }

    /**
     * Viewers only. The first heartbeat fires immediately (initial delay 0), and later ones follow
     * every heart_beat_interval seconds, 5 by default. Observable.interval ticks on RxJava's
     * computation scheduler, and each tick sends a request whose result is ignored.
     */
    private void startHeartBeat() {
        if (isAnchor) {
            return;
        }
        heartBeatDisposable = Observable.interval(0L, AppPrefs.getInstance(this).getInt("heart_beat_interval", 5), TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        LiveApiService.soloHeartbeat()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new CustomObserver<Object, Object>() {
                                    @Override
                                    public void onFail(@Nullable FailResponse<Object> failResponse) {

                                    }

                                    @Override
                                    public void onOtherError(@NonNull Throwable throwable) {

                                    }

                                    @Override
                                    public void onSuccess(Object data) {

                                    }
                                });
                    }
                });
    }

    /**
     * The anchor loads its own profile and a viewer loads the other party's. The result updates
     * the avatar and the dialog's expire tip, unless the activity is finishing.
     */
    private void loadUserInfo() {
        LiveApiService.getUserInfo(isAnchor ? AppLocalConfig.getUserName() : soloEntity.getName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<UserInfoEntity, Object>() {
                    @Override
                    public void onSuccess(UserInfoEntity entity) {
                        if (isFinishing()) {
                            return;
                        }
                        if (entity != null) {
                            ViewUtils.setUserIcon(mActivity, entity.getAvatar(), anchorAvatar);
                            if (infoDialog != null) {
                                infoDialog.setExpireTip(entity.getNickname());
                            }
                        }
                    }

                    @Override
                    public void onFail(@Nullable FailResponse<Object> failResponse) {

                    }

                    @Override
                    public void onOtherError(@NonNull Throwable throwable) {

                    }
                });
    }

    /**
     * Stores the count and mode, and restarts the 5-second timer for message 119, which resets the
     * gift panel.
     */
    private void setGiftMode(boolean isSendNow, int quantity, String mode) {
        giftCount = quantity;
        giftMode = mode;
        handler.removeMessages(119);
        handler.sendEmptyMessageDelayed(119, 5000);
    }

    /**
     * Inflates the video stub once. A ViewStub removes itself from the hierarchy when inflated, so
     * a later lookup returns null and the method exits. The operation and clear panels are then
     * added to the flipper at indexes 0 and 1.
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(this);
        ViewGroup group = findViewById(android.R.id.content);
        panelFlipper = findViewById(R.id.viewFlipper);
        ViewStub videoStub = findViewById(R.id.video_view_stub);
        if (videoStub == null) {
            return;
        }
        View videoRoot = videoStub.inflate();
        anchorNameText = videoRoot.findViewById(R.id.player_anchor_name);
        watermarkLayout = videoRoot.findViewById(R.id.ll_watermark);
        anchorNameText.setText("ID:" + soloEntity.getName());
        // With a null root nothing is attached here. The flipper adds the panel just below.
        operationPanel = (ViewGroup) inflater.inflate(R.layout.activity_solo_operation_pannel, null, true);
        clearPanel = inflater.inflate(R.layout.activity_player_clear_pannel, group, false);

        operationPanel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return false;
            }
        });
        panelFlipper.addView(operationPanel, 0);
        panelFlipper.addView(clearPanel, 1);

        bindViews(operationPanel);
    }

    /**
     * Loads the gift catalogue that onGiftList later passes along, and starts the global gift
     * dispatcher on this screen's surface and slide views.
     */
    private void initGiftAnimation() {
        giftList = JsonUtils.fromJson(prefs.getString("gift_list"), new TypeToken<List<GiftsBean>>() {
        }.getType());
        GiftMessageDispatcher.init(
                findViewById(R.id.frame_surface_view),
                findViewById(R.id.slide_in_out_view),
                new GiftMessageDispatcher.GiftMessageListener() {
                    @Override
                    public void onComment(NewComment newComment) {
                        // Comments produced by the dispatcher go through addComment with the
                        // own-message filter on.
                        if (newComment != null) {
                            addComment(newComment, true);
                        }
                    }
                }
        );
    }

    /**
     * Safe to call repeatedly. onUserExit, releaseRtc and onDestroy can all reach it.
     */
    private void disposeHeartBeat() {
        if (heartBeatDisposable != null) {
            if (!heartBeatDisposable.isDisposed()) {
                heartBeatDisposable.dispose();
            }
        }
    }

    /**
     * Looks the gift up by name in ShareUtils' list. A match passes when the stored e-coin balance
     * check holds, the gift's cost type is 0, or nothing has been sent yet. A name that is not in
     * the list returns false.
     */
    private boolean canShowGift(String name) {
        List<GiftsBean> goodsItemEntities = ShareUtils.getGiftList(this);
        for (GiftsBean g : goodsItemEntities) {
            if (name.equals(g.getName())) {
                if (prefs.getLong("key_param_asset_e_coin_account", 0L) >= 0L ||
                        g.getCostType() == 0 || !isGiftSent) {
                    return true;
                }
            }
        }
        return false;
    }

    // the anchor gives up if the other side has not joined within 20 seconds
    private void scheduleJoinTimeout() {
        // Viewers return at once. Creating delayHandler only here means the timeout is scheduled
        // at most once per activity, even if onJoinChannel fires again.
        if (!isAnchor) {
            return;
        }
        if (delayHandler == null) {
            delayHandler = new Handler(Looper.getMainLooper());
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    // otherJoined is set by onUserJoined. exitPending is set here so that later
                    // exit paths do not show a second dialog.
                    if (!otherJoined) {
                        exitPending = true;
                        DialogHelper.showTipDialog(
                                LiveSoloActivity.this, getString(R.string.other_cant_join_solo),
                                new ConfirmDialogCallbacks.ConfirmCallback() {
                                    @Override
                                    public void onConfirm() {
                                        finish();
                                    }
                                }
                        );
                    }
                }
            }, 20000);
        }
    }

    /**
     * Fetches guard options for the other party and keeps a single GuardOptionsEntity whose list
     * is replaced each time. The dialog is updated only if it already exists; otherwise
     * showInfoDialog passes the stored options on open.
     */
    public void loadGuardOptions() {
        LiveApiService.getGuardOptions(soloEntity.getName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<GuardOptionsEntity, Object>() {
                    @Override
                    public void onSuccess(GuardOptionsEntity options) {
                        if (options != null) {
                            if (guardOptions == null) {
                                guardOptions = new GuardOptionsEntity();
                            }
                            guardOptions.setList(options.getList());
                            if (infoDialog != null) {
                                infoDialog.setGuardOptions(guardOptions);
                            }
                        }
                    }

                    @Override
                    public void onFail(@Nullable FailResponse<Object> failResponse) {

                    }

                    @Override
                    public void onOtherError(@NonNull Throwable throwable) {

                    }
                });
    }

    /**
     * The work is delayed by one second on the main handler and skipped if another exit has
     * already begun. The RTC session is released before the tip, and the anchor also stops
     * publishing when the tip is confirmed.
     */
    @Override // video callback
    public void onNetworkError() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (exitPending) {
                    return;
                }
                if (isFinishing()) {
                    return;
                }
                exitPending = true;
                releaseRtc();
                DialogHelper.showTipDialog(mActivity, LiveSoloActivity.this.getString(R.string.other_network_error), new ConfirmDialogCallbacks.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        if (isAnchor) {
                            stopPushStream();
                        }
                        finish();
                    }
                });
            }
        }, 1000);
    }

    /**
     * Runs on the UI thread. The leaving user's view is removed, the leave is reported and the
     * anchor stops publishing, even when another exit is already pending. Only the first exit
     * shows the dialog. In overseas builds, only the anchor's confirm finishes the screen.
     */
    @Override // video callback
    public void onUserExit(final long uid, int reason) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                videoViews.remove(uid);
                reportLeave();
                if (isAnchor) {
                    stopPushStream();
                }
                if (!exitPending) {
                    exitPending = true;
                    DialogHelper.showTipDialog(LiveSoloActivity.this, getString(R.string.other_is_exit_solo), new ConfirmDialogCallbacks.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            if (AppFlavorUtil.isOverseas()) {
                                if (isAnchor) {
                                    finish();
                                }
                            } else {
                                finish();
                            }
                        }
                    });
                }
                // A viewer's heartbeat stops whether or not the dialog was shown.
                if (!isAnchor) {
                    disposeHeartBeat();
                }
            }
        });
    }

    /**
     * Moves the watermark up 20 px and back. CycleInterpolator(3) makes three oscillations over
     * 1600 ms. The animation runs only while the watermark is visible, and SoloHandler message 563
     * repeats it every minute.
     */
    protected void playTipAnimation() {
        tipAnimation = new TranslateAnimation(0, 0, 0, -20);
        Interpolator interpolator = new CycleInterpolator(3);
        tipAnimation.setInterpolator(interpolator);
        tipAnimation.setRepeatCount(0);
        tipAnimation.setDuration(1600);
        tipAnimation.setRepeatMode(Animation.REVERSE);
        if (watermarkLayout != null) {
            if (watermarkLayout.getVisibility() == View.VISIBLE) {
                watermarkLayout.requestFocus();
                watermarkLayout.clearAnimation();
                watermarkLayout.startAnimation(tipAnimation);
            }
        }
    }

    /**
     * Runs on the UI thread. It arms the anchor's join timeout, hooks TRTC frames and reports the
     * solo id, records the local uid, re-keys the local preview, and then starts the chat channel
     * and the heartbeat.
     */
    @Override // video callback
    public void onJoinChannel(String channel, final long uid, int elapsed) {
        DebugLog.d("LiveSoloActivity", "onJoinChannelSuccess ==== " + channel);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                scheduleJoinTimeout();
                if (getRtcManager().isTrtc()) {
                    if (isAnchor) {
                        LiveStreamManager.getInstance().setVideoFrameListener(rtcVideoListener);
                    }
                    reportSoloId(soloEntity.getSoloId());
                }
                getRtcManager().setLocalUid(uid);
                // For example, an anchor's preview under key 0 moves to uid 1234.
                // updateTranscoding and refreshRemoteUsers can then tell local from remote by uid.
                // A viewer has no key-0 entry, so nothing moves.
                View view = videoViews.remove(0L); // update 0 as local uid
                if (view != null) {
                    videoViews.put(uid, view);
                    localUid = uid;
                }
                startSolo(true);
                startHeartBeat();
            }
        });
    }

    /**
     * Runs on the UI thread. Setting otherJoined cancels the effect of the join timeout. The
     * anchor publishes and starts billing, while a viewer builds a remote view (a TXCloudVideoView
     * on TRTC, an engine SurfaceView otherwise) and rebuilds the grid. Both roles then restart the
     * elapsed timer.
     */
    @Override // video callback
    public void onUserJoined(final long uid, int elapsed) {
        DebugLog.d("sssss", "onUserJoined ==== " + uid);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                otherJoined = true;
                updateTranscoding(uid);
                if (isAnchor) {
                    getRtcManager().startPublish(soloEntity.getPushUrl());
                    subscribeStream();
                } else {
                    if (getRtcManager().isTrtc()) {
                        TXCloudVideoView remotePreview = new TXCloudVideoView(LiveSoloActivity.this);
                        videoViews.put(uid, remotePreview);
                        getRtcManager().startRemoteView(remotePreview, (int) uid);
                    } else {
                        SurfaceView remote = getRtcManager().createRendererView(mActivity);
                        // Puts the remote SurfaceView above the window's other surfaces so it is
                        // not hidden behind the local layers.
                        remote.setZOrderOnTop(true);
                        remote.setZOrderMediaOverlay(true);
                        videoViews.put(uid, remote);
                        getRtcManager().setupRemoteVideo(remote, 1, (int) uid);
                    }
                    refreshRemoteUsers();
                }

                startElapsedTimer();
            }
        });
    }

    /**
     * The gesture detector sees every event before normal dispatch, so panel flings work over any
     * child view. The method returns false whatever super returns.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        super.dispatchTouchEvent(ev);
        return false;
    }

    /**
     * Overseas builds always show the in-app recharge dialog. Other builds open the recharge page
     * directly unless a room charge description is stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(PayEvent payEvent) {
        if (AppFlavorUtil.isOverseas()) {
            showRechargeDialog();
        } else {
            if (TextUtils.isEmpty(AppPrefs.getInstance().getString("key_room_charge_desc"))) {
                PayHelper.startRecharge(LiveSoloActivity.this);
            } else {
                showRechargeDialog();
            }
        }
    }

    /**
     * Back follows the same confirmation and role rules as the close icon.
     */
    @Override
    public void onBackPressed() {
        showExitConfirm();
    }

    /**
     * The order matters: the handler and prefs exist before initViews, which binds views that post
     * handler messages and read prefs. A missing session entity finishes the screen before any of
     * that runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isAlive = true;
        giftModel = new ViewModelProvider(this).get(GiftModel.class);
        WindowHelper.INSTANCE.closeFloatWindow();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.live_activity_solo);
        nobleMessages = new ArrayList<>();

        handler = new SoloHandler(this);

        soloEntity = getIntent().getParcelableExtra("data");
        if (soloEntity == null) {
            ToastUtils.show(mActivity, R.string.network_error_cant_chat);
            finish();
            return;
        }

        isAnchor = soloEntity.isAnchor();
        soloType = soloEntity.getType();
        prefs = AppPrefs.getInstance(this);
        // For an anchor, the solo id comes from prefs and the name is replaced with the local
        // user's name. From here on, soloEntity.getName() is the anchor's own name on both sides.
        if (isAnchor) {
            soloEntity.setSoloId(prefs.getString("key_solo_id"));
            soloEntity.setName(AppLocalConfig.getUserName());
        }
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if ((e1 == null) || (e2 == null)) {
                    return false;
                }

                // Anchors never switch panels.
                if (isAnchor) {
                    return false;
                }
                // A horizontal fling longer than 120 px switches panels. For example, from x=500
                // to x=300 is a 200 px left swipe, which shows the clear panel and the watermark
                // and starts tip animations after 1 s. A right swipe goes back and cancels them.
                if (e1.getX() - e2.getX() > 120) {
                    if (panelIndex < 1) {
                        panelIndex += 1;
                        panelFlipper.setInAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pannel_right_in));
                        panelFlipper.setOutAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pannel_left_out));
                        panelFlipper.showNext();
                        if (watermarkLayout != null) {
                            watermarkLayout.setVisibility(View.VISIBLE);
                        }
                        handler.sendEmptyMessageDelayed(563, 1000);
                    }
                    return true;
                } else if (e1.getX() - e2.getX() < -120) {
                    if (panelIndex > 0) {
                        panelIndex -= 1;
                        panelFlipper.setInAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pannel_left_in));
                        panelFlipper.setOutAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pannel_right_out));
                        panelFlipper.showPrevious();
                        if (watermarkLayout != null) {
                            watermarkLayout.setVisibility(View.INVISIBLE);
                        }
                        handler.removeMessages(563);
                        if (tipAnimation != null) {
                            tipAnimation.cancel();
                            tipAnimation = null;
                        }
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Registered before the views are built, so PayEvent and EventBusMessage can arrive as
        // soon as onCreate finishes.
        EventBus.getDefault().register(this);
        initViews();
        loadGuardOptions();
        loadFansOptions();
        initGiftAnimation();
    }

    @Override
    protected void onDestroy() {
        // The anchor stops publishing before the base class tears down the RTC manager.
        if (isAnchor) {
            getRtcManager().stopPublish(soloEntity.getPushUrl());
        }
        super.onDestroy();
        isAlive = false;
        if (graffitiView != null) {
            graffitiView.release();
        }

        textureSource = null;
        if (isAnchor) {
            LiveStreamManager.getInstance().setFrameConsumer(null);
        }
        if (isAnchor) {
            LiveStreamManager.getInstance().setVideoFrameListener(null);
        }

        if (giftAnimator != null) {
            giftAnimator.release();
        }
        if (soloChannel != null) {
            soloChannel.release();
        }
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
        // Billing started, so the stored solo id is blanked, event 57 is posted and the session
        // manager is cleared.
        if (joinedSolo) {
            prefs.putString("key_solo_id", "");
            EventBus.getDefault().post(new EventBusMessage(57)); // report stop solo when activity is destroying
            SoloSessionManager.getInstance().clearSession();
        }
        EventBus.getDefault().unregister(this);
        disposeHeartBeat();
        // Removing every pending message stops the elapsed tick, the tip animation and gift
        // messages from arriving after destroy.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (nobleDialog != null) {
            nobleDialog.release();
        }
    }

    /**
     * Session events from the event bus. Code 17 shows a money tip without checking exitPending.
     * Codes 18, 59 and 63 release RTC, report the leave and show a tip only once. Code 58 records
     * anchorId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventBusMessage m) {
        if (isFinishing()) {
            return;
        }
        if (m == null) {
            return;
        }
        if (m.getWhat() == 17) {    // money check
            String text = getString(R.string.sorry_your_no_money_for_user_solo);
            // The viewer gets a different no-money text from the anchor.
            if (!isAnchor) {
                text = getString(R.string.sorry_your_no_money_for_solo);
            }
            releaseRtc();
            DialogHelper.showTipDialog(LiveSoloActivity.this, text, new ConfirmDialogCallbacks.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
        } else if (m.getWhat() == 18) {
            if (exitPending) {
                return;
            }
            exitPending = true;
            releaseRtc();
            reportLeave();
            DialogHelper.showTipDialog(LiveSoloActivity.this, getString(R.string.net_error_for_solo), new ConfirmDialogCallbacks.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
        } else if (m.getWhat() == 58) {
            // Only for TRTC or Agora engines. Each side parses the other party's identifier: the
            // anchor uses the client name, and a viewer uses the name.
            if (getRtcManager().isTrtc() || getRtcManager().isAgora()) {
                anchorId = NumberUtils.parseInt(isAnchor ? soloEntity.getClientName() : soloEntity.getName());
            }
        } else if (m.getWhat() == 59) {
            if (exitPending) {
                return;
            }
            exitPending = true;
            releaseRtc();
            reportLeave();
            DialogHelper.showTipDialog(LiveSoloActivity.this, getString(R.string.other_is_exit_solo), new ConfirmDialogCallbacks.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    if (AppFlavorUtil.isOverseas()) {
                        if (isAnchor) {
                            stopPushStream();
                            finish();
                        }
                    } else {
                        finish();
                    }
                }
            });
        } else if (m.getWhat() == 63) {
            Object obj = m.getObject();
            if (obj != null) {
                // Code 63 applies only when its payload matches this session's client name. Other
                // sessions' events are ignored.
                if (obj.toString().equals(soloEntity.getClientName())) {
                    if (exitPending) {
                        return;
                    }
                    exitPending = true;
                    releaseRtc();
                    reportLeave();
                    DialogHelper.showTipDialog(LiveSoloActivity.this, getString(R.string.other_is_exit_solo), new ConfirmDialogCallbacks.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            if (AppFlavorUtil.isOverseas()) {
                                if (isAnchor) {
                                    stopPushStream();
                                    finish();
                                }
                            } else {
                                finish();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * The stream is paused on every pause. LiveStreamManager and the global gift holders are
     * released only when the activity is really finishing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LiveStreamManager.getInstance().onPause();
        if (isFinishing()) {
            LiveStreamManager.getInstance().release();
        }
        if (isFinishing()) {
            GiftAnimationHolder.INSTANCE.reset();
            GiftPoolHolder.INSTANCE.clear();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LiveStreamManager.getInstance().onResume();
    }

    /**
     * Any touch that reaches the activity brings back the bottom bar and comments and hides the
     * lottery view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (giftContainer.getVisibility() != View.VISIBLE) {
            bottomLayout.setVisibility(View.VISIBLE);
        }
        showBottomBar();
        lotteryView.hide();
        return super.onTouchEvent(event);
    }

    /**
     * Leaves with the anchor flag from the entity, then drops every view reference so the grid
     * cannot show stale views.
     */
    @Override
    protected void resetRtcSession() {
        getRtcManager().leaveChannel(soloEntity.isAnchor());
        videoViews.clear();
    }

    /**
     * Removing any queued tick first means a second call restarts from zero instead of running two
     * tick chains.
     */
    public void startElapsedTimer() {
        elapsedTime = 0;
        handler.removeMessages(MSG_ELAPSED_TICK);
        handler.sendEmptyMessage(MSG_ELAPSED_TICK);
    }

    /**
     * Sets client role 0 and registers this activity for engine callbacks. An anchor also gets a
     * local preview and, on Agora, a texture source.
     */
    @Override
    protected void initRtcEngine() {
        getRtcManager().setClientRole(0);
        getRtcManager().addCallback(this);
        videoContainer = findViewById(R.id.grid_video_view_container);
        if (isAnchor) {
            initLocalVideo();
            initLocalTextureSource();
        }
        if (getRtcManager().isTrtc()) {
            // TRTC needs a numeric room id. A channel id that does not parse as a long is printed
            // and no join happens.
            if (soloEntity != null && !TextUtils.isEmpty(soloEntity.getChannelId())) {
                try {
                    getRtcManager().setRoomId(Long.parseLong(soloEntity.getChannelId()));
                    requestPkSign();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            // The Agora-style path joins directly with the entity's token and channel id and the
            // manager's current local uid.
            getRtcManager().joinChannel(soloEntity.getToken(), soloEntity.getChannelId(), getRtcManager().getLocalUid());
        }
    }

    @Override // video callback
    public void onConnectionLost() {
        // Called on the engine's thread: the dialog and the view map are touched on the UI thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(this::onConnectionLost);
            return;
        }
        if (exitPending) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        exitPending = true;
        releaseRtc();
        DialogHelper.showTipDialog(LiveSoloActivity.this, getString(R.string.network_error_exit_solo), new ConfirmDialogCallbacks.ConfirmCallback() {
            @Override
            public void onConfirm() {
                if (isAnchor) {
                    stopPushStream();
                }
                finish();
            }
        });
    }

    /**
     * Starts or rejoins the chat channel that delivers comments, gifts, watchers and room
     * messages. The listener is built once and reused across rejoins.
     */
    protected void startSolo(boolean firstJoin) {
        if (soloListener == null) {
            soloListener = new SoloChannel.SoloChannelListener() {

                // Runway entries are collected here across onMessageList calls.
                List<ChatMessageEntity.RunwayEntity> runwayList = new ArrayList<>();

                // Barrages are batched per onMessageList call and cleared after each hand-off.
                List<ChatMessageEntity.BarrageEntity> barrageList = new ArrayList<>();

                @Override
                public void onJoinOk(JoinOk joinOk) {
                    if (isFinishing()) {
                        return;
                    }
                    // The channel has just joined, so the gift animator can take its gift and
                    // notification sources. The watcher list is replaced rather than merged.
                    giftAnimator.setGiftSource(soloChannel.getGiftSource());
                    giftAnimator.setNotificationSource(soloChannel.getNotificationSource());
                    watchingUsers.clear();
                    watchingUsers.addAll(joinOk.getWatching_list());
                    watchingUserAdapter.notifyDataSetChanged();
                }

                @Override
                public void onNewComment(NewComment comment) {
                    addComment(comment, true);
                }

                @Override
                public void onNotice(String notice) {
                    super.onNotice(notice);
                }

                @Override
                public void onUserJoin(List<WatchingUserEntity> watchingList) {
                    // A join list holding only the current user is ignored. The user is removed
                    // when first in a longer list. Once more than 9 watchers are shown, the row
                    // scrolls to the end.
                    if (watchingList.size() == 1 && AppLocalConfig.getUserName().equals(watchingList.get(0).getName())) {
                        return;
                    }
                    if (AppLocalConfig.getUserName().equals(watchingList.get(0).getName())) {
                        watchingList.remove(0);
                    }
                    watchingUserAdapter.addUsers(watchingList);
                    if (watchingUserAdapter.getItemCount() > 9) {
                        watchingUserList.scrollToPosition(watchingUserAdapter.getItemCount() - 1);
                    }
                }

                @Override
                public void onGiftList(List<ChatGiftEntity> gifts) {
                    GiftMessageDispatcher.dispatchGifts(mActivity, gifts, graffitiView, giftList);
                }

                // Each message may carry several independent parts, and each part is handled on
                // its own. Barrages are sent to the view in one batch after the loop.
                @Override
                public void onMessageList(List<ChatMessageEntity> messages) {
                    for (ChatMessageEntity message : messages) {
                        if (message.getRunway() != null) {
                            runwayList.add(message.getRunway());
                        }
                        if (message.getTop_runway() != null && message.getTop_runway().getType() == 4) {
                            try {
                                // type 4 is the horn message shown on the top marquee
                                hornLayout.setVisibility(View.VISIBLE);
                                // The nickname and the detail text are shown apart: the name in
                                // the banner label, the detail scrolling in the marquee.
                                hornNickText.setText(message.getTop_runway().getNick_name() + "：");
                                marqueeView.setText(message.getTop_runway().getDetail());
                                marqueeView.startScroll();
                                DebugLog.d("跑道消息透传", "跑道喇叭开始...");
                            } catch (Exception e) {
                                DebugLog.d("跑道消息透传", "跑道消息透传异常：" + e.toString());
                            }
                        }
                        if (message.getBarrage() != null) {
                            barrageList.add(message.getBarrage());
                        }
                        if (message.getAuthormsg() != null) {
                            // Anchor-only system text goes straight into comments, bypassing the
                            // pending queue and the landlord filter.
                            if (isAnchor) {
                                String content = message.getAuthormsg().getMsg();
                                if (!TextUtils.isEmpty(content)) {
                                    NewComment comment = new NewComment();
                                    comment.setNickname(getString(R.string.system_message));
                                    comment.setContent(content);
                                    comments.add(0, comment);
                                    removeEmptyComments();
                                    commentAdapter.notifyDataSetChanged();
                                    commentList.smoothScrollToPosition(0);
                                }
                            }
                        }
                        NobleOpenMessageEntity nobleEntity = message.getBuy_noble_msg();
                        if (nobleEntity != null) {
                            // The user's own noble purchase is not announced. Everything else is
                            // queued and shown one at a time by showNobleDialog.
                            if (!nobleEntity.getName().equals(AppLocalConfig.getUserName())) {
                                nobleMessages.add(nobleEntity);
                                showNobleDialog();
                            }
                        }
                        if (message.getSoloquestion() != null) {
                            if (isAnchor) {
                                ChatMessageEntity.SoloQuestionEntity question = message.getSoloquestion();
                                if (question != null) {
                                    SoloQuestionConfirmDialog dialog = new SoloQuestionConfirmDialog(mActivity, question);
                                    dialog.show();
                                }
                            }
                        }

                        ChatMessageEntity.GiftAwardEntity giftAwardEntity = message.getGiftAward();
                        if (giftAwardEntity != null) {
                            // Only awards addressed to the current user with a positive e-coin
                            // amount are shown. Each one restarts the 5-second message 521 that
                            // hides the view, so quick successive awards add up in one visible
                            // panel.
                            if (AppLocalConfig.getUserName().equals(giftAwardEntity.getName())) {
                                int money = NumberUtils.parseInt(giftAwardEntity.getEcoin());
                                if (money > 0) {
                                    handler.removeMessages(521);
                                    handler.sendEmptyMessageDelayed(521, 5000);
                                    if (luckyRewardView.isShowing()) {
                                        luckyRewardView.addReward(money);
                                    } else {
                                        luckyRewardView.show();
                                        luckyRewardView.addReward(money);
                                    }
                                }
                            }
                        }

                        if (message.getLevel_msg() != null) {
                            ChatMessageEntity.LevelMessageEntity levelMessage = message.getLevel_msg();
                            // The notice shows when it targets the whole room or matches the
                            // current user's id.
                            boolean showable = levelMessage.isWhole_room() || AppLocalConfig.getUserId().equals(levelMessage.getName());
                            if (showable) {
                                if (levelMessage.isAnimation()) {
                                    levelNoticeView.play(levelMessage);
                                }
                                List<HtmlStyleEntity> tips = levelMessage.getMsg_html();
                                if (tips != null) {
                                    // The HTML pieces are joined into one string that becomes a
                                    // system-message comment.
                                    StringBuilder spanBuilder = new StringBuilder();
                                    for (HtmlStyleEntity style : tips) {
                                        spanBuilder.append(style.getString());
                                    }
                                    NewComment comment = new NewComment();
                                    comment.setContent(spanBuilder.toString());
                                    comment.setNickname(getString(R.string.system_message));
                                    comments.add(0, comment);
                                    removeEmptyComments();
                                    commentAdapter.notifyDataSetChanged();
                                    commentList.smoothScrollToPosition(0);
                                }
                            }
                        }

                        // Handle high reward
                        ExplosionlotteryEntity entity = message.getExplosionlottery();
                        if (entity != null) {
                            // An explosion value of 1 shows the high-award marker. Any other value
                            // hides it.
                            if (1 == entity.getExplosion()) {
                                if (highAwardView != null) {
                                    highAwardView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (highAwardView != null) {
                                    highAwardView.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    }
                    if (barrageList.size() > 0) {
                        barrageView.addBarrages(barrageList);
                        barrageList.clear();
                    }
                }

                @Override
                public void onUserLeave(List<WatchingUserEntity> leaveList) {
                    List<WatchingUserEntity> deleteList = new ArrayList<>();
                    for (int i = 0, size = watchingUsers.size(); i < size; i++) {
                        for (int j = 0; j < leaveList.size(); j++) {
                            if (leaveList.get(j).getName().equals(watchingUsers.get(i).getName())) {
                                deleteList.add(watchingUsers.get(i));
                            }
                        }
                    }

                    watchingUsers.removeAll(deleteList);
                    watchingUserAdapter.notifyDataSetChanged();
                }

                @Override
                public void onInfoUpdate(InfoUpdate entity) {
                    if (isFinishing()) {
                        return;
                    }
                    if (entity != null) {
                        riceRollCount = entity.getRiceRoll_count();
                        riceRollText.setText(getString(R.string.contribute_value, riceRollCount));
                        watchCountText.setText(getString(R.string.unit_person, String.valueOf(entity.getWatching_count())));
                        if (anchorProgress != null) {
                            anchorProgress.setProgress(entity.getAnchor_exp_progress());
                        }
                    }
                }
            };
        }
        // The chat address and vid come from the session entity.
        VideoEntity entity = new VideoEntity();
        entity.setVid(soloEntity.getVid());
        entity.setHcs_ip(soloEntity.getChatIp());
        entity.setHcs_port(soloEntity.getChatPort());

        // An existing channel is rejoined. A new one is created only when a chat IP is present, so
        // without it there is no chat channel at all.
        if (soloChannel != null) {
            soloChannel.join(firstJoin); // rejoin
        } else {
            if (soloEntity != null && !TextUtils.isEmpty(soloEntity.getChatIp())) {
                soloChannel = new SoloChannel(this, entity.getVideoEntity2(), soloListener, true);
                soloChannel.join(firstJoin);
            }
        }
        // A viewer's first session shows the guide once. Message 522 hides it after 10 s unless it
        // is tapped away earlier.
        if (prefs.getBoolean("IS_FIRST_JOIN_SOLO", true) && !isAnchor) {
            guideLayout.setVisibility(View.VISIBLE);
            prefs.putBoolean("IS_FIRST_JOIN_SOLO", false);
            handler.sendEmptyMessageDelayed(522, 10000);
            prefs.putBoolean("IS_FIRST_JOIN_SOLO", false);
        }
    }

    /**
     * These engine callbacks need no handling on this screen.
     */
    @Override // video callback
    public void onConnectionInterrupted() {

    }

    @Override // video callback
    public void onRemoteVideoSizeChanged(String uid, int width, int height) {

    }

    @Override // video callback
    public void onRejoinChannel() {

    }

    @Override // video callback
    public void onWarning(int code, int extra) {

    }

    /**
     * Static, holding the activity only through a WeakReference, so queued delayed messages cannot
     * keep a destroyed activity alive. Messages arriving after the activity is collected or while
     * it is finishing are dropped.
     */
    protected static class SoloHandler extends Handler {

        private WeakReference<LiveSoloActivity> activityRef;

        public SoloHandler(LiveSoloActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LiveSoloActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (activity.isFinishing()) {
                return;
            }

            switch (msg.what) {

                case 119:
                    // Message 119 collapses the gift quantity UI and resets the count to 1. Gift
                    // sends and custom input restart it five seconds out.
                    activity.hideGiftList();
                    activity.luckyCountText.setText(R.string.click_me);
                    activity.giftContainer.setVisibility(View.GONE);
                    activity.bottomLayout.setVisibility(View.VISIBLE);
                    activity.giftCount = 1;
                    break;

                case 522:
                    activity.guideLayout.setVisibility(View.GONE);
                    break;

                case 563:
                    // Clearing before re-sending keeps a single 60-second chain of tip animations.
                    removeMessages(563);
                    activity.playTipAnimation();
                    sendEmptyMessageDelayed(563, 1000 * 60);
                    break;

                case MSG_ELAPSED_TICK:
                    // The label shows the time before it is advanced, so the first tick shows 0.
                    // At the tick showing 599000 ms, elapsedTime becomes 600000, which reaches
                    // maxDuration and reveals the close icon.
                    activity.durationText.setText(AgeUtils.formatDuration(activity, activity.elapsedTime));
                    activity.elapsedTime += 1000;
                    if (activity.elapsedTime >= activity.maxDuration) {
                        activity.closeIcon.setVisibility(View.VISIBLE);
                    }
                    sendEmptyMessageDelayed(MSG_ELAPSED_TICK, 1000);
                    break;

                case MSG_GIFT_MESSAGE:
                    // Type 2 is set for notification animations or gift type 6, and type 3 for
                    // emoji. The content reads as the name plus comboIndex + 1, so comboIndex 0
                    // gives "x 1". addComment's own-message filter lets type 2 through.
                    GiftMessage msgBody = (GiftMessage) msg.obj;
                    if (msgBody.isShowComment()) {
                        NewComment comment = new NewComment();
                        if (msgBody.getAnimType() == AnimType.NOTIFICATION) {
                            comment.setType(2);
                        } else if (msgBody.getAnimType() == AnimType.EMOJI) {
                            comment.setType(3);
                        }

                        if (msgBody.getGiftType() == 6) {
                            comment.setType(2);
                        }
                        comment.setNickname(msgBody.getNickname());
                        comment.setContent(msgBody.getGiftName() + " x " + (msgBody.getComboIndex() + 1));
                        activity.soloListener.onNewComment(comment);
                    }

                    break;

                case 521:
                    // Hides the lucky reward view five seconds after the last award.
                    activity.luckyRewardView.hide();
                    break;

                case 2201:
                    // Fires five seconds after the last type-5 gift send.
                    activity.resetGiftPanel();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * An Agora texture source for the anchor. When the engine opens its capturer, the engine's
     * frame consumer is handed to LiveStreamManager so the manager's frames flow to the engine.
     * isCapturing tracks the capturer's start and stop.
     */
    private class LocalTextureSource extends TextureSource {

        public LocalTextureSource(EglBase.Context sharedContext, int width,
                                  int height) {
            super(sharedContext, width, height);
        }

        public void setPixelFormat(MediaIO.PixelFormat format) {
            // Writes the base class's pixel-format field from the enum's int value.
            // initLocalTextureSource sets it to TEXTURE_2D.
            mPixelFormat = format.intValue();
        }

        @Override
        public int getBufferType() {
            // Always reports texture buffers, matching the 2D texture pixel format.
            return MediaIO.BufferType.TEXTURE.intValue();
        }

        @Override
        protected void onCapturerClosed() {
            isCapturing = false;
        }

        @Override
        protected boolean onCapturerOpened() {
            // Saves the consumer on the activity and passes it to LiveStreamManager. releaseRtc
            // and an anchor's onDestroy clear it there again.
            frameConsumer = mConsumer.get();
            LiveStreamManager.getInstance().setFrameConsumer(frameConsumer);
            return true;
        }

        @Override
        protected boolean onCapturerStarted() {
            isCapturing = true;
            return true;
        }

        @Override
        protected void onCapturerStopped() {
            isCapturing = false;
        }
    }
}
