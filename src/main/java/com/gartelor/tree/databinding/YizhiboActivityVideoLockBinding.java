/*
 * Wraps the yizhibo_activity_video_lock layout, a LinearLayout root holding a CheckBox, two
 * EditTexts, three TextViews and three RelativeLayouts that are found by id. The inflate overloads
 * produce the root and pass it to bind. bind fills all nine fields or throws an exception naming
 * the first id it could not find. The instance holds references only; reading or changing the
 * views is left to callers.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facial.spring.R;

public final class YizhiboActivityVideoLockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox check;

  @NonNull
  public final RelativeLayout locationLayout;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView price;

  @NonNull
  public final EditText priceEdit;

  @NonNull
  public final RelativeLayout priceLayout;

  @NonNull
  public final TextView time;

  @NonNull
  public final EditText timeEdit;

  @NonNull
  public final RelativeLayout timeLayout;

  private YizhiboActivityVideoLockBinding(@NonNull LinearLayout rootView, @NonNull CheckBox check,
      @NonNull RelativeLayout locationLayout, @NonNull TextView locationText,
      @NonNull TextView price, @NonNull EditText priceEdit, @NonNull RelativeLayout priceLayout,
      @NonNull TextView time, @NonNull EditText timeEdit, @NonNull RelativeLayout timeLayout) {
    this.rootView = rootView;
    this.check = check;
    this.locationLayout = locationLayout;
    this.locationText = locationText;
    this.price = price;
    this.priceEdit = priceEdit;
    this.priceLayout = priceLayout;
    this.time = time;
    this.timeEdit = timeEdit;
    this.timeLayout = timeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YizhiboActivityVideoLockBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no parent and no attaching, leaving the root for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YizhiboActivityVideoLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the return value is the layout root that bind
    // expects.
    View root = inflater.inflate(R.layout.yizhibo_activity_video_lock, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YizhiboActivityVideoLockBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The lookups run in field order. For example, if check, location_layout, location_text and
    // price are found but price_edit is missing, id is R.id.price_edit when the block exits, and
    // price_layout through time_layout are not looked up.
    missingId: {
      id = R.id.check;
      CheckBox check = (CheckBox) rootView.findViewById(id);
      if (check == null) {
        break missingId;
      }

      id = R.id.location_layout;
      // location_layout and location_text share their id constants with the publish-video binding.
      // findViewById searches only this root and its descendants, so the two layouts do not clash.
      RelativeLayout locationLayout = (RelativeLayout) rootView.findViewById(id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.location_text;
      TextView locationText = (TextView) rootView.findViewById(id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = (TextView) rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_edit;
      EditText priceEdit = (EditText) rootView.findViewById(id);
      if (priceEdit == null) {
        break missingId;
      }

      id = R.id.price_layout;
      RelativeLayout priceLayout = (RelativeLayout) rootView.findViewById(id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = (TextView) rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.time_edit;
      EditText timeEdit = (EditText) rootView.findViewById(id);
      if (timeEdit == null) {
        break missingId;
      }

      id = R.id.time_layout;
      RelativeLayout timeLayout = (RelativeLayout) rootView.findViewById(id);
      if (timeLayout == null) {
        break missingId;
      }

      // This line is reached only when all nine views exist. The root must be a LinearLayout.
      return new YizhiboActivityVideoLockBinding((LinearLayout) rootView, check, locationLayout,
          locationText, price, priceEdit, priceLayout, time, timeEdit, timeLayout);
    }
    // getResourceName converts the first missing id into its package:type/entry name, which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
