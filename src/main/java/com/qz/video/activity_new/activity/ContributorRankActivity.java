/*
 * Shows an anchor's contributor ranking with day, week and year tabs, plus a total ranking whose
 * entries fill the top-three RiceRollContributorView. The anchor comes from the "extra_user_id"
 * intent extra. initViews requests the total list once; loadData first fetches per-type entry
 * counts into rankNumMap and then calls loadContributors for currentRankType, using the count as
 * the page size. Each day, week or year response replaces contributorList and sets rankDesc, which
 * drives the header and the spike checkbox; the checkbox sets displaySurpass, which is sent with
 * the next request. Tab switches, pull-to-refresh, checkbox clicks and the spike reset dialog all
 * reload through loadData.
 */
package com.qz.video.activity_new.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.easylive.module.livestudio.bean.message.RankNum;
import com.easylive.module.livestudio.model.RankModel;
import com.easylive.sdk.network.observer.CustomObserver;
import com.easylive.sdk.network.response.FailResponse;
import com.easyvaas.common.util.NumberUtils;
import com.easyvaas.ui.view.RiceRollContributorView;
import com.facial.spring.R;
import com.qz.video.activity_new.UserCenterActivity;
import com.qz.video.activity_new.LinearLayoutManagerWrap;
import com.furo.bridge.utils.AppLocalConfig;
import com.qz.video.activity_new.base.BaseInjectActivity;
import com.qz.video.activity_new.dialog.SpikeResetDialog;
import com.qz.video.activity_new.dialog.SpikeRankDialog;
import com.qz.video.activity_new.dialog.SpikeTipDialog;
import com.qz.video.adapter_new.ContributorAdapter;
import com.qz.video.mvp.bean.ContributorBean;
import com.qz.video.mvp.bean.ContributorListBean;
import com.qz.video.utils.ShareUtils;
import com.qz.video.utils.ToastUtils;
import com.qz.video.view_new.EmptyLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import core.common.base.repository.live.ContributorApi;
import lib.core.base.prefs.AppPrefs;
import com.qz.video.mvp.activity.HonorListActivity;

/***
 * 贡献榜
 */
@SuppressLint("NonConstantResourceId")
public class ContributorRankActivity extends BaseInjectActivity implements OnRefreshListener {
    @BindView(R.id.rl_rank_layout)
    RelativeLayout rankLayout;
    @BindView(R.id.tv_common_title)
    TextView mTitleTv;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.iv_common_back)
    AppCompatImageView backBtn;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.spikeCheck)
    AppCompatCheckBox spikeCB;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.contribute_rank_content_layout)
    View rootLayout;
    @BindView(R.id.fl_common_title)
    View titleLayout;
    @BindView(R.id.tv_contributor_value)
    AppCompatTextView tvValue;
    @BindView(R.id.tv_contributor_rank)
    AppCompatTextView tvRank;
    @BindView(R.id.tab_day)
    AppCompatTextView dayTab;
    @BindView(R.id.index_0)
    View dayView;
    @BindView(R.id.tab_week)
    AppCompatTextView weekTab;
    @BindView(R.id.index_1)
    View weekView;
    @BindView(R.id.tab_year)
    AppCompatTextView yearTab;
    @BindView(R.id.index_2)
    View yearView;
    @BindView(R.id.rice_roll_contributor_view)
    RiceRollContributorView mRiceRollContributorView;

    /**
     * Obtained from ViewModelProvider in initViews; it supplies both the per-type entry counts and
     * the spike details for a contributor.
     */
    RankModel rankModel;

    /**
     * Shared with contributorAdapter from construction, so it is cleared and refilled in place
     * rather than replaced; only day, week and year responses write to it.
     */
    private List<ContributorListBean> contributorList = new ArrayList<>();
    private ContributorAdapter contributorAdapter;

    private SpikeRankDialog rankDialog;
    /**
     * Holds ShareUtils.extractHighlight of the server's rank description; "1" locks spike mode on,
     * and it is reset to "" when the viewer has no rank.
     */
    private String rankDesc;
    private String anchorId;

    /**
     * 1 = day, 2 = week, 3 = year; 0 (total) is only ever passed straight to loadContributors and
     * is never stored here.
     */
    private int currentRankType = 1;//排行类别
    /**
     * Set by either error callback and read, then cleared, in onFinish to pick the empty view; a
     * null FailResponse leaves it unset.
     */
    protected boolean loadFailed;

    /**
     * Sent as the "displaySurpass" request parameter: 0 while the spike checkbox is checked, 1
     * when it is unchecked.
     */
    private int displaySurpass = 0;
    private SpikeResetDialog spikeConfirmDialog;
    private SpikeTipDialog spikeTipDialog;
    /**
     * Maps rank type to the number of entries reported for it; recreated empty on each
     * loadRankData call and null until the first one.
     */
    private HashMap<Integer, Integer> rankNumMap;

    /**
     * Tabs tab_0, tab_1 and tab_2 map to rank types 1, 2 and 3. The checkbox has already toggled
     * itself when this runs, so isChecked() gives the new state.
     */
    @Override
    @OnClick({R.id.tab_0, R.id.tab_1, R.id.tab_2, R.id.spikeCheck, R.id.iv_common_back})
    public void onViewClick(@NonNull View view) {
        int id = view.getId();
        if (id == R.id.tab_0) {
            switchRankTab(1);
        } else if (id == R.id.tab_1) {
            switchRankTab(2);
        } else if (id == R.id.tab_2) {
            switchRankTab(3);
        } else if (id == R.id.spikeCheck) {
            // When rankDesc is "1" the checkbox cannot be turned off: it is forced back to checked
            // and a tip is shown, with displaySurpass 0. Otherwise displaySurpass follows the box:
            // 0 when checked, 1 when not.
            if ("1".equals(rankDesc)) {//尖峰榜
                displaySurpass = 0;
                if (spikeTipDialog == null) spikeTipDialog = new SpikeTipDialog(mContext);
                spikeTipDialog.show();
                spikeCB.setChecked(true);
            } else {
                displaySurpass = spikeCB.isChecked() ? 0 : 1;
                if (spikeCB.isChecked()) {
                    spikeCB.setText(mContext.getString(R.string.spike_rank));
                } else {
                    spikeCB.setText(mContext.getString(R.string.think_again));
                }
                // The adapter's spike flag is the inverse of the checkbox, so it is true only
                // while the box is unchecked.
                contributorAdapter.setShowSpike(!spikeCB.isChecked());
            }
            // Reloads in both branches so the list matches the displaySurpass value just set.
            loadData();
        } else if (id == R.id.iv_common_back) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contributor_rank;
    }

    /**
     * Builds the model, adapter and refresh settings, then requests the total ranking; day-tab
     * data is not requested here.
     */
    @Override
    protected void initViews() {
        rankModel = new ViewModelProvider(this).get(RankModel.class);
        initBaseViews();

        Intent intent = getIntent();
        // Used both as the "name" request parameter and as the anchor for spike and honor lookups.
        anchorId = intent.getStringExtra("extra_user_id");

        mTitleTv.setText("尊贵榜");
        contributorAdapter = new ContributorAdapter(mContext, contributorList);
        recyclerView.setLayoutManager(new LinearLayoutManagerWrap(mContext));
        recyclerView.setAdapter(contributorAdapter);

        // Only pull-to-refresh is enabled; each load asks for the whole list with start "0", so
        // there is no paging.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableOverScrollDrag(true);
        mRefreshLayout.setOnRefreshListener(this);

        //  尖峰榜
        contributorAdapter.setOnSpikeClickListener(new ContributorAdapter.OnSpikeClickListener() {
            @Override
            public void onSpikeClick(ContributorListBean contributorListBean) {
                //  显示尖峰榜弹窗
                showSpikeDialog(anchorId, contributorListBean.getUser().getName(), currentRankType);
            }
        });

        //   用户
        contributorAdapter.setOnUserClickListener(new ContributorAdapter.OnUserClickListener() {
            @Override
            public void onUserClick(int position) {
                // Opens a profile only for a named, non-stealth user other than the signed-in
                // user; the position itself is not range-checked.
                if (contributorList.size() > 0
                        && !TextUtils.isEmpty(contributorList.get(position).getUser().getName())
                        && !contributorList.get(position).getUser().getStealth()
                        && !contributorList.get(position).getUser().getName().equals(AppLocalConfig.getUserInfo().getName())) {
                    Intent intent = new Intent(mContext, UserCenterActivity.class);
                    intent.putExtra("extra_user_id", contributorList.get(position).getUser().getName());
                    // NEW_TASK is set because the start goes through mContext rather than this
                    // activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            }
        });

        // Highlights the day tab to match the initial currentRankType of 1.
        updateTabStyle(dayTab, dayView, true);

        // Clicks on the top-three view go through openUserProfile, which can open the honor list
        // instead of a profile.
        mRiceRollContributorView.setOnContributorClickListener((userName, isStealth) -> openUserProfile(userName, isStealth));

        // rankNumMap is still null here, so this total-ranking request uses the default count of
        // 20.
        loadContributors(0);
    }

    // 先获取各榜单的上榜人数，再加载对应榜单
    private void loadRankData(final int rankType) {
        // A new empty map is assigned before the request, so a loadContributors call made while it
        // is pending finds no entry and falls back to 20.
        rankNumMap = new HashMap<>();
        // The first callback stores the counts; the second then loads the list for rankType, so
        // the count is in place before the request is built.
        rankModel.getRankNum(contributionNumBean -> {
            ArrayList<RankNum> rankNum = contributionNumBean.getRankNum();
            if (rankNum != null) {
                for (int i = 0; i < rankNum.size(); i++) {
                    RankNum num = rankNum.get(i);
                    int type = num.getType();
                    int count = num.getCount();
                    // A type repeated in the response overwrites the earlier count.
                    rankNumMap.put(type, count);
                }
            }
            return null;
        }, () -> {
            loadContributors(rankType);
            return null;
        });
    }

    /**
     * Handles top-three clicks: empty names, stealth users and the signed-in user are ignored.
     */
    private void openUserProfile(String userName, boolean isStealth) {
        if (TextUtils.isEmpty(userName)) {
            return;
        }

        if (userName != null && !isStealth && !userName.equals(AppLocalConfig.getUserInfo().getName())) {
            // An empty "key_rank_click" preference opens the clicked user's profile; any value
            // opens the anchor's honor list, ignoring which user was clicked.
            if (TextUtils.isEmpty(AppPrefs.getInstance().getString("key_rank_click"))) {
                Intent intent = new Intent(ContributorRankActivity.this, UserCenterActivity.class);
                intent.putExtra("extra_user_id", userName);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                Intent honorIntent = new Intent(ContributorRankActivity.this, HonorListActivity.class);
                honorIntent.putExtra("userName", anchorId);
                honorIntent.putExtra("mIsSolo", false);
                honorIntent.putExtra("mIsLiving", false);
                honorIntent.putExtra("vid", "");
                startActivity(honorIntent);
            }
        }
    }

    /**
     * Builds the request for one rank type, applies the response, and sets visibility in onFinish
     * whatever the outcome.
     */
    private void loadContributors(final int rankType) {
        int limit;
        if (rankNumMap != null) {
            try {
                // Unboxing a missing key throws, which is caught: with rankNumMap {1=50}, type 1
                // asks for 50 entries and type 2 falls back to 20.
                limit = rankNumMap.get(rankType);
            } catch (Exception e) {
                e.printStackTrace();
                limit = 20;
            }
        } else {
            limit = 20;
        }


        Map<String, String> params = new HashMap<>();
        params.put("name", anchorId);

        // A type outside 0 to 3 sends no "type" parameter.
        switch (rankType) {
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
        }
        params.put("start", "0");
        // A stored count of 0 is sent as "0" rather than replaced by the default.
        params.put("count", "" + limit);
        params.put("displaySurpass", "" + displaySurpass);

        ContributorApi.getContributorList(params).subscribe(new CustomObserver<ContributorBean, Object>() {

            @Override
            public void onSuccess(ContributorBean result) {
                // The total ranking only fills the top-three view; it never touches
                // contributorList, header or adapter.
                if (rankType == 0) {
                    List<ContributorListBean> userList = result.getUsers().getList();
                    for (int i = 0; i < userList.size(); i++) {
                        ContributorListBean contributorListBean = userList.get(i);
                        String name = contributorListBean.getUser().getName();
                        String nickname = contributorListBean.getUser().getNickname();
                        String logo = contributorListBean.getUser().getLogoUrl();
                        Drawable drawable = null;
                        // Each entry has its own try, so a failure on one entry skips it and the
                        // loop goes on.
                        try {
                            boolean stealth = contributorListBean.getUser().getStealth();
                            // Slots 0 to 2 take a frame URL from preferences; an empty value falls
                            // back to the matching bundled frame.
                            if (i == 0) {
                                String cover = AppPrefs.getInstance().getString("living_zong_bang_1", "");
                                if (TextUtils.isEmpty(cover)) {
                                    drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.icon_rice_roll_contributor_avatar_frame_1, null);
                                } else {
                                    // When a URL is set, the slot is set again once Glide delivers
                                    // the frame; until then it holds the null-frame call made
                                    // below.
                                    Glide.with(ContributorRankActivity.this).asDrawable().load(cover).into(new com.bumptech.glide.request.target.CustomTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                            mRiceRollContributorView.setContributor(0, name, logo, nickname, resource, stealth);
                                        }

                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {
                                        }
                                    });
                                }
                            } else if (i == 1) {
                                String cover = AppPrefs.getInstance().getString("living_zong_bang_2", "");
                                if (TextUtils.isEmpty(cover)) {
                                    drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.icon_rice_roll_contributor_avatar_frame_2, null);
                                } else {
                                    Glide.with(ContributorRankActivity.this).asDrawable().load(cover).into(new com.bumptech.glide.request.target.CustomTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                            mRiceRollContributorView.setContributor(1, name, logo, nickname, resource, stealth);
                                        }

                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {
                                        }
                                    });
                                }
                            } else if (i == 2) {
                                String cover = AppPrefs.getInstance().getString("living_zong_bang_3", "");
                                if (TextUtils.isEmpty(cover)) {
                                    drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.icon_rice_roll_contributor_avatar_frame_3, null);
                                } else {
                                    Glide.with(ContributorRankActivity.this).asDrawable().load(cover).into(new com.bumptech.glide.request.target.CustomTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                            mRiceRollContributorView.setContributor(2, name, logo, nickname, resource, stealth);
                                        }

                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {
                                        }
                                    });
                                }
                            }
                            // Runs for every entry, including those past the third, with whatever
                            // frame was resolved synchronously, which is null when a URL is being
                            // loaded.
                            mRiceRollContributorView.setContributor(i, name, logo, nickname, drawable, stealth);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Returning here still lets onFinish run, which shows or hides views based on
                    // contributorList from the last tab load.
                    return;
                }
                // Results arriving after the activity starts finishing are dropped.
                if (result != null && !isFinishing()) {
                    contributorList.clear();
                    contributorList.addAll(result.getUsers().getList());
                    // rankDesc must be set before updateRankHeader, which reads it to decide spike
                    // mode.
                    rankDesc = ShareUtils.extractHighlight(result.getRankDesc());
                    // Ranks shown by the adapter come from list order, not from a server field.
                    setContributorIndexes();
                    updateRankHeader(result);
                    contributorAdapter.setList(contributorList);
                }
            }

            @Override
            public void onFail(@Nullable FailResponse<Object> failResponse) {
                // A null FailResponse returns before loadFailed is set, so onFinish shows the
                // plain empty view.
                if (failResponse == null) {
                    return;
                }
                loadFailed = true;
                ToastUtils.show(mContext, failResponse.getMessage());
            }

            @Override
            public void onOtherError(@NonNull Throwable error) {
                loadFailed = true;
                ToastUtils.show(mContext, R.string.msg_network_bad);
            }

            // Runs after both success and failure: stops the refresh spinner and shows the list or
            // the empty view.
            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    mRefreshLayout.finishRefresh();
                    // The checkbox is only visible while there are entries to show.
                    if (contributorList.size() > 0) {
                        mRefreshLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                        spikeCB.setVisibility(View.VISIBLE);
                        emptyLayout.hide();
                    } else {
                        spikeCB.setVisibility(View.GONE);
                        if (loadFailed) {
                            showEmptyViewOnError();
                        } else {
                            showEmptyView();
                        }
                    }
                    // Cleared so a later successful-but-empty load shows the plain empty view.
                    loadFailed = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * rankName receives the clicked contributor's user name from onSpikeClick.
     */
    private void showSpikeDialog(String anchorId, String rankName, int rankType) {
        // Fetches spike details for one contributor and fills a reused SpikeRankDialog; the same
        // report parameters are handed to the dialog.
        Map<String, String> reportParams = new HashMap<>();
        reportParams.put("anchorName", anchorId);
        reportParams.put("rankName", rankName);

        // Uses the same type strings as loadContributors; an unknown rankType sends "".
        String type = "";
        if (rankType == 0) type = "ALL";
        else if (rankType == 1) type = "DAY";
        else if (rankType == 2) type = "WEEK";
        else if (rankType == 3) type = "YEAR";
        reportParams.put("type", type);

        rankModel.getSpikeContributionInfo(rankName, type, anchorId, "", spikeRankInfo -> {
            // A null result or a finishing activity leaves the dialog untouched.
            if (isFinishing() || spikeRankInfo == null) return null;
            // Dialogs are created once and reused, so listeners are set again on each call,
            // replacing the earlier ones.
            if (rankDialog == null) rankDialog = new SpikeRankDialog(mContext);
            rankDialog.setData(spikeRankInfo.getAnchorNickname(),
                    NumberUtils.parseNumber(spikeRankInfo.getNeedEcoin()),
                    NumberUtils.parseNumber(spikeRankInfo.getCurrentEcoin()), rankType, reportParams, "");
            rankDialog.setOnDialogActionListener(new SpikeRankDialog.OnDialogActionListener() {
                @Override
                public void onAction() {
                    // The reset dialog is created once; its listener is replaced each time the
                    // action fires.
                    if (spikeConfirmDialog == null) spikeConfirmDialog = new SpikeResetDialog(mContext);
                    spikeConfirmDialog.setOnResetListener(new SpikeResetDialog.OnResetListener() {
                        @Override
                        public void onReset() {
                            // Returns to spike mode: displaySurpass 0 is sent with the reload, and
                            // the checkbox is checked so updateRankHeader keeps displaySurpass at
                            // 0 when it recomputes it from the box.
                            displaySurpass = 0;
                            loadData();
                            spikeCB.setChecked(true);
                            spikeCB.setText(getString(R.string.spike_rank));
                        }
                    });
                    spikeConfirmDialog.show();
                }
            });

            return null;
        });
    }

    /**
     * Numbers entries from 1 in list order; for three entries the indexes are 1, 2 and 3. An empty
     * list is left as is.
     */
    private void setContributorIndexes() {
        if (contributorList.size() > 0) {
            for (int i = 0; i < contributorList.size(); i++) {
                contributorList.get(i).setIndex(i + 1);
            }
        }
    }

    /**
     * Shown when a load ends with no entries and no recorded error.
     */
    private void showEmptyView() {
        recyclerView.setVisibility(View.GONE);
        emptyLayout.showEmpty(R.drawable.icon_empty_rank, getString(R.string.empty_no_data_title));
    }

    /**
     * Shown when a load ends with no entries after an error; it currently shows the same image and
     * text as showEmptyView.
     */
    private void showEmptyViewOnError() {
        recyclerView.setVisibility(View.GONE);
        emptyLayout.showEmpty(R.drawable.icon_empty_rank, getString(R.string.empty_no_data_title));
    }

    /**
     * Always reloads the current tab through the count request, so each load uses the latest
     * per-type count.
     */
    @Override
    protected void loadData() {
        loadRankData(currentRankType);
    }

    /**
     * Pull-to-refresh reloads the current tab; onFinish stops the spinner.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        loadData();
    }

    /**
     * Syncs the spike checkbox, adapter and header texts with a day, week or year response; it
     * needs rankDesc set from the same response first.
     */
    private void updateRankHeader(ContributorBean result) {
        if ("1".equals(rankDesc)) {
            // rankDesc "1" forces spike mode. Any other value keeps the checkbox as the user left
            // it, and displaySurpass follows it.
            displaySurpass = 0;
            spikeCB.setChecked(true);
        } else {
            displaySurpass = spikeCB.isChecked() ? 0 : 1;
        }

        // The label follows the checkbox state, whether the server forced it or the user set it.
        if (spikeCB.isChecked()) {
            spikeCB.setText(mContext.getString(R.string.spike_rank));
        } else {
            spikeCB.setText(mContext.getString(R.string.think_again));
        }
        // Spike entries in the list are flagged only while the checkbox is unchecked.
        contributorAdapter.setShowSpike(!spikeCB.isChecked());

        // A rank above 0 means the viewer is on this list; 0 or below shows the "not on the list"
        // prompts.
        if (result.getRank() > 0) {
            tvValue.setText(String.format(mContext.getString(R.string.rice_rank_count), result.getRankScore()));
            // This local variable holds the raw description and shadows the field, which holds the
            // extracted highlight; the field decides whether highlighting is applied.
            String rankDesc = result.getRankDesc();
            if (!TextUtils.isEmpty(this.rankDesc))
                ShareUtils.setHighlightText(mContext, tvRank, rankDesc, R.color.color_3, R.color.pk_color, -1);
            else {
                tvRank.setText(rankDesc);
                tvRank.setTextColor(mContext.getResources().getColor(R.color.color_3));
            }
        } else {
            // Clearing the field keeps a later checkbox click from taking the locked "1" branch.
            rankDesc = "";
            tvRank.setText(R.string.not_on_the_list);
            tvValue.setText(R.string.hurry_to_brush_gift);
        }
    }

    /**
     * Ignores a click on the current tab; otherwise it resets to spike mode, empties the list at
     * once and reloads for the new type.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void switchRankTab(final int rankType) {
        if (rankType == currentRankType) return;

        // Every tab switch starts in spike mode, whatever the checkbox showed on the previous tab.
        displaySurpass = 0;
        spikeCB.setChecked(true);
        spikeCB.setText(getString(R.string.spike_rank));

        // The list is emptied before the request so the old tab's entries are not shown while the
        // new ones load.
        contributorList.clear();
        contributorAdapter.notifyDataSetChanged();

        // Must be set before loadData, which reads it to choose the tab to fetch.
        currentRankType = rankType;
        if (1 == rankType) {
            updateTabStyle(dayTab, dayView, true);
            updateTabStyle(weekTab, weekView, false);
            updateTabStyle(yearTab, yearView, false);
        } else if (2 == rankType) {
            updateTabStyle(dayTab, dayView, false);
            updateTabStyle(weekTab, weekView, true);
            updateTabStyle(yearTab, yearView, false);
        } else if (3 == rankType) {
            updateTabStyle(dayTab, dayView, false);
            updateTabStyle(weekTab, weekView, false);
            updateTabStyle(yearTab, yearView, true);
        }

        spikeCB.setChecked(true);
        loadData();
    }

    /**
     * The selected tab gets the accent color, bold text and a visible underline; the others get
     * the normal style.
     */
    private void updateTabStyle(TextView tv, View bottomLine, boolean isChecked) {
        if (isChecked) {
            tv.setTextColor(Color.parseColor("#A554F4"));
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            bottomLine.setVisibility(View.VISIBLE);
        } else {
            tv.setTextColor(ContextCompat.getColor(this, R.color.colorBlack3));
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            // INVISIBLE keeps the underline's layout space, so the tab sizes stay the same when
            // the selection moves.
            bottomLine.setVisibility(View.INVISIBLE);
        }
    }


}
