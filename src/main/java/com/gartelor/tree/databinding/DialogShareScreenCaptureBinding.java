/*
 * Holds direct references to the views of the dialog_share_screen_capture layout, so callers can
 * reach them without repeated lookups. Either inflate overload turns the layout resource into a
 * view tree and hands its root to bind. bind looks up nine required child views by id and passes
 * them, with the root cast to ConstraintLayout, to the private constructor. Callers then read the
 * public final fields and use getRoot as the content view. Construction fails with a
 * NullPointerException naming the first absent id, so a binding object exists only when every
 * listed view was found.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facial.spring.R;

public final class DialogShareScreenCaptureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ConstraintLayout layoutInfo;

  @NonNull
  public final LinearLayout layoutShareContent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView shareHint;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvNickname;

  private DialogShareScreenCaptureBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout container, @NonNull ImageView imageView, @NonNull ImageView ivQrCode,
      @NonNull ConstraintLayout layoutInfo, @NonNull LinearLayout layoutShareContent,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView shareHint,
      @NonNull TextView tvId, @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.container = container;
    this.imageView = imageView;
    this.ivQrCode = ivQrCode;
    this.layoutInfo = layoutInfo;
    this.layoutShareContent = layoutShareContent;
    this.recyclerView = recyclerView;
    this.shareHint = shareHint;
    this.tvId = tvId;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareScreenCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareScreenCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater build layout params from parent and
    // still return the layout's own root instead of parent; attaching is then done by hand. With
    // attachToParent true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_share_screen_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareScreenCaptureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // If container is found but image_view is not, the break leaves id equal to R.id.image_view,
    // and that name is what the exception reports; the later lookups are never tried.
    missingId: {
      id = R.id.container;
      // findViewById searches rootView and its descendants. A view with this id of another type
      // fails the cast with ClassCastException rather than reaching the null check.
      LinearLayout container = (LinearLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = (ImageView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = (ImageView) rootView.findViewById(id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.layout_info;
      ConstraintLayout layoutInfo = (ConstraintLayout) rootView.findViewById(id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.layout_share_content;
      LinearLayout layoutShareContent = (LinearLayout) rootView.findViewById(id);
      if (layoutShareContent == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.share_hint;
      AppCompatTextView shareHint = (AppCompatTextView) rootView.findViewById(id);
      if (shareHint == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = (TextView) rootView.findViewById(id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = (TextView) rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a ConstraintLayout.
      return new DialogShareScreenCaptureBinding((ConstraintLayout) rootView, container, imageView,
          ivQrCode, layoutInfo, layoutShareContent, recyclerView, shareHint, tvId, tvNickname);
    }
    // getResourceName yields the full package:type/entry form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
