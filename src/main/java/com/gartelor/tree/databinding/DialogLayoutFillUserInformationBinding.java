/*
 * Binds the dialog_layout_fill_user_information layout, whose root is a ConstraintLayout, to nine
 * typed child views: a nested ConstraintLayout, two image views and six text views. The
 * constructor is private, so instances come from bind, called directly or through either inflate
 * overload. bind builds an instance only after confirming that all nine ids resolve inside the
 * given tree. The resulting fields are final, and getRoot returns the same view that was passed to
 * bind, so a caller places that view and reads the children through the fields.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facial.spring.R;

public final class DialogLayoutFillUserInformationBinding implements ViewBinding {
  /**
   * Separate from the container field: rootView is the layout's root, while container is the view
   * found by R.id.container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivTopHint;

  @NonNull
  public final AppCompatTextView tvAccept;

  @NonNull
  public final AppCompatTextView tvInformationHint1;

  @NonNull
  public final AppCompatTextView tvInformationHint2;

  @NonNull
  public final AppCompatTextView tvInformationHint3;

  @NonNull
  public final AppCompatTextView tvInformationHint4;

  @NonNull
  public final AppCompatTextView tvReject;

  /**
   * Every argument is stored as given; code outside this class cannot reach this constructor, and
   * inside it only bind calls it.
   */
  private DialogLayoutFillUserInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivTopHint, @NonNull AppCompatTextView tvAccept,
      @NonNull AppCompatTextView tvInformationHint1, @NonNull AppCompatTextView tvInformationHint2,
      @NonNull AppCompatTextView tvInformationHint3, @NonNull AppCompatTextView tvInformationHint4,
      @NonNull AppCompatTextView tvReject) {
    this.rootView = rootView;
    this.container = container;
    this.ivClose = ivClose;
    this.ivTopHint = ivTopHint;
    this.tvAccept = tvAccept;
    this.tvInformationHint1 = tvInformationHint1;
    this.tvInformationHint2 = tvInformationHint2;
    this.tvInformationHint3 = tvInformationHint3;
    this.tvInformationHint4 = tvInformationHint4;
    this.tvReject = tvReject;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutFillUserInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment. With no parent, the layout params
    // declared on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutFillUserInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a parent only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_layout_fill_user_information, parent, false);
    // attachToParent true with a null parent cannot work, because addView is called on parent
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayoutFillUserInformationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.container;
      ConstraintLayout container = (ConstraintLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = (AppCompatImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_top_hint;
      AppCompatImageView ivTopHint = (AppCompatImageView) rootView.findViewById(id);
      if (ivTopHint == null) {
        break missingId;
      }

      id = R.id.tv_accept;
      AppCompatTextView tvAccept = (AppCompatTextView) rootView.findViewById(id);
      if (tvAccept == null) {
        break missingId;
      }

      // The four hint views are checked in numeric order 1 to 4, so a missing tv_information_hint2
      // is reported even if hint3 and hint4 are also absent.
      id = R.id.tv_information_hint1;
      AppCompatTextView tvInformationHint1 = (AppCompatTextView) rootView.findViewById(id);
      if (tvInformationHint1 == null) {
        break missingId;
      }

      id = R.id.tv_information_hint2;
      AppCompatTextView tvInformationHint2 = (AppCompatTextView) rootView.findViewById(id);
      if (tvInformationHint2 == null) {
        break missingId;
      }

      id = R.id.tv_information_hint3;
      AppCompatTextView tvInformationHint3 = (AppCompatTextView) rootView.findViewById(id);
      if (tvInformationHint3 == null) {
        break missingId;
      }

      id = R.id.tv_information_hint4;
      AppCompatTextView tvInformationHint4 = (AppCompatTextView) rootView.findViewById(id);
      if (tvInformationHint4 == null) {
        break missingId;
      }

      id = R.id.tv_reject;
      AppCompatTextView tvReject = (AppCompatTextView) rootView.findViewById(id);
      if (tvReject == null) {
        break missingId;
      }

      // Only reached after nine non-null lookups; the root cast requires a ConstraintLayout.
      return new DialogLayoutFillUserInformationBinding((ConstraintLayout) rootView, container,
          ivClose, ivTopHint, tvAccept, tvInformationHint1, tvInformationHint2, tvInformationHint3,
          tvInformationHint4, tvReject);
    }
    // Reached through any break. id holds the last id assigned, which is the one that failed: for
    // example, tv_reject when the first eight views exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
