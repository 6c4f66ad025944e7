/*
 * Binds the item_user_center_gift_layout layout, whose root LinearLayout also serves as the
 * userCenterGiftLayout field. The inflate overloads produce the tree and call bind. bind finds
 * five child views by ID, takes the root as the sixth reference without a lookup, and passes all
 * of them to the private constructor. getRoot and userCenterGiftLayout therefore return the same
 * object.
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
import androidx.viewbinding.ViewBinding;

import com.facial.spring.R;

public final class ItemUserCenterGiftLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivGiftImage;

  @NonNull
  public final AppCompatTextView tvGiftCount;

  @NonNull
  public final AppCompatTextView tvSendName;

  @NonNull
  public final LinearLayout userCenterGiftLayout;

  /**
   * Held as a plain View; bind does no cast for it, so any widget type with this ID is accepted.
   */
  @NonNull
  public final View userCenterGiftLine;

  @NonNull
  public final AppCompatTextView userCenterGiftSend;

  private ItemUserCenterGiftLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivGiftImage, @NonNull AppCompatTextView tvGiftCount,
      @NonNull AppCompatTextView tvSendName, @NonNull LinearLayout userCenterGiftLayout,
      @NonNull View userCenterGiftLine, @NonNull AppCompatTextView userCenterGiftSend) {
    this.rootView = rootView;
    this.ivGiftImage = ivGiftImage;
    this.tvGiftCount = tvGiftCount;
    this.tvSendName = tvSendName;
    this.userCenterGiftLayout = userCenterGiftLayout;
    this.userCenterGiftLine = userCenterGiftLine;
    this.userCenterGiftSend = userCenterGiftSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserCenterGiftLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserCenterGiftLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the item root; the optional attach happens
    // only afterwards.
    View root = inflater.inflate(R.layout.item_user_center_gift_layout, parent, false);
    // When this is true, parent must be non-null for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserCenterGiftLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // A null lookup breaks out of this block with id set to the failing ID, skipping construction.
    missingId: {
      id = R.id.iv_gift_image;
      AppCompatImageView ivGiftImage = (AppCompatImageView) rootView.findViewById(id);
      if (ivGiftImage == null) {
        break missingId;
      }

      id = R.id.tv_gift_count;
      AppCompatTextView tvGiftCount = (AppCompatTextView) rootView.findViewById(id);
      if (tvGiftCount == null) {
        break missingId;
      }

      id = R.id.tv_send_name;
      AppCompatTextView tvSendName = (AppCompatTextView) rootView.findViewById(id);
      if (tvSendName == null) {
        break missingId;
      }

      // The root view itself is the gift layout.
      LinearLayout userCenterGiftLayout = (LinearLayout) rootView;

      id = R.id.user_center_gift_line;
      View userCenterGiftLine = rootView.findViewById(id);
      if (userCenterGiftLine == null) {
        break missingId;
      }

      id = R.id.user_center_gift_send;
      AppCompatTextView userCenterGiftSend = (AppCompatTextView) rootView.findViewById(id);
      if (userCenterGiftSend == null) {
        break missingId;
      }

      return new ItemUserCenterGiftLayoutBinding((LinearLayout) rootView, ivGiftImage, tvGiftCount,
          tvSendName, userCenterGiftLayout, userCenterGiftLine, userCenterGiftSend);
    }
    // Only the first absent view in lookup order is named; if both tv_send_name and
    // user_center_gift_send are missing, the message names tv_send_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
