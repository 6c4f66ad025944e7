/*
 * Wraps the item_button_item layout, whose root is itself a ButtonView, so getRoot hands back the
 * typed root. Both inflate overloads end in bind, which does no child lookups and only checks for
 * null and casts.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bytedance.ButtonView;
import com.facial.spring.R;

public final class ItemButtonItemBinding implements ViewBinding {
  @NonNull
  private final ButtonView rootView;

  private ItemButtonItemBinding(@NonNull ButtonView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ButtonView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemButtonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemButtonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root its layout params, and false stops the inflater from attaching
    // it. Attaching is done below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_button_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemButtonItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any other view type fails here with ClassCastException.
    return new ItemButtonItemBinding((ButtonView) rootView);
  }
}
