/*
 * Shows one anchor's contributor ranking and lets the viewer switch the spike checkbox, which sets
 * the displaySurpass request parameter. loadData requests a single page of type ALL. On success it
 * refills the shared contributors list, numbers the rows, stores rankStatus from the rank
 * description and binds the header; onFinish then chooses between showing the list and showing the
 * empty layout. The checkbox click, pull-to-refresh and the reset dialog all call loadData again,
 * and a row's spike button opens a chain of dialogs through requestSpikeInfo. loadData relies on
 * the adapter and anchor id that initViews sets up.
 */
package com.qz.video.activity_new.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.easylive.module.livestudio.bean.message.SpikeContributionInfo;
import com.easylive.module.livestudio.model.RankModel;
import com.easylive.sdk.network.observer.CustomObserver;
import com.easylive.sdk.network.response.FailResponse;
import com.easyvaas.common.util.NumberUtils;
import com.facial.spring.R;
import com.furo.bridge.utils.AppLocalConfig;
import com.qz.video.activity_new.UserCenterActivity;
import com.qz.video.activity_new.base.BaseInjectActivity;
import com.qz.video.activity_new.dialog.SpikeResetDialog;
import com.qz.video.activity_new.dialog.SpikeRankDialog;
import com.qz.video.activity_new.dialog.SpikeTipDialog;
import com.qz.video.adapter_new.ContributorAdapter;
import com.qz.video.mvp.bean.ContributorBean;
import com.qz.video.mvp.bean.ContributorListBean;
import com.qz.video.utils.ShareUtils;
import com.qz.video.view_new.EmptyLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import core.common.base.repository.live.ContributorApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 粉丝总榜
 */
@Deprecated
public class TotalContributorRankActivity extends BaseInjectActivity implements OnRefreshListener {

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.tv_contributor_rank)
    AppCompatTextView tvRank;
    @BindView(R.id.tv_contributor_value)
    AppCompatTextView tvValue;
    @BindView(R.id.spikeCheck)
    AppCompatCheckBox spikeCB;
    @BindView(R.id.tv_common_title)
    TextView mTitleTv;
    @BindView(R.id.rl_rank_layout)
    RelativeLayout rankLayout;

    /**
     * Backing list shared with the adapter, which is built on this same instance. Each load clears
     * and refills it instead of replacing it, and onFinish and the row-click handler read it.
     */
    private List<ContributorListBean> contributors = new ArrayList<>();
    private ContributorAdapter adapter;
    /**
     * Both dialogs are created on first use and reused afterwards.
     */
    private SpikeTipDialog tipDialog;
    private SpikeRankDialog spikeRankDialog;

    private String anchorId;
    /**
     * Highlight marker taken from the server's rank description. "1" locks the checkbox on the
     * spike ranking; an empty or other value lets the checkbox decide.
     */
    private String rankStatus;

    private RankModel rankModel;
    private SpikeResetDialog resetDialog;
    //请求参数 displaySurpass，选中暴击榜时为 0
    private int displaySurpass = 0;

    /**
     * 遍历添加index
     */
    private void assignIndexes() {
        // Indexes are 1-based positions in server order, so three contributors get 1, 2 and 3.
        if (contributors.size() > 0) {
            for (int i = 0; i < contributors.size(); i++) {
                contributors.get(i).setIndex(i + 1);
            }
        }
    }

    /**
     * Maps rankType 0..3 to ALL, DAY, WEEK and YEAR; any other value leaves the type empty. The
     * single caller in this class passes 0.
     */
    private void requestSpikeInfo(String anchorName, String rankName, int rankType) {
        Map<String, String> params = new HashMap<>();
        params.put("anchorName", anchorName);//主播
        params.put("rankName", rankName);//粉丝
        String rankTypeName = "";
        if (rankType == 0) {
            rankTypeName = "ALL";
        } else if (rankType == 1) {
            rankTypeName = "DAY";
        } else if (rankType == 2) {
            rankTypeName = "WEEK";
        } else if (rankType == 3) {
            rankTypeName = "YEAR";
        }
        // This map is only handed to the rank dialog; the request itself takes the same values as
        // separate arguments.
        params.put("type", rankTypeName);//类型
        rankModel.getSpikeContributionInfo(rankName, rankTypeName, anchorName, null, new Function1<SpikeContributionInfo, Unit>() {
            @Override
            public Unit invoke(SpikeContributionInfo contributionInfo) {
                // Ignores a null result and any result arriving while the activity is finishing,
                // so no dialog is built on a closing window.
                if (contributionInfo != null && !isFinishing()) {
                    if (spikeRankDialog == null) {
                        spikeRankDialog = new SpikeRankDialog(context);
                    }
                    // Needed and current amounts are parsed with NumberUtils before the dialog
                    // shows them.
                    spikeRankDialog.setData(contributionInfo.getAnchorNickname(),
                            NumberUtils.parseNumber(contributionInfo.getNeedEcoin()),
                            NumberUtils.parseNumber(contributionInfo.getCurrentEcoin()),
                            rankType, params, "");
                    spikeRankDialog.setOnDialogActionListener(new SpikeRankDialog.OnDialogActionListener() {
                        @Override
                        public void onAction() {
                            if (resetDialog == null) {
                                resetDialog = new SpikeResetDialog(context);
                            }
                            // The listener is set again on every action because the reset dialog
                            // instance is reused.
                            resetDialog.setOnResetListener(new SpikeResetDialog.OnResetListener() {
                                @Override
                                public void onReset() {
                                    // A reset returns to the spike ranking: displaySurpass 0,
                                    // reload, and the checkbox re-checked with the spike label.
                                    displaySurpass = 0;
                                    loadData();
                                    spikeCB.setChecked(true);
                                    spikeCB.setText(getString(R.string.spike_rank));
                                }
                            });
                            resetDialog.show();
                        }
                    });
                }
                return null;
            }
        });
    }

    private void showEmptyState() {
        recyclerView.setVisibility(View.GONE);
        emptyLayout.showEmpty(R.drawable.icon_empty_rank, getString(R.string.empty_no_data_title));
    }

    /**
     * Used by onFinish when the request failed; it shows the same icon and message as the empty
     * case.
     */
    private void showErrorState() {
        recyclerView.setVisibility(View.GONE);
        emptyLayout.showEmpty(R.drawable.icon_empty_rank, getString(R.string.empty_no_data_title));
    }

    /**
     * Syncs the checkbox, its label and the rows' spike buttons with rankStatus. It then fills the
     * header with the viewer's own rank, or with a not-on-the-list prompt when the rank is 0 or
     * less.
     */
    private void bindRankHeader(ContributorBean bean) {
        // Status "1" forces the spike ranking (0) and re-checks the box. Any other status requests
        // what the box shows: 0 when checked, 1 when not.
        if ("1".equals(rankStatus)) {
            displaySurpass = 0;
            spikeCB.setChecked(true);
        } else {
            displaySurpass = spikeCB.isChecked() ? 0 : 1;
        }
        if (spikeCB.isChecked()) {
            spikeCB.setText(context.getString(R.string.spike_rank));
        } else {
            spikeCB.setText(context.getString(R.string.think_again));
        }
        // Rows show spike buttons only while the box is unchecked, which is when displaySurpass is
        // 1.
        adapter.setShowSpike(!spikeCB.isChecked());
        if (bean.getRank() > 0) {
            // The rank score goes into the rice_rank_count format string.
            tvValue.setText(String.format(context.getString(R.string.rice_rank_count), bean.getRankScore()));
            String rankDesc = bean.getRankDesc();
            // A non-empty status means the description has a highlighted part, which ShareUtils
            // colours with color_3 and pk_color. Otherwise the description is plain color_3 text.
            if (!TextUtils.isEmpty(rankStatus)) {
                ShareUtils.setHighlightText(context, tvRank, rankDesc, R.color.color_3,
                        R.color.pk_color, -1);
            } else {
                tvRank.setText(rankDesc);
                tvRank.setTextColor(context.getResources().getColor(R.color.color_3));
            }
        } else {
            // Clearing the status here means the next checkbox click takes the non-forced branch
            // and follows the box.
            rankStatus = "";
            tvRank.setText(R.string.not_on_the_list);
            tvValue.setText(R.string.hurry_to_brush_gift);
        }
    }

    /**
     * Set by onFail or onOtherError. onFinish reads it and then resets it, so each request starts
     * with false.
     */
    protected boolean loadFailed;

    @Override
    protected void loadData() {
        // An anchor viewing their own ranking gets 100 rows and no personal rank header; anyone
        // else gets 20 rows. A null anchorId counts as not the viewer.
        int pageSize = 20;
        if (anchorId != null && anchorId.equals(AppLocalConfig.getUserInfo().getName())) {
            pageSize = 100;
            rankLayout.setVisibility(View.GONE);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("name", anchorId);
        params.put("type", "ALL");
        // start 0 plus count fetches only the first page; load-more is turned off in initViews.
        params.put("start", "0");
        params.put("count", pageSize + "");
        params.put("displaySurpass", displaySurpass + "");
        ContributorApi.getContributorList(params)
                .subscribe(new CustomObserver<ContributorBean, Object>() {
                    @Override
                    public void onSuccess(ContributorBean data) {
                        // A null body or a finishing activity leaves the previous list and header
                        // as they were.
                        if (data != null && !isFinishing()) {
                            contributors.clear();
                            contributors.addAll(data.getUsers().getList());
                            // rankStatus has to be set before bindRankHeader, which reads it to
                            // decide the checkbox state.
                            rankStatus = ShareUtils.extractHighlight(data.getRankDesc());
                            assignIndexes();
                            bindRankHeader(data);
                            adapter.setList(contributors);
                        }
                    }

                    @Override
                    public void onFail(FailResponse<Object> error) {
                        loadFailed = true;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mRefreshLayout.finishRefresh();
                        // Visibility depends only on the list size, so a failed reload after a
                        // good one keeps showing the old rows.
                        if (contributors.size() > 0) {
                            mRefreshLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.VISIBLE);
                            spikeCB.setVisibility(View.VISIBLE);
                            emptyLayout.hide();
                        } else {
                            // The checkbox is hidden when there is nothing to rank.
                            spikeCB.setVisibility(View.GONE);
                            if (loadFailed) {
                                showErrorState();
                            } else {
                                showEmptyState();
                            }
                        }
                        loadFailed = false;
                    }

                    @Override
                    public void onOtherError(Throwable e) {
                        loadFailed = true;
                    }
                });
    }

    @Override
    @OnClick({R.id.iv_common_back, R.id.spikeCheck})
    public void onViewClick(View view) {
        // The back button closes the screen. A checkbox has already toggled itself by the time its
        // click listener runs, so the spike branch reads the new checked state.
        switch (view.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.spikeCheck:
                // With status "1" the toggle is undone by re-checking the box, and a tip dialog is
                // shown instead; the reload still uses displaySurpass 0.
                if ("1".equals(rankStatus)) {
                    displaySurpass = 0;
                    if (tipDialog == null) {
                        tipDialog = new SpikeTipDialog(context);
                    }
                    tipDialog.show();
                    spikeCB.setChecked(true);
                } else {
                    // Unchecking gives displaySurpass 1 and the think-again label; checking gives
                    // 0 and the spike label.
                    displaySurpass = spikeCB.isChecked() ? 0 : 1;
                    if (spikeCB.isChecked()) {
                        spikeCB.setText(context.getString(R.string.spike_rank));
                    } else {
                        spikeCB.setText(context.getString(R.string.think_again));
                    }
                    adapter.setShowSpike(!spikeCB.isChecked());
                }
                // Both branches reload so the list matches the new parameter.
                loadData();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_total_contributor_rank;
    }

    @Override
    protected void initViews() {
        // RankModel is scoped to this activity through ViewModelProvider.
        rankModel = new ViewModelProvider(this).get(RankModel.class);
        // Null when the extra is absent; loadData then sends a null name and treats the viewer as
        // not the anchor.
        anchorId = getIntent().getStringExtra("extra_user_id");
        mTitleTv.setText(R.string.asset_rank_total);
        adapter = new ContributorAdapter(context, contributors);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Only pull-to-refresh is enabled, since loadData always fetches a single page.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableOverScrollDrag(true);
        mRefreshLayout.setOnRefreshListener(this);
        adapter.setOnSpikeClickListener(new ContributorAdapter.OnSpikeClickListener() {
            @Override
            public void onSpikeClick(ContributorListBean rankListBean) {
                // The clicked row's user name becomes the rankName, with rankType 0 (ALL).
                requestSpikeInfo(anchorId, rankListBean.getUser().getName(), 0);
            }
        });
        adapter.setOnUserClickListener(new ContributorAdapter.OnUserClickListener() {
            @Override
            public void onUserClick(int position) {
                // A profile opens only for a user with a non-empty name, no stealth flag, and a
                // name different from the viewer's own. NEW_TASK is set because the start goes
                // through the context field.
                if (contributors.size() > 0 && !TextUtils.isEmpty(contributors.get(position).getUser().getName())
                        && !contributors.get(position).getUser().getStealth()
                        && !contributors.get(position).getUser().getName().equals(AppLocalConfig.getUserInfo().getName())) {
                    Intent intent = new Intent(context, UserCenterActivity.class);
                    intent.putExtra("extra_user_id", contributors.get(position).getUser().getName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reloads with the current displaySurpass, so a refresh keeps the spike or normal view the
        // user chose.
        loadData();
    }
}
