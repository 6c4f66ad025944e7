/*
 * Binds an inflated item_my_view_video_layout tree, rooted in a RelativeLayout, to final
 * references for a FrameLayout, an ImageView and four AppCompatTextViews. Both inflate overloads
 * end in bind, which resolves each child by id and fails with the first missing id instead of
 * returning a partial binding. Instances come only from bind and keep no state beyond these views.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.facial.spring.R;

public final class ItemMyViewVideoLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView ivVideoImage;

  @NonNull
  public final AppCompatTextView tvVideoDuration;

  @NonNull
  public final AppCompatTextView tvVideoState;

  @NonNull
  public final AppCompatTextView tvVideoTime;

  @NonNull
  public final AppCompatTextView tvVideoTitle;

  private ItemMyViewVideoLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout container, @NonNull ImageView ivVideoImage,
      @NonNull AppCompatTextView tvVideoDuration, @NonNull AppCompatTextView tvVideoState,
      @NonNull AppCompatTextView tvVideoTime, @NonNull AppCompatTextView tvVideoTitle) {
    this.rootView = rootView;
    this.container = container;
    this.ivVideoImage = ivVideoImage;
    this.tvVideoDuration = tvVideoDuration;
    this.tvVideoState = tvVideoState;
    this.tvVideoTime = tvVideoTime;
    this.tvVideoTitle = tvVideoTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyViewVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new root detached and without layout params from any container, so the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyViewVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_my_view_video_layout, parent, false);
    // Attaching happens here, after inflation, so that root stays the layout's own root rather
    // than the parent. bind depends on that to find the children and cast the root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyViewVideoLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when more than one is absent. For
      // example, if container is present but both iv_video_image and tv_video_title are missing,
      // the message names iv_video_image because its break comes first.
      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_video_image;
      ImageView ivVideoImage = rootView.findViewById(id);
      if (ivVideoImage == null) {
        break missingId;
      }

      id = R.id.tv_video_duration;
      AppCompatTextView tvVideoDuration = rootView.findViewById(id);
      if (tvVideoDuration == null) {
        break missingId;
      }

      id = R.id.tv_video_state;
      AppCompatTextView tvVideoState = rootView.findViewById(id);
      if (tvVideoState == null) {
        break missingId;
      }

      id = R.id.tv_video_time;
      AppCompatTextView tvVideoTime = rootView.findViewById(id);
      if (tvVideoTime == null) {
        break missingId;
      }

      id = R.id.tv_video_title;
      AppCompatTextView tvVideoTitle = rootView.findViewById(id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      // Only reached with all six children found. If the tree's root is not a RelativeLayout, the
      // cast throws ClassCastException rather than the missing-view error below.
      return new ItemMyViewVideoLayoutBinding((RelativeLayout) rootView, container, ivVideoImage,
          tvVideoDuration, tvVideoState, tvVideoTime, tvVideoTitle);
    }
    // id still holds the value set just before the failed lookup. Its resource name, in
    // package:type/entry form, becomes part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
