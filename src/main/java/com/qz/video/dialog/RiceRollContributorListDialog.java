/*
 * Bottom-sheet dialog that ranks the users who contributed to a given user (userName), as a
 * top-three header plus a paged list with DAY, WEEK and YEAR tabs. Every load goes through
 * loadRankNum, which first fetches per-type page sizes into rankNumMap and then, once that request
 * finishes, calls loadContributors for the requested type. Type 0 results fill only the header
 * view, while types 1 to 3 replace or extend the shared contributors list that the adapter shows;
 * bindRankInfo and updateLoadState then update the viewer's rank line, the refresh footer and the
 * empty view. Tab, refresh, load-more and spike-toggle actions change rankType, isLoadingMore or
 * displaySurpass before reloading. dismiss sets isDismissed so late network and image callbacks
 * leave the views alone.
 */
package com.qz.video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.easylive.module.livestudio.bean.message.ContributionNumBean;
import com.easylive.module.livestudio.bean.message.RankNum;
import com.easylive.module.livestudio.bean.message.SpikeContributionInfo;
import com.easylive.module.livestudio.repository.LiveStudioRepository;
import com.easylive.sdk.network.observer.CustomObserver;
import com.easylive.sdk.network.response.FailResponse;
import com.easyvaas.common.util.NumberUtils;
import com.easyvaas.ui.view.RiceRollContributorView;
import com.facial.spring.R;
import com.furo.bridge.utils.AppLocalConfig;
import com.qz.video.activity_new.UserCenterActivity;
import com.qz.video.activity_new.dialog.SpikeRankDialog;
import com.qz.video.activity_new.dialog.SpikeResetDialog;
import com.qz.video.activity_new.dialog.SpikeTipDialog;
import com.qz.video.adapter_new.ContributorAdapter;
import com.qz.video.mvp.bean.ContributorBean;
import com.qz.video.mvp.bean.ContributorListBean;
import com.qz.video.utils.ShareUtils;
import com.qz.video.utils.ToastUtils;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import lib.core.base.prefs.AppPrefs;
import core.common.base.repository.live.ContributorApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.qz.video.mvp.activity.HonorListActivity;

/**
 * The constructor already starts a load of the DAY list, and show() starts a load of the ALL
 * header, so creating and showing the dialog runs both requests.
 */
public class RiceRollContributorListDialog extends Dialog {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.pulltoloadview)
    SmartRefreshLayout mPullToLoadView;
    @BindView(R.id.tv_contributor_value)
    AppCompatTextView tvValue;
    @BindView(R.id.tv_contributor_rank)
    AppCompatTextView tvRank;
    @BindView(R.id.empty_view)
    View emptyView;

    @BindView(R.id.tab_text_0)
    TextView mTvTab_0;
    @BindView(R.id.tab_text_1)
    TextView mTvTab_1;
    @BindView(R.id.tab_text_2)
    TextView mTvTab_2;

    @BindView(R.id.index_0)
    View mViewIndex_0;
    @BindView(R.id.index_1)
    View mViewIndex_1;
    @BindView(R.id.index_2)
    View mViewIndex_2;

    @BindView(R.id.rice_roll_contributor_view)
    RiceRollContributorView mRiceRollContributorView;
    @BindView(R.id.spikeCheck)
    AppCompatCheckBox spikeCB;
    @BindView(R.id.rl_rank_layout)
    View mRlRank;
    private Context context;
    private Unbinder unbinder;
    private ContributorAdapter adapter;
    /**
     * Handed to ContributorAdapter at construction. A fresh load of types 1 to 3 clears it and a
     * load-more appends to it, and its size is the start offset of the next page.
     */
    private List<ContributorListBean> contributors = new ArrayList<>();
    /**
     * True only between onLoadMore and the next updateLoadState. It picks the start offset and
     * decides whether updateLoadState closes a load-more or a refresh.
     */
    private boolean isLoadingMore;
    /**
     * Selected tab: 1 is DAY, 2 is WEEK, 3 is YEAR. Type 0 (ALL) is loaded only for the header, by
     * show().
     */
    private int rankType = 1;
    /**
     * Created on first use and then reused, as are spikeDialog and spikeRuleDialog.
     */
    private SpikeResetDialog spikeTipDialog;
    private SpikeRankDialog spikeDialog;
    private String vid;
    /**
     * Highlight text extracted from the last list response's rank description. bindRankInfo uses
     * it to choose between highlighted and plain text, and a value of "1" makes the spike toggle
     * open the rule dialog instead of toggling. It is cleared when the viewer has no rank.
     */
    private String rankDesc;
    @BindView(R.id.rank_layout)
    LinearLayout rankLayout;

    private String userName;
    private boolean isSolo = false;
    private boolean isLiving = false;
    private SpikeTipDialog spikeRuleDialog;
    /**
     * Set by dismiss before unbinding, and checked by async callbacks so they do not touch views
     * after the dialog is gone.
     */
    private boolean isDismissed = false;
    /**
     * Sent as the "displaySurpass" request value. The spike toggle sets it to 0 when checked and
     * 1 when not, and switching tabs or resetting sets it back to 0.
     */
    private int displaySurpass = 0;
    /**
     * Rank type to page size, as reported by getContributionNum. A type missing from the map is
     * requested with 20.
     */
    private final Map<Integer, Integer> rankNumMap = new HashMap<>();

    /**
     * With type 1 the window is full width with a height of 560/666 of the screen. Any other
     * type anchors it bottom-end, with its width equal to the display height in pixels.
     */
    public RiceRollContributorListDialog(@NonNull Context context, String anchorName, int type, boolean living, boolean solo) {
        super(context, R.style.NoTitle_Dialog);
        this.context = context;
        setContentView(R.layout.dialog_rice_roll_contributor_list);
        unbinder = ButterKnife.bind(this);
        // Default layout first: full screen, anchored at the bottom. The type branch below then
        // overrides the size.
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.Dialog_Anim_Slide);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(wl);
        }
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        userName = anchorName;
        isLiving = living;
        isSolo = solo;
        if (type == 1) {
            Window window1 = getWindow();
            if (window1 != null) {
                WindowManager.LayoutParams wl = window1.getAttributes();
                wl.width = WindowManager.LayoutParams.MATCH_PARENT;
                // Example: on a 1920 pixel tall screen, 1920 / 666 * 560 = 1614.4, which is
                // truncated to 1614 pixels.
                wl.height = (int) (this.context.getResources().getDisplayMetrics().heightPixels / 666.0 * 560.0);
                window1.setGravity(Gravity.BOTTOM);
                window1.setAttributes(wl);
            }
        } else {
            Window window1 = getWindow();
            if (window1 != null) {
                WindowManager.LayoutParams wl = window1.getAttributes();
                wl.width = this.context.getResources().getDisplayMetrics().heightPixels;
                window1.setGravity(Gravity.END | Gravity.BOTTOM);
                window1.setAttributes(wl);
            }
        }
        adapter = new ContributorAdapter(context, contributors);
        // The spike button passes the anchor, the tapped contributor's name and the current tab to
        // showSpikeDialog.
        adapter.setOnSpikeClickListener(new ContributorAdapter.OnSpikeClickListener() {
            @Override
            public void onSpikeClick(ContributorListBean bean) {
                showSpikeDialog(userName, bean.getUser().getName(), rankType);
            }
        });
        adapter.setOnUserClickListener(new ContributorAdapter.OnUserClickListener() {
            @Override
            public void onUserClick(int position) {
                // position indexes the shared contributors list, which is the list the adapter
                // displays.
                ContributorListBean bean = contributors.get(position);
                if (bean == null || TextUtils.isEmpty(bean.getUser().getName())) {
                    return;
                }
                // Same guards as onContributorClick. No profile opens in solo mode, while the
                // viewer is the live anchor, for stealth users, or for the viewer's own entry.
                if (isSolo) return;
                if (anchorName != null && anchorName.equals(AppLocalConfig.getUserInfo().getName()) && isLiving)
                    return;
                if (TextUtils.isEmpty(bean.getUser().getName())) return;
                if (bean.getUser().getStealth()) return;
                if (bean.getUser().getName().equals(AppLocalConfig.getUserInfo().getName())) return;
                Intent intent = new Intent(context, UserCenterActivity.class);
                intent.putExtra("extra_user_id", bean.getUser().getName());
                // NEW_TASK lets startActivity succeed even when the context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        // Taps in the top-three header go through onContributorClick, which may open the honor
        // list instead of a profile.
        mRiceRollContributorView.setOnContributorClickListener((name, stealth) -> RiceRollContributorListDialog.this.onContributorClick(anchorName, context, name, stealth));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Paging is offered only when the viewer is looking at their own list; updateLoadState
        // narrows it further after each page.
        boolean isSelf = isSelf();
        mPullToLoadView.setEnableAutoLoadMore(isSelf);
        mPullToLoadView.setEnableLoadMore(isSelf);
        mPullToLoadView.setEnableRefresh(true);
        MaterialHeader header = new MaterialHeader(context);
        // 配置下拉刷新的动画颜色(圆圈颜色)
        header.setColorSchemeColors(Color.parseColor("#ffff6092"), Color.parseColor("#ffffa679"));
        mPullToLoadView.setRefreshHeader(header);
        // Refresh and load-more both refetch page sizes first. Only isLoadingMore differs, and it
        // picks start 0 or the current list size.
        mPullToLoadView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isLoadingMore = false;
                loadRankNum(rankType);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoadingMore = true;
                loadRankNum(rankType);
            }
        });
        // Initial load of the DAY tab, since rankType starts at 1.
        loadRankNum(rankType);
    }

    /**
     * Fetches how far the tapped contributor is from the anchor's spot for a period and hands the
     * result to a reused SpikeRankDialog. type maps 0 to ALL, 1 to DAY, 2 to WEEK and 3 to YEAR;
     * any other value sends an empty type name. params carry the anchor, the contributor and the
     * type name into the dialog.
     */
    private void showSpikeDialog(String anchorName, String rankName, int type) {
        Map<String, String> params = new HashMap<>();
        params.put("anchorName", anchorName);
        params.put("rankName", rankName);
        String typeName = "";
        if (type == 0) {
            typeName = "ALL";
        } else if (type == 1) {
            typeName = "DAY";
        } else if (type == 2) {
            typeName = "WEEK";
        } else if (type == 3) {
            typeName = "YEAR";
        }
        params.put("type", typeName);
        // Requested on an IO thread and delivered on the main thread, so the handlers can touch
        // views.
        LiveStudioRepository.getSpikeContributionInfo(rankName, typeName, anchorName, null).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CustomObserver<SpikeContributionInfo, Object>() {
            @Override
            public void onSuccess(SpikeContributionInfo info) {
                if (info != null) {
                    if (spikeDialog == null) {
                        spikeDialog = new SpikeRankDialog(context);
                    }
                    // needEcoin and currentEcoin are parsed with NumberUtils.parseNumber and
                    // passed along with the tab type, params and vid.
                    spikeDialog.setData(info.getAnchorNickname(), NumberUtils.parseNumber(info.getNeedEcoin()), NumberUtils.parseNumber(info.getCurrentEcoin()), type, params, vid);
                    spikeDialog.setOnDialogActionListener(new SpikeRankDialog.OnDialogActionListener() {
                        @Override
                        public void onAction() {
                            // Both branches end in the same reset: displaySurpass 0, box checked
                            // and a reload. While live with a need of at least 2000 it happens at
                            // once; otherwise it waits for confirmation in SpikeResetDialog. For
                            // example, a need of 1500 while live asks first, and 2000 resets
                            // directly.
                            if (isLiving && NumberUtils.parseNumber(info.getNeedEcoin()) >= 2000) {
                                displaySurpass = 0;
                                loadRankNum(rankType);
                                spikeCB.setChecked(true);
                                spikeCB.setText(context.getString(R.string.spike_rank));
                            } else {
                                if (spikeTipDialog == null) {
                                    spikeTipDialog = new SpikeResetDialog(context);
                                }
                                // The reset listener is replaced on every action and reads the
                                // rankType field only when fired, so it reloads whichever tab is
                                // current then.
                                spikeTipDialog.setOnResetListener(new SpikeResetDialog.OnResetListener() {
                                    @Override
                                    public void onReset() {
                                        displaySurpass = 0;
                                        loadRankNum(rankType);
                                        spikeCB.setChecked(true);
                                        spikeCB.setText(context.getString(R.string.spike_rank));
                                    }
                                });
                                spikeTipDialog.show();
                            }
                        }
                    });
                } else {
                    ToastUtils.show(context, R.string.data_error_enter_again);
                }
            }

            @Override
            public void onFail(@Nullable FailResponse<Object> failResponse) {
                // A null failure response is ignored; otherwise its message is shown as a toast.
                if (failResponse == null) return;
                ToastUtils.show(context, failResponse.getMessage());
            }

            @Override
            public void onOtherError(@NonNull Throwable e) {
                ToastUtils.show(context, R.string.msg_network_bad);
            }
        });
    }

    /**
     * Applies the same guards as the list's user click to the name and stealth flag reported by
     * the header view. The stored preference key_rank_click then picks the target. When it is
     * empty, the tapped contributor's profile opens. With any value, HonorListActivity opens for
     * the anchor (userName) with the solo, live and vid values, and the tapped name is not used.
     */
    private void onContributorClick(String anchorName, Context context, String name, boolean stealth) {
        if (TextUtils.isEmpty(name)) return;
        if (isSolo) return;
        if (anchorName != null && anchorName.equals(AppLocalConfig.getUserInfo().getName()) && isLiving)
            return;
        if (name == null) return;
        if (stealth) return;
        if (name.equals(AppLocalConfig.getUserInfo().getName())) return;
        if (TextUtils.isEmpty(AppPrefs.getInstance().getString("key_rank_click"))) {
            Intent intent = new Intent(context, UserCenterActivity.class);
            intent.putExtra("extra_user_id", name);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), HonorListActivity.class);
            intent.putExtra("userName", userName);
            intent.putExtra("mIsSolo", isSolo);
            intent.putExtra("mIsLiving", isLiving);
            intent.putExtra("vid", vid);
            getContext().startActivity(intent);
        }
    }

    /**
     * Builds the request from the tab type, the page size and the spike flag, then routes the
     * response. Type 0 fills the top-three header; every other type fills the list.
     */
    private void loadContributors(int type) {
        // Page sizes come from loadRankNum's success handler; 20 while the server gave none for this type.
        int rankCount = rankNumMap.containsKey(type) ? rankNumMap.get(type) : 20;
        HashMap<String, String> params = new HashMap<>();
        params.put("name", userName);
        // Types outside 0 to 3 send no type key at all.
        switch (type) {
            case 0:
                params.put("type", "ALL");
                break;
            case 1:
                params.put("type", "DAY");
                break;
            case 2:
                params.put("type", "WEEK");
                break;
            case 3:
                params.put("type", "YEAR");
                break;
            default:
                break;
        }

        // Example: with 20 rows shown, a load-more sends start=20 and count=20, while a refresh or
        // tab switch sends start=0.
        params.put("start", String.valueOf(isLoadingMore ? contributors.size() : 0));
        params.put("count", rankCount + "");
        params.put("displaySurpass", displaySurpass + "");

        ContributorApi.getContributorList(params).subscribe(new CustomObserver<ContributorBean, Object>() {
            @Override
            public void onSuccess(ContributorBean bean) {
                // The ALL result never enters contributors. Each entry goes to the header view at
                // its own position.
                if (type == 0) {
                    List<ContributorListBean> list = bean.getUsers().getList();
                    for (int i = 0; i < list.size(); i++) {
                        ContributorListBean contributorListBean = list.get(i);
                        String name = contributorListBean.getUser().getName();
                        String nickname = contributorListBean.getUser().getNickname();
                        String logoUrl = contributorListBean.getUser().getLogoUrl();
                        try {
                            boolean stealth = contributorListBean.getUser().getStealth();
                            String url = null;
                            Drawable frameDrawable = null;
                            // Positions 0 to 2 get a frame. With no URL stored under the matching
                            // living_zong_bang key, the built-in mipmap is used. Otherwise a Glide
                            // download calls setContributor again with the loaded frame when it is
                            // ready.
                            if (i == 0) {
                                url = AppPrefs.getInstance().getString("living_zong_bang_1", "");
                                if (TextUtils.isEmpty(url)) {
                                    Resources resources = context.getResources();
                                    frameDrawable = ResourcesCompat.getDrawable(resources, R.mipmap.icon_rice_roll_contributor_avatar_frame_1, null);
                                } else {
                                    // Glide delivers asynchronously, so the callback checks
                                    // isDismissed before using views that dismiss may have
                                    // unbound.
                                    Glide.with(context).asDrawable().load(url).into(new com.bumptech.glide.request.target.CustomTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                                            if (!isDismissed) mRiceRollContributorView.setContributor(0, name, logoUrl, nickname, resource, stealth);
                                        }

                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {

                                        }
                                    });
                                }
                            } else if (i == 1) {
                                url = AppPrefs.getInstance().getString("living_zong_bang_2", "");
                                if (TextUtils.isEmpty(url)) {
                                    Resources resources = context.getResources();
                                    frameDrawable = ResourcesCompat.getDrawable(resources, R.mipmap.icon_rice_roll_contributor_avatar_frame_2, null);
                                } else {
                                    Glide.with(context).asDrawable().load(url).into(new com.bumptech.glide.request.target.CustomTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                                            if (!isDismissed) mRiceRollContributorView.setContributor(1, name, logoUrl, nickname, resource, stealth);
                                        }

                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {

                                        }
                                    });
                                }
                            } else if (i == 2) {
                                url = AppPrefs.getInstance().getString("living_zong_bang_3", "");
                                if (TextUtils.isEmpty(url)) {
                                    Resources resources = context.getResources();
                                    frameDrawable = ResourcesCompat.getDrawable(resources, R.mipmap.icon_rice_roll_contributor_avatar_frame_3, null);
                                } else {
                                    Glide.with(context).asDrawable().load(url).into(new com.bumptech.glide.request.target.CustomTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                                            if (!isDismissed) mRiceRollContributorView.setContributor(2, name, logoUrl, nickname, resource, stealth);
                                        }

                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {

                                        }
                                    });
                                }
                            }
                            // Runs right away for every entry. When a frame URL is being
                            // downloaded, the frame passed here is null and the Glide callback
                            // fills it in later; entries past index 2 also get a null frame.
                            mRiceRollContributorView.setContributor(i, name, logoUrl, nickname, frameDrawable, stealth);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // For the tab types, a refresh clears the list and a load-more appends to it.
                    // The entries are then renumbered and the rank line is rebound.
                    if (bean != null) {
                        if (!isLoadingMore) {
                            contributors.clear();
                        }
                        contributors.addAll(bean.getUsers().getList());
                        rankDesc = ShareUtils.extractHighlight(bean.getRankDesc());
                        updateIndexes();
                        bindRankInfo(bean);
                    } else {
                        // A null body hides the rank line and is treated as an empty page.
                        mRlRank.setVisibility(View.GONE);
                    }
                    adapter.setRankType(type);
                    adapter.setList(contributors);
                    // updateLoadState compares the page's user count with the page size to decide
                    // whether another page may exist.
                    updateLoadState(bean != null ? bean.getUsers().getCount() : 0);
                }
            }

            @Override
            public void onFail(FailResponse<Object> failResponse) {
                // Failures hide the rank line and close the refresh or load-more spinner with size
                // 0, unless the dialog is already gone.
                if (!isDismissed) {
                    mRlRank.setVisibility(View.GONE);
                    updateLoadState(0);
                }
            }

            @Override
            public void onOtherError(Throwable e) {
                if (!isDismissed) {
                    mRlRank.setVisibility(View.GONE);
                    updateLoadState(0);
                }
            }
        });
    }

    /**
     * Shows the viewer's own standing under the list. The line is hidden when the listed user is
     * the viewer or in solo mode, but its texts are still set. A rank above 0 shows the score and
     * the description; a rank of 0 or less clears the stored highlight and shows the not-on-list
     * prompts.
     */
    private void bindRankInfo(ContributorBean bean) {
        if (mRlRank == null) return;
        if ((!TextUtils.isEmpty(userName)
                && (userName.equals(AppLocalConfig.getUserInfo().getName()))) || isSolo) {
            mRlRank.setVisibility(View.GONE);
        } else {
            mRlRank.setVisibility(View.VISIBLE);
        }
        if (bean.getRank() > 0) {
            tvValue.setText(String.format(context.getString(R.string.rice_rank_count), bean.getRankScore()));
            // The full description is displayed. The field of the same name, which holds only the
            // highlight, just chooses between highlighted and plain color_3 styling.
            String rankDesc = bean.getRankDesc();
            if (!TextUtils.isEmpty(this.rankDesc)) {
                ShareUtils.setHighlightText(context, tvRank, rankDesc, R.color.color_3,
                        R.color.pk_color, -1);
            } else {
                tvRank.setText(rankDesc);
                tvRank.setTextColor(context.getResources().getColor(R.color.color_3));
            }
        } else {
            this.rankDesc = "";
            tvRank.setText(R.string.not_on_the_list);
            tvValue.setText(R.string.hurry_to_brush_gift);
        }
    }

    /**
     * The three tabs map to rank types 1, 2 and 3.
     */
    @OnClick({
            R.id.tab_0, R.id.tab_1, R.id.tab_2,
            R.id.spikeCheck
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_0:
                selectTab(1);
                break;
            case R.id.tab_1:
                selectTab(2);
                break;
            case R.id.tab_2:
                selectTab(3);
                break;
            case R.id.spikeCheck:
                // When the stored highlight is "1", the box cannot be unchecked. The rule dialog
                // opens, and the box is forced back to checked with displaySurpass 0.
                if ("1".equals(rankDesc)) {
                    displaySurpass = 0;
                    if (spikeRuleDialog == null) {
                        spikeRuleDialog = new SpikeTipDialog(context);
                    }
                    spikeRuleDialog.show();
                    spikeCB.setChecked(true);
                } else {
                    // Otherwise the box drives the request. Checked sends displaySurpass 0 and
                    // hides the adapter's spike buttons; unchecked sends 1 and shows them.
                    displaySurpass = spikeCB.isChecked() ? 0 : 1;
                    if (spikeCB.isChecked()) {
                        spikeCB.setText(context.getString(R.string.spike_rank));
                    } else {
                        spikeCB.setText(context.getString(R.string.think_again));
                    }
                    adapter.setShowSpike(!spikeCB.isChecked());
                }
                // Either way, the current tab is reloaded with the new flag.
                loadRankNum(rankType);
                break;
            default:
                break;
        }
    }

    /**
     * Re-selecting the current tab does nothing. Otherwise the spike toggle returns to its checked
     * default, the colors and underline move to the chosen tab, and the list reloads from offset
     * 0.
     */
    private void selectTab(int type) {
        if (type == rankType) return;
        displaySurpass = 0;
        spikeCB.setChecked(true);
        spikeCB.setText(context.getString(R.string.spike_rank));
        rankType = type;
        if (1 == rankType) {
            updateTabStyle(mTvTab_0, mViewIndex_0, true);
            updateTabStyle(mTvTab_1, mViewIndex_1, false);
            updateTabStyle(mTvTab_2, mViewIndex_2, false);
        } else if (2 == rankType) {
            updateTabStyle(mTvTab_0, mViewIndex_0, false);
            updateTabStyle(mTvTab_1, mViewIndex_1, true);
            updateTabStyle(mTvTab_2, mViewIndex_2, false);
        } else if (3 == rankType) {
            updateTabStyle(mTvTab_0, mViewIndex_0, false);
            updateTabStyle(mTvTab_1, mViewIndex_1, false);
            updateTabStyle(mTvTab_2, mViewIndex_2, true);
        }
        isLoadingMore = false;
        loadRankNum(rankType);
    }

    /**
     * Selected tab: purple text with a visible underline. Other tabs: grey text, with the
     * underline INVISIBLE rather than GONE so it keeps its space.
     */
    private void updateTabStyle(TextView tab, View index, boolean isSelect) {
        if (isSelect) {
            tab.setTextColor(Color.parseColor("#A554F4"));
            index.setVisibility(View.VISIBLE);
        } else {
            tab.setTextColor(Color.parseColor("#333333"));
            index.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null userName counts as self when the
     * current user's name is also null.
     */
    private boolean isSelf() {
        return TextUtils.equals(userName, AppLocalConfig.getUserInfo().getName());
    }

    /**
     * Numbers the whole list from 1 after every page, so appended rows continue the count. For
     * example, 20 existing rows plus 20 new ones are numbered 1 to 40.
     */
    private void updateIndexes() {
        if (contributors.size() > 0) {
            int index = 0;
            for (ContributorListBean bean : contributors) {
                bean.setIndex(++index);
            }
        }
    }

    /**
     * Each show also loads the ALL ranking, which only feeds the top-three header. The selected
     * tab's list is loaded by the constructor and by later actions.
     */
    @Override
    public void show() {
        super.show();
        loadRankNum(0);
    }

    /**
     * The parameter shadows the rankType field, so the type passed in is loaded, not necessarily
     * the current tab. resetNoMoreData clears any no-more-data footer state first. Contributors
     * are requested from onFinish, after the page-size request, so they can use freshly stored
     * sizes; the size request's failure handlers do nothing here.
     */
    private void loadRankNum(int rankType) {
        mPullToLoadView.resetNoMoreData();
        LiveStudioRepository.getContributionNum().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CustomObserver<ContributionNumBean, Object>() {
            @Override
            public void onSuccess(ContributionNumBean bean) {
                if (bean == null) return;
                ArrayList<RankNum> list = bean.getRankNum();
                for (int i = 0; i < list.size(); i++) {
                    RankNum rankNum = list.get(i);
                    int type = rankNum.getType();
                    int num = rankNum.getCount();
                    // A later entry with the same type overwrites an earlier one, and types
                    // missing from the response keep any earlier value.
                    rankNumMap.put(type, num);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadContributors(rankType);
            }

            @Override
            public void onFail(@Nullable FailResponse<Object> failResponse) {

            }

            @Override
            public void onOtherError(@NonNull Throwable e) {

            }
        });
    }

    /**
     * Closes whichever spinner started the load and clears isLoadingMore. Load-more stays on only
     * for the viewer's own list, when the last page was non-empty and exactly as long as the
     * current tab's page size, and while fewer than 100 rows are shown. With a page size of 20, a
     * 20-row page at 40 rows keeps it on; a 13-row page turns it off.
     */
    protected void updateLoadState(int size) {
        if (mPullToLoadView == null) return;
        if (isLoadingMore) {
            mPullToLoadView.finishLoadMore();
            isLoadingMore = false;
        } else {
            mPullToLoadView.finishRefresh();
        }
        try {
            // Any exception from this check is printed, and the previous load-more setting stays
            // in place.
            mPullToLoadView.setEnableLoadMore(isSelf() && size != 0 && size == rankNumMap.get(rankType) && contributors.size() < 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The empty view follows the contributors list, which a type 0 load never changes.
        if (contributors.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * The flag is set before unbinding, so callbacks that arrive afterwards skip their view work.
     * Nulling unbinder keeps a second dismiss from unbinding again.
     */
    @Override
    public void dismiss() {
        isDismissed = true;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.dismiss();
    }

    /**
     * Back goes through dismiss so the same cleanup runs.
     */
    @Override
    public void onBackPressed() {
        dismiss();
    }
}
