/*
 * Wraps the vip_center_layout layout, holding its LinearLayout root and nine children found by id:
 * a ViewPager, six TextViews, a CheckBox and an XTabLayout. Both inflate overloads lead into bind,
 * which can also be called on a view inflated elsewhere. bind returns only when all nine children
 * exist, so callers never see a partly filled instance. The class only keeps references and does
 * not configure any of the views.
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
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.facial.spring.R;

public final class VipCenterLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TextView textVipRenew;

  @NonNull
  public final TextView vipAlreadyRebate;

  @NonNull
  public final TextView vipEndTime;

  @NonNull
  public final TextView vipMoney;

  @NonNull
  public final TextView vipOpen;

  @NonNull
  public final TextView vipRebate;

  @NonNull
  public final CheckBox vipRenew;

  @NonNull
  public final XTabLayout xTablayout;

  private VipCenterLayoutBinding(@NonNull LinearLayout rootView, @NonNull ViewPager pager,
      @NonNull TextView textVipRenew, @NonNull TextView vipAlreadyRebate,
      @NonNull TextView vipEndTime, @NonNull TextView vipMoney, @NonNull TextView vipOpen,
      @NonNull TextView vipRebate, @NonNull CheckBox vipRenew, @NonNull XTabLayout xTablayout) {
    this.rootView = rootView;
    this.pager = pager;
    this.textVipRenew = textVipRenew;
    this.vipAlreadyRebate = vipAlreadyRebate;
    this.vipEndTime = vipEndTime;
    this.vipMoney = vipMoney;
    this.vipOpen = vipOpen;
    this.vipRebate = vipRebate;
    this.vipRenew = vipRenew;
    this.xTablayout = xTablayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipCenterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout parameters from a container and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipCenterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so inflate returns the layout's own root, which bind
    // needs. Any attaching happens separately.
    View root = inflater.inflate(R.layout.vip_center_layout, parent, false);
    if (attachToParent) {
      // This line requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipCenterLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The lookups go in a fixed order and stop at the first missing view. For example, if pager is
    // present but text_vip_renew is absent, id equals R.id.text_vip_renew and no later ids are
    // checked.
    missingId: {
      id = R.id.pager;
      // findViewById searches rootView and its descendants. A view that has this id but a
      // different class makes the cast throw ClassCastException instead of breaking out.
      ViewPager pager = (ViewPager) rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.text_vip_renew;
      TextView textVipRenew = (TextView) rootView.findViewById(id);
      if (textVipRenew == null) {
        break missingId;
      }

      id = R.id.vip_already_rebate;
      TextView vipAlreadyRebate = (TextView) rootView.findViewById(id);
      if (vipAlreadyRebate == null) {
        break missingId;
      }

      id = R.id.vip_end_time;
      TextView vipEndTime = (TextView) rootView.findViewById(id);
      if (vipEndTime == null) {
        break missingId;
      }

      id = R.id.vip_money;
      TextView vipMoney = (TextView) rootView.findViewById(id);
      if (vipMoney == null) {
        break missingId;
      }

      id = R.id.vip_open;
      TextView vipOpen = (TextView) rootView.findViewById(id);
      if (vipOpen == null) {
        break missingId;
      }

      id = R.id.vip_rebate;
      TextView vipRebate = (TextView) rootView.findViewById(id);
      if (vipRebate == null) {
        break missingId;
      }

      id = R.id.vip_renew;
      CheckBox vipRenew = (CheckBox) rootView.findViewById(id);
      if (vipRenew == null) {
        break missingId;
      }

      id = R.id.xTablayout;
      XTabLayout xTablayout = (XTabLayout) rootView.findViewById(id);
      if (xTablayout == null) {
        break missingId;
      }

      // This line is reached only after every lookup succeeded. The cast requires the root to be a
      // LinearLayout.
      return new VipCenterLayoutBinding((LinearLayout) rootView, pager, textVipRenew,
          vipAlreadyRebate, vipEndTime, vipMoney, vipOpen, vipRebate, vipRenew, xTablayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
