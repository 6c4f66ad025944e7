/*
 * Binds the item_user_center_notice layout: the inflate overloads build the tree and pass the root
 * to bind. bind looks up five child views by ID in a fixed order and calls the private constructor
 * only after all of them are found. Each reference is final, and getRoot returns the LinearLayout
 * root that was bound.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.facial.spring.R;

public final class ItemUserCenterNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNoticeThumb;

  /**
   * Bound as an AppCompatTextView; nothing here attaches a click listener, so the caller must add
   * any delete handling.
   */
  @NonNull
  public final AppCompatTextView liveNoticeDeleteBtn;

  @NonNull
  public final AppCompatTextView tvNoticeSubscribeCount;

  @NonNull
  public final AppCompatTextView tvNoticeTitle;

  @NonNull
  public final AppCompatTextView tvTimeCountdown;

  private ItemUserCenterNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivNoticeThumb, @NonNull AppCompatTextView liveNoticeDeleteBtn,
      @NonNull AppCompatTextView tvNoticeSubscribeCount, @NonNull AppCompatTextView tvNoticeTitle,
      @NonNull AppCompatTextView tvTimeCountdown) {
    this.rootView = rootView;
    this.ivNoticeThumb = ivNoticeThumb;
    this.liveNoticeDeleteBtn = liveNoticeDeleteBtn;
    this.tvNoticeSubscribeCount = tvNoticeSubscribeCount;
    this.tvNoticeTitle = tvNoticeTitle;
    this.tvTimeCountdown = tvTimeCountdown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserCenterNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserCenterNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the item root for bind; a non-null parent only
    // supplies its LayoutParams here.
    View root = inflater.inflate(R.layout.item_user_center_notice, parent, false);
    // Adding to the parent needs a non-null parent whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserCenterNoticeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out with id still on the failing ID; a full set of lookups returns
    // from inside the block.
    missingId: {
      id = R.id.iv_notice_thumb;
      ImageView ivNoticeThumb = (ImageView) rootView.findViewById(id);
      if (ivNoticeThumb == null) {
        break missingId;
      }

      id = R.id.live_notice_delete_btn;
      AppCompatTextView liveNoticeDeleteBtn = (AppCompatTextView) rootView.findViewById(id);
      if (liveNoticeDeleteBtn == null) {
        break missingId;
      }

      id = R.id.tv_notice_subscribe_count;
      AppCompatTextView tvNoticeSubscribeCount = (AppCompatTextView) rootView.findViewById(id);
      if (tvNoticeSubscribeCount == null) {
        break missingId;
      }

      id = R.id.tv_notice_title;
      AppCompatTextView tvNoticeTitle = (AppCompatTextView) rootView.findViewById(id);
      if (tvNoticeTitle == null) {
        break missingId;
      }

      id = R.id.tv_time_countdown;
      AppCompatTextView tvTimeCountdown = (AppCompatTextView) rootView.findViewById(id);
      if (tvTimeCountdown == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ItemUserCenterNoticeBinding((LinearLayout) rootView, ivNoticeThumb,
          liveNoticeDeleteBtn, tvNoticeSubscribeCount, tvNoticeTitle, tvTimeCountdown);
    }
    // The full resource name is reported: with only tv_notice_title missing, the message ends in
    // id/tv_notice_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
