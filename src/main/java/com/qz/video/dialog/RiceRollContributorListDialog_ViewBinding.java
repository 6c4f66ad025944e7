/*
 * Binds the views of the contributor list dialog's layout into its fields and routes clicks on the
 * three tab views and the spike checkbox to the dialog's onClick. The constructor looks up every
 * view as required, so a missing id or a wrong view type throws at bind time, and it keeps the
 * clicked views for later. unbind runs once: it clears the target reference, nulls each bound
 * field and removes the click listeners, and a second call throws IllegalStateException.
 */
package com.qz.video.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.easyvaas.ui.view.RiceRollContributorView;
import com.facial.spring.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** ButterKnife's binding of RiceRollContributorListDialog, as its annotation processor writes it (found by ButterKnife.bind). */
public class RiceRollContributorListDialog_ViewBinding implements Unbinder {
    /**
     * Ids whose views get the click handler; clickViews keeps the found views at the same indexes
     * so unbind can remove their listeners.
     */
    private static final int[] CLICKS = {R.id.tab_0, R.id.tab_1, R.id.tab_2, R.id.spikeCheck};

    /**
     * Null once unbind has run, which is how a repeated unbind is detected.
     */
    private RiceRollContributorListDialog target;
    private final View[] clickViews = new View[CLICKS.length];

    @UiThread
    public RiceRollContributorListDialog_ViewBinding(RiceRollContributorListDialog target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.mPullToLoadView = Utils.findRequiredViewAsType(source, R.id.pulltoloadview, "field 'mPullToLoadView'", SmartRefreshLayout.class);
        target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_contributor_value, "field 'tvValue'", AppCompatTextView.class);
        target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_contributor_rank, "field 'tvRank'", AppCompatTextView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.mTvTab_0 = Utils.findRequiredViewAsType(source, R.id.tab_text_0, "field 'mTvTab_0'", TextView.class);
        target.mTvTab_1 = Utils.findRequiredViewAsType(source, R.id.tab_text_1, "field 'mTvTab_1'", TextView.class);
        target.mTvTab_2 = Utils.findRequiredViewAsType(source, R.id.tab_text_2, "field 'mTvTab_2'", TextView.class);
        target.mViewIndex_0 = Utils.findRequiredView(source, R.id.index_0, "field 'mViewIndex_0'");
        target.mViewIndex_1 = Utils.findRequiredView(source, R.id.index_1, "field 'mViewIndex_1'");
        target.mViewIndex_2 = Utils.findRequiredView(source, R.id.index_2, "field 'mViewIndex_2'");
        target.mRiceRollContributorView = Utils.findRequiredViewAsType(source, R.id.rice_roll_contributor_view,
                "field 'mRiceRollContributorView'", RiceRollContributorView.class);
        // spikeCheck is bound both here as spikeCB and, through CLICKS, as a click view, so the
        // same checkbox is a field and an onClick source.
        target.spikeCB = Utils.findRequiredViewAsType(source, R.id.spikeCheck, "field 'spikeCB'", AppCompatCheckBox.class);
        target.mRlRank = Utils.findRequiredView(source, R.id.rl_rank_layout, "field 'mRlRank'");
        target.rankLayout = Utils.findRequiredViewAsType(source, R.id.rank_layout, "field 'rankLayout'", LinearLayout.class);
        for (int i = 0; i < CLICKS.length; i++) {
            clickViews[i] = Utils.findRequiredView(source, CLICKS[i], "method 'onClick'");
            // ButterKnife's debouncing listener ignores clicks repeated in quick succession; each
            // view gets its own instance, and all of them call the same target.onClick with the
            // tapped view.
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
    }

    @Override
    public void unbind() {
        RiceRollContributorListDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later call fails the check above instead of
        // nulling them again.
        this.target = null;
        target.recyclerView = null;
        target.mPullToLoadView = null;
        target.tvValue = null;
        target.tvRank = null;
        target.emptyView = null;
        target.mTvTab_0 = null;
        target.mTvTab_1 = null;
        target.mTvTab_2 = null;
        target.mViewIndex_0 = null;
        target.mViewIndex_1 = null;
        target.mViewIndex_2 = null;
        target.mRiceRollContributorView = null;
        target.spikeCB = null;
        target.mRlRank = null;
        target.rankLayout = null;
        // Removing the listeners drops the anonymous objects that hold the dialog, so the views no
        // longer call back into it.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
    }
}
