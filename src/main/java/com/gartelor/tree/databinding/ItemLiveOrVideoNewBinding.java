/*
 * Gives typed access to the fifteen child views of the item_live_or_video_new layout, whose root
 * is a ConstraintLayout. Either inflate overload inflates the layout and passes its root to bind,
 * and bind can also wrap a view inflated elsewhere. bind searches for the views in a fixed order
 * and stops at the first one that is absent, throwing with that view's resource name, so no
 * instance is ever built with a null field. The binding holds references only and sets no view
 * state itself.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facial.spring.R;

public final class ItemLiveOrVideoNewBinding implements ViewBinding {
  /**
   * The view handed to bind, kept as the value of getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottom;

  @NonNull
  public final AppCompatImageView hasPopularRedPack;

  @NonNull
  public final AppCompatImageView icIsPk;

  @NonNull
  public final AppCompatImageView ivGuanV;

  @NonNull
  public final ImageView ivLivePay;

  @NonNull
  public final AppCompatImageView ivPrivateChat;

  /**
   * Typed as a TextView despite the iv prefix, so callers set text on it.
   */
  @NonNull
  public final TextView ivTagLive;

  @NonNull
  public final ImageView ivVideoThumb;

  @NonNull
  public final LinearLayout llTagLive;

  @NonNull
  public final AppCompatTextView tvAnchorName;

  @NonNull
  public final AppCompatTextView tvCustom;

  @NonNull
  public final AppCompatTextView tvPrivateChat;

  @NonNull
  public final AppCompatTextView tvVideoTitle;

  /**
   * A second title view bound separately from tvVideoTitle; bind requires both.
   */
  @NonNull
  public final AppCompatTextView tvVideoTitle2;

  @NonNull
  public final AppCompatTextView tvVideoWatchCount;

  private ItemLiveOrVideoNewBinding(@NonNull ConstraintLayout rootView, @NonNull View bottom,
      @NonNull AppCompatImageView hasPopularRedPack, @NonNull AppCompatImageView icIsPk,
      @NonNull AppCompatImageView ivGuanV, @NonNull ImageView ivLivePay,
      @NonNull AppCompatImageView ivPrivateChat, @NonNull TextView ivTagLive,
      @NonNull ImageView ivVideoThumb, @NonNull LinearLayout llTagLive,
      @NonNull AppCompatTextView tvAnchorName, @NonNull AppCompatTextView tvCustom,
      @NonNull AppCompatTextView tvPrivateChat, @NonNull AppCompatTextView tvVideoTitle,
      @NonNull AppCompatTextView tvVideoTitle2, @NonNull AppCompatTextView tvVideoWatchCount) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.hasPopularRedPack = hasPopularRedPack;
    this.icIsPk = icIsPk;
    this.ivGuanV = ivGuanV;
    this.ivLivePay = ivLivePay;
    this.ivPrivateChat = ivPrivateChat;
    this.ivTagLive = ivTagLive;
    this.ivVideoThumb = ivVideoThumb;
    this.llTagLive = llTagLive;
    this.tvAnchorName = tvAnchorName;
    this.tvCustom = tvCustom;
    this.tvPrivateChat = tvPrivateChat;
    this.tvVideoTitle = tvVideoTitle;
    this.tvVideoTitle2 = tvVideoTitle2;
    this.tvVideoWatchCount = tvVideoWatchCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveOrVideoNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment, leaving the root detached with no
    // container-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveOrVideoNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned view is the layout root that bind
    // expects, not the parent; the parent, when given, is used only to build the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.item_live_or_video_new, parent, false);
    // Manual attachment: a true flag with a null parent throws NullPointerException here before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveOrVideoNewBinding bind(@NonNull View rootView) {
    int id;
    // Every step assigns id first, then breaks out of this labeled block if findViewById returns
    // null, so id always names the first missing view when control reaches the code after the
    // block; e.g. if has_popular_red_pack is absent, bottom has already been found, id holds
    // R.id.has_popular_red_pack, and the thirteen later lookups are skipped.
    missingId: {
      id = R.id.bottom;
      View bottom = rootView.findViewById(id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.has_popular_red_pack;
      AppCompatImageView hasPopularRedPack = rootView.findViewById(id);
      if (hasPopularRedPack == null) {
        break missingId;
      }

      id = R.id.ic_isPk;
      AppCompatImageView icIsPk = rootView.findViewById(id);
      if (icIsPk == null) {
        break missingId;
      }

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

      id = R.id.ll_tag_live;
      LinearLayout llTagLive = rootView.findViewById(id);
      if (llTagLive == null) {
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

      id = R.id.tv_private_chat;
      AppCompatTextView tvPrivateChat = rootView.findViewById(id);
      if (tvPrivateChat == null) {
        break missingId;
      }

      id = R.id.tv_video_title;
      AppCompatTextView tvVideoTitle = rootView.findViewById(id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      id = R.id.tv_video_title2;
      AppCompatTextView tvVideoTitle2 = rootView.findViewById(id);
      if (tvVideoTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_video_watch_count;
      AppCompatTextView tvVideoWatchCount = rootView.findViewById(id);
      if (tvVideoWatchCount == null) {
        break missingId;
      }

      // Runs only when all fifteen views were found; the cast to ConstraintLayout throws
      // ClassCastException for any other root type.
      return new ItemLiveOrVideoNewBinding((ConstraintLayout) rootView, bottom, hasPopularRedPack,
          icIsPk, ivGuanV, ivLivePay, ivPrivateChat, ivTagLive, ivVideoThumb, llTagLive,
          tvAnchorName, tvCustom, tvPrivateChat, tvVideoTitle, tvVideoTitle2, tvVideoWatchCount);
    }
    // getResourceName maps the integer ID to a package:type/entry string for the message; it
    // throws Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException whose message ends in the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
