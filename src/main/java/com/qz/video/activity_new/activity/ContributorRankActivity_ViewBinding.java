/*
 * Looks up each of the screen's views by id in the source view and assigns it to the matching
 * field, failing if a view is missing or of the wrong type. It then attaches a debounced click
 * listener to five views, and every one of them calls onViewClick. unbind reverses this by
 * clearing every field and listener and dropping the target, and it may run only once. The back
 * icon is both bound to a field and listed among the click ids.
 */
package com.qz.video.activity_new.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.easyvaas.ui.view.RiceRollContributorView;
import com.facial.spring.R;
import com.qz.video.view_new.EmptyLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** ButterKnife's binding of ContributorRankActivity, as its annotation processor writes it (found by ButterKnife.bind). */
public class ContributorRankActivity_ViewBinding implements Unbinder {
    /**
     * The order only fixes each view's slot in clickViews, which unbind walks to remove the
     * listeners.
     */
    private static final int[] CLICKS = {R.id.tab_0, R.id.tab_1, R.id.tab_2, R.id.spikeCheck, R.id.iv_common_back};

    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private ContributorRankActivity target;
    /**
     * Sized from CLICKS so each click id has exactly one slot, kept so unbind can remove the
     * listeners it attached.
     */
    private final View[] clickViews = new View[CLICKS.length];

    @UiThread
    public ContributorRankActivity_ViewBinding(ContributorRankActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws with the quoted field name in its message when the id is
        // missing from the source or the view is not of the given class.
        target.rankLayout = Utils.findRequiredViewAsType(source, R.id.rl_rank_layout, "field 'rankLayout'", RelativeLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'mTitleTv'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.backBtn = Utils.findRequiredViewAsType(source, R.id.iv_common_back, "field 'backBtn'", AppCompatImageView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
        target.spikeCB = Utils.findRequiredViewAsType(source, R.id.spikeCheck, "field 'spikeCB'", AppCompatCheckBox.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // These two lookups only check that the view exists, with no type check.
        target.rootLayout = Utils.findRequiredView(source, R.id.contribute_rank_content_layout, "field 'rootLayout'");
        target.titleLayout = Utils.findRequiredView(source, R.id.fl_common_title, "field 'titleLayout'");
        target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_contributor_value, "field 'tvValue'", AppCompatTextView.class);
        target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_contributor_rank, "field 'tvRank'", AppCompatTextView.class);
        target.dayTab = Utils.findRequiredViewAsType(source, R.id.tab_day, "field 'dayTab'", AppCompatTextView.class);
        target.dayView = Utils.findRequiredView(source, R.id.index_0, "field 'dayView'");
        target.weekTab = Utils.findRequiredViewAsType(source, R.id.tab_week, "field 'weekTab'", AppCompatTextView.class);
        target.weekView = Utils.findRequiredView(source, R.id.index_1, "field 'weekView'");
        target.yearTab = Utils.findRequiredViewAsType(source, R.id.tab_year, "field 'yearTab'", AppCompatTextView.class);
        target.yearView = Utils.findRequiredView(source, R.id.index_2, "field 'yearView'");
        target.mRiceRollContributorView = Utils.findRequiredViewAsType(source, R.id.rice_roll_contributor_view,
                "field 'mRiceRollContributorView'", RiceRollContributorView.class);
        for (int i = 0; i < CLICKS.length; i++) {
            clickViews[i] = Utils.findRequiredView(source, CLICKS[i], "method 'onViewClick'");
            // A debouncing listener ignores a tap that follows another one too closely, so a rapid
            // double tap calls onViewClick once.
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClick(v);
                }
            });
        }
    }

    @Override
    public void unbind() {
        // Copied into a local before the field is cleared, so the fields below can still be set to
        // null through it.
        ContributorRankActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rankLayout = null;
        target.mTitleTv = null;
        target.mRefreshLayout = null;
        target.backBtn = null;
        target.emptyLayout = null;
        target.spikeCB = null;
        target.recyclerView = null;
        target.rootLayout = null;
        target.titleLayout = null;
        target.tvValue = null;
        target.tvRank = null;
        target.dayTab = null;
        target.dayView = null;
        target.weekTab = null;
        target.weekView = null;
        target.yearTab = null;
        target.yearView = null;
        target.mRiceRollContributorView = null;
        // The constructor filled every slot, so no entry is null here.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
    }
}
