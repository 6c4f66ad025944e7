/*
 * Holds typed references to the root CardView and three TextViews of the
 * dialog_layout_clear_my_viewed layout. inflate creates the tree and hands it to bind. bind finds
 * cancel, confirm and tv_title_hint in that order, then either builds the binding or throws,
 * naming the first missing id.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.facial.spring.R;

public final class DialogLayoutClearMyViewedBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView tvTitleHint;

  private DialogLayoutClearMyViewedBinding(@NonNull CardView rootView, @NonNull TextView cancel,
      @NonNull TextView confirm, @NonNull TextView tvTitleHint) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.tvTitleHint = tvTitleHint;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutClearMyViewedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutClearMyViewedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only lets the inflater build the root's layout params. false keeps the root
    // unattached until the check below.
    View root = inflater.inflate(R.layout.dialog_layout_clear_my_viewed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayoutClearMyViewedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // If cancel and confirm are both missing, only cancel is reported, because the block is left
      // at the first null.
      id = R.id.cancel;
      TextView cancel = (TextView) rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = (TextView) rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.tv_title_hint;
      TextView tvTitleHint = (TextView) rootView.findViewById(id);
      if (tvTitleHint == null) {
        break missingId;
      }

      // Requires a CardView root; any other root class fails this cast.
      return new DialogLayoutClearMyViewedBinding((CardView) rootView, cancel, confirm,
          tvTitleHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
