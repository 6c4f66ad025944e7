/*
 * Binds the item_coin_recharge layout: two text views under a ConstraintLayout root, with the root
 * also exposed as itemView. inflate creates the tree and passes it to bind. bind looks up ecoin,
 * takes itemView from the root, then looks up price, and throws naming the first absent child.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facial.spring.R;

public final class ItemCoinRechargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ecoin;

  @NonNull
  public final ConstraintLayout itemView;

  @NonNull
  public final TextView price;

  private ItemCoinRechargeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView ecoin,
      @NonNull ConstraintLayout itemView, @NonNull TextView price) {
    this.rootView = rootView;
    this.ecoin = ecoin;
    this.itemView = itemView;
    this.price = price;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoinRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCoinRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only. The root is attached by the addView below when asked, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_coin_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoinRechargeBinding bind(@NonNull View rootView) {
    // Leaves the block with id holding the first view that was not found.
    int id;
    missingId: {
      id = R.id.ecoin;
      TextView ecoin = rootView.findViewById(id);
      if (ecoin == null) {
        break missingId;
      }

      // itemView is the root cast, not a lookup, so id is left unchanged. A root that is not a
      // ConstraintLayout throws ClassCastException here, after ecoin was already found.
      ConstraintLayout itemView = (ConstraintLayout) rootView;

      id = R.id.price;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      // itemView and getRoot() return the same object, and both lookups have succeeded.
      return new ItemCoinRechargeBinding((ConstraintLayout) rootView, ecoin, itemView, price);
    }
    // For example, if ecoin is found but price is not, id holds R.id.price and the message names
    // price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
