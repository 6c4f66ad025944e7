/*
 * Binds the dialog_shopping_mall layout to three required child views, one of them a
 * PullToLoadView. inflate produces the tree and delegates to bind, which looks up each id and
 * stops at the first missing one, throwing a NullPointerException that carries that id's resource
 * name. When all three are found, bind wraps them together with the RelativeLayout root.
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
import com.qz.video.view.recycler.PullToLoadView;

public final class DialogShoppingMallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView goodLineIv;

  @NonNull
  public final TextView goodTipTv;

  @NonNull
  public final PullToLoadView pullLoadView;

  private DialogShoppingMallBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView goodLineIv, @NonNull TextView goodTipTv,
      @NonNull PullToLoadView pullLoadView) {
    this.rootView = rootView;
    this.goodLineIv = goodLineIv;
    this.goodTipTv = goodTipTv;
    this.pullLoadView = pullLoadView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShoppingMallBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching: the root is left detached and gets no
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShoppingMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_shopping_mall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShoppingMallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.good_line_iv;
      ImageView goodLineIv = (ImageView) rootView.findViewById(id);
      if (goodLineIv == null) {
        break missingId;
      }

      id = R.id.good_tip_tv;
      TextView goodTipTv = (TextView) rootView.findViewById(id);
      if (goodTipTv == null) {
        break missingId;
      }

      id = R.id.pull_load_view;
      // The cast is checked before the null test, so a view with this id of another class raises
      // ClassCastException rather than the missing-view error.
      PullToLoadView pullLoadView = (PullToLoadView) rootView.findViewById(id);
      if (pullLoadView == null) {
        break missingId;
      }

      return new DialogShoppingMallBinding((RelativeLayout) rootView, goodLineIv, goodTipTv,
          pullLoadView);
    }
    // Reached only through a break, so id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
