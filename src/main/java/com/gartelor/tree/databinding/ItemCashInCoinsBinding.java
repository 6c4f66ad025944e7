/*
 * Holds typed references to two text views and a check box under the LinearLayout root of the
 * item_cash_in_coins layout. inflate builds the view tree and passes it to bind. bind looks up
 * each child by id in a fixed order and throws on the first one absent, so a constructed binding
 * never holds a null field.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facial.spring.R;

public final class ItemCashInCoinsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView exchangeCoinsGiveTv;

  @NonNull
  public final TextView exchangeCoinsTv;

  @NonNull
  public final CheckBox exchangeMoneyTv;

  private ItemCashInCoinsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView exchangeCoinsGiveTv, @NonNull TextView exchangeCoinsTv,
      @NonNull CheckBox exchangeMoneyTv) {
    this.rootView = rootView;
    this.exchangeCoinsGiveTv = exchangeCoinsGiveTv;
    this.exchangeCoinsTv = exchangeCoinsTv;
    this.exchangeMoneyTv = exchangeMoneyTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCashInCoinsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCashInCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is done by hand on the next lines, so
    // passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_cash_in_coins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCashInCoinsBinding bind(@NonNull View rootView) {
    // Leaves the block with id holding the first view that was not found.
    int id;
    missingId: {
      id = R.id.exchange_coins_give_tv;
      // findViewById infers its return type from the variable. A view with this id but of another
      // class throws ClassCastException instead of reaching the null check.
      TextView exchangeCoinsGiveTv = rootView.findViewById(id);
      if (exchangeCoinsGiveTv == null) {
        break missingId;
      }

      id = R.id.exchange_coins_tv;
      TextView exchangeCoinsTv = rootView.findViewById(id);
      if (exchangeCoinsTv == null) {
        break missingId;
      }

      id = R.id.exchange_money_tv;
      CheckBox exchangeMoneyTv = rootView.findViewById(id);
      if (exchangeMoneyTv == null) {
        break missingId;
      }

      // All three children are known to be present here. The root cast fails with
      // ClassCastException if the layout root is not a LinearLayout.
      return new ItemCashInCoinsBinding((LinearLayout) rootView, exchangeCoinsGiveTv, exchangeCoinsTv,
          exchangeMoneyTv);
    }
    // For example, if exchange_coins_give_tv is found but exchange_coins_tv is not, id holds
    // R.id.exchange_coins_tv. The message then ends with that name in the package:type/entry form
    // that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
