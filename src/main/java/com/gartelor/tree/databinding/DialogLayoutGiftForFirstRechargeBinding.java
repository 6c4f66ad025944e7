/*
 * Binds the dialog_layout_gift_for_first_recharge layout, rooted at a FrameLayout, to nine typed
 * child views: two layout containers, two RecyclerViews, two image views and three text views.
 * Each inflate overload inflates the layout and passes it to bind. bind checks the ids in
 * declaration order, then either constructs the binding with all nine views or throws a
 * NullPointerException naming the first id it could not find. The references are fixed at
 * construction and point into the tree passed to bind.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facial.spring.R;

public final class DialogLayoutGiftForFirstRechargeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout badgeContainer;

  @NonNull
  public final AppCompatTextView commit;

  @NonNull
  public final ImageView ivRewardDialogClose;

  /**
   * Found by its own id, iv_reward_dialog_close1. Both close images are required, so removing
   * either from the layout makes bind throw.
   */
  @NonNull
  public final ImageView ivRewardDialogClose1;

  @NonNull
  public final LinearLayout llContentContainer;

  /**
   * Typed as RecyclerView: the view with id ll_gift_item_container must be a RecyclerView, or the
   * cast in bind throws ClassCastException.
   */
  @NonNull
  public final RecyclerView llGiftItemContainer;

  @NonNull
  public final RecyclerView tabContainer;

  @NonNull
  public final TextView tvGiftHint;

  @NonNull
  public final TextView tvGiftHintCost;

  private DialogLayoutGiftForFirstRechargeBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout badgeContainer, @NonNull AppCompatTextView commit,
      @NonNull ImageView ivRewardDialogClose, @NonNull ImageView ivRewardDialogClose1,
      @NonNull LinearLayout llContentContainer, @NonNull RecyclerView llGiftItemContainer,
      @NonNull RecyclerView tabContainer, @NonNull TextView tvGiftHint,
      @NonNull TextView tvGiftHintCost) {
    this.rootView = rootView;
    this.badgeContainer = badgeContainer;
    this.commit = commit;
    this.ivRewardDialogClose = ivRewardDialogClose;
    this.ivRewardDialogClose1 = ivRewardDialogClose1;
    this.llContentContainer = llContentContainer;
    this.llGiftItemContainer = llGiftItemContainer;
    this.tabContainer = tabContainer;
    this.tvGiftHint = tvGiftHint;
    this.tvGiftHintCost = tvGiftHintCost;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutGiftForFirstRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutGiftForFirstRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the root. parent, when given, only shapes its layout
    // params, and the attachment below is optional.
    View root = inflater.inflate(R.layout.dialog_layout_gift_for_first_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayoutGiftForFirstRechargeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Order matters only for the error: the first null in this sequence decides which id is
      // reported.
      id = R.id.badge_container;
      FrameLayout badgeContainer = (FrameLayout) rootView.findViewById(id);
      if (badgeContainer == null) {
        break missingId;
      }

      id = R.id.commit;
      AppCompatTextView commit = (AppCompatTextView) rootView.findViewById(id);
      if (commit == null) {
        break missingId;
      }

      // The two close images are checked one after the other; if only iv_reward_dialog_close1 is
      // absent, the message names it.
      id = R.id.iv_reward_dialog_close;
      ImageView ivRewardDialogClose = (ImageView) rootView.findViewById(id);
      if (ivRewardDialogClose == null) {
        break missingId;
      }

      id = R.id.iv_reward_dialog_close1;
      ImageView ivRewardDialogClose1 = (ImageView) rootView.findViewById(id);
      if (ivRewardDialogClose1 == null) {
        break missingId;
      }

      id = R.id.ll_content_container;
      LinearLayout llContentContainer = (LinearLayout) rootView.findViewById(id);
      if (llContentContainer == null) {
        break missingId;
      }

      id = R.id.ll_gift_item_container;
      RecyclerView llGiftItemContainer = (RecyclerView) rootView.findViewById(id);
      if (llGiftItemContainer == null) {
        break missingId;
      }

      id = R.id.tab_container;
      RecyclerView tabContainer = (RecyclerView) rootView.findViewById(id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.tv_gift_hint;
      TextView tvGiftHint = (TextView) rootView.findViewById(id);
      if (tvGiftHint == null) {
        break missingId;
      }

      id = R.id.tv_gift_hint_cost;
      TextView tvGiftHintCost = (TextView) rootView.findViewById(id);
      if (tvGiftHintCost == null) {
        break missingId;
      }

      // The cast of rootView requires a FrameLayout root; badgeContainer is a separate FrameLayout
      // field found by its own id.
      return new DialogLayoutGiftForFirstRechargeBinding((FrameLayout) rootView, badgeContainer,
          commit, ivRewardDialogClose, ivRewardDialogClose1, llContentContainer, llGiftItemContainer,
          tabContainer, tvGiftHint, tvGiftHintCost);
    }
    // Converts the failing numeric id into its resource name so the exception message shows which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
