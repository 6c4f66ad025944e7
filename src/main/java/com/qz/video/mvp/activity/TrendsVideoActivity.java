/*
 * Shows a vertically paged feed of short videos in which each page snaps into place and plays its
 * own clip. The first batch of pages is requested from the presenter using an optional entity and
 * tid from the intent. The presenter answers through appendAndScroll, onMoreVideos, onLikeResult
 * and onFollowSuccess. When scrolling stops on the first or last page, more pages are requested
 * before or after that page's tid. playVideoAt then binds the player and the like, comment, follow
 * and cover views of the visible page. currentPosition is the index of the page every handler acts
 * on, so inserting items before it must shift it.
 */
package com.qz.video.mvp.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.furolive.window.WindowHelper;
import com.qz.video.activity_new.UserCenterActivity;
import com.qz.video.base.mvp.MVPBaseActivity;
import com.qz.video.bean.FindEntity;
import com.qz.video.bean.LikeEntity;
import com.qz.video.dialog.CommentDialog;
import com.qz.video.mvp.adapter.TrendsVideoAdapter;
import com.qz.video.utils.ShareUtils;
import com.qz.video.utils.thread.ThreadPoolHelper;
import com.qz.video.utils.thread.ThreadPoolUtilsKt;
import com.qz.video.utils.DialogBuilder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import lib.video.share.model.ShareParams;
import app.module.video.mvp.presenter.TrendsVideoPresenter;
import app.module.video.mvp.view.TrendsVideoView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class TrendsVideoActivity extends MVPBaseActivity<TrendsVideoView, TrendsVideoPresenter> implements TrendsVideoView {

    private RecyclerView recyclerView;
    /**
     * Backing list handed to the adapter by reference, so changes here only appear after a
     * notifyDataSetChanged call. It is set to null in onDestroy.
     */
    private List<FindEntity> entities = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private TrendsVideoAdapter adapter;
    private EmptyControlVideo videoPlayer;
    /**
     * Index into entities of the page being played or clicked. It is set by playVideoAt and by
     * onClick, and shifted when pages are prepended.
     */
    private int currentPosition;
    private ImageView coverImage;
    /**
     * Views of the currently bound page only. playVideoAt reassigns them each time a new page
     * starts, and they stay null until the first page is bound.
     */
    private TextView praiseView;
    private ImageView addAttentionView;
    private TextView commentView;
    private CommentDialog commentDialog;
    SlideInOutView2 slideView;
    private BottomSheet shareDialog;
    private boolean isPaused = false;
    /**
     * Tid used as the anchor for the next load request. It starts from the intent entity and is
     * replaced by the first or last page's tid when paging.
     */
    private int trendId;
    private FindEntity trendEntity;
    /**
     * Selects the followed-users feed instead of the general feed, for both the first load and
     * paging.
     */
    private boolean isFollow;


    @Override
    public void onClick(View v) {
        // Back is handled before the click throttle and the tag lookup, because its parent carries
        // no position tag.
        if (v.getId() == R.id.back) {
            finish();
            return;
        }

        if (ClickChecker.shouldBlockClick(this)) {
            return;
        }
        // Item buttons share a parent whose tag the adapter holds as the page index. That index
        // becomes the page the action below targets.
        currentPosition = (int) ((View) v.getParent()).getTag();

        if (v.getId() == R.id.avatar) {
            Intent intent = new Intent(getContext(), UserCenterActivity.class);
            intent.putExtra("extra_user_id", entities.get(currentPosition).getUserInfo().getName());
            startActivity(intent);
        } else if (v.getId() == R.id.praise) {
            presenter.like(entities.get(currentPosition).getTid());
        } else if (v.getId() == R.id.comment) {
            commentDialog = new CommentDialog(this, entities.get(currentPosition).getReplies() + "", entities.get(currentPosition).getUserInfo().getName());
            commentDialog.setUserName(entities.get(currentPosition).getUserInfo().getName());
            commentDialog.setTid(entities.get(currentPosition).getTid());
            commentDialog.setOnRepliesChangeListener(value -> updateReplies(value));
            commentDialog.showDialog(false);
        } else if (v.getId() == R.id.gift) {

            // Returns without opening the gift dialog when the page has no user or the user name
            // is empty.
            if (entities == null || entities.get(currentPosition) == null || entities.get(currentPosition).getUserInfo() == null || TextUtils.isEmpty(entities.get(currentPosition).getUserInfo().getName())) {
                return;
            }

            // Both the session id and the uuid take the page user's name.
            String sessionId = entities.get(currentPosition).getUserInfo().getName();
            String uuid = entities.get(currentPosition).getUserInfo().getName();
            NewGiftDialogUtilsKt.showGiftDialog(this, getSupportFragmentManager(),
                    sessionId,
                    uuid,
                    slideView,
                    false,
                    () -> Unit.INSTANCE,
                    null);
        } else if (v.getId() == R.id.share) {
            // A new share dialog is built on every tap before it is shown.
            showShareDialog();
            shareDialog.show();
        } else if (v.getId() == R.id.add_attention) {
            //关注
            presenter.follow(entities.get(currentPosition).getUserInfo().getName());
        }
    }

    /**
     * Stores the count reported by the comment dialog on the current page's entity and mirrors it
     * into the bound comment view.
     */
    private void updateReplies(int replies) {
        entities.get(currentPosition).setReplies(replies);
        if (commentView != null) {
            commentView.setText(replies + "");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trends_video);
        // Closes any floating window before this screen's own player starts.
        WindowHelper.INSTANCE.closeFloatWindow();
        initView();
        setupList();
    }

    private void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        findViewById(R.id.back).setOnClickListener(this);
        setStateLayout(findViewById(R.id.state_layout));
        slideView = findViewById(R.id.slide_in_out_view2);
    }

    private void setupList() {
        // The "trandData" extra is optional. Without it, trendEntity stays null and trendId stays
        // 0 for the first request.
        if (getIntent().getSerializableExtra("trandData") != null) {
            trendEntity = (FindEntity) getIntent().getSerializableExtra("trandData");
            trendId = trendEntity.getTid();
        }
        isFollow = getIntent().getBooleanExtra("isFollow", false);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Paging touch slop together with the PagerSnapHelper below makes each fling settle on
        // exactly one full-height page.
        recyclerView.setScrollingTouchSlop(RecyclerView.TOUCH_SLOP_PAGING);
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        adapter = new TrendsVideoAdapter();
        adapter.setClickListener(this);
        adapter.setData(entities);

        recyclerView.setAdapter(adapter);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // A result of NO_POSITION matches neither branch and is ignored by
                    // playVideoAt. With a single page, position 0 equals size - 1, so only the
                    // later-pages request is sent.
                    int visiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (entities == null || entities.isEmpty()) return;
                    if (visiblePosition == entities.size() - 1) {
                        // The last page's tid anchors the request for the following pages. false
                        // marks them as appended, as onMoreVideos shows.
                        trendId = entities.get(visiblePosition).getTid();
                        if (isFollow) {
                            presenter.loadMoreFollowVideos(false, trendId);
                        } else {
                            presenter.loadMoreVideos(false, trendId);
                        }
                    } else if (visiblePosition == 0) {

                        // The first page's tid anchors the request for earlier pages, which
                        // onMoreVideos then prepends.
                        trendId = entities.get(visiblePosition).getTid();
                        if (isFollow) {
                            presenter.loadMoreFollowVideos(true, trendId);
                        } else {
                            presenter.loadMoreVideos(true, trendId);
                        }
                    }
                    playVideoAt(visiblePosition);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // The initial load's result arrives through appendAndScroll, which also starts the first
        // playback.
        if (isFollow) {
            presenter.loadFollowVideos(trendEntity, trendId);
        } else {
            presenter.loadVideos(trendEntity, trendId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops playback before the list is dropped. The scroll listener's null check protects
        // against later callbacks.
        GSYVideoManager.releaseAllVideos();
        entities.clear();
        entities = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing players on pause means the clip has to be set up again, which is why onResume
        // calls playVideoAt.
        isPaused = true;
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag keeps the first onResume after onCreate from trying to play before any page has
        // been loaded.
        if (isPaused) {
            isPaused = false;
            playVideoAt(currentPosition);
        }
    }

    private void fadeOutView(View view) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.video_init_loading_out_400);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Sets GONE at the end so the cover stays hidden once the fade finishes.
                // playVideoAt makes it visible again when switching pages.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
    }

    @Override
    public void onLikeResult(LikeEntity entity) {
        // praiseView is null until playVideoAt has bound a page.
        if (praiseView != null) {
            // Uses the state from before the toggle below. For example, if the page was not liked,
            // the button becomes selected and liked becomes true.
            praiseView.setSelected(!entities.get(currentPosition).isLiked());
        }
        // The like count is replaced by the server's value instead of being counted locally.
        entities.get(currentPosition).setLikes(entity.getData());
        entities.get(currentPosition).setLiked(!entities.get(currentPosition).isLiked());
        if (praiseView != null) {
            praiseView.setText(entity.getData() + "");
        }
    }

    @Override
    public void appendAndScroll(int lastCompletelyPosition, List<FindEntity> list) {
        entities.addAll(list);
        adapter.notifyDataSetChanged();
        // The 200 ms delay lets the scroll lay out the target page. Without it, findViewByPosition
        // could return null and playVideoAt would do nothing.
        recyclerView.scrollToPosition(lastCompletelyPosition);

        ThreadPoolUtilsKt.postDelayed(() -> playVideoDelayed(lastCompletelyPosition), 200);
    }

    /**
     * Returns Unit so it can be passed as the Kotlin lambda that postDelayed expects.
     */
    private Unit playVideoDelayed(int lastCompletelyPosition) {
        playVideoAt(lastCompletelyPosition);
        return Unit.INSTANCE;
    }


    @Override
    public void onFollowSuccess() {
        for (int index = 0; index < entities.size(); index++) {
            // Marks every loaded page by the same user as followed, not just the current one, so
            // other pages by that user show the same state.
            if (TextUtils.equals(entities.get(currentPosition).getUserInfo().getName(), entities.get(index).getUserInfo().getName())) {
                entities.get(index).getUserInfo().setFollowed(true);
            }
        }

        // Selects the follow button at once and hides it about one second later.
        startCountdown(1);

    }


    @Override
    public void onMoreVideos(boolean hasPre, List<FindEntity> list) {
        if (list == null || list.isEmpty()) return;
        if (hasPre) {
            // Prepends earlier pages and shifts currentPosition by the count so it still points at
            // the same entity. For example, with 3 pages prepended, the old page 0 becomes 3, and
            // the scroll to list.size() keeps that page on screen.
            entities.addAll(0, list);
            currentPosition += list.size();
            adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(list.size());
        } else {
            // Appends later pages with no scroll, leaving the visible page unchanged.
            entities.addAll(list);
            adapter.notifyDataSetChanged();

        }
    }

    /**
     * @param delayToClean 隐藏关注按钮前的延迟秒数
     */
    private void startCountdown(long delayToClean) {

        // interval(0, 1 s) with take(delay + 1) emits delay + 1 ticks, mapped to delay down to 0.
        // With delay 1 it emits 1 at once and 0 about a second later, then completes. Only
        // onSubscribe and onComplete act on the UI.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(delayToClean + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long v) throws Exception {
                        return delayToClean - v;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (addAttentionView != null) {
                            addAttentionView.setSelected(true);
                        }
                    }

                    @Override
                    public void onNext(Long value) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        if (addAttentionView != null) {
                            addAttentionView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    public void playVideoAt(int position) {
        // Returns early on NO_POSITION, which the layout manager reports when no page is fully
        // visible.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        currentPosition = position;
        // Returns null for pages that are not laid out, in which case nothing is rebound or
        // played.
        View itemView = layoutManager.findViewByPosition(position);
        if (itemView != null) {
            if (videoPlayer != null) {
                // Stops the previous page's clip and shows its cover again before the view
                // references are moved to the new page.
                GSYVideoManager.releaseAllVideos();
                //重置状态
                coverImage.setVisibility(View.VISIBLE);
            }

            EmptyControlVideo player = itemView.findViewById(R.id.texture_view);
            praiseView = itemView.findViewById(R.id.praise);
            addAttentionView = itemView.findViewById(R.id.add_attention);
            commentView = itemView.findViewById(R.id.comment);
            coverImage = itemView.findViewById(R.id.cover_image);

            videoPlayer = player;
            if (entities != null && entities.size() > 0 && entities.get(position).getVideo() != null) {
                // Skips playback when the entity has no video, but the view references above are
                // rebound anyway.
                player.setUp(entities.get(position).getVideo(), false, null);
                player.startPlayLogic();
                player.setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        LogUtil.log("lytest", "lytest=" + url + " currentPosition= " + currentPosition + " position=" + position);
                        // position is captured per call, so only the page that is still current
                        // loops its clip when it ends.
                        if (currentPosition == position) {
                            if (!TextUtils.isEmpty(url)) {
                                videoPlayer.startPlayLogic();
                            }
                        }

                    }

                    @Override
                    public void onStartPrepared(String url, Object... objects) {
                        super.onStartPrepared(url, objects);
                        LogUtil.log("lytest", "lytest=" + url + " currentPosition= " + currentPosition + " position=" + position);
                    }

                    @Override
                    public void onComplete(String url, Object... objects) {
                        super.onComplete(url, objects);
                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);
                        // Drops the callbacks after a play error so they no longer react to this
                        // player.
                        videoPlayer.setVideoAllCallBack(null);
                    }

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // Hides the cover only once the first frame is ready, avoiding a blank
                        // surface while the clip loads.
                        fadeOutView(coverImage);
                    }
                });
            }
        }
    }

    private void showShareDialog() {
        shareDialog = DialogBuilder.create(this)
                .grid()
                .title(R.string.share)
                .listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // Builds the share parameters and sends them on a pool thread, with the
                        // tapped grid index passed as the share target.
                        ThreadPoolHelper.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                // Reads the page at currentPosition when the task runs, not when
                                // the dialog was opened.
                                String picUrl = ShareUtils.getShareImagePath(entities.get(currentPosition).getUserInfo().getLogoUrl());
                                String url = entities.get(currentPosition).getShareUrl();
                                ShareParams shareParams = new ShareParams(
                                        getString(R.string.share_default_title),
                                        getString(R.string.share_default_content),
                                        url, picUrl);
                                String source ="video";
                                ShareUtils.share(TrendsVideoActivity.this, which, shareParams,source);
                            }
                        });
                    }
                })
                .build();
    }
}
