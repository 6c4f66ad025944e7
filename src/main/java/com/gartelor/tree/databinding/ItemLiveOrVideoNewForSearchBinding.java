/*
 * Gives typed access to the nine child views of the item_live_or_video_new_for_search layout,
 * whose root is a ConstraintLayout. The inflate overloads inflate the layout and hand the root to
 * bind; bind looks up each view by ID in a fixed order and throws at the first one it cannot find,
 * so a returned binding always has all fields set.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facial.spring.R;

public final class ItemLiveOrVideoNewForSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivGuanV;

  @NonNull
  public final ImageView ivLivePay;

  @NonNull
  public final AppCompatImageView ivPrivateChat;

  /**
   * Declared as a TextView, so it holds text even though its name begins with iv.
   */
  @NonNull
  public final TextView ivTagLive;

  @NonNull
  public final ImageView ivVideoThumb;

  @NonNull
  public final AppCompatTextView tvAnchorName;

  @NonNull
  public final AppCompatTextView tvCustom;

  @NonNull
  public final AppCompatTextView tvVideoTitle;

  @NonNull
  public final AppCompatTextView tvVideoWatchCount;

  private ItemLiveOrVideoNewForSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivGuanV, @NonNull ImageView ivLivePay,
      @NonNull AppCompatImageView ivPrivateChat, @NonNull TextView ivTagLive,
      @NonNull ImageView ivVideoThumb, @NonNull AppCompatTextView tvAnchorName,
      @NonNull AppCompatTextView tvCustom, @NonNull AppCompatTextView tvVideoTitle,
      @NonNull AppCompatTextView tvVideoWatchCount) {
    this.rootView = rootView;
    this.ivGuanV = ivGuanV;
    this.ivLivePay = ivLivePay;
    this.ivPrivateChat = ivPrivateChat;
    this.ivTagLive = ivTagLive;
    this.ivVideoThumb = ivVideoThumb;
    this.tvAnchorName = tvAnchorName;
    this.tvCustom = tvCustom;
    this.tvVideoTitle = tvVideoTitle;
    this.tvVideoWatchCount = tvVideoWatchCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveOrVideoNewForSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveOrVideoNewForSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so the returned view is the layout root, not the parent,
    // keeping bind's input correct; the parent only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.item_live_or_video_new_for_search, parent, false);
    // A non-null parent is required when attachToParent is true, as addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveOrVideoNewForSearchBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each findViewById, so leaving this block by break carries the missing
    // view's ID to the error below; e.g. if tv_custom is missing after the first six views were
    // found, the message names tv_custom and the last two lookups never run.
    missingId: {
      id = R.id.iv_guanV;
      AppCompatImageView ivGuanV = rootView.findViewById(id);
      if (ivGuanV == null) {
        break missingId;
      }

      id = R.id.iv_live_pay;
      ImageView ivLivePay = rootView.findViewById(id);
      if (ivLivePay == null) {
        break missingId;
      }

      id = R.id.iv_private_chat;
      AppCompatImageView ivPrivateChat = rootView.findViewById(id);
      if (ivPrivateChat == null) {
        break missingId;
      }

      id = R.id.iv_tag_live;
      TextView ivTagLive = rootView.findViewById(id);
      if (ivTagLive == null) {
        break missingId;
      }

      id = R.id.iv_video_thumb;
      ImageView ivVideoThumb = rootView.findViewById(id);
      if (ivVideoThumb == null) {
        break missingId;
      }

      id = R.id.tv_anchor_name;
      AppCompatTextView tvAnchorName = rootView.findViewById(id);
      if (tvAnchorName == null) {
        break missingId;
      }

      id = R.id.tv_custom;
      AppCompatTextView tvCustom = rootView.findViewById(id);
      if (tvCustom == null) {
        break missingId;
      }

      id = R.id.tv_video_title;
      AppCompatTextView tvVideoTitle = rootView.findViewById(id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      id = R.id.tv_video_watch_count;
      AppCompatTextView tvVideoWatchCount = rootView.findViewById(id);
      if (tvVideoWatchCount == null) {
        break missingId;
      }

      // Reached once all nine lookups return non-null; casting a root that is not a
      // ConstraintLayout throws ClassCastException.
      return new ItemLiveOrVideoNewForSearchBinding((ConstraintLayout) rootView, ivGuanV, ivLivePay,
          ivPrivateChat, ivTagLive, ivVideoThumb, tvAnchorName, tvCustom, tvVideoTitle,
          tvVideoWatchCount);
    }
    // Converts the ID to its package:type/entry name so the exception text identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
