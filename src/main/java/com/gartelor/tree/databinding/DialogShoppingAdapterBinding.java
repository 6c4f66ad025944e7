/*
 * Binds the dialog_shopping_adapter layout, whose top-level view is a RelativeLayout, to four
 * required child views: an image and three text views. The inflate overloads build the view tree
 * and call bind. bind resolves each id in order and constructs the binding only when all four are
 * present; otherwise it throws a NullPointerException naming the first id not found.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facial.spring.R;

public final class DialogShoppingAdapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView goodBuyTv;

  @NonNull
  public final ImageView goodIv;

  @NonNull
  public final TextView goodPriceTv;

  @NonNull
  public final TextView goodTv;

  private DialogShoppingAdapterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView goodBuyTv, @NonNull ImageView goodIv, @NonNull TextView goodPriceTv,
      @NonNull TextView goodTv) {
    this.rootView = rootView;
    this.goodBuyTv = goodBuyTv;
    this.goodIv = goodIv;
    this.goodPriceTv = goodPriceTv;
    this.goodTv = goodTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShoppingAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShoppingAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation so the returned view is the layout root, not parent;
    // parent still supplies layout params when non-null. attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_shopping_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShoppingAdapterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookup order is good_buy_tv, good_iv, good_price_tv, good_tv; if both good_iv and good_tv
      // are absent, only good_iv is reported.
      id = R.id.good_buy_tv;
      TextView goodBuyTv = (TextView) rootView.findViewById(id);
      if (goodBuyTv == null) {
        break missingId;
      }

      id = R.id.good_iv;
      ImageView goodIv = (ImageView) rootView.findViewById(id);
      if (goodIv == null) {
        break missingId;
      }

      id = R.id.good_price_tv;
      TextView goodPriceTv = (TextView) rootView.findViewById(id);
      if (goodPriceTv == null) {
        break missingId;
      }

      id = R.id.good_tv;
      TextView goodTv = (TextView) rootView.findViewById(id);
      if (goodTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the top-level view is not a RelativeLayout.
      return new DialogShoppingAdapterBinding((RelativeLayout) rootView, goodBuyTv, goodIv,
          goodPriceTv, goodTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
