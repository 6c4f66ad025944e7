/*
 * Gives typed access to seven views of the item_change_group_name_layout layout under a
 * LinearLayout root: an edit text, a relative layout, two image views, a CircleImageView and two
 * AppCompat text views. inflate builds the tree and bind resolves each child by id in field order.
 * The first absent child stops the run with a NullPointerException naming it, so a successful bind
 * always yields the full set.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.facial.spring.R;
import com.qz.video.view.CircleImageView;

public final class ItemChangeGroupNameLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText etGroupName;

  @NonNull
  public final RelativeLayout fansGroupLayout;

  @NonNull
  public final AppCompatImageView icBackChange;

  @NonNull
  public final AppCompatImageView icFansType;

  @NonNull
  public final CircleImageView icPreviewFansLogo;

  @NonNull
  public final AppCompatTextView saveBtn;

  @NonNull
  public final AppCompatTextView tvPreviewGroupName;

  private ItemChangeGroupNameLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText etGroupName, @NonNull RelativeLayout fansGroupLayout,
      @NonNull AppCompatImageView icBackChange, @NonNull AppCompatImageView icFansType,
      @NonNull CircleImageView icPreviewFansLogo, @NonNull AppCompatTextView saveBtn,
      @NonNull AppCompatTextView tvPreviewGroupName) {
    this.rootView = rootView;
    this.etGroupName = etGroupName;
    this.fansGroupLayout = fansGroupLayout;
    this.icBackChange = icBackChange;
    this.icFansType = icFansType;
    this.icPreviewFansLogo = icPreviewFansLogo;
    this.saveBtn = saveBtn;
    this.tvPreviewGroupName = tvPreviewGroupName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChangeGroupNameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChangeGroupNameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies layout params without attaching. Attaching is left to addView below,
    // which fails on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_change_group_name_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChangeGroupNameLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id holding the first view that was not found.
    int id;
    missingId: {
      id = R.id.et_group_name;
      // The generic findViewById casts to the variable's type. A view with this id but another
      // class throws ClassCastException rather than reaching the null check.
      AppCompatEditText etGroupName = rootView.findViewById(id);
      if (etGroupName == null) {
        break missingId;
      }

      id = R.id.fans_group_layout;
      RelativeLayout fansGroupLayout = rootView.findViewById(id);
      if (fansGroupLayout == null) {
        break missingId;
      }

      id = R.id.ic_back_change;
      AppCompatImageView icBackChange = rootView.findViewById(id);
      if (icBackChange == null) {
        break missingId;
      }

      id = R.id.ic_fans_type;
      AppCompatImageView icFansType = rootView.findViewById(id);
      if (icFansType == null) {
        break missingId;
      }

      id = R.id.ic_preview_fans_logo;
      // CircleImageView is a custom view class, so this lookup needs the layout to declare that
      // exact class or a subclass for the implicit cast to pass.
      CircleImageView icPreviewFansLogo = rootView.findViewById(id);
      if (icPreviewFansLogo == null) {
        break missingId;
      }

      id = R.id.save_btn;
      AppCompatTextView saveBtn = rootView.findViewById(id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.tv_preview_group_name;
      AppCompatTextView tvPreviewGroupName = rootView.findViewById(id);
      if (tvPreviewGroupName == null) {
        break missingId;
      }

      // Reached only once all seven lookups succeed, which is why every field can be marked
      // NonNull. The root cast requires a LinearLayout.
      return new ItemChangeGroupNameLayoutBinding((LinearLayout) rootView, etGroupName,
          fansGroupLayout, icBackChange, icFansType, icPreviewFansLogo, saveBtn,
          tvPreviewGroupName);
    }
    // For example, if the first four views are found but ic_preview_fans_logo is not, id holds
    // R.id.ic_preview_fans_logo. The message names it, and later ids such as save_btn are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
