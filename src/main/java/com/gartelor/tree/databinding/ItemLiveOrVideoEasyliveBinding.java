/*
 * Gives typed access to the child views of the item_live_or_video_easylive layout. Both inflate
 * overloads funnel into bind, which can also take a view inflated elsewhere. bind finds all nine
 * child views by ID and throws on the first absent one, so a returned instance always has every
 * field set, and the layout root must be a ConstraintLayout.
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

public final class ItemLiveOrVideoEasyliveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottom;

  @NonNull
  public final AppCompatImageView ivGuanV;

  @NonNull
  public final ImageView ivLivePay;

  /**
   * Looked up and typed as a TextView, so it takes text, not an image drawable.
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
  public final AppCompatTextView tvVideoTitle;

  @NonNull
  public final AppCompatTextView tvVideoWatchCount;

  private ItemLiveOrVideoEasyliveBinding(@NonNull ConstraintLayout rootView, @NonNull View bottom,
      @NonNull AppCompatImageView ivGuanV, @NonNull ImageView ivLivePay,
      @NonNull TextView ivTagLive, @NonNull ImageView ivVideoThumb, @NonNull LinearLayout llTagLive,
      @NonNull AppCompatTextView tvAnchorName, @NonNull AppCompatTextView tvVideoTitle,
      @NonNull AppCompatTextView tvVideoWatchCount) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.ivGuanV = ivGuanV;
    this.ivLivePay = ivLivePay;
    this.ivTagLive = ivTagLive;
    this.ivVideoThumb = ivVideoThumb;
    this.llTagLive = llTagLive;
    this.tvAnchorName = tvAnchorName;
    this.tvVideoTitle = tvVideoTitle;
    this.tvVideoWatchCount = tvVideoWatchCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveOrVideoEasyliveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left unattached and gets no layout parameters
    // derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveOrVideoEasyliveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so inflate returns the layout root itself, not the parent,
    // which is what bind needs; parent still supplies layout parameters, and attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.item_live_or_video_easylive, parent, false);
    // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveOrVideoEasyliveBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so breaking out of this block leaves it holding the first
    // missing view's ID; e.g. with bottom and iv_guanV present but iv_live_pay absent, the error
    // names iv_live_pay and the remaining six lookups never run.
    missingId: {
      id = R.id.bottom;
      View bottom = rootView.findViewById(id);
      if (bottom == null) {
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

      // Reached only once all nine lookups succeed; the cast throws ClassCastException if the
      // passed root is not a ConstraintLayout.
      return new ItemLiveOrVideoEasyliveBinding((ConstraintLayout) rootView, bottom, ivGuanV,
          ivLivePay, ivTagLive, ivVideoThumb, llTagLive, tvAnchorName, tvVideoTitle,
          tvVideoWatchCount);
    }
    // Turns the numeric ID into its package:type/entry resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
