/*
 * Binds an inflated item_new_live_sign tree, whose root is a LinearLayout, to final references for
 * an ImageView, a nested LinearLayout and three TextViews. The inflate overloads create the tree
 * and call bind, which checks each child by id in turn and throws with the first missing one.
 * Instances exist only through bind, with every field non-null.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facial.spring.R;

public final class ItemNewLiveSignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSpacialGift;

  @NonNull
  public final LinearLayout llExperience;

  @NonNull
  public final TextView tvSignDay;

  @NonNull
  public final TextView tvSignExperience;

  @NonNull
  public final TextView tvSignExperienceNum;

  private ItemNewLiveSignBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSpacialGift,
      @NonNull LinearLayout llExperience, @NonNull TextView tvSignDay,
      @NonNull TextView tvSignExperience, @NonNull TextView tvSignExperienceNum) {
    this.rootView = rootView;
    this.ivSpacialGift = ivSpacialGift;
    this.llExperience = llExperience;
    this.tvSignDay = tvSignDay;
    this.tvSignExperience = tvSignExperience;
    this.tvSignExperienceNum = tvSignExperienceNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewLiveSignBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is unattached, and its root has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewLiveSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as this layout's LinearLayout even when a
    // parent is supplied. The parent then only provides layout params, and the addView below
    // attaches the view when asked.
    View root = inflater.inflate(R.layout.item_new_live_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewLiveSignBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order fixes which id is reported. For example, if iv_spacialGift and
      // ll_experience exist but tv_signDay does not, the break leaves id holding R.id.tv_signDay.
      id = R.id.iv_spacialGift;
      ImageView ivSpacialGift = rootView.findViewById(id);
      if (ivSpacialGift == null) {
        break missingId;
      }

      id = R.id.ll_experience;
      LinearLayout llExperience = rootView.findViewById(id);
      if (llExperience == null) {
        break missingId;
      }

      id = R.id.tv_signDay;
      TextView tvSignDay = rootView.findViewById(id);
      if (tvSignDay == null) {
        break missingId;
      }

      id = R.id.tv_signExperience;
      TextView tvSignExperience = rootView.findViewById(id);
      if (tvSignExperience == null) {
        break missingId;
      }

      id = R.id.tv_signExperienceNum;
      TextView tvSignExperienceNum = rootView.findViewById(id);
      if (tvSignExperienceNum == null) {
        break missingId;
      }

      // Reached with all five children found. The cast throws ClassCastException when the root is
      // not a LinearLayout.
      return new ItemNewLiveSignBinding((LinearLayout) rootView, ivSpacialGift, llExperience,
          tvSignDay, tvSignExperience, tvSignExperienceNum);
    }
    // Only a break gets here. The numeric id is turned into its resource name so that the
    // NullPointerException message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
