/*
 * Binds the item_user_easylive layout, whose root is a ConstraintLayout. The inflate overloads
 * build the tree and pass its root to bind. bind resolves ten child views by ID, stopping at the
 * first one that is absent, and builds the instance only after all are found. bottom and top are
 * kept as plain Views with no cast, while every other lookup is cast to its declared widget type,
 * so a type mismatch there throws ClassCastException.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facial.spring.R;

public final class ItemUserEasyliveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Plain View; bind accepts any widget type under this ID, as it does for top.
   */
  @NonNull
  public final View bottom;

  @NonNull
  public final AppCompatTextView btnBeauty;

  @NonNull
  public final ImageView ivLivePay;

  /**
   * Declared as TextView rather than ImageView; bind casts to TextView, so the layout entry must
   * be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView ivTagLive;

  @NonNull
  public final ImageView ivVideoThumb;

  /**
   * Typed as LinearLayout, so the view under ll_tag_live must be one, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout llTagLive;

  @NonNull
  public final View top;

  @NonNull
  public final AppCompatTextView tvLevel;

  @NonNull
  public final AppCompatTextView tvNickname;

  @NonNull
  public final AppCompatTextView userGenderTv;

  private ItemUserEasyliveBinding(@NonNull ConstraintLayout rootView, @NonNull View bottom,
      @NonNull AppCompatTextView btnBeauty, @NonNull ImageView ivLivePay,
      @NonNull TextView ivTagLive, @NonNull ImageView ivVideoThumb,
      @NonNull LinearLayout llTagLive, @NonNull View top, @NonNull AppCompatTextView tvLevel,
      @NonNull AppCompatTextView tvNickname, @NonNull AppCompatTextView userGenderTv) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.btnBeauty = btnBeauty;
    this.ivLivePay = ivLivePay;
    this.ivTagLive = ivTagLive;
    this.ivVideoThumb = ivVideoThumb;
    this.llTagLive = llTagLive;
    this.top = top;
    this.tvLevel = tvLevel;
    this.tvNickname = tvNickname;
    this.userGenderTv = userGenderTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserEasyliveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserEasyliveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the item root that bind needs; a non-null
    // parent still provides LayoutParams.
    View root = inflater.inflate(R.layout.item_user_easylive, parent, false);
    // When this is true, parent must be non-null for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserEasyliveBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Each null lookup breaks out of this block with id holding the failing ID, skipping
    // construction.
    missingId: {
      id = R.id.bottom;
      View bottom = rootView.findViewById(id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.btn_beauty;
      AppCompatTextView btnBeauty = (AppCompatTextView) rootView.findViewById(id);
      if (btnBeauty == null) {
        break missingId;
      }

      id = R.id.iv_live_pay;
      ImageView ivLivePay = (ImageView) rootView.findViewById(id);
      if (ivLivePay == null) {
        break missingId;
      }

      id = R.id.iv_tag_live;
      TextView ivTagLive = (TextView) rootView.findViewById(id);
      if (ivTagLive == null) {
        break missingId;
      }

      id = R.id.iv_video_thumb;
      ImageView ivVideoThumb = (ImageView) rootView.findViewById(id);
      if (ivVideoThumb == null) {
        break missingId;
      }

      id = R.id.ll_tag_live;
      LinearLayout llTagLive = (LinearLayout) rootView.findViewById(id);
      if (llTagLive == null) {
        break missingId;
      }

      // Lookups run in this fixed order, which decides which ID the message names: if both top and
      // user_gender_tv are missing, top is reported.
      id = R.id.top;
      View top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      id = R.id.tv_level;
      AppCompatTextView tvLevel = (AppCompatTextView) rootView.findViewById(id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      AppCompatTextView tvNickname = (AppCompatTextView) rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.user_gender_tv;
      AppCompatTextView userGenderTv = (AppCompatTextView) rootView.findViewById(id);
      if (userGenderTv == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type throws
      // ClassCastException here, after all ten lookups have passed.
      return new ItemUserEasyliveBinding((ConstraintLayout) rootView, bottom, btnBeauty, ivLivePay,
          ivTagLive, ivVideoThumb, llTagLive, top, tvLevel, tvNickname, userGenderTv);
    }
    // getResourceName returns the full package:type/entry name, so a missing tv_level is reported
    // with a name ending in id/tv_level.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
