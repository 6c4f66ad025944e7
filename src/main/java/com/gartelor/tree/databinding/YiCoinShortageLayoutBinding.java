/*
 * Wraps the yi_coin_shortage_layout layout, a LinearLayout root with two TextViews that are found
 * by id. inflate creates the layout and passes its root to bind. bind either returns an instance
 * with both views set or throws an exception naming the first id it could not find.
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

public final class YiCoinShortageLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView cashInTv;

  private YiCoinShortageLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelTv,
      @NonNull TextView cashInTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.cashInTv = cashInTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YiCoinShortageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YiCoinShortageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself, and the optional add to parent follows.
    // A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.yi_coin_shortage_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YiCoinShortageLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // cancel_tv is checked first. If both views are absent, only cancel_tv is reported. If
    // cancel_tv exists but cash_in_tv does not, id is R.id.cash_in_tv when the block exits.
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelTv = (TextView) rootView.findViewById(id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.cash_in_tv;
      TextView cashInTv = (TextView) rootView.findViewById(id);
      if (cashInTv == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new YiCoinShortageLayoutBinding((LinearLayout) rootView, cancelTv, cashInTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
