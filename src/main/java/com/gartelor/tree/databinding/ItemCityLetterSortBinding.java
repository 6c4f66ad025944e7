/*
 * Binds the item_city_letter_sort layout: two text views under a LinearLayout root. inflate builds
 * the tree and hands it to bind. bind looks up name_code_txv and then title, and throws naming the
 * first one absent.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facial.spring.R;

public final class ItemCityLetterSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameCodeTxv;

  @NonNull
  public final TextView title;

  private ItemCityLetterSortBinding(@NonNull LinearLayout rootView,
      @NonNull TextView nameCodeTxv, @NonNull TextView title) {
    this.rootView = rootView;
    this.nameCodeTxv = nameCodeTxv;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCityLetterSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCityLetterSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only contributes layout params. Attaching is done explicitly below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_city_letter_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCityLetterSortBinding bind(@NonNull View rootView) {
    // Leaves the block with id holding the first view that was not found.
    int id;
    missingId: {
      id = R.id.name_code_txv;
      TextView nameCodeTxv = rootView.findViewById(id);
      if (nameCodeTxv == null) {
        break missingId;
      }

      // This is reached only after name_code_txv was found. If both views are absent, the error
      // names name_code_txv, not title.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ItemCityLetterSortBinding((LinearLayout) rootView, nameCodeTxv, title);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message, for
    // example one ending in id/title when only the second lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
