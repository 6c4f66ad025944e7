/*
 * Binds the item_cash_in_coins_confirm layout, a RelativeLayout root holding a button and a tip
 * text view. inflate creates the tree and hands it to bind. bind resolves the button first and
 * then the tip, and throws naming whichever is absent first.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facial.spring.R;

public final class ItemCashInCoinsConfirmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cashInConfirmBtn;

  @NonNull
  public final TextView cashInTipTv;

  private ItemCashInCoinsConfirmBinding(@NonNull RelativeLayout rootView,
      @NonNull Button cashInConfirmBtn, @NonNull TextView cashInTipTv) {
    this.rootView = rootView;
    this.cashInConfirmBtn = cashInConfirmBtn;
    this.cashInTipTv = cashInTipTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCashInCoinsConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCashInCoinsConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. false defers attaching to the explicit addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_cash_in_coins_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCashInCoinsConfirmBinding bind(@NonNull View rootView) {
    // Leaves the block with id holding the first view that was not found.
    int id;
    missingId: {
      id = R.id.cash_in_confirm_btn;
      Button cashInConfirmBtn = rootView.findViewById(id);
      if (cashInConfirmBtn == null) {
        break missingId;
      }

      // This lookup is reached only after the button was found. If both views are absent, the
      // error therefore names cash_in_confirm_btn.
      id = R.id.cash_in_tip_tv;
      TextView cashInTipTv = rootView.findViewById(id);
      if (cashInTipTv == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout root is a RelativeLayout.
      return new ItemCashInCoinsConfirmBinding((RelativeLayout) rootView, cashInConfirmBtn,
          cashInTipTv);
    }
    // id still holds the failed lookup's id, so the message names exactly the view that was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
