/*
 * Bottom dialog with two tabs, guard and fan group, each bound once in the constructor as an
 * anchor view set (guard, manager and member lists) or a viewer view set (tier rows, privileges,
 * buy buttons), chosen by isAnchor. showForGuard and showForFans store the anchor ids, register
 * with EventBus, pick the visible panel and start loading. loadOptions recreates the guard lists
 * and, in its onFinish, calls setupAdapters, which wires the guard list and then either loads
 * managers or fills the tier rows. Tier clicks go through updateGuardDetails or selectFanLevel,
 * which set the button labels that purchase later reads, and dismiss resets panels and unregisters
 * from EventBus.
 */
package com.qz.video.activity_new.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.easylive.sdk.network.observer.CustomObserver;
import com.easylive.sdk.network.observer.ResponseObserver;
import com.easylive.sdk.network.response.BaseResponse;
import com.easylive.sdk.network.response.FailResponse;
import com.easyvaas.common.util.NumberUtils;
import com.easyvaas.common.util.SpannableBuilder;
import com.easyvaas.ui.view.RefreshView;
import com.facial.spring.R;
import com.furo.bridge.livedata.LiveDataBusX;
import com.furo.network.bean.BuyGuardResultEntity;
import com.furo.network.repository.guard.GuardRepository;
import com.qz.video.activity.GuardLevelIntroActivity;
import com.qz.video.activity_new.FansGroupRankActivity;
import com.qz.video.activity_new.RenameFansActivity;
import com.qz.video.activity_new.activity.GuardImageActivity;
import com.qz.video.adapter.GuardListAdapter;
import com.qz.video.adapter.GuardPrivilegeAdapter;
import com.qz.video.adapter_new.FansGroupRvAdapter;
import com.qz.video.bean.FansMemberEntity;
import com.qz.video.bean.FansOptionsEntity;
import com.qz.video.bean.MineFansGroupEntity;
import com.qz.video.bean.PageBean;
import com.qz.video.bean.eventbus.EventBusMessage;
import com.qz.video.bean.guard.GuardListEntityArray;
import com.qz.video.bean.guard.GuardManager;
import com.qz.video.bean.guard.GuardOptionsEntity;
import com.qz.video.bean.guard.GuardPrivilegeEntity;
import com.qz.video.bean.pay.BuyFanResultEntity;
import com.qz.video.dialog.EditGuardTimeDialog;
import com.qz.video.utils.AgeUtils;
import com.qz.video.utils.DialogHelper;
import com.qz.video.utils.ImageLoader;
import com.qz.video.utils.ShareUtils;
import com.qz.video.utils.ToastUtils;
import com.qz.video.utils.ViewUtils;
import com.qz.video.view.CircleImageView;
import com.qz.video.view.PileLayout;
import com.qz.video.view.StateLayout;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import lib.core.base.callback.ResultCallback;
import lib.core.base.prefs.AppPrefs;
import core.common.base.api.service.LiveApiService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnClickListener so that every clickable view bound in initView, whichever view set it
 * belongs to, is handled by the single onClick switch keyed on view id.
 */
public class GuardFansDialog extends Dialog implements View.OnClickListener {
    /**
     * 守护列表相关
     */
    private List<GuardListEntityArray.GuardEntity> managerGuards;// 管理员
    /**
     * Copy of allGuards made in loadGuardList's onFinish; only its first three entries are read,
     * to build the avatar pile.
     */
    private List<GuardListEntityArray.GuardEntity> guardList;// 守护
    /**
     * Guard entries collected across pages. A refresh clears it and a load-more appends to it;
     * updateTabs copies it back into displayGuards when the guard tab is chosen again.
     */
    private List<GuardListEntityArray.GuardEntity> allGuards;// 全部守护
    /**
     * The list guardListAdapter is built over. It is cleared and refilled from allGuards or
     * managerGuards, so it always mirrors whichever tab is current.
     */
    private List<GuardListEntityArray.GuardEntity> displayGuards;// 显示的列表
    /**
     * 粉丝团相关
     */
    private List<MineFansGroupEntity> topFans;// 粉丝团前三个
    /**
     * Backing list of fansGroupAdapter. loadFansInfo replaces it with the summary's members and
     * loadFansMembers pages into it, so both screens share one adapter and one list.
     */
    private List<MineFansGroupEntity> fansMembers;// 粉丝列表


    /**
     * Bound from whichever guard panel isAnchor selects; refresh and load-more on it are routed by
     * currentTab in setupAdapters.
     */
    private RefreshView guardRefreshView;
    /**
     * Rebuilt on every fan tier change by setFanPrivileges, together with a new adapter.
     */
    private List<GuardPrivilegeEntity> fanPrivileges;// 粉丝团特权

    /**
     * Cost rows from the last loadFansInfo; index level - 1 is read by selectFanLevel, and an
     * empty or null list blocks joining in onClick.
     */
    private List<FansOptionsEntity.FansCostEntity> fansCosts;// 粉丝团费用


    private CircleImageView fansLogo;
    /**
     * Shows up to three member avatars, in reversed order and stacked right to left.
     */
    private PileLayout fansPileLayout;// 粉丝前三个
    private AppCompatTextView fansGroupNameText;
    private AppCompatTextView fansMemberText;// 粉丝团成员
    /**
     * Only bound in the viewer fan panel, so it stays null for anchors and loadFansInfo checks it
     * before use.
     */
    private AppCompatTextView mineFansExpText;// 经验值的提示文字
    private AppCompatTextView monthExpText;// 粉丝团月经验值
    private AppCompatTextView monthRankText;// 排名

    private PileLayout guardPileLayout;

    private ViewGroup topFansLayout;
    private ViewGroup fanListLayout;// 粉丝列表
    private ViewGroup topGuardLayout;
    private ViewGroup guardListLayout;// 守护列表
    private ViewGroup loveFanLayout;
    private ViewGroup silentFanLayout;
    private ViewGroup lifeFanLayout;
    private ViewGroup monthExpLayout;
    private ViewGroup rankLayout;
    private ViewGroup memberLayout;
    // 点击可修改粉丝团名称
    private ViewGroup fansGroupLayout;
    /**
     * The summary area shared by both tabs; hidden while a full guard or fan list is open and
     * shown again by the back icons and by dismiss.
     */
    private ViewGroup guardFansLayout;


    private SmartRefreshLayout fansRefreshLayout;
    private StateLayout fansStateLayout;
    /**
     * Looked up inside the fan panel, so it is a different view from guardRecycler although both
     * use the same id.
     */
    private RecyclerView fansRecycler;
    private FansGroupRvAdapter fansGroupAdapter;

    private AppCompatRadioButton guardRadio;
    private AppCompatRadioButton fansRadio;

    private CircleImageView anchorLogo;
    private AppCompatTextView anchorNameText;
    private AppCompatTextView guardCountText;

    private RecyclerView guardPrivilegeRecycler;
    private ViewGroup loveGuardLayout;
    private ViewGroup silentGuardLayout;
    private ViewGroup lifeGuardLayout;
    private View anchorGuardLayout;
    private View playerGuardLayout;
    private View anchorFansLayout;
    private View playerFansLayout;
    private AppCompatCheckedTextView loveGuardText;
    private AppCompatCheckedTextView silentGuardText;
    private AppCompatCheckedTextView lifeGuardText;
    private AppCompatCheckedTextView lifeFanText;
    private AppCompatCheckedTextView loveFanText;
    private AppCompatCheckedTextView silentFanText;
    private AppCompatCheckedTextView silentFanCoin;
    private AppCompatCheckedTextView lifeFanCoin;
    private AppCompatCheckedTextView loveFanCoin;
    private AppCompatCheckedTextView lifeGuardCoin;
    private AppCompatCheckedTextView loveGuardCoin;
    private AppCompatCheckedTextView silentGuardCoin;
    private AppCompatTextView lookMoreText;
    private AppCompatImageView guardComingImage;
    private AppCompatTextView guardComingText;
    private AppCompatTextView loveLevelText;
    private AppCompatTextView loveLevelUpgradeText;
    private RecyclerView fanPrivilegeRecycler;
    /**
     * Its displayed text doubles as state: purchase compares it with the at_once_open label to
     * tell a first opening from a renewal. Null for anchors.
     */
    private AppCompatTextView openGuardButton;
    /**
     * Its text is compared with the join_fans label in purchase to decide whether a renewal toast
     * is shown. Null for anchors.
     */
    private AppCompatTextView openFanButton;
    private GuardPrivilegeAdapter guardPrivilegeAdapter;
    /**
     * Replaced each time setFanPrivileges runs, unlike guardPrivilegeAdapter which is built once
     * per setupGuardPrivileges call.
     */
    private GuardPrivilegeAdapter fanPrivilegeAdapter;
    private GuardListAdapter guardListAdapter;
    /**
     * Four base entries from setupGuardPrivileges, followed by the tier-specific entries
     * buildPrivileges appends; index 2 is the experience entry whose text updateGuardDetails
     * rewrites.
     */
    private List<GuardPrivilegeEntity> guardPrivileges;
    /**
     * The entries buildPrivileges last appended to guardPrivileges, kept so that the next call can
     * remove exactly those before adding the new tier's.
     */
    List<GuardPrivilegeEntity> selectedPrivileges = new ArrayList<>();
    /**
     * Same list object as guardInfo's list; indices 0, 1 and 2 back the three guard tier rows.
     */
    private List<GuardOptionsEntity.GuardOption> guardOptions;
    private RecyclerView guardRecycler;
    private AppCompatImageView openFansListIcon;
    private AppCompatImageView openGuardListIcon;
    private StateLayout guardStateLayout;
    private ProgressBar levelProgress;

    private AppCompatTextView guardTabText;
    private AppCompatTextView managerTabText;
    /**
     * This and listManagerText exist only in the anchor guard panel, so they are null for viewers
     * and every use is null-checked.
     */
    private AppCompatTextView listGuardText;
    private AppCompatTextView listManagerText;

    /**
     * Created on the first successful option load and then updated in place, so opened_peoples may
     * also be overwritten later by the guard list total.
     */
    private GuardOptionsEntity guardInfo;
    /**
     * Selected guard tier, 0 to 2, used as index into guardOptions and to pick the checked row;
     * negative values passed to the show methods are clamped to 0.
     */
    private int selectedIndex = 0;
    /**
     * Fixed at construction; decides which view set initView binds, so fields belonging only to
     * the other set stay null for the dialog's lifetime.
     */
    private boolean isAnchor;
    /**
     * Passed to the level intro screen so that it opens on the guard or fan explanation; set by
     * the show methods and the two radio buttons.
     */
    private boolean isGuardTab = true;// 用户从哪个入口进来，是粉丝亲密度入口还是守护入口

    private Context context;


    private AppCompatImageView questionIcon;
    private TextView updateGradeTip;
    private AppCompatButton updateGradeButton;
    private AppCompatImageView guardHelpIcon;
    private AppCompatImageView guardBackIcon;
    private AppCompatImageView fansBackIcon;
    private AppCompatTextView fansCountText;

    /**
     * This dialog and the two below are created lazily on first landscape use and then reused.
     */
    private GuardImageDialog guardImageDialog;
    private FansGroupRankDialog fanRankDialog;

    /**
     * Sent with guard and fan purchases; the show methods fall back to anchorId when none is
     * given.
     */
    private String trackingId;
    private String anchorName;
    private String anchorId;
    /**
     * Set from the fan options response; while it is 0 the rename click only shows a toast.
     */
    private long fansGroupId;
    private AppCompatImageView fansLevelIcon;

    /**
     * Used for the recharge dialog, the privilege adapters and, through a weak reference, the join
     * dialog.
     */
    private Activity activity;

    private GuardLevelDialog guardIntroDialog;
    /**
     * Paging cursors of the guard list and of the fan member list. A non-load-more request
     * resets one to 0, a success stores the server's next value, and a value of -1 makes
     * loadGuardList return without a request.
     */
    private int pageCursor = 0;
    /**
     * Unlike pageCursor, it is never compared with -1 before a request is made.
     */
    private int fansPageCursor = 0;

    /**
     * 1 for the guard list, 2 for the manager list; decides which loader refresh and load-more
     * call and whether manager results are shown at all.
     */
    private int currentTab = 1;

    /**
     * Fan tier 1 to 3 sent to joinFansGroup and to the join dialog; index level - 1 into
     * fansCosts.
     */
    private int selectedFanLevel = 1;

    /**
     * Builds the whole view tree at once, so a dialog instance serves only the role given by
     * isAnchor; data is loaded later by the show methods.
     */
    public GuardFansDialog(@NonNull Context context, boolean isAnchor, Activity activity) {
        super(context, R.style.NoTitle_Dialog);
        this.context = context;
        this.isAnchor = isAnchor;
        this.activity = activity;
        initView();
    }

    /**
     * Appends the selected tier's extra privileges to guardPrivileges. Codes from
     * advancePrivileges map to fixed text and icon pairs: 1 join, 2 form, 3 gift, 4 comment, 5
     * manager. For example, index 1 with codes [1, 3] and isAdvance false appends the join and
     * gift entries, both of type 1.
     */
    private void buildPrivileges() {
        // Removing the previous tier's entries first keeps repeated tier clicks from stacking
        // extra entries after the four base ones.
        if (selectedPrivileges.size() > 0) {
            guardPrivileges.removeAll(selectedPrivileges);
            selectedPrivileges.clear();
        }
        // A tier that is not yet advanced marks its entries with type 1, an advanced one with type
        // 0.
        boolean upgrade = !guardOptions.get(selectedIndex).isAdvance;
        int upgradePrivilegeType = upgrade ? 1 : 0;
        // The manager entry added here uses the constructor without the type argument, unlike
        // those built from codes.
        if (selectedIndex == 2) {// 第三档守护固定带管理员特权
            selectedPrivileges.add(new GuardPrivilegeEntity(context.getString(R.string.update_grade_manager), R.mipmap.ic_update_guard_manager));
        }

        // Codes outside 1 to 5 leave the entity null and are skipped at the check below.
        if (guardOptions.get(selectedIndex).advancePrivileges != null && guardOptions.get(selectedIndex).advancePrivileges.size() > 0) {
            for (int i = 0; i < guardOptions.get(selectedIndex).advancePrivileges.size(); i++) {
                GuardPrivilegeEntity updateGuardPrivilegeEntity = null;
                int privilege = guardOptions.get(selectedIndex).advancePrivileges.get(i);
                if (privilege == 1) {
                    updateGuardPrivilegeEntity = new GuardPrivilegeEntity(context.getString(R.string.update_grade_join), R.mipmap.ic_update_guard_join, upgradePrivilegeType);
                } else if (privilege == 2) {
                    updateGuardPrivilegeEntity = new GuardPrivilegeEntity(context.getString(R.string.update_grade_form), R.mipmap.ic_update_guard_form, upgradePrivilegeType);
                } else if (privilege == 3) {
                    updateGuardPrivilegeEntity = new GuardPrivilegeEntity(context.getString(R.string.update_grade_gift), R.mipmap.ic_update_guard_gift, upgradePrivilegeType);
                } else if (privilege == 4) {
                    updateGuardPrivilegeEntity = new GuardPrivilegeEntity(context.getString(R.string.update_grade_comment), R.mipmap.ic_update_guard_comment, upgradePrivilegeType);
                } else if (privilege == 5 && selectedIndex != 2) {// 第三档已在上方添加
                    updateGuardPrivilegeEntity = new GuardPrivilegeEntity(context.getString(R.string.update_grade_manager), R.mipmap.ic_update_guard_manager, upgradePrivilegeType);
                }
                if (updateGuardPrivilegeEntity != null) {
                    selectedPrivileges.add(updateGuardPrivilegeEntity);
                }
            }
        }
        // Appended after the four base entries, so index 2, which updateGuardDetails rewrites,
        // stays the experience entry.
        guardPrivileges.addAll(selectedPrivileges);
    }

    /**
     * Loads one page of the full member list. A refresh restarts at cursor 0; a load-more
     * continues from the server's last next value.
     */
    private void loadFansMembers(boolean loadMore) {
        if (!loadMore) {
            fansPageCursor = 0;
        }
        LiveApiService.getFansMembers(fansPageCursor, anchorId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<FansMemberEntity, Object>() {
            @Override
            public void onSuccess(FansMemberEntity response) {
                // Responses arriving after the dialog closed are dropped, so they never touch
                // views of a hidden dialog.
                if (response == null || !isShowing()) {
                    return;
                }
                // On a refresh the old members are cleared before the null check below, so a
                // refresh whose response carries no member list leaves the list empty and onFinish
                // shows the empty state.
                if (!loadMore) {
                    fansMembers.clear();
                }
                if (response.getMemberList() == null || response.getMemberList().getList() == null) {
                    return;
                }

                fansStateLayout.showContent();
                // Each member is stamped with data type 2, the group's level and name, and the
                // anchor flag, which fansGroupAdapter reads per row.
                for (MineFansGroupEntity groupEntity : response.getMemberList().getList()) {
                    groupEntity.setDataType(2);
                    groupEntity.setLevel(response.getLevel());
                    groupEntity.setAnchor(true);
                    groupEntity.setGroupName(response.getGroupName());
                }
                fansMembers.addAll(response.getMemberList().getList());

                fansPageCursor = response.getMemberList().getNext();
                // For example, a next value of 0 or below turns load-more off, so the footer stops
                // asking for pages after the last one.
                fansRefreshLayout.setEnableLoadMore(fansPageCursor > 0);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Guards against a finish before initFansList has created the adapter; the views
                // are bound in initView.
                if (fansGroupAdapter == null || fansRefreshLayout == null || fansStateLayout == null) {
                    return;
                }

                // Both indicators are stopped because this callback serves refresh and load-more
                // alike.
                fansGroupAdapter.notifyDataSetChanged();
                fansRefreshLayout.finishLoadMore();
                fansRefreshLayout.finishRefresh();
                if (fansMembers.size() == 0) {
                    fansStateLayout.showEmpty();
                }
            }

            @Override
            public void onFail(@Nullable FailResponse<Object> response) {
            }

            @Override
            public void onOtherError(@NonNull Throwable exception) {
            }
        });
    }

    /**
     * loadOptions runs first because it recreates allGuards and the other guard lists that
     * loadGuardList's callbacks then fill.
     */
    private void reloadData() {
        loadOptions(-1, -1);
        loadGuardList(false);
        initFansList();
    }

    /**
     * Recreates the member lists and adapter on every call, so members from an earlier show are
     * dropped. Both refresh and load-more route by whether the full member list is visible: full
     * list to the paged member call, summary to loadFansInfo.
     */
    private void initFansList() {
        fansMembers = new ArrayList<>();
        topFans = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fansRecycler.setLayoutManager(layoutManager);
        fansGroupAdapter = new FansGroupRvAdapter(context, fansMembers);
        fansRecycler.setAdapter(fansGroupAdapter);
        fansRefreshLayout.setEnableLoadMore(true);
        fansRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (fanListLayout.getVisibility() == View.VISIBLE) {
                    loadFansMembers(true);
                } else {
                    // The summary call has no paging, so a load-more on the summary screen simply
                    // reloads it.
                    loadFansInfo();
                }
            }
        });
        fansRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (fanListLayout.getVisibility() == View.VISIBLE) {
                    loadFansMembers(false);
                } else {
                    loadFansInfo();
                }
            }
        });
        // Triggers the refresh listener above, so the first load takes the same visibility-based
        // route.
        fansRefreshLayout.autoRefresh();
    }

    /**
     * Loads the fan group summary: name, level badge, monthly experience and rank, member counts
     * and, for viewers, the purchase options. Its member list replaces fansMembers and feeds the
     * avatar pile built in onFinish.
     */
    private void loadFansInfo() {
        LiveApiService.getFansOptions(anchorId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<FansOptionsEntity, Object>() {
            @Override
            public void onSuccess(FansOptionsEntity response) {
                // The adapter is created in initFansList; without it the list changes below could
                // not be shown.
                if (fansGroupAdapter == null) {
                    return;
                }
                if (response == null || !isShowing()) {
                    return;
                }
                fansGroupId = response.getFid();
                // Cleared before the null check, so a summary without members empties the list and
                // onFinish shows the empty state.
                fansMembers.clear();
                if (!TextUtils.isEmpty(response.getName())) {
                    fansGroupNameText.setText(response.getName());
                }

                // Tints the level badge for the group's level through ViewUtils.
                ViewUtils.FansNameplateTint(response.getLevel(), fansLevelIcon);

                // Concatenation turns the numbers into text before they are set on the views.
                monthExpText.setText("" + response.getThisMonthExp());
                monthRankText.setText("" + response.getThisMonthRank());
                fansMemberText.setText("" + response.getTotalMembers());
                fansCountText.setText(String.format(context.getString(R.string.fan_member), response.getTotalMembers()));
                // Built from two parts: the label in dark grey followed by the viewer's own
                // experience in yellow.
                if (mineFansExpText != null) {
                    mineFansExpText.setText(new SpannableBuilder().append(context.getString(R.string.my_fans_exp), Color.parseColor("#333333"), null)
                            .append(" " + response.getMyExp(), Color.parseColor("#FFFFD537"), null).build());
                }

                if (response.getMemberList() != null && response.getMemberList().getList() != null) {
                    fansStateLayout.showContent();
                    for (MineFansGroupEntity groupEntity : response.getMemberList().getList()) {
                        groupEntity.setGroupName(response.getName());
                        groupEntity.setLevel(response.getLevel());
                        groupEntity.setDataType(2);
                        groupEntity.setAnchor(true);
                    }
                    fansMembers.addAll(response.getMemberList().getList());
                }
                fansGroupAdapter.notifyDataSetChanged();
                // Cost rows are bound only in the viewer panel, so anchors never reach
                // showFanCosts.
                if (response.getCostList() != null && response.getCostList().size() > 0 && !isAnchor) {
                    showFanCosts(response.getCostList());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                fansRefreshLayout.finishRefresh();

                // Avatars for the pile come from the first three members; a stealth member
                // contributes the literal "secret" instead of a logo URL. For example, members A,
                // B, C, D give [A, B, C], reversed to [C, B, A] and drawn right to left.
                if (fansMembers.size() > 0) {
                    fansPileLayout.setVisibility(View.VISIBLE);
                    topFans.clear();
                    topFans.addAll(fansMembers);
                    List<String> urls = new ArrayList<>();
                    for (int i = 0; i < topFans.size() && i < 3; i++) {
                        if (topFans.get(i).getStealth()) {
                            urls.add("secret");
                        } else {
                            urls.add(topFans.get(i).getLogoUrl());
                        }
                    }
                    // Reversing, together with setRightToLeft, sets the stacking order of the
                    // first three members in the pile.
                    Collections.reverse(urls);
                    if (urls.size() > 0) {
                        fansPileLayout.setRightToLeft(true);
                        fansPileLayout.setItemStyle(R.color.bg_yellow, 24, 24);
                        fansPileLayout.setUrls(urls);
                    }

                } else {
                    fansPileLayout.setVisibility(View.GONE);
                }
                if (fansMembers.size() == 0) {
                    fansStateLayout.showEmpty();
                }
            }

            @Override
            public void onFail(@Nullable FailResponse<Object> response) {
            }

            @Override
            public void onOtherError(@NonNull Throwable exception) {
            }
        });
    }

    /**
     * Builds the fan privilege row for a tier: comment flag and data card, then a free gift whose
     * icon depends on the tier, then the exclusive gift. Tiers 1 to 3 give four entries; any other
     * value gives three, since the switch adds nothing.
     */
    private void setFanPrivileges(int fanTypeIndex) {
        fanPrivileges = new ArrayList<>();
        fanPrivileges.add(new GuardPrivilegeEntity(context.getString(R.string.exclusive_comment_flag), R.drawable.icon_fans_comment_flag));
        fanPrivileges.add(new GuardPrivilegeEntity(context.getString(R.string.special_data_card), R.drawable.icon_fans_data_card));
        String giftName;
        switch (fanTypeIndex) {
            case 1:
                giftName = context.getString(R.string.free_gift) + "*1";
                fanPrivileges.add(new GuardPrivilegeEntity(giftName, R.drawable.icon_silent_free_gift));

                break;
            case 2:
                giftName = context.getString(R.string.free_gift) + "*1";
                fanPrivileges.add(new GuardPrivilegeEntity(giftName, R.drawable.icon_life_free_gift));

                break;
            case 3:
                giftName = context.getString(R.string.free_gift) + "*1";
                fanPrivileges.add(new GuardPrivilegeEntity(giftName, R.drawable.icon_love_free_gift));
                break;
        }
        fanPrivileges.add(new GuardPrivilegeEntity(context.getString(R.string.exclusive_gift), R.drawable.icon_fans_exclusive_gift));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // A fresh adapter per call; the false flag separates it from the guard privilege adapter,
        // which is built with true.
        fanPrivilegeAdapter = new GuardPrivilegeAdapter(activity, fanPrivileges, false);
        fanPrivilegeRecycler.setLayoutManager(linearLayoutManager);
        fanPrivilegeRecycler.setAdapter(fanPrivilegeAdapter);
    }

    /**
     * Copies the server's cost rows and writes up to three of them into the silent, life and love
     * rows in that order. For example, with two costs the love row keeps the text it already had.
     * Finishes by selecting tier 1, which also sets the button label and privileges.
     */
    private void showFanCosts(List<FansOptionsEntity.FansCostEntity> costEntities) {
        fansCosts = new ArrayList<>();
        fansCosts.addAll(costEntities);
        if (fansCosts.size() <= 0) {
            return;
        }
        FansOptionsEntity.FansCostEntity fansCostEntity1 = fansCosts.get(0);
        if (fansCostEntity1 != null) {
            // An empty name leaves the row's existing label in place; the price is always written
            // through the monthly coin format.
            if (!TextUtils.isEmpty(fansCostEntity1.getName())) {
                silentFanText.setText(fansCostEntity1.getName());
            }
            silentFanCoin.setText(String.format(getContext().getString(R.string.guard_coin_monthly), fansCostEntity1.getPrice()));
        }

        FansOptionsEntity.FansCostEntity fansCostEntity2 = fansCosts.size() > 1 ? fansCosts.get(1) : null;
        if (fansCostEntity2 != null) {
            if (!TextUtils.isEmpty(fansCostEntity2.getName())) {
                lifeFanText.setText(fansCostEntity2.getName());
            }
            lifeFanCoin.setText(String.format(getContext().getString(R.string.guard_coin_monthly), fansCostEntity2.getPrice()));
        }

        FansOptionsEntity.FansCostEntity fansCostEntity3 = fansCosts.size() > 2 ? fansCosts.get(2) : null;
        if (fansCostEntity3 != null) {
            if (!TextUtils.isEmpty(fansCostEntity3.getName())) {
                loveFanText.setText(fansCostEntity3.getName());
            }
            loveFanCoin.setText(String.format(getContext().getString(R.string.guard_coin_monthly), fansCostEntity3.getPrice()));
        }
        selectFanLevel(1); // 默认选择第一项
    }

    /**
     * Builds the guard privilege row for viewers from four base entries, then, when options are
     * loaded, writes the titles and monthly prices of options 0, 1 and 2 into the three tier rows
     * and refreshes the selected tier. Called from setupAdapters after each option load.
     */
    private void setupGuardPrivileges() {
        guardPrivileges = new ArrayList<>();
        guardPrivileges.clear();
        guardPrivileges.add(new GuardPrivilegeEntity(context.getString(R.string.exclusive_recommend_bg), R.drawable.live_guard_recommend_bg));
        guardPrivileges.add(new GuardPrivilegeEntity(context.getString(R.string.exclusive_avatar), R.drawable.live_guard_avatar2));
        guardPrivileges.add(new GuardPrivilegeEntity(context.getString(R.string.experience_add_half), R.drawable.live_guard_exprience));
        guardPrivileges.add(new GuardPrivilegeEntity(context.getString(R.string.exclusive_gift), R.drawable.live_guard_exclusive_gift));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        guardPrivilegeAdapter = new GuardPrivilegeAdapter(activity, guardPrivileges, true);
        guardPrivilegeRecycler.setLayoutManager(linearLayoutManager);
        guardPrivilegeRecycler.setAdapter(guardPrivilegeAdapter);

        // Without loaded options the base privileges are still shown and the tier rows keep their
        // layout text.
        if (guardInfo == null) {
            return;
        }

        guardOptions = guardInfo.getList();

        if (guardOptions == null || guardOptions.size() == 0) {
            return;
        }
        // Reads entries 0, 1 and 2 directly, so the option list is expected to hold at least three
        // tiers.
        GuardOptionsEntity.GuardOption silentGuard = guardOptions.get(0);
        if (!TextUtils.isEmpty(silentGuard.getGuardian_title())) {
            silentGuardText.setText(silentGuard.getGuardian_title());
        }
        GuardOptionsEntity.GuardOption lifeGuard = guardOptions.get(1);
        if (!TextUtils.isEmpty(lifeGuard.getGuardian_title())) {
            lifeGuardText.setText(lifeGuard.getGuardian_title());
        }
        GuardOptionsEntity.GuardOption loveGuard = guardOptions.get(2);
        if (!TextUtils.isEmpty(loveGuard.getGuardian_title())) {
            loveGuardText.setText(loveGuard.getGuardian_title());
        }

        silentGuardCoin.setText(String.format(context.getString(R.string.guard_coin_monthly), guardOptions.get(0).getMonth_guardian_ecoin()));
        lifeGuardCoin.setText(String.format(context.getString(R.string.guard_coin_monthly), guardOptions.get(1).getMonth_guardian_ecoin()));
        loveGuardCoin.setText(String.format(context.getString(R.string.guard_coin_monthly), guardOptions.get(2).getMonth_guardian_ecoin()));
        updateGuardDetails();
    }

    /**
     * Sets the window size, binds one of two view sets and registers click handling. Each lookup
     * is scoped to its own panel, which is why several views share ids such as recycler_view,
     * state_layout and icon_back yet resolve to different instances.
     */
    private void initView() {
        setContentView(R.layout.dialog_guard_fans);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.Dialog_Anim_Slide);
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Portrait spans the full screen width at the bottom; landscape uses the height as
            // width and docks at the bottom end. For example, a 2400 by 1080 landscape screen
            // gives a 1080 pixel wide dialog on the right.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                attributes.width = context.getResources().getDisplayMetrics().widthPixels;
                window.setGravity(Gravity.BOTTOM);
            } else {
                attributes.width = context.getResources().getDisplayMetrics().heightPixels;
                window.setGravity(Gravity.END | Gravity.BOTTOM);
            }
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }

        setCanceledOnTouchOutside(true);
        setCancelable(true);
        guardRadio = findViewById(R.id.rb_guard);
        fansRadio = findViewById(R.id.rb_fans);

        // The fan tab is shown only when this preference holds a non-empty value; otherwise only
        // the guard tab remains, centred.
        String switchStr = AppPrefs.getInstance(context).getString("key_fans_club_control");
        if (TextUtils.isEmpty(switchStr)) {//为空时隐藏
            fansRadio.setVisibility(View.GONE);
            guardRadio.setGravity(Gravity.CENTER);
        }

        anchorGuardLayout = findViewById(R.id.anchor_guard_layout);
        playerGuardLayout = findViewById(R.id.player_guard_layout);

        anchorFansLayout = findViewById(R.id.anchor_fans_layout);
        playerFansLayout = findViewById(R.id.player_fans_layout);
        guardHelpIcon = findViewById(R.id.ic_qaq_guard_fans);

        guardFansLayout = findViewById(R.id.guard_fans_layout);

        fansRadio.setOnClickListener(this);
        guardRadio.setOnClickListener(this);
        guardHelpIcon.setOnClickListener(this);
        guardRadio.setChecked(true);

        // Anchors get the guard and manager list views and the rename area; the purchase rows,
        // tier rows and level views stay null, which is why the viewer-only methods return early
        // for anchors.
        if (isAnchor) {
            guardRadio.setText(context.getString(R.string.my_guards));
            fansRadio.setText(context.getString(R.string.my_fans));
            anchorGuardLayout.setVisibility(View.VISIBLE);
            playerGuardLayout.setVisibility(View.GONE);
            anchorLogo = anchorGuardLayout.findViewById(R.id.ic_anchor_logo);
            anchorNameText = anchorGuardLayout.findViewById(R.id.tv_anchor_name);
            guardCountText = anchorGuardLayout.findViewById(R.id.tv_guard_count);
            guardPileLayout = anchorGuardLayout.findViewById(R.id.guard_list);
            topGuardLayout = anchorGuardLayout.findViewById(R.id.top_guard_layout);
            guardListLayout = anchorGuardLayout.findViewById(R.id.guardlist_layout);

            guardBackIcon = anchorGuardLayout.findViewById(R.id.icon_back);
            openGuardListIcon = anchorGuardLayout.findViewById(R.id.iv_openGuardList);
            listGuardText = anchorGuardLayout.findViewById(R.id.tv_listGuard);
            listManagerText = anchorGuardLayout.findViewById(R.id.tv_listManager);
            managerTabText = anchorGuardLayout.findViewById(R.id.tv_Manager);
            guardTabText = anchorGuardLayout.findViewById(R.id.tv_Guard);
            guardRefreshView = anchorGuardLayout.findViewById(R.id.refresh_layout);
            guardStateLayout = anchorGuardLayout.findViewById(R.id.state_layout);
            guardRecycler = anchorGuardLayout.findViewById(R.id.recycler_view);
            listGuardText.setOnClickListener(this);
            openGuardListIcon.setOnClickListener(this);
            guardTabText.setOnClickListener(this);
            managerTabText.setOnClickListener(this);
            guardBackIcon.setOnClickListener(this);
            listManagerText.setOnClickListener(this);

            fansLogo = anchorFansLayout.findViewById(R.id.ic_anchor_fans_logo);

            fansGroupLayout = anchorFansLayout.findViewById(R.id.fans_group_layout);
            fansLevelIcon = anchorFansLayout.findViewById(R.id.ic_fans_level);
            fansGroupNameText = anchorFansLayout.findViewById(R.id.tv_fans_group_name);
            fansPileLayout = anchorFansLayout.findViewById(R.id.fans_list);
            openFansListIcon = anchorFansLayout.findViewById(R.id.iv_openFansList);
            monthExpText = anchorFansLayout.findViewById(R.id.tv_month_exp);
            rankLayout = anchorFansLayout.findViewById(R.id.rank_layout);
            monthRankText = anchorFansLayout.findViewById(R.id.tv_month_rank);
            memberLayout = anchorFansLayout.findViewById(R.id.member_layout);
            monthExpLayout = anchorFansLayout.findViewById(R.id.month_exp_layout);
            fansMemberText = anchorFansLayout.findViewById(R.id.tv_fans_member);
            topFansLayout = anchorFansLayout.findViewById(R.id.top_fans_layout);
            fanListLayout = anchorFansLayout.findViewById(R.id.fanlist_layout);
            fansBackIcon = anchorFansLayout.findViewById(R.id.ic_anchor_back);
            fansCountText = anchorFansLayout.findViewById(R.id.tv_fans_count);
            fansRefreshLayout = anchorFansLayout.findViewById(R.id.smart_refresh_layout);

            fansRecycler = anchorFansLayout.findViewById(R.id.recycler_view);
            fansStateLayout = anchorFansLayout.findViewById(R.id.state_layout);

            fansBackIcon.setOnClickListener(this);
            rankLayout.setOnClickListener(this);
            memberLayout.setOnClickListener(this);
            monthExpLayout.setOnClickListener(this);
            fansGroupLayout.setOnClickListener(this);
            fansPileLayout.setOnClickListener(this);
            openFansListIcon.setOnClickListener(this);
        } else {
            guardRadio.setText(context.getString(R.string.ta_guards));
            fansRadio.setText(context.getString(R.string.ta_fans));
            anchorGuardLayout.setVisibility(View.GONE);
            playerGuardLayout.setVisibility(View.VISIBLE);
            anchorLogo = playerGuardLayout.findViewById(R.id.ic_anchor_logo);
            anchorNameText = playerGuardLayout.findViewById(R.id.tv_anchor_name);
            guardCountText = playerGuardLayout.findViewById(R.id.tv_guard_count);
            guardPileLayout = playerGuardLayout.findViewById(R.id.guard_list);
            guardPrivilegeRecycler = playerGuardLayout.findViewById(R.id.guard_rv);
            topGuardLayout = playerGuardLayout.findViewById(R.id.top_guard_layout);
            guardListLayout = playerGuardLayout.findViewById(R.id.guardlist_layout);
            silentGuardLayout = playerGuardLayout.findViewById(R.id.ll_silent);
            lifeGuardLayout = playerGuardLayout.findViewById(R.id.ll_life);
            loveGuardLayout = playerGuardLayout.findViewById(R.id.ll_love);
            silentGuardText = playerGuardLayout.findViewById(R.id.tv_silentGuard);
            lifeGuardText = playerGuardLayout.findViewById(R.id.tv_lifeGuard);
            loveGuardText = playerGuardLayout.findViewById(R.id.tv_loveGuard);
            silentGuardCoin = playerGuardLayout.findViewById(R.id.tv_coin_silent_guard);
            lifeGuardCoin = playerGuardLayout.findViewById(R.id.tv_coin_life_guard);
            loveGuardCoin = playerGuardLayout.findViewById(R.id.tv_coin_love_guard);
            lookMoreText = playerGuardLayout.findViewById(R.id.look_more);
            guardComingImage = playerGuardLayout.findViewById(R.id.iv_guard_coming);
            guardComingText = playerGuardLayout.findViewById(R.id.tv_guard_coming1);
            guardRefreshView = playerGuardLayout.findViewById(R.id.refresh_layout);
            guardStateLayout = playerGuardLayout.findViewById(R.id.state_layout);
            guardRecycler = playerGuardLayout.findViewById(R.id.recycler_view);
            // The max-level badge is bound only here, so updateGuardDetails, which is reached only
            // for viewers, can use it.
            maxLevelImage = playerGuardLayout.findViewById(R.id.iv_max);
            levelProgress = playerGuardLayout.findViewById(R.id.home_progress);
            loveLevelText = playerGuardLayout.findViewById(R.id.tv_figure_my_love_level);
            loveLevelUpgradeText = playerGuardLayout.findViewById(R.id.tv_love_level_need_to_upgrade);
            openGuardButton = playerGuardLayout.findViewById(R.id.btn_openGuard);
            guardBackIcon = playerGuardLayout.findViewById(R.id.icon_back);
            openGuardListIcon = playerGuardLayout.findViewById(R.id.iv_openGuardList);
            questionIcon = playerGuardLayout.findViewById(R.id.iv_question_guard);
            guardTabText = playerGuardLayout.findViewById(R.id.tv_Guard);
            updateGradeTip = playerGuardLayout.findViewById(R.id.tv_update_grade_tip);
            updateGradeButton = playerGuardLayout.findViewById(R.id.btn_update_grade);

            questionIcon.setOnClickListener(this);
            openGuardListIcon.setOnClickListener(this);
            guardTabText.setOnClickListener(this);
            guardBackIcon.setOnClickListener(this);
            openGuardButton.setOnClickListener(this);
            silentGuardLayout.setOnClickListener(this);
            lifeGuardLayout.setOnClickListener(this);
            loveGuardLayout.setOnClickListener(this);
            lookMoreText.setOnClickListener(this);
            updateGradeButton.setOnClickListener(this);

            fansLogo = playerFansLayout.findViewById(R.id.ic_anchor_fans_logo);
            fansLevelIcon = playerFansLayout.findViewById(R.id.ic_fans_level);
            fansGroupNameText = playerFansLayout.findViewById(R.id.tv_fans_group_name);
            fansPileLayout = playerFansLayout.findViewById(R.id.fans_list);
            openFansListIcon = playerFansLayout.findViewById(R.id.iv_openFansList);
            monthExpText = playerFansLayout.findViewById(R.id.tv_month_exp);
            rankLayout = playerFansLayout.findViewById(R.id.rank_layout);
            monthRankText = playerFansLayout.findViewById(R.id.tv_month_rank);
            memberLayout = playerFansLayout.findViewById(R.id.member_layout);
            monthExpLayout = playerFansLayout.findViewById(R.id.month_exp_layout);
            fansMemberText = playerFansLayout.findViewById(R.id.tv_fans_member);
            mineFansExpText = playerFansLayout.findViewById(R.id.tv_mine_fans_exp);
            silentFanLayout = playerFansLayout.findViewById(R.id.ll_silent_fan);
            silentFanText = playerFansLayout.findViewById(R.id.tv_silentFan);
            silentFanCoin = playerFansLayout.findViewById(R.id.tv_coin_silent_fan);
            lifeFanLayout = playerFansLayout.findViewById(R.id.ll_life_fan);
            lifeFanText = playerFansLayout.findViewById(R.id.tv_lifeFan);
            lifeFanCoin = playerFansLayout.findViewById(R.id.tv_coin_life_fan);
            loveFanLayout = playerFansLayout.findViewById(R.id.ll_love_fan);
            loveFanText = playerFansLayout.findViewById(R.id.tv_loveFan);
            loveFanCoin = playerFansLayout.findViewById(R.id.tv_coin_love_fan);
            fanPrivilegeRecycler = playerFansLayout.findViewById(R.id.fan_rv);
            openFanButton = playerFansLayout.findViewById(R.id.btn_openFan);
            topFansLayout = playerFansLayout.findViewById(R.id.top_fans_layout);
            fanListLayout = playerFansLayout.findViewById(R.id.fanlist_layout);
            fansBackIcon = playerFansLayout.findViewById(R.id.ic_player_back);
            fansCountText = playerFansLayout.findViewById(R.id.tv_fans_count);
            fansRefreshLayout = playerFansLayout.findViewById(R.id.smart_refresh_layout);
            fansRecycler = playerFansLayout.findViewById(R.id.recycler_view);

            fansStateLayout = playerFansLayout.findViewById(R.id.state_layout);
            fansBackIcon.setOnClickListener(this);
            openFanButton.setOnClickListener(this);
            silentFanLayout.setOnClickListener(this);
            lifeFanLayout.setOnClickListener(this);
            loveFanLayout.setOnClickListener(this);
            memberLayout.setOnClickListener(this);
            monthExpLayout.setOnClickListener(this);
            rankLayout.setOnClickListener(this);
            fansPileLayout.setOnClickListener(this);
            openFansListIcon.setOnClickListener(this);
        }

    }

    /**
     * Callback passed to EditGuardTimeDialog; returns Unit because the dialog takes a Kotlin
     * function. It always dismisses, and only on success with a valid selected tier posts that
     * tier's guardianType on the update channel.
     */
    private Unit onGuardTimeEdited(Boolean isSuccess) {
        dismiss();
        if (isSuccess && guardOptions != null) {
            if (guardOptions.size() > selectedIndex) {
                LiveDataBusX.getInstance().with("USER_UPDATE_GUARD", Integer.class).postValue(guardOptions.get(selectedIndex).guardianType);//通知更新
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Buys the selected guard tier or joins the fan group at selectedFanLevel. Results go back
     * through LiveDataBusX and the stored balances, and the buy button's label decides which toast
     * text is shown.
     */
    private void purchase(boolean isGuardBuy) {
        if (isGuardBuy) {
            int guardId = guardOptions.get(selectedIndex).getGuardian_id();
            GuardRepository.INSTANCE.buyGuard(guardId, anchorId, trackingId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<BuyGuardResultEntity>() {
                @Override
                public void onFail(@Nullable BaseResponse<BuyGuardResultEntity> response) {
                    if (response == null) {
                        return;
                    }
                    // Only the insufficient-balance code is handled: the dialog closes and the
                    // recharge dialog opens; other failure codes are ignored here.
                    if ("E_ASSET_ECOIN_NOT_ENOUGH".equals(response.getCode())) {
                        dismiss();
                        DialogHelper.showRechargeDialog(activity, false);
                    }
                }

                @Override
                public void onError(@NonNull Throwable exception) {
                    // The button shows at_once_open only for an unopened tier, so any other label
                    // means a renewal and picks the renewal failure text.
                    if (!openGuardButton.getText().toString().equals(context.getString(R.string.at_once_open))) {
                        ToastUtils.show(context, context.getString(R.string.xufei_failt));
                    } else {
                        ToastUtils.show(context, context.getString(R.string.open_failt));
                    }
                }

                @Override
                public void onSuccess(@Nullable BuyGuardResultEntity response) {
                    if (guardOptions != null && guardOptions.size() > selectedIndex) {
                        // Posted before the isShowing check, so listeners learn of the purchase
                        // even if the dialog was closed while the request ran.
                        LiveDataBusX.getInstance().with("USER_OPEN_GUARD", Integer.class).postValue(guardOptions.get(selectedIndex).guardianType);
                    }
                    if (!isShowing()) {
                        return;
                    }
                    if (response != null) {
                        // Stores the balances returned by the purchase so that later readers of
                        // these preference keys see the new amounts.
                        AppPrefs.getInstance(context).put("key_param_asset_barley_account", response.getBarley());
                        AppPrefs.getInstance(context).put("key_param_asset_e_coin_account", response.getEcoin());
                    }
                    // Only renewals get a success toast here; a first opening just closes the
                    // dialog.
                    if (!openGuardButton.getText().toString().equals(context.getString(R.string.at_once_open))) {
                        ToastUtils.show(context, context.getString(R.string.xufei_success));
                    }
                    dismiss();
                }
            });
        } else {
            LiveApiService.joinFansGroup(anchorId,
                    selectedFanLevel, trackingId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<BuyFanResultEntity, Object>() {
                @Override
                public void onSuccess(BuyFanResultEntity response) {
                    // Like the guard path, the join is posted before the isShowing check so it is
                    // not lost when the dialog has already closed.
                    LiveDataBusX.getInstance().with("USER_JOIN_FANS_GROUP", Integer.class).postValue(selectedFanLevel);
                    if (!isShowing()) {
                        return;
                    }
                    if (response != null) {
                        AppPrefs.getInstance(context).put("key_param_asset_e_coin_account", response.getBalance());
                    }
                    if (!openFanButton.getText().toString().equals(context.getString(R.string.join_fans))) {
                        ToastUtils.show(context, context.getString(R.string.xufei_success));
                    }
                    dismiss();
                    // The join dialog is shown after this one closes and gets a weak reference to
                    // the activity.
                    DialogHelper.showJoinFansGroupDialog(new WeakReference<>(activity), anchorName, selectedFanLevel, false);
                }

                @Override
                public void onFail(@Nullable FailResponse<Object> response) {
                    if (response != null) {
                        ToastUtils.show(context, response.getMessage());
                        // The server message is always shown; a numeric code of 19009 additionally
                        // closes the dialog and opens the recharge dialog.
                        if (NumberUtils.parseInt(response.getCode()) == 19009) {
                            dismiss();
                            DialogHelper.showRechargeDialog(activity, false);
                        }
                    }
                }

                @Override
                public void onOtherError(@NonNull Throwable exception) {
                }
            });
        }
    }

    /**
     * Marks one fan tier as chosen, sets the join or renew label from its expiry and rebuilds the
     * privilege row. Returns without changes until costs have loaded.
     */
    private void selectFanLevel(int level) {
        // 判空
        if (fansCosts == null || fansCosts.size() <= 0) {
            return;
        }
        openFanButton.setEnabled(true);
        selectedFanLevel = level;
        // All three rows are reset first so that exactly one row ends up checked.
        silentFanText.setChecked(false);
        silentFanCoin.setChecked(false);
        lifeFanText.setChecked(false);
        lifeFanCoin.setChecked(false);
        loveFanText.setChecked(false);
        loveFanCoin.setChecked(false);
        silentFanLayout.setBackgroundResource(R.drawable.shape_guard_bg);
        lifeFanLayout.setBackgroundResource(R.drawable.shape_guard_bg);
        loveFanLayout.setBackgroundResource(R.drawable.shape_guard_bg);
        switch (level) {
            case 1:
                silentFanText.setChecked(true);
                silentFanCoin.setChecked(true);
                silentFanLayout.setBackgroundResource(R.drawable.shape_fans_checked_bg);
                break;
            case 2:
                lifeFanText.setChecked(true);
                lifeFanCoin.setChecked(true);
                lifeFanLayout.setBackgroundResource(R.drawable.shape_fans_checked_bg);
                break;
            case 3:
                loveFanText.setChecked(true);
                loveFanCoin.setChecked(true);
                loveFanLayout.setBackgroundResource(R.drawable.shape_fans_checked_bg);
                break;
        }
        try {
            // A non-zero expiry means the viewer is already a member, so the button shows renew
            // plus the formatted expiry in parentheses; zero shows join in bold. That label is
            // what purchase compares with join_fans.
            if (fansCosts.get(level - 1).getExpireAt() != 0) {//不为0时显示续费,为0时显示加入
                String time = AgeUtils.formatExpireTime(context, fansCosts.get(level - 1).getExpireAt());
                String expireText = "(" + time + ")";
                openFanButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                ShareUtils.setTwoPartText(context, openFanButton, context.getString(R.string.at_once_xufei), expireText, R.color.white,
                        R.color.white, 1, 0);
            } else {
                openFanButton.setText(R.string.join_fans);
                openFanButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        } catch (Exception e) {
            // 忽略越界
        }
        setFanPrivileges(level);
    }

    /**
     * Loads one page of 20 guards, appends them through updateGuardList, updates the guard count
     * labels and the opened count, and stores the next cursor.
     */
    private void loadGuardList(boolean loadMore) {
        if (!loadMore) {
            pageCursor = 0;
        }
        if (pageCursor == -1) {
            return;
        }

        LiveApiService.getGuardList(anchorId, pageCursor, 20).subscribe(new CustomObserver<PageBean<GuardListEntityArray.GuardEntity>, Object>() {

            @Override
            public void onSuccess(PageBean<GuardListEntityArray.GuardEntity> response) {
                if (response != null) {
                    if (!loadMore) {
                        allGuards.clear();
                    }
                    // updateGuardList returns early while the adapter is missing or the dialog is
                    // hidden, in which case this page is not added to allGuards.
                    updateGuardList(loadMore, 1, response.getList(), null);
                    if (guardInfo != null) {
                        // Keeps guardInfo's opened count in step with the list total, which
                        // setupAdapters shows in the header.
                        guardInfo.setOpened_peoples(response.getTotal());
                    }
                    // For example, a total of 37 with 20 loaded entries shows 37 on both labels;
                    // an empty list shows 0 whatever the total says.
                    if (allGuards.size() > 0) {
                        if (listGuardText != null) {
                            listGuardText.setText(context.getString(R.string.guard_list, response.getTotal()));
                        }
                        guardTabText.setText(context.getString(R.string.guard_list, response.getTotal()));
                    } else {
                        if (listGuardText != null) {
                            listGuardText.setText(context.getResources().getString(R.string.guard_list, 0));
                        }
                        guardTabText.setText(context.getResources().getString(R.string.guard_list, 0));
                    }
                    pageCursor = response.getNext();
                    // A next value of 0 or below turns load-more off for the guard list.
                    guardRefreshView.setEnableLoadMore(pageCursor > 0);
                }
            }

            @Override
            public void onOtherError(@NonNull Throwable exception) {
                if (listGuardText != null) {
                    listGuardText.setText(context.getResources().getString(R.string.guard_list, 0));
                }
                guardTabText.setText(context.getResources().getString(R.string.guard_list, 0));
            }

            @Override
            public void onFail(@Nullable FailResponse<Object> response) {
                if (listGuardText != null) {
                    listGuardText.setText(context.getResources().getString(R.string.guard_list, 0));
                }
                guardTabText.setText(context.getResources().getString(R.string.guard_list, 0));
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // Feeds the avatar pile from the first three guards in reverse order, matching the
                // fan pile; with no guards the pile is left as it was.
                if (allGuards != null && allGuards.size() > 0) {
                    guardList.clear();
                    guardList.addAll(allGuards);
                    List<String> urls = new ArrayList<>();
                    for (int i = 0; i < guardList.size() && i < 3; i++) {
                        urls.add(guardList.get(i).getLogourl());
                    }
                    Collections.reverse(urls);
                    if (urls.size() > 0) {
                        guardPileLayout.setRightToLeft(true);
                        guardPileLayout.setItemStyle(R.color.bg_yellow, 24, 24);
                        guardPileLayout.setUrls(urls);
                    }
                }
            }
        });
    }

    /**
     * Fetches the whole manager list in one call; loadMore is only passed on. The manager count
     * labels are always updated, but the list itself is shown only while the manager tab is
     * current.
     */
    private void loadManagerCount(boolean loadMore) {
        LiveApiService.getGuardManagers().subscribe(new CustomObserver<GuardManager, Object>() {

            @Override
            public void onSuccess(GuardManager response) {
                if (currentTab == 2) {
                    updateGuardList(loadMore, 2, null, response);
                }
                // For example, three managers set both labels to the manager_list text with 3; a
                // missing response or list shows 0.
                int managerCount = 0;
                if (response != null && response.managers != null) {
                    managerCount = response.managers.size();
                }
                if (listManagerText != null) {
                    listManagerText.setText(context.getResources().getString(R.string.guard_manager_list, managerCount));
                }
                if (managerTabText != null) {
                    managerTabText.setText(context.getResources().getString(R.string.guard_manager_list, managerCount));
                }
            }

            @Override
            public void onFail(@Nullable FailResponse<Object> response) {
            }

            @Override
            public void onOtherError(@NonNull Throwable exception) {
            }
        });
    }

    /**
     * Rebuilds displayGuards for type 1 from allGuards plus the new page, or for type 2 from
     * managerGuards plus the response, tags each entry with the type for the adapter, shows the
     * tab's empty state and stops the matching refresh indicator.
     */
    private void updateGuardList(boolean loadMore, int type, List<GuardListEntityArray.GuardEntity> response, GuardManager managerGuard) {
        if (guardListAdapter == null) {
            return;
        }
        // Results that arrive after the dialog closed or before setupAdapters built the adapter
        // leave all lists untouched.
        if (!isShowing()) {
            return;
        }
        displayGuards.clear();
        if (type == 1) {
            if (!loadMore) {
                allGuards.clear();
            }
            if (response != null) {
                allGuards.addAll(response);
            }
            if (allGuards.size() > 0) {
                for (GuardListEntityArray.GuardEntity guardEntity : allGuards) {
                    guardEntity.setType(type);
                    displayGuards.add(guardEntity);
                }
            }
            showEmptyState(displayGuards, R.string.not_person_open_guard, R.drawable.ic_no_open_guard);
        } else {
            if (!isShowing() || managerGuard == null) {
                return;
            }
            // The manager call returns the full list, so a refresh replaces rather than appends.
            if (!loadMore) {
                managerGuards.clear();
            }
            if (managerGuard.managers != null) {
                managerGuards.addAll(managerGuard.managers);
            }

            for (GuardListEntityArray.GuardEntity manager : managerGuards) {
                manager.setType(type);
                displayGuards.add(manager);
            }
            showEmptyState(displayGuards, R.string.not_guard_manager, R.drawable.ic_no_guard_manager);
        }
        if (loadMore) {
            guardRefreshView.finishLoadMore();
        } else {
            guardRefreshView.finishRefresh();
        }
        guardListAdapter.notifyDataSetChanged();
    }

    /**
     * Only the list's size is used. Errors from a no-data view without the hint or image ids are
     * caught and printed, and the empty state is still shown.
     */
    private void showEmptyState(List<?> shownGuards, @StringRes int hintRes, @DrawableRes int imageRes) {
        if (shownGuards.size() == 0) {
            View emptyView = guardStateLayout.getNoDataView();
            if (emptyView != null) {
                try {
                    TextView emptyHintText = emptyView
                            .findViewById(R.id.state_layout_empty_hint);
                    emptyHintText.setText(hintRes);
                    ImageView emptyImage = emptyView
                            .findViewById(R.id.state_layout_empty_img);
                    emptyImage.setImageResource(imageRes);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            guardStateLayout.showEmpty();
        } else {
            guardStateLayout.showContent();
        }
    }

    /**
     * Sets the tip and label of the grade button for the selected tier. The button is selected
     * only when the tier is opened, and for an unopened tier the tier tip is replaced by the
     * default holding time tip.
     */
    private void updateGradeViews() {
        if (guardOptions == null || guardOptions.size() == 0) {
            return;
        }
        updateGradeButton.setSelected(guardOptions.get(selectedIndex).getOpen_status() == 1);
        switch (selectedIndex) {
            case 0:
                updateGradeTip.setText(R.string.update_grade_momo_tip);
                updateGradeButton.setText(R.string.update_grade_momo);

                break;
            case 1:
                updateGradeTip.setText(R.string.update_grade_life_tip);
                updateGradeButton.setText(R.string.update_grade_life);

                break;
            case 2:
                updateGradeTip.setText(R.string.update_grade_love_tip);
                updateGradeButton.setText(R.string.update_grade_love);

                break;
        }
        if (guardOptions.get(selectedIndex).getOpen_status() != 1) {
            updateGradeTip.setText(R.string.default_hold_time_tip);
        }
    }

    /**
     * Restyles whichever tab labels exist in the current view set and swaps displayGuards to the
     * cached guards or managers without a request; callers in onClick then reload the chosen tab.
     */
    private void updateTabs() {
        if (guardListAdapter == null || displayGuards == null) {
            return;
        }
        if (currentTab == 1) {
            if (listGuardText != null) {
                listGuardText.setTextColor(context.getResources().getColor(R.color.day));
                listGuardText.setTypeface(Typeface.DEFAULT_BOLD);
            }
            if (listManagerText != null) {
                listManagerText.setTypeface(Typeface.DEFAULT);
                listManagerText.setTextColor(context.getResources().getColor(R.color.color_3));
            }
            if (guardTabText != null) {
                guardTabText.setTextColor(context.getResources().getColor(R.color.day));
                guardTabText.setTypeface(Typeface.DEFAULT_BOLD);
            }
            if (managerTabText != null) {
                managerTabText.setTypeface(Typeface.DEFAULT);
                managerTabText.setTextColor(context.getResources().getColor(R.color.color_3));
            }

            displayGuards.clear();
            displayGuards.addAll(allGuards);
            guardListAdapter.notifyDataSetChanged();
        } else {
            if (listGuardText != null) {
                listGuardText.setTextColor(context.getResources().getColor(R.color.color_3));
                listGuardText.setTypeface(Typeface.DEFAULT);
            }
            if (listManagerText != null) {
                listManagerText.setTypeface(Typeface.DEFAULT_BOLD);
                listManagerText.setTextColor(context.getResources().getColor(R.color.day));
            }
            if (managerTabText != null) {
                managerTabText.setTypeface(Typeface.DEFAULT_BOLD);
                managerTabText.setTextColor(context.getResources().getColor(R.color.day));
            }
            if (guardTabText != null) {
                guardTabText.setTextColor(context.getResources().getColor(R.color.color_3));
                guardTabText.setTypeface(Typeface.DEFAULT);
            }

            displayGuards.clear();
            displayGuards.addAll(managerGuards);
            guardListAdapter.notifyDataSetChanged();
            // The manager list comes whole, so its tab has no load-more; the guard tab's reload
            // sets it again from its cursor.
            guardRefreshView.setEnableLoadMore(false);
        }
    }

    public void setupAdapters() {
        if (guardInfo != null) {
            // Shows the count stored in guardInfo, which is either the options value or the guard
            // list total if that call finished first.
            guardCountText.setText(context.getString(R.string.open_guard_count, guardInfo.getOpened_peoples()));
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Rebuilt on every option load over the current displayGuards, which loadOptions has just
        // replaced, so the adapter always points at the live list.
        guardListAdapter = new GuardListAdapter(context, displayGuards, isAnchor,
                new ResultCallback<Integer>() {
                    @Override
                    public void onResult(Integer count) {
                        // The adapter reports through this callback: -1 reloads the managers, 0
                        // shows the manager empty state with zero counts, any other value updates
                        // both manager labels with that count.
                        if (count == -1) {
                            loadManagerCount(false);
                        } else if (count == 0) {
                            showEmptyState(Collections.emptyList(), R.string.not_guard_manager, R.drawable.ic_no_guard_manager);
                            if (listManagerText != null) {
                                listManagerText.setText(context.getResources().getString(R.string.guard_manager_list, 0));
                            }
                            if (managerTabText != null) {
                                managerTabText.setText(context.getResources().getString(R.string.guard_manager_list, 0));
                            }
                        } else {
                            if (listManagerText != null) {
                                listManagerText.setText(context.getResources().getString(R.string.guard_manager_list, count));
                            }
                            if (managerTabText != null) {
                                managerTabText.setText(context.getResources().getString(R.string.guard_manager_list, count));
                            }
                        }
                    }
                });
        guardRefreshView.setRefreshHeader(new MaterialHeader(getContext()));
        guardRefreshView.setEnableRefresh(true);
        guardRefreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (currentTab == 1) {
                    loadGuardList(false);
                } else {
                    loadManagerCount(false);
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (currentTab == 1) {
                    loadGuardList(true);
                } else {
                    loadManagerCount(true);
                }
            }
        });

        guardRecycler.setLayoutManager(layoutManager);

        guardRecycler.setAdapter(guardListAdapter);

        // Anchors load the manager count and apply tab styling; viewers get the guard privilege
        // and tier rows instead, which their layout alone contains.
        if (isAnchor) {
            loadManagerCount(false);
            updateTabs();
        } else {
            setupGuardPrivileges();
        }
    }


    /**
     * Resets to the guard tab and the summary panels, hiding the guard and fan lists, so the next
     * show starts in the same state whichever screen was open. Also unregisters from EventBus,
     * which the show methods registered.
     */
    @Override
    public void dismiss() {
        guardRadio.setChecked(true);
        guardRadio.setTypeface(Typeface.DEFAULT_BOLD);
        // Resetting the tab means the next refresh loads guards rather than managers.
        currentTab = 1;
        if (isAnchor) {
            anchorGuardLayout.setVisibility(View.VISIBLE);
            playerGuardLayout.setVisibility(View.GONE);

            anchorFansLayout.setVisibility(View.GONE);
            playerFansLayout.setVisibility(View.GONE);
        } else {
            anchorGuardLayout.setVisibility(View.GONE);
            playerGuardLayout.setVisibility(View.VISIBLE);

            anchorFansLayout.setVisibility(View.GONE);
            playerFansLayout.setVisibility(View.GONE);
        }

        topGuardLayout.setVisibility(View.VISIBLE);
        guardFansLayout.setVisibility(View.VISIBLE);

        topFansLayout.setVisibility(View.VISIBLE);
        fanListLayout.setVisibility(View.GONE);

        guardListLayout.setVisibility(View.GONE);

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.dismiss();
    }

    /**
     * Bound only in the viewer guard panel; toggled by updateGuardDetails according to the
     * max-level flag.
     */
    private AppCompatImageView maxLevelImage;


    /**
     * Viewers only. If any tier is opened, shows the option's default image or, when none is set,
     * a built-in picture with the text; with no opened tier only the text is made visible and the
     * image is left untouched.
     */
    public void updateGuardComingImage() {
        if (isAnchor) {
            return;
        }
        if (guardInfo == null || guardInfo.getList() == null || guardInfo.getList().isEmpty()) {
            return;
        }
        boolean open = false;
        for (int i = 0; i < guardInfo.getList().size(); i++) {
            if (guardInfo.getList().get(i).getOpen_status() == 1) {
                open = true;
                break;
            }
        }
        if (open) {
            if (TextUtils.isEmpty(guardInfo.getDefault_image_pic())) {
                guardComingImage.setImageResource(R.drawable.no_guard_coming);
                guardComingText.setVisibility(View.VISIBLE);
            } else {
                ImageLoader.loadImage(context, guardComingImage, guardInfo.getDefault_image_pic());
                guardComingText.setVisibility(View.GONE);
            }
        } else {
            guardComingText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the selected guard tier to the viewer panel: checked row, experience privilege text,
     * level progress, max badge, upgrade tips and the open or renew button label, then the grade
     * views and tier privileges. Returns for anchors, whose openGuardButton is null.
     */
    public void updateGuardDetails() {
        if (openGuardButton == null) {
            return;
        }
        openGuardButton.setEnabled(true);

        if (guardInfo == null || selectedIndex >= guardOptions.size()) {
            return;
        }
        // The adapter's level is 1-based, so tier index 0 becomes level 1.
        guardPrivilegeAdapter.setSelectedLevel(selectedIndex + 1);

        silentGuardText.setChecked(false);
        silentGuardCoin.setChecked(false);
        lifeGuardText.setChecked(false);
        lifeGuardCoin.setChecked(false);
        loveGuardText.setChecked(false);
        loveGuardCoin.setChecked(false);
        silentGuardLayout.setBackgroundResource(R.drawable.shape_guard_bg);
        lifeGuardLayout.setBackgroundResource(R.drawable.shape_guard_bg);
        loveGuardLayout.setBackgroundResource(R.drawable.shape_guard_bg);
        switch (selectedIndex) {
            case 0:
                // Index 2 of guardPrivileges is the experience entry: tier 0 shows the half bonus
                // text, tiers 1 and 2 the double bonus text.
                guardPrivileges.get(2).setStringRes(context.getString(R.string.experience_add_half));
                silentGuardText.setChecked(true);
                silentGuardCoin.setChecked(true);
                silentGuardLayout.setBackgroundResource(R.drawable.shape_guard_checked_bg);

                break;
            case 1:
                guardPrivileges.get(2).setStringRes(context.getString(R.string.experience_add_double));
                lifeGuardText.setChecked(true);
                lifeGuardCoin.setChecked(true);
                lifeGuardLayout.setBackgroundResource(R.drawable.shape_guard_checked_bg);

                break;
            case 2:
                guardPrivileges.get(2).setStringRes(context.getString(R.string.experience_add_double));
                loveGuardText.setChecked(true);
                loveGuardCoin.setChecked(true);
                loveGuardLayout.setBackgroundResource(R.drawable.shape_guard_checked_bg);

                break;
        }
        guardPrivilegeAdapter.notifyDataSetChanged();

        GuardOptionsEntity.GuardOption option = guardOptions.get(selectedIndex);
        levelProgress.setProgress(option.getUpgrade_progress());
        loveLevelText.setText("" + option.getGuardian_level());
        if (option.isIs_level_max()) {
            maxLevelImage.setVisibility(View.VISIBLE);
        } else {
            maxLevelImage.setVisibility(View.GONE);
        }

        loveLevelUpgradeText.setText(option.getUpgrade_tips());


        // An opened tier shows renew with the formatted expiry on a second line; otherwise the
        // bold open label, which purchase later compares against at_once_open.
        if (option.getOpen_status() == 1) {// 已开通时显示续费
            String time = AgeUtils.formatExpireTime(context, option.getExpire_time());
            String expireText = "(" + time + ")";
            openGuardButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ShareUtils.setTwoPartText(context, openGuardButton, context.getString(R.string.at_once_xufei), "\n" + expireText, R.color.white,
                    R.color.white, 1, 0);
        } else {
            openGuardButton.setText(R.string.at_once_open);
            openGuardButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        updateGradeViews();
        // Runs last so that the tier's extra privileges follow the refreshed base entries.
        buildPrivileges();


    }


    /**
     * Opens the dialog directly on the fan tab: the guard tab is hidden, the viewer fan panel is
     * made the only visible panel and the member list is loaded; no guard options are requested.
     * selectedIndex keeps its value unless it is negative.
     */
    public void showForFans(String anchorBackground, String anchorName, String trackingId, String anchorId) {
        selectedIndex = selectedIndex <= -1 ? 0 : selectedIndex;
        this.anchorName = anchorName;
        this.trackingId = TextUtils.isEmpty(trackingId) ? anchorId : trackingId;
        this.anchorId = anchorId;
        // EventBus rejects a second registration of the same subscriber, so any earlier one is
        // removed before registering again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        EventBus.getDefault().register(this);
        ViewUtils.setUserIcon(context, anchorBackground, fansLogo);
        anchorNameText.setText(this.anchorName);
        guardRadio.setVisibility(View.GONE);
        fansRadio.setGravity(Gravity.CENTER);
        fansRadio.setChecked(true);
        isGuardTab = false;
        fansRadio.setTypeface(Typeface.DEFAULT_BOLD);

        anchorGuardLayout.setVisibility(View.GONE);
        playerGuardLayout.setVisibility(View.GONE);

        anchorFansLayout.setVisibility(View.GONE);
        playerFansLayout.setVisibility(View.VISIBLE);
        initFansList();
        super.show();
    }

    /**
     * Opens the dialog on the guard tab for the given tier. For example, an index of -1 becomes 0
     * and 2 stays 2. Loading starts before the dialog is shown, and each callback checks isShowing
     * before changing views.
     */
    public void showForGuard(String anchorBackground, String anchorName, String trackingId, String anchorId, int selectedIndex) {
        selectedIndex = selectedIndex <= -1 ? 0 : selectedIndex;
        this.selectedIndex = selectedIndex;
        this.anchorName = anchorName;
        this.trackingId = TextUtils.isEmpty(trackingId) ? anchorId : trackingId;
        this.anchorId = anchorId;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        EventBus.getDefault().register(this);

        guardRadio.setVisibility(View.VISIBLE);
        fansRadio.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        guardRadio.setChecked(true);
        isGuardTab = true;
        guardRadio.setTypeface(Typeface.DEFAULT_BOLD);
        anchorGuardLayout.setVisibility(View.GONE);
        playerGuardLayout.setVisibility(View.GONE);
        anchorFansLayout.setVisibility(View.GONE);
        playerFansLayout.setVisibility(View.GONE);
        if (isAnchor) {
            anchorGuardLayout.setVisibility(View.VISIBLE);
        } else {
            playerGuardLayout.setVisibility(View.VISIBLE);
        }

        // The same background image is set on the guard and fan headers so that both tabs show the
        // anchor.
        ViewUtils.setUserIcon(context, anchorBackground, anchorLogo);
        ViewUtils.setUserIcon(context, anchorBackground, fansLogo);
        this.anchorNameText.setText(this.anchorName);

        // Starts the option, guard list and fan requests in that order; loadOptions must come
        // first because it creates the lists the guard list fills.
        reloadData();
        super.show();
    }

    /**
     * Single click handler for both view sets, switching on view id; ids bound only in the other
     * view set simply never reach their cases.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_Guard:
                // A label that is already selected returns without reloading; otherwise the tab is
                // switched, cached data shown by updateTabs and then reloaded.
                if (guardTabText.isSelected()) {
                    return;
                }
                currentTab = 1;
                updateTabs();
                loadGuardList(false);
                break;
            case R.id.tv_listGuard:
                if (listGuardText.isSelected()) {
                    return;
                }
                currentTab = 1;
                updateTabs();
                loadGuardList(false);
                break;
            case R.id.tv_listManager:
                if (listManagerText.isSelected()) {
                    return;
                }
                currentTab = 2;
                updateTabs();
                loadManagerCount(false);

                break;
            case R.id.tv_Manager:
                if (managerTabText.isSelected()) {
                    return;
                }
                currentTab = 2;
                updateTabs();
                loadManagerCount(false);
                break;
            // Joining needs loaded cost rows; without them only a toast is shown.
            case R.id.btn_openFan:
                if (fansCosts == null || fansCosts.isEmpty()) {
                    ToastUtils.show(getContext(), "暂时不能加入");
                    return;
                }
                purchase(false);
                break;
            case R.id.btn_openGuard:
                if (guardOptions == null || guardOptions.isEmpty()) {
                    ToastUtils.show(getContext(), "暂时不能开通");
                    return;
                }
                purchase(true);
                break;
            // Editing the guard time is offered only for an opened tier and needs a
            // FragmentActivity context to host the dialog fragment; otherwise the click does
            // nothing.
            case R.id.btn_update_grade:

                if (guardOptions != null && guardOptions.size() > selectedIndex && guardOptions.get(selectedIndex).getOpen_status() == 1) {
                    if (context != null && context instanceof FragmentActivity) {
                        EditGuardTimeDialog.Companion.show(((FragmentActivity) context).getSupportFragmentManager(), anchorId, trackingId, "" + guardOptions.get(selectedIndex).getGuardian_id(), this::onGuardTimeEdited);
                    }
                }
                break;
            case R.id.fans_group_layout:
                if (fansGroupId == 0) {
                    ToastUtils.show(context, R.string.cannot_rename);
                    return;
                }
                context.startActivity(new Intent(context, RenameFansActivity.class)
                        .putExtra("fans_group_name", fansGroupNameText.getText().toString()));
                break;
            // Rank and monthly experience open the rank screen only for viewers: an activity in
            // portrait, a reused dialog in landscape.
            case R.id.rank_layout:
            case R.id.month_exp_layout:
                if (!isAnchor) {
                    if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        Intent intent = new Intent(context, FansGroupRankActivity.class);
                        intent.putExtra("is_from_living", true);
                        context.startActivity(intent);
                    } else {
                        if (fanRankDialog == null) {
                            fanRankDialog = new FansGroupRankDialog(context);
                        }
                        fanRankDialog.showRank();
                    }
                }
                break;

            // Member count, open icon and avatar pile all open the full member list, hide the
            // summary and load its first page.
            case R.id.member_layout:
            case R.id.iv_openFansList:
            case R.id.fans_list:
                fanListLayout.setVisibility(View.VISIBLE);
                guardFansLayout.setVisibility(View.GONE);
                topFansLayout.setVisibility(View.GONE);
                loadFansMembers(false);
                break;
            case R.id.ic_anchor_back:
            case R.id.ic_player_back:
                fanListLayout.setVisibility(View.GONE);
                guardFansLayout.setVisibility(View.VISIBLE);
                topFansLayout.setVisibility(View.VISIBLE);
                break;

            // Both help icons open the level intro for the current tab: an activity in portrait, a
            // reused dialog in landscape.
            case R.id.ic_qaq_guard_fans:
            case R.id.iv_question_guard:
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    Intent intent = new Intent(context, GuardLevelIntroActivity.class);
                    intent.putExtra("guard_or_fan", isGuardTab);
                    context.startActivity(intent);
                } else {
                    if (guardIntroDialog == null) {
                        guardIntroDialog = new GuardLevelDialog(context);
                    }
                    guardIntroDialog.showIntro(isGuardTab);
                }

                break;
            case R.id.icon_back:
                topGuardLayout.setVisibility(View.VISIBLE);
                guardFansLayout.setVisibility(View.VISIBLE);

                guardListLayout.setVisibility(View.GONE);
                break;
            // Opens the guard list on the guard tab, loads guards and the manager count, and sizes
            // the list to three fifths of the screen height. For example, a 2400 pixel tall screen
            // gives a 1440 pixel list.
            case R.id.iv_openGuardList:
                currentTab = 1;
                updateTabs();
                loadGuardList(false);
                loadManagerCount(false);
                guardListLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        Resources.getSystem().getDisplayMetrics().heightPixels * 3 / 5));
                guardListLayout.setVisibility(View.VISIBLE);
                topGuardLayout.setVisibility(View.GONE);
                guardFansLayout.setVisibility(View.GONE);
                break;
            // Both radio handlers hide all four panels first and then show the one matching the
            // role, so exactly one panel stays visible.
            case R.id.rb_guard:
                isGuardTab = true;
                guardRadio.setTypeface(Typeface.DEFAULT_BOLD);
                fansRadio.setTypeface(Typeface.DEFAULT);
                playerGuardLayout.setVisibility(View.GONE);
                anchorFansLayout.setVisibility(View.GONE);
                playerFansLayout.setVisibility(View.GONE);
                anchorGuardLayout.setVisibility(View.GONE);
                if (isAnchor) {
                    anchorGuardLayout.setVisibility(View.VISIBLE);
                } else {
                    playerGuardLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rb_fans:
                isGuardTab = false;
                fansRadio.setTypeface(Typeface.DEFAULT_BOLD);
                guardRadio.setTypeface(Typeface.DEFAULT);
                anchorGuardLayout.setVisibility(View.GONE);
                playerGuardLayout.setVisibility(View.GONE);
                anchorFansLayout.setVisibility(View.GONE);
                playerFansLayout.setVisibility(View.GONE);
                if (isAnchor) {
                    anchorFansLayout.setVisibility(View.VISIBLE);
                } else {
                    playerFansLayout.setVisibility(View.VISIBLE);
                }
                break;
            // Shows the anchor's guard images: an activity in portrait, with anchorId passed under
            // the anchor_name extra, or a reused dialog in landscape.
            case R.id.look_more:
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    Intent intent = new Intent(context, GuardImageActivity.class);
                    intent.putExtra("anchor_name", anchorId);
                    context.startActivity(intent);
                } else {
                    if (guardImageDialog == null) {
                        guardImageDialog = new GuardImageDialog(context);
                    }
                    guardImageDialog.showImages(anchorId);
                }
                break;
            // The three guard rows set the tier index 0, 1 or 2 and redraw the tier details.
            case R.id.ll_silent:
                selectedIndex = 0;
                updateGuardDetails();
                break;
            case R.id.ll_life:
                selectedIndex = 1;
                updateGuardDetails();
                break;
            case R.id.ll_love:
                selectedIndex = 2;
                updateGuardDetails();
                break;
            // The three fan rows map to tiers 1, 2 and 3.
            case R.id.ll_silent_fan:
                selectFanLevel(1);
                break;
            case R.id.ll_life_fan:
                selectFanLevel(2);
                break;
            case R.id.ll_love_fan:
                selectFanLevel(3);
                break;
        }
    }

    /**
     * Delivered on the main thread because it updates views. Message 43 reloads the guard options
     * and 56 reloads the fan summary; other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage eventBusMessage) {
        if (eventBusMessage.getWhat() == 43) {
            loadOptions(-1, -1);
        }
        if (eventBusMessage.getWhat() == 56) {
            loadFansInfo();
        }
    }


    /**
     * Replaces the four guard lists before requesting the options, then merges the response into
     * guardInfo. Its onFinish rebuilds the adapters, sends the update_watch_user broadcast
     * carrying guardId and level, and refreshes the coming image; reloadData and the event handler
     * both pass -1 for each.
     */
    public void loadOptions(final int guardId, final int level) {
        // Done synchronously, so any caller that fills these lists, such as loadGuardList in
        // reloadData, has to run after this call.
        displayGuards = new ArrayList<>();
        allGuards = new ArrayList<>();
        managerGuards = new ArrayList<>();
        guardList = new ArrayList<>();
        LiveApiService.getGuardOptions(anchorId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<GuardOptionsEntity, Object>() {
            @Override
            public void onSuccess(GuardOptionsEntity response) {
                // A response arriving after the dialog closed is ignored, and so is a null one;
                // onFinish still runs its steps with whatever guardInfo holds.
                if (!isShowing()) {
                    return;
                }
                if (response == null) {
                    return;
                }
                if (guardInfo == null) {
                    guardInfo = new GuardOptionsEntity();
                }
                guardInfo.setOpened_peoples(response.getOpened_peoples());
                guardInfo.setList(response.getList());
                guardInfo.setDefault_image_pic(response.getDefault_image_pic());

                // guardOptions and guardInfo now share one list, so the tier rows and the coming
                // image read the same data.
                guardOptions = guardInfo.getList();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Rebuilding the adapters here ties them to the lists created at the start of this
                // call.
                setupAdapters();
                Intent intent = new Intent("update_watch_user");
                intent.putExtra("guardId", guardId);
                intent.putExtra("level", level);
                context.sendBroadcast(intent);
                updateGuardComingImage();
            }

            @Override
            public void onFail(@Nullable FailResponse<Object> response) {
            }

            @Override
            public void onOtherError(@NonNull Throwable exception) {
            }
        });

    }
}
