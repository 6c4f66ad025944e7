/*
 * Binds the item_cash_in_coins_end layout, whose LinearLayout root is the only view it exposes,
 * both through getRoot and as llAllOtherMoney. inflate delegates to bind, which checks for null
 * and casts with no id lookup.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facial.spring.R;

public final class ItemCashInCoinsEndBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAllOtherMoney;

  private ItemCashInCoinsEndBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAllOtherMoney) {
    this.rootView = rootView;
    this.llAllOtherMoney = llAllOtherMoney;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCashInCoinsEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCashInCoinsEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only. The root is attached by the addView below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_cash_in_coins_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCashInCoinsEndBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // llAllOtherMoney is the root itself, not a looked-up child, so it and getRoot() return the
    // same object. A root of another type throws ClassCastException here.
    LinearLayout llAllOtherMoney = (LinearLayout) rootView;

    return new ItemCashInCoinsEndBinding((LinearLayout) rootView, llAllOtherMoney);
  }
}
