/*
 * Binds the dialog_solo_match_failed_layout layout to two AppCompatButton views, an ImageView and
 * a RelativeLayout found under the id root. inflate produces the tree and hands it to bind, which
 * looks up the four ids in order. bind either builds the binding around the RelativeLayout
 * top-level view or throws a NullPointerException naming the first id missing.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.facial.spring.R;

public final class DialogSoloMatchFailedLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnSuxbmit;

  @NonNull
  public final ImageView positiveImage;

  /**
   * findViewById also tests rootView itself, so if the top-level view carries the root id, this
   * field and getRoot return the same object.
   */
  @NonNull
  public final RelativeLayout root;

  private DialogSoloMatchFailedLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnSuxbmit,
      @NonNull ImageView positiveImage, @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSuxbmit = btnSuxbmit;
    this.positiveImage = positiveImage;
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSoloMatchFailedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSoloMatchFailedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params during inflation. Attaching happens afterwards through
    // addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_solo_match_failed_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSoloMatchFailedLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      AppCompatButton btnCancel = (AppCompatButton) rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_suxbmit;
      // A view with this id that is not an AppCompatButton fails with ClassCastException before
      // the null check.
      AppCompatButton btnSuxbmit = (AppCompatButton) rootView.findViewById(id);
      if (btnSuxbmit == null) {
        break missingId;
      }

      id = R.id.positive_image;
      ImageView positiveImage = (ImageView) rootView.findViewById(id);
      if (positiveImage == null) {
        break missingId;
      }

      id = R.id.root;
      RelativeLayout root = (RelativeLayout) rootView.findViewById(id);
      if (root == null) {
        break missingId;
      }

      return new DialogSoloMatchFailedLayoutBinding((RelativeLayout) rootView, btnCancel,
          btnSuxbmit, positiveImage, root);
    }
    // Only a break reaches here, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
