/*
 * Wraps the wish_gift_item layout, whose root is a FrameLayout holding a LinearLayout, an
 * ImageView and two TextViews that are found by id. inflate creates the layout and hands its root
 * to bind. bind looks up the four children and builds the instance only if all of them exist;
 * otherwise it throws an exception naming the first one missing. getRoot returns the FrameLayout,
 * typed as such.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facial.spring.R;

public final class WishGiftItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout giftContentLl;

  @NonNull
  public final ImageView giftIv;

  @NonNull
  public final TextView giftName;

  @NonNull
  public final TextView giftPrice;

  private WishGiftItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout giftContentLl,
      @NonNull ImageView giftIv, @NonNull TextView giftName, @NonNull TextView giftPrice) {
    this.rootView = rootView;
    this.giftContentLl = giftContentLl;
    this.giftIv = giftIv;
    this.giftName = giftName;
    this.giftPrice = giftPrice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WishGiftItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates without a parent and leaves the root detached, for callers that add
    // it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WishGiftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the item's own root. The parent still shapes the
    // layout parameters, and attaching is left to the check below.
    View root = inflater.inflate(R.layout.wish_gift_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WishGiftItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The lookup order decides which id is reported. For example, if gift_content_ll and gift_iv
    // exist but gift_name does not, id is R.id.gift_name and gift_price is never looked up.
    missingId: {
      id = R.id.gift_content_ll;
      LinearLayout giftContentLl = (LinearLayout) rootView.findViewById(id);
      if (giftContentLl == null) {
        break missingId;
      }

      id = R.id.gift_iv;
      ImageView giftIv = (ImageView) rootView.findViewById(id);
      if (giftIv == null) {
        break missingId;
      }

      id = R.id.gift_name;
      TextView giftName = (TextView) rootView.findViewById(id);
      if (giftName == null) {
        break missingId;
      }

      id = R.id.gift_price;
      TextView giftPrice = (TextView) rootView.findViewById(id);
      if (giftPrice == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout.
      return new WishGiftItemBinding((FrameLayout) rootView, giftContentLl, giftIv, giftName,
          giftPrice);
    }
    // The message is built from the resource name of the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
