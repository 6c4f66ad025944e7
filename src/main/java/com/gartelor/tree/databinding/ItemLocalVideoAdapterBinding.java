/*
 * Wraps the item_local_video_adapter layout, whose FrameLayout root holds a required image view
 * and a required text view. Both inflate overloads end in bind, which finds the two views by ID
 * and throws naming the first one missing, so a returned binding never has a null field.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.facial.spring.R;

public final class ItemLocalVideoAdapterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView itemLocalVideoAdapterCover;

  @NonNull
  public final AppCompatTextView itemLocalVideoAdapterDuration;

  private ItemLocalVideoAdapterBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView itemLocalVideoAdapterCover,
      @NonNull AppCompatTextView itemLocalVideoAdapterDuration) {
    this.rootView = rootView;
    this.itemLocalVideoAdapterCover = itemLocalVideoAdapterCover;
    this.itemLocalVideoAdapterDuration = itemLocalVideoAdapterDuration;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocalVideoAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to derive layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocalVideoAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is this layout's root rather than
    // parent; attachment happens next and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_local_video_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocalVideoAdapterBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search; e.g. if the cover view is found but
    // item_local_video_adapter_duration is not, the break leaves that duration ID in id for the
    // message.
    missingId: {
      id = R.id.item_local_video_adapter_cover;
      AppCompatImageView itemLocalVideoAdapterCover = rootView.findViewById(id);
      if (itemLocalVideoAdapterCover == null) {
        break missingId;
      }

      id = R.id.item_local_video_adapter_duration;
      AppCompatTextView itemLocalVideoAdapterDuration = rootView.findViewById(id);
      if (itemLocalVideoAdapterDuration == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new ItemLocalVideoAdapterBinding((FrameLayout) rootView, itemLocalVideoAdapterCover,
          itemLocalVideoAdapterDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
