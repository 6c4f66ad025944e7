/*
 * Binds an inflated item_nearyby_live_layout tree, whose root is a FrameLayout, to final
 * references for one ImageView, one AppCompatImageView and four AppCompatTextViews. inflate
 * creates the tree and delegates to bind. bind also accepts an existing tree, checks every
 * required child by id, and throws on the first one missing, so all fields are non-null once an
 * instance exists.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.facial.spring.R;

public final class ItemNearybyLiveLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView itemVideoThumb;

  @NonNull
  public final AppCompatTextView tvUserDistance;

  @NonNull
  public final AppCompatTextView tvUserNickname;

  @NonNull
  public final AppCompatTextView tvWatchCount;

  @NonNull
  public final AppCompatImageView userGuan;

  @NonNull
  public final AppCompatTextView videoStatusTv;

  private ItemNearybyLiveLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView itemVideoThumb, @NonNull AppCompatTextView tvUserDistance,
      @NonNull AppCompatTextView tvUserNickname, @NonNull AppCompatTextView tvWatchCount,
      @NonNull AppCompatImageView userGuan, @NonNull AppCompatTextView videoStatusTv) {
    this.rootView = rootView;
    this.itemVideoThumb = itemVideoThumb;
    this.tvUserDistance = tvUserDistance;
    this.tvUserNickname = tvUserNickname;
    this.tvWatchCount = tvWatchCount;
    this.userGuan = userGuan;
    this.videoStatusTv = videoStatusTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNearybyLiveLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the XML root's layout_* attributes, and the caller must
    // both attach the view and give it layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNearybyLiveLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can build layout params; attachToRoot stays false. This
    // keeps root as the FrameLayout that bind casts, while addView below still attaches it when
    // asked.
    View root = inflater.inflate(R.layout.item_nearyby_live_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNearybyLiveLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step sets id before its lookup, so a break leaves id naming exactly the view that was
      // not found. For example, a missing tv_watch_count with the three earlier views present ends
      // here holding R.id.tv_watch_count.
      id = R.id.item_video_thumb;
      ImageView itemVideoThumb = rootView.findViewById(id);
      if (itemVideoThumb == null) {
        break missingId;
      }

      id = R.id.tv_user_distance;
      AppCompatTextView tvUserDistance = rootView.findViewById(id);
      if (tvUserDistance == null) {
        break missingId;
      }

      id = R.id.tv_user_nickname;
      AppCompatTextView tvUserNickname = rootView.findViewById(id);
      if (tvUserNickname == null) {
        break missingId;
      }

      id = R.id.tv_watch_count;
      AppCompatTextView tvWatchCount = rootView.findViewById(id);
      if (tvWatchCount == null) {
        break missingId;
      }

      id = R.id.user_guan;
      AppCompatImageView userGuan = rootView.findViewById(id);
      if (userGuan == null) {
        break missingId;
      }

      id = R.id.video_status_tv;
      AppCompatTextView videoStatusTv = rootView.findViewById(id);
      if (videoStatusTv == null) {
        break missingId;
      }

      // All six lookups passed by this point. The cast fails with ClassCastException if the tree's
      // root is not a FrameLayout.
      return new ItemNearybyLiveLayoutBinding((FrameLayout) rootView, itemVideoThumb, tvUserDistance,
          tvUserNickname, tvWatchCount, userGuan, videoStatusTv);
    }
    // Converts the failing id into its full resource name for the exception message. An id absent
    // from these resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
