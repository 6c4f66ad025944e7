/*
 * Binds the dialog_landscape_fans_rank layout, whose root must be a BackgroundTransparentLayout,
 * to typed fields for seven views found inside it, including a RecyclerView and a RefreshView.
 * Both inflate overloads funnel into bind, so inflating a new tree and binding an existing one
 * share the same lookup path. bind either returns an instance with every field non-null or throws,
 * naming the first id it could not find. The fields are final, so each newly inflated tree needs
 * its own binding.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.easyvaas.ui.view.RefreshView;
import com.facial.spring.R;
import com.qz.video.view.BackgroundTransparentLayout;
import com.qz.video.view_new.EmptyLayout;

public final class DialogLandscapeFansRankBinding implements ViewBinding {
  /**
   * Typed as the layout's root class, so getRoot can return it without a cast at the call site.
   */
  @NonNull
  private final BackgroundTransparentLayout rootView;

  @NonNull
  public final EmptyLayout emptyLayout;

  @NonNull
  public final LinearLayout flCommonTitle;

  @NonNull
  public final AppCompatImageView ivCommonBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RefreshView smartRefreshLayout;

  @NonNull
  public final AppCompatTextView tvMonthRank;

  @NonNull
  public final AppCompatTextView tvTotalRank;

  private DialogLandscapeFansRankBinding(@NonNull BackgroundTransparentLayout rootView,
      @NonNull EmptyLayout emptyLayout, @NonNull LinearLayout flCommonTitle,
      @NonNull AppCompatImageView ivCommonBack, @NonNull RecyclerView recyclerView,
      @NonNull RefreshView smartRefreshLayout, @NonNull AppCompatTextView tvMonthRank,
      @NonNull AppCompatTextView tvTotalRank) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.flCommonTitle = flCommonTitle;
    this.ivCommonBack = ivCommonBack;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvMonthRank = tvMonthRank;
    this.tvTotalRank = tvTotalRank;
  }

  @Override
  @NonNull
  public BackgroundTransparentLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLandscapeFansRankBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: with no parent there are no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLandscapeFansRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed false so that the returned view is the layout's own root, which bind
    // needs. Attaching, if asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.dialog_landscape_fans_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLandscapeFansRankBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The checks follow field order: empty_layout first, tv_total_rank last.
      id = R.id.empty_layout;
      EmptyLayout emptyLayout = (EmptyLayout) rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.fl_common_title;
      LinearLayout flCommonTitle = (LinearLayout) rootView.findViewById(id);
      if (flCommonTitle == null) {
        break missingId;
      }

      id = R.id.iv_common_back;
      AppCompatImageView ivCommonBack = (AppCompatImageView) rootView.findViewById(id);
      if (ivCommonBack == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The id smart_refresh_layout is what is looked up. The view found must be a RefreshView, or
      // the cast throws.
      id = R.id.smart_refresh_layout;
      RefreshView smartRefreshLayout = (RefreshView) rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_month_rank;
      AppCompatTextView tvMonthRank = (AppCompatTextView) rootView.findViewById(id);
      if (tvMonthRank == null) {
        break missingId;
      }

      id = R.id.tv_total_rank;
      AppCompatTextView tvTotalRank = (AppCompatTextView) rootView.findViewById(id);
      if (tvTotalRank == null) {
        break missingId;
      }

      // All seven lookups succeeded, so the constructor receives only non-null views. rootView
      // itself is cast, so binding a tree with another root class throws ClassCastException.
      return new DialogLandscapeFansRankBinding((BackgroundTransparentLayout) rootView, emptyLayout,
          flCommonTitle, ivCommonBack, recyclerView, smartRefreshLayout, tvMonthRank, tvTotalRank);
    }
    // getResourceName turns the failed id into its package:type/entry name for the message. For
    // example, a tree that has the first three views but lacks recycler_view reports
    // recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
