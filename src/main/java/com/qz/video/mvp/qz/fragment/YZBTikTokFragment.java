/*
 * Shows a vertically paged feed of short videos and plays the row the user settles on. A presenter
 * supplies pages of videos and per-video details through the TikTokView callbacks. The scroll
 * listener asks for the next page near the end and prefetches details for the row below.
 * playVideoAt is the hub: it records currentIndex, rebinds the praise, follow, buy and count views
 * to that row, and starts its player, and later callbacks update those bound views. Row, dialog
 * and gift buttons all route through onClick, and playback is released on pause, hiding, refresh
 * and destroy.
 */
package com.qz.video.mvp.qz.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.cocosw.bottomsheet.BottomSheet;
import com.easylive.module.livestudio.util.ClickChecker;
import com.easylive.module.livestudio.util.animationUtil.NewGiftDialogUtilsKt;
import com.easylive.module.livestudio.view.EmptyControlVideo;
import com.easyvaas.common.util.LogUtil;
import com.easyvaas.resources.view.SlideInOutView2;
import com.facial.spring.R;
import com.furo.bridge.utils.AppLocalConfig;
import com.furo.network.bean.ShortVideoDetails;
import com.furo.network.bean.ShortVideoListBean;
import com.qz.video.activity.CashInActivityEx;
import com.qz.video.activity_new.UserCenterActivity;
import com.qz.video.adapter.TikTokAdapter;
import com.qz.video.base.mvp.MVPBaseFragment;
import com.qz.video.bean.event.ShareEvent;
import com.qz.video.utils.ShareUtils;
import com.qz.video.utils.DialogBuilder;
import com.qz.video.utils.thread.ThreadPoolHelper;
import com.qz.video.view.GiftPagerView;
import com.qz.video.view.StateLayout;
import com.qz.video.view.bubble.BubbleFigureView;
import com.qz.video.view.popwindow.PopupHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import lib.core.base.prefs.AppPrefs;
import lib.video.core.tiktok.presenter.TikTokPresenter;
import lib.video.core.tiktok.ui.dialog.BuyVideoDialog;
import lib.video.core.tiktok.ui.dialog.CommentDialog;
import lib.video.core.tiktok.view.TikTokView;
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
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YZBTikTokFragment extends MVPBaseFragment<TikTokView, TikTokPresenter> implements TikTokView,
        View.OnClickListener {
    /**
     * Hidden each time the burst gift button is clicked.
     */
    RecyclerView giftQuantityList;
    TextView sendLuckyGiftCountView;
    TextView burstSendTextView;
    String giftAnchorName;
    /**
     * Preferences holding the e-coin balance under key_param_asset_e_coin_account, read when
     * buying a clip; set in initList.
     */
    AppPrefs assetHelper;
    BubbleFigureView bubbleFigureView;
    /**
     * Created on the first buy click with this fragment as its commit listener, so its confirm
     * button reaches onClick as R.id.commit.
     */
    BuyVideoDialog buyDialog;
    String currentUserName;
    CommentDialog commentDialog;
    /**
     * Clip picked by the last buy click; the commit branch buys this clip's id, while its price
     * check reads the row at currentIndex.
     */
    ShortVideoListBean currentVideo;
    LinearLayoutManager layoutManager;
    SlideInOutView2 slideInOutView;
    private EmptyControlVideo videoPlayer;
    private BottomSheet shareSheet;
    /**
     * Subscription of the free-preview countdown only; playVideoAt, onPause and onPaySuccess
     * dispose it so an old countdown does not release the player later.
     */
    Disposable disposable;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private String type;
    private TikTokAdapter adapter;
    /**
     * Row the feed was opened at; it seeds pageOffset and is set to 0 once details for row 0
     * arrive.
     */
    private int initialPosition;
    /**
     * Backing list shared with the adapter; every index-based callback (oper, position,
     * currentIndex) indexes into it, and onDestroy sets it to null.
     */
    private List<ShortVideoListBean> videoList;
    /**
     * These row views belong to whichever row playVideoAt bound last, so count updates land on
     * that row only.
     */
    TextView praiseView;
    TextView buyView;
    AppCompatCheckedTextView followView;
    TextView commentView;
    TextView giftView;
    TextView titleView;
    TextView shareView;
    AppCompatCheckedTextView expandView;
    ViewGroup notificationContainer;
    View sendGiftContainer;
    GiftPagerView giftPager;
    LinearLayout luckyGiftLayout;
    View giftToolView;




    /**
     * Offset sent with the next list request. It starts at initialPosition, goes back to 0 on
     * refresh or retry, and grows by 20 each time a page arrives; a value of 0 when a page arrives
     * makes that page replace the list.
     */
    private int pageOffset = 0;
    /**
     * Row currently played or acted on; -1 until a row is played, and playVideoAt ignores -1.
     */
    private int currentIndex = -1;

    /**
     * 当前选择的礼物数量
     */
    private int comboCount = 1;

    /**
     * Mode string sent with each gift: normal for a count of 1, lianSong for more.
     */
    private String giftMode = "normal";

    /**
     * Set by onPause so onResume restarts playback only after a real pause.
     */
    private boolean resumePending = false;

    /**
     * Runs the delayed reset posted by the burst gift button; each click removes and reposts
     * message 0x77, so the reset fires 5 seconds after the last click, not the first.
     */
    private Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 0x77: {
                    // 一段时间未点击后恢复默认状态
                    if (sendLuckyGiftCountView != null) {
                        sendLuckyGiftCountView.setText(getString(R.string.click_me));
                    }
                    if (sendGiftContainer != null) {
                        sendGiftContainer.setVisibility(View.GONE);
                    }
                    if (giftPager != null) {
                        giftPager.setSendButtonVisible(true);
                    }
                    // The next burst click sends a single gift again.
                    comboCount = 1;
                }
                break;
            }
            return false;
        }
    });

    /**
     * Gift quantity popup handler: cancel restores the send button and a count of 1, while a pick
     * sends at once with the picked count.
     */
    private final PopupHelper.PopupListener giftPopListener = new PopupHelper.PopupListener() {
        @Override
        public void onCancel() {
            // 回复默认状态
            if (giftPager != null) {
                giftPager.setSendButtonVisible(true);
            }
            comboCount = 1;
        }

        @Override
        public void onSelected(String tabKey, int count) {
            comboCount = count;
            // For example a pick of 10 sends in lianSong mode and a pick of 1 in normal mode.
            giftMode = count > 1 ? "lianSong" : "normal";
            giftPager.sendGift(comboCount, giftMode);
            return;
        }
    };


    /**
     * Stops playback once the free preview of a paid clip runs out. interval fires at once,
     * take(second + 1) passes ticks 0..second and map turns them into seconds left, so second = 3
     * yields 3, 2, 1, 0 over about three seconds, then onComplete releases every video. For second
     * = 0 completion follows the first tick.
     */
    private void startFreeTimeCountdown(long second) {
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(second + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return second - aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so the countdown can be cancelled; playVideoAt disposes the
                        // previous one before a new countdown overwrites this reference.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // 关闭播放
                        GSYVideoManager.releaseAllVideos();

                    }
                });
    }

    /**
     * Checks the follow button at once and hides it when the countdown completes; with second = 1
     * the values 1 and 0 arrive and the button goes away about one second later. This subscription
     * is not kept in disposable, so the pause and row-change cancellations leave it running, and
     * it acts on whichever followView is bound when it completes.
     */
    private void startFollowHideCountdown(long second) {
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(second + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long tick) throws Exception {
                        return second - tick;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (followView != null) {
                            followView.setChecked(true);
                        }
                    }

                    @Override
                    public void onNext(Long aLong) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // 隐藏掉关注按钮
                        if (followView != null) {
                            followView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Called from onViewCreated after onCreateView has bound recyclerView and refreshLayout, which
     * it needs. It reads the arguments, wires the adapter, snapping, paging and refresh, then
     * sends the first list request at pageOffset.
     */
    private void initList() {
        videoList = new ArrayList<>();
        assetHelper = AppPrefs.getInstance(getContext());
        Bundle args = getArguments();
        if (args != null) {
            type = args.getString("type");
            initialPosition = args.getInt("position", 0);
            // For type 4 the request names the user passed to newInstanceWithUser; for any other
            // type it names the signed-in user.
            if (TextUtils.equals(type, "4")) {
                currentUserName = args.getString("userName");
            } else {
                currentUserName = AppLocalConfig.getUserName();
            }
            // The first request starts at the opened row, so with position 7 the first page is
            // requested from offset 7.
            pageOffset = initialPosition;
        }
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TikTokAdapter();
        adapter.setOnClickListener(this);
        // The adapter gets this same list object, so clear and addAll on videoList change its data
        // directly before each notify call.
        adapter.setData(videoList);
        recyclerView.setAdapter(adapter);
        // PagerSnapHelper snaps each fling to one full row, which is why the first completely
        // visible item is the one played when scrolling settles.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView
                .addOnScrollListener(new RecyclerView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(
                            @NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // Work happens only when scrolling settles, not on every scrolled frame.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // 滚动完成
                            // 找到现在第一个项
                            int position = layoutManager
                                    .findFirstCompletelyVisibleItemPosition();
                            // Asks for the next page when the settled row is the last one: with 20
                            // rows, position 19 > 18 triggers it. With no fully visible row the
                            // position is -1, which triggers only on an empty list.
                            if (position > videoList.size() - 2) {
                                // 快要见底了 拉取新的数据
                                presenter.loadVideoList(currentUserName,
                                        type,
                                        pageOffset);
                            }
                            // Moving forward prefetches details for the row below so its counts
                            // and pay state are ready when reached; the size check skips this on
                            // the last row.
                            if (position > currentIndex) {
                                // 有发生变化
                                // 拉取下一项的信息
                                if (videoList.size() > position + 1) {
                                    presenter.loadVideoDetail(position + 1,
                                            videoList.get(position + 1).getClipsId());

                                }
                            }
                            // Runs even when the row did not change, so the settled row is
                            // released and started again.
                            playVideoAt(position);
                        }
                    }


                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView,
                                           int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                    }
                });
        // Pull-to-refresh drops playback and rows and reloads from offset 0, so the response
        // replaces the list.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageOffset = 0;
                currentIndex = 0;
                resetList();
                presenter.loadVideoList(currentUserName,
                        type,
                        pageOffset);
            }


        });
        // Paging comes from the scroll listener above, not from the refresh layout's load-more
        // footer.
        refreshLayout.setEnableLoadMore(false);
        presenter.loadVideoList(currentUserName,
                type,
                pageOffset);
    }

    /**
     * Stops playback before clearing, so no player keeps running for a row the adapter no longer
     * has.
     */
    private void resetList() {
        GSYVideoManager.releaseAllVideos();
        videoList.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds, but does not show, a new share grid on each call; the share branch of onClick shows
     * it right after. The which value from the sheet is passed on to ShareUtils.share.
     */
    private void showShareDialog() {
        shareSheet = DialogBuilder.create(getActivity()).grid().title(R.string.share)
                .listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 点击
                        ThreadPoolHelper.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                // currentIndex is read when the task runs, so the clip shared is
                                // the current row at that moment.
                                String imagePath = ShareUtils.getShareImagePath(
                                        videoList.get(currentIndex).getLogoUrl());
                                BaseShareBean bean = new ShareParams(
                                        getString(R.string.share_default_title),
                                        getString(R.string.share_default_content),
                                        videoList.get(currentIndex).getShareUrl(),
                                        imagePath);
                                // Both the listener and the callback report a finished share
                                // through event(null), which asks the presenter to record it;
                                // cancel and error report nothing.
                                bean.setShareListener(new ShareListener() {
                                    @Override
                                    public void onComplete(Object data) {
                                        event(null);
                                    }

                                    @Override
                                    public void onCancel() {
                                    }

                                    @Override
                                    public void onError(String errorMessage) {
                                    }
                                });
                                // 分享的回调
                                bean.setShareCallback(new ShareCallback() {
                                    @Override
                                    public void onComplete(Object data) {
                                        event(null);
                                    }

                                    @Override
                                    public void onCancel() {
                                    }

                                    @Override
                                    public void onError(String errorMessage) {
                                    }
                                });

                                ShareUtils.share(getActivity(), which,
                                        bean, "video");
                            }
                        });
                    }
                }).build();
    }

    /**
     * Like newInstance, but also stores userId under userName, which initList reads only when type
     * is 4.
     */
    public static YZBTikTokFragment newInstanceWithUser(String type,
                                                        int position, String userId,
                                                        ArrayList<ShortVideoListBean> list) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putInt("position", position);
        args.putString("userName", userId);
        args.putParcelableArrayList("list", list);
        YZBTikTokFragment fragment = new YZBTikTokFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Packs the feed type, starting row and list into the arguments; initList reads type and
     * position from them.
     */
    public static YZBTikTokFragment newInstance(String type, int position,
                                                ArrayList<ShortVideoListBean> list) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putInt("position", position);
        args.putParcelableArrayList("list", list);
        YZBTikTokFragment fragment = new YZBTikTokFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Writes a counter label: zero or less shows defaultStr, from 10000 up the value is shown in
     * ten-thousands (万) with one decimal, otherwise the plain number. For example 0 shows the
     * label, 9999 shows 9999, 10000 shows 1.0万 and 12345 shows 1.2万.
     */
    private void setCountText(int dataNum, String defaultStr, TextView number) {
        LogUtil.log("短视频", defaultStr + " --> " + dataNum);
        if (dataNum <= 0) {
            number.setText(defaultStr);
        } else if (dataNum >= 10000) {
            number.setText(new DecimalFormat("#.0").format(dataNum / 10000d) + "万");
        } else {
            number.setText(String.valueOf(dataNum));
        }
    }

    @Override
    protected void onRetry(int retryTimes) {
        super.onRetry(retryTimes);
        pageOffset = 0;
        presenter.loadVideoList(currentUserName,
                type,
                0);
    }

    @Override
    public void onPaySuccess(int oper) {
        videoList.get(oper).setNeedPay(false);
        buyDialog.dismiss();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (buyView != null) {
            buyView.setVisibility(View.GONE);
        }
        // 继续播放
        playVideoAt(currentIndex);
        presenter.handlePaySuccess();
    }

    @Override
    public void onVideoDetailLoaded(int oper, String videoId,
                                    ShortVideoDetails bean) {
        videoList.get(oper).setAnchorLogo(bean.getAnchorLogo());
        videoList.get(oper).setAnchorName(bean.getAnchorName());
        videoList.get(oper).setCommentCount(bean.getCommentCount());
        videoList.get(oper).setFollowed(bean.isFollowed());
        videoList.get(oper).setFreeTime(bean.getFreeTime());
        videoList.get(oper).setGiftCount(bean.getGiftCount());
        videoList.get(oper).setLiked(bean.isLiked());
        videoList.get(oper).setShareCount(bean.getShareCount());
        videoList.get(oper).setShareUrl(bean.getShareUrl());
        videoList.get(oper).setNeedPay(bean.isNeedPay());
        // A video counts as the viewer's own when its anchor name equals the signed-in user's
        // name. Own videos skip the free-time countdown in playVideoAt.
        videoList.get(oper).setAuthor(TextUtils.equals(AppLocalConfig.getUserName(),
                bean.getAnchorName()));
        // Since initialPosition becomes 0 below, after the first call only row 0 takes the else
        // branch. For example, opened at 5, the first page returns, details for index 0 arrive
        // with oper 0, and the else branch runs.
        if (oper != 0 && initialPosition != oper) {
            adapter.notifyItemChanged(oper);
        } else {
            // playVideoAt(0) runs first inside the delayed task because it binds praiseView,
            // shareView and the other views that the following lines write into.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 开始播放
                    playVideoAt(0);
                    // 填充数值
                    setCountText(bean.getLikeCount(), "点赞", praiseView);
                    setCountText(bean.getShareCount(), "分享", shareView);
                    setCountText(bean.getGiftCount(), "礼物", giftView);
                    setCountText(bean.getCommentCount(), "评论", commentView);
                    praiseView.setSelected(bean.isLiked());
                    // The follow button is hidden when the anchor is already followed or the clip
                    // is the viewer's own.
                    followView.setVisibility(
                            bean.isFollowed() || TextUtils.equals(AppLocalConfig.getUserName()
                                    , bean.getAnchorName())
                                    ? View.GONE : View.VISIBLE);
                    // Buy shows only for paid clips posted by someone else.
                    buyView.setVisibility(bean.isNeedPay() && !TextUtils.equals
                            (AppLocalConfig.getUserName(), bean.getAnchorName()) ? View
                            .VISIBLE : View.GONE);
                }
            }, 100);
            // Reset so later detail responses for any index other than 0 take the
            // notifyItemChanged path.
            initialPosition = 0;
            // Row 1 is fetched here because the scroll listener only prefetches after the user
            // moves forward.
            if (videoList.size() > 1) {
                presenter.loadVideoDetail(1,
                        videoList.get(1).getClipsId());
            }
        }

    }

    @Override
    public void onFollowResult(int position, boolean followed) {
        videoList.get(position).setFollowed(followed);
        // 关注后，同一主播的所有视频都标记为已关注
        String nickname = videoList.get(position).getAnchorName();
        // 关注的时候 倒计时 之后关注按钮消失
        if (followed) {
            startFollowHideCountdown(1);
            for (int i = 0; i < videoList.size(); i++) {
                if (TextUtils.equals(nickname, videoList.get(i).getAnchorName())) {
                    videoList.get(i).setFollowed(true);
                }
            }
        }
    }

    /**
     * Keeps the base empty state but replaces its hint and image with the no-followed-anchor
     * versions.
     */
    @Override
    public void showEmptyState() {
        super.showEmptyState();
        stateLayout.setEmptyHintText(getContext().getResources().getString(R.string.no_attention_anchor));
        stateLayout.setEmptyImageRes(R.drawable.ic_tag_freind_follow);
    }


    @Override
    public void onRefreshComplete(boolean success) {
        refreshLayout.finishRefresh();
    }

    /**
     * Nothing to finish, since load-more is disabled and paging goes through the scroll listener.
     */
    @Override
    public void onLoadMoreComplete(boolean success) {

    }

    @Override
    public void onVideoListLoaded(List<ShortVideoListBean> lists) {
        // Only a response to an offset-0 request replaces the list and stops playback. Every other
        // response is appended, and the clip being watched plays on.
        if (pageOffset == 0) {
            GSYVideoManager.releaseAllVideos();
            videoList.clear();
        }
        videoList.addAll(lists);
        adapter.notifyDataSetChanged();
        adapter.notifyItemRangeChanged(pageOffset, lists.size());
        // An empty list after this batch shows the empty state; any rows show the content.
        if (videoList.size() == 0) {
            showEmptyState();
        } else {
            showContent();
        }
        // Details for the batch's first clip are asked for only on the first page, meaning a page
        // from offset 0 or the page that began at initialPosition, and they are stored at index 0;
        // later rows get theirs from the scroll prefetch. An empty batch asks for nothing.
        if (!lists.isEmpty() && (pageOffset == 0 || initialPosition == pageOffset)) {
            presenter.loadVideoDetail(0,
                    lists.get(0).getClipsId());
        }
        // The offset moves only when a page arrives, by a fixed 20 whatever the batch size; a
        // start at 7 gives requests at 7, 27, 47.
        pageOffset += 20;
    }

    /**
     * Receives ShareEvent posts on the main thread and is also called directly with null from the
     * share callbacks; the argument is not read, and the share is always reported for
     * currentIndex.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(ShareEvent event) {
        presenter.reportShare(currentIndex,
                videoList.get(currentIndex).getClipsId());
    }

    /**
     * 播放指定位置的视频
     */
    public void playVideoAt(int position) {
        // -1 is both the start value of currentIndex and what RecyclerView returns when no row is
        // fully visible.
        if (position == -1) {
            return;
        }
        // Set before the layout check, so currentIndex moves even when the row has no view yet and
        // nothing plays.
        currentIndex = position;
        if (disposable != null && !disposable.isDisposed()) {
            // 停止掉倒计时
            disposable.dispose();
        }
        // findViewByPosition returns null for rows not laid out, and then playback and the bound
        // view fields stay as they were.
        View itemView = layoutManager.findViewByPosition(position);
        if (itemView != null) {
            // Only one clip plays at a time: every player is released before this row's player
            // starts.
            GSYVideoManager.releaseAllVideos();

            // These fields are rebound to this row so the count, follow and buy updates made
            // elsewhere reach the row on screen.
            videoPlayer = itemView.findViewById(R.id.texture_view);
            praiseView = itemView.findViewById(R.id.praise);
            followView = itemView.findViewById(R.id.add_attention);
            buyView = itemView.findViewById(R.id.buy);
            titleView = itemView.findViewById(R.id.title);
            commentView = itemView.findViewById(R.id.comment);
            shareView = itemView.findViewById(R.id.share);
            giftView = itemView.findViewById(R.id.gift);
            expandView = itemView.findViewById(R.id.zhan_kai);
            // 显示封面图
            final View coverImage = itemView
                    .findViewById(R.id.cover_image);

            // The cover stays up until onPrepared hides it, hiding the player while it loads.
            coverImage.setVisibility(View.VISIBLE);
            // Nothing starts while the fragment is hidden or the clip has no play url;
            // setUserVisibleHint and onResume call this again later.
            if (getUserVisibleHint()
                    && videoList.get(position).getPlayUrl() != null) {
                videoPlayer.setUp(videoList.get(position).getPlayUrl(), false, null);
                videoPlayer.startPlayLogic();
                // A paid clip gives a viewer who is not its author a preview of getFreeTime
                // seconds, after which the countdown releases the player.
                if (videoList.get(position).isNeedPay()
                        && !videoList.get(position).isAuthor()) {
                    // 需要支付并且当前用户不是主播
                    // 开始倒计时
                    startFreeTimeCountdown(videoList.get(position).getFreeTime());
                }
                videoPlayer
                        .setVideoAllCallBack(new com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack() {
                            @Override
                            public void onComplete(String url, Object... objects) {
                                super.onComplete(url, objects);
                                // Shows the cover again when playback ends.
                                coverImage.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAutoComplete(String url, Object... objects) {
                                super.onAutoComplete(url, objects);
                                // This acts only while this position is still current and the url
                                // is non-empty. A callback from a row the user has left does not
                                // call startPlayLogic again.
                                if (currentIndex == position && !TextUtils.isEmpty(url)) {
                                    videoPlayer.startPlayLogic();
                                }

                            }

                            @Override
                            public void onStartPrepared(String url, Object... objects) {
                                super.onStartPrepared(url, objects);
                            }

                            @Override
                            public void onPrepared(String url, Object... objects) {
                                super.onPrepared(url, objects);
                                coverImage.setVisibility(View.GONE);
                            }

                            @Override
                            public void onPlayError(String url, Object... objects) {
                                super.onPlayError(url, objects);
                                // After a play error the callbacks are detached from this player,
                                // so no later auto-complete restarts it.
                                videoPlayer.setVideoAllCallBack(null);
                            }
                        });
            }
        }

    }

    /**
     * Single click handler for the burst gift button, the buy dialog's confirm button and the row
     * buttons wired through the adapter; ClickChecker may drop a click before any branch runs.
     */
    @Override
    public void onClick(View v) {

        if (ClickChecker.shouldBlockClick(getContext())) {
            return;
        }

        // Burst send: shows a bubble with the current count for 2000, sends the gifts, and
        // restarts the 5 second reset so repeated taps keep the combo going.
        if (v.getId() == R.id.burst_lucky_gift_ll) {
            bubbleFigureView.showBubble(comboCount, 2000);
            giftPager.sendGift(comboCount, giftMode);
            uiHandler.removeMessages(0x77);
            uiHandler.sendEmptyMessageDelayed(0x77, 5000L);
            giftQuantityList.setVisibility(View.GONE);
            return;
        }

        // 购买按键
        if (v.getId() == R.id.commit) {
            // The price is compared with the balance stored in preferences, which defaults to 0,
            // so with no stored balance any clip priced above 0 opens the recharge screen instead
            // of buying.
            if (videoList.get(currentIndex).getPrice() >
                    assetHelper.getLong("key_param_asset_e_coin_account", 0)) {
                // 积分不足
                startActivity(new Intent(getContext(), CashInActivityEx.class));
            } else {
                // 点击购买
                presenter.buyVideo(currentIndex, currentVideo.getClipsId());

            }
            return;
        }
        // Row buttons carry no position themselves: their parent holds the row index as an Integer
        // tag. The burst and commit branches return before this line.
        currentIndex = (Integer) ((View) v.getParent()).getTag();
        if (v.getId() == R.id.avatar) {
            Intent intent = new Intent(getContext(), UserCenterActivity.class);
            // The anchor name is what is passed as the user id extra.
            intent.putExtra("extra_user_id", videoList.get(currentIndex).getAnchorName());
            startActivity(intent);
        } else if (v.getId() == R.id.praise) {
            // 点赞
            presenter.likeVideo(currentIndex,
                    videoList.get(currentIndex).getClipsId());
        } else if (v.getId() == R.id.comment) {
            // 评论
            if (commentDialog == null) {
                // Created once and shared with the say_something branch; its listeners read
                // currentIndex when they fire, so they act on the row current at that time.
                commentDialog = new CommentDialog(getContext());
                commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // On dismiss the dialog's final comment count is written back to the row
                        // and to the bound comment label.
                        videoList.get(currentIndex).setCommentCount(commentDialog
                                .getCommentCount());
                        setCountText(commentDialog.getCommentCount(), "评论",
                                commentView);
                    }

                });
                commentDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        commentDialog.setCommentCount(videoList.get(currentIndex).getCommentCount());
                    }
                });
            }
            // Title and clip id are set on every open because the one dialog is reused across
            // rows.
            commentDialog.setTitleText(videoList.get(currentIndex).getCommentCount()
                    + getString(R.string.comment_count));
            commentDialog.setClipsId(videoList.get
                    (currentIndex).getClipsId());
            commentDialog.showDialog(false);
        } else if (v.getId() == R.id.gift) {
            LogUtil.log("短视频", " -------------- 礼物点击事件");
            // Stops when the row has no clip id, since the gift dialog is opened with one.
            if (videoList == null || videoList.get(currentIndex) == null || TextUtils.isEmpty(videoList.get(currentIndex).getClipsId()))
                return;
            giftAnchorName = videoList.get(currentIndex).getAnchorName();
            NewGiftDialogUtilsKt.showGiftDialog(getContext(), getChildFragmentManager(), giftAnchorName, videoList.get(currentIndex).getClipsId(), slideInOutView, false, () -> Unit.INSTANCE, null);
        } else if (v.getId() == R.id.share) {
            // 分享
            showShareDialog();
            // The sheet just built by showShareDialog is the one shown.
            shareSheet.show();
        } else if (v.getId() == R.id.add_attention) {
            // Asks for the opposite of the row's follow state; the answer comes back through
            // onFollowResult.
            presenter.follow(currentIndex,
                    videoList.get(currentIndex).getAnchorName(),
                    !videoList.get(currentIndex).isFollowed());
        } else if (v.getId() == R.id.buy) {
            // 点击购买
            currentVideo = videoList.get(currentIndex);
            // The balance shown in the dialog comes from preferences, 0 when none is stored.
            long score = assetHelper.getLong("key_param_asset_e_coin_account", 0);
            if (buyDialog == null) {
                buyDialog = new BuyVideoDialog(getContext());
                // Its confirm button reaches onClick as R.id.commit, which buys currentVideo.
                buyDialog.setOnCommitListener(this);
            }
            buyDialog.setData(currentVideo.getNickname(), currentVideo.getPrice(), score);
            buyDialog.show();
        } else if (v.getId() == R.id.zhan_kai) {
            // 展开更多
            if (expandView != null) {
                // Checked means expanded: the label becomes collapse (收起) and the title may span
                // several lines; unchecked restores a single line and expand (展开).
                expandView.setChecked(!expandView.isChecked());
                expandView.setText(expandView.isChecked() ? "收起" : "展开");
                if (titleView != null) {
                    titleView.setSingleLine(!expandView.isChecked());
                }
            }
        } else if (v.getId() == R.id.say_something) {
            // 评论
            if (commentDialog == null) {
                commentDialog = new CommentDialog(getContext());
                commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Same write-back as the comment branch, on whichever listener set was
                        // attached first.
                        videoList.get(currentIndex).setCommentCount(
                                commentDialog.getCommentCount());
                        setCountText(commentDialog.getCommentCount(), "评论",
                                commentView);
                    }
                });
                commentDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        commentDialog.setCommentCount(videoList
                                .get(currentIndex).getCommentCount());
                    }
                });
            }
            commentDialog.setTitleText(videoList.get(currentIndex).getCommentCount()
                    + getString(R.string.comment_count));
            commentDialog.setClipsId(videoList.get
                    (currentIndex).getClipsId());
            commentDialog.showDialog(true);
        }
    }

    /**
     * Registers for ShareEvent here and unregisters in onDestroy, covering the fragment's whole
     * life.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Binds the list, refresh and gift views before onViewCreated calls initList; the state layout
     * is handed to the base class for its empty and content states.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yizhibo_fragment_tik_tok, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        refreshLayout = view.findViewById(R.id.smart_refresh_layout);

        sendGiftContainer = view.findViewById(R.id.rl_send_gift_container);
        notificationContainer = view.findViewById(R.id.animator_fl_notification);
        giftPager = view.findViewById(R.id.gv_user_gift);
        giftToolView = view.findViewById(R.id.ll_gift_tool);

        luckyGiftLayout = view.findViewById(R.id.burst_lucky_gift_ll);
        giftQuantityList = view.findViewById(R.id.gift_quantity_list);
        sendLuckyGiftCountView = view.findViewById(R.id.send_lucky_gift_count);
        burstSendTextView = view.findViewById(R.id.tv_burst_send_text);

        bubbleFigureView = view.findViewById(R.id.bfv);
        slideInOutView = view.findViewById(R.id.slide_in_out_view2);
        // The burst gift layout is the one view here given this fragment as click listener; row
        // buttons get it through the adapter.
        luckyGiftLayout.setOnClickListener(this);
        StateLayout stateLayout = view.findViewById(R.id.state_layout);
        setStateLayout(stateLayout);
        return view;
    }

    /**
     * Releases playback, the EventBus registration, the list, any pending gift reset and the
     * comment dialog; videoList and uiHandler are then set to null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        EventBus.getDefault().unregister(this);
        videoList.clear();
        videoList = null;
        uiHandler.removeMessages(0x77);
        uiHandler = null;

        if (commentDialog != null) {
            commentDialog.release();
        }
    }

    /**
     * Cancels the preview countdown and releases playback; resumePending lets onResume start the
     * same row again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        resumePending = true;
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Acts only after a pause and only while visible; the flag goes back to false so a later
        // resume without a pause does nothing.
        if (resumePending && getUserVisibleHint()) {
            resumePending = !resumePending;
            playVideoAt(currentIndex);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so every view initList uses is already bound.
        initList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible replays currentIndex, which does nothing while it is still -1; becoming
        // hidden stops every player.
        if (isVisibleToUser) {
            playVideoAt(currentIndex);
        } else {
            GSYVideoManager.releaseAllVideos();
        }
    }

    @Override
    public void onShared(int position) {
        // Counts a share locally only while the fragment is visible, adding 1 to the row's count
        // and redrawing the bound share label.
        if (getUserVisibleHint()) {
            videoList.get(position).setShareCount(
                    videoList.get(position).getShareCount() + 1);
            setCountText(videoList.get(position).getShareCount(), "分享",
                    shareView);
        }
    }

    @Override
    public void onLikeResult(int position, boolean liked) {
        // Positions past the end of the list are ignored.
        if (position < videoList.size()) {
            videoList.get(position).setLiked(liked);
        }
        if (praiseView != null && position < videoList.size()) {
            // Adjusts the local like count by one instead of reloading it: for example 9 becomes
            // 10 on a like, and 9999 becomes 10000, shown as 1.0万.
            int count = videoList.get(position).getLikeCount();
            if (liked) {
                count++;
            } else {
                count--;
            }
            videoList.get(position).setLikeCount(count);
            setCountText(count, "点赞", praiseView);
            praiseView.setSelected(liked);
        }

    }

}
