/*
 * Binds the item_user_anchor_task layout. The inflate overloads build the view tree and pass its
 * root to bind, which looks up five child views by ID and only then calls the private constructor.
 * Because construction runs only through bind, a returned instance holds five non-null child
 * references, and getRoot returns the RelativeLayout root.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.facial.spring.R;

public final class ItemUserAnchorTaskBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivTask;

  /**
   * Typed as FrameLayout; bind casts the view found under task_kind to it, so a different widget
   * with that ID throws ClassCastException.
   */
  @NonNull
  public final FrameLayout taskKind;

  @NonNull
  public final AppCompatTextView tvTaskContent;

  @NonNull
  public final AppCompatTextView tvTaskReward;

  @NonNull
  public final AppCompatTextView tvTaskStatus;

  private ItemUserAnchorTaskBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivTask, @NonNull FrameLayout taskKind,
      @NonNull AppCompatTextView tvTaskContent, @NonNull AppCompatTextView tvTaskReward,
      @NonNull AppCompatTextView tvTaskStatus) {
    this.rootView = rootView;
    this.ivTask = ivTask;
    this.taskKind = taskKind;
    this.tvTaskContent = tvTaskContent;
    this.tvTaskReward = tvTaskReward;
    this.tvTaskStatus = tvTaskStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserAnchorTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserAnchorTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the call returns the item root itself; a non-null parent
    // still supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.item_user_anchor_task, parent, false);
    // When this is true, parent has to be non-null for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserAnchorTaskBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // A failed check breaks out here, leaving id on the missing view's ID for the message built
    // after the block.
    missingId: {
      id = R.id.iv_task;
      AppCompatImageView ivTask = (AppCompatImageView) rootView.findViewById(id);
      if (ivTask == null) {
        break missingId;
      }

      id = R.id.task_kind;
      FrameLayout taskKind = (FrameLayout) rootView.findViewById(id);
      if (taskKind == null) {
        break missingId;
      }

      id = R.id.tv_task_content;
      AppCompatTextView tvTaskContent = (AppCompatTextView) rootView.findViewById(id);
      if (tvTaskContent == null) {
        break missingId;
      }

      id = R.id.tv_task_reward;
      AppCompatTextView tvTaskReward = (AppCompatTextView) rootView.findViewById(id);
      if (tvTaskReward == null) {
        break missingId;
      }

      id = R.id.tv_task_status;
      AppCompatTextView tvTaskStatus = (AppCompatTextView) rootView.findViewById(id);
      if (tvTaskStatus == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's root is a RelativeLayout.
      return new ItemUserAnchorTaskBinding((RelativeLayout) rootView, ivTask, taskKind,
          tvTaskContent, tvTaskReward, tvTaskStatus);
    }
    // This is the full resource name: with only tv_task_reward missing, the message ends in
    // id/tv_task_reward.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
