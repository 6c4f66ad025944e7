/*
 * Wraps an inflated dialog_kickout_somebody_layout tree, whose root must be a LinearLayout, in an
 * object that holds typed references to eight of its child views. Both inflate methods inflate the
 * layout resource and pass the result to bind. As a result, every way of getting an instance ends
 * in bind, which looks up each child by id once and then either returns a fully populated instance
 * or throws. Callers read the public final fields instead of calling findViewById themselves.
 * Those references never change after construction, so they point into this one view tree only.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.facial.spring.R;

public final class DialogKickoutSomebodyLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so the ViewBinding contract hands back the root with
   * its concrete LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivKickTimeAdd;

  @NonNull
  public final AppCompatImageView ivKickTimeReduce;

  @NonNull
  public final AppCompatTextView kickBtnCancel;

  @NonNull
  public final AppCompatTextView kickBtnConfirm;

  @NonNull
  public final AppCompatTextView kickForever;

  @NonNull
  public final AppCompatTextView kickThisLive;

  @NonNull
  public final AppCompatCheckedTextView selectKickTime;

  @NonNull
  public final EditText textInputTime;

  /**
   * Private, so instances come only from bind, which has already checked that no argument is null
   * before calling it.
   */
  private DialogKickoutSomebodyLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivKickTimeAdd, @NonNull AppCompatImageView ivKickTimeReduce,
      @NonNull AppCompatTextView kickBtnCancel, @NonNull AppCompatTextView kickBtnConfirm,
      @NonNull AppCompatTextView kickForever, @NonNull AppCompatTextView kickThisLive,
      @NonNull AppCompatCheckedTextView selectKickTime, @NonNull EditText textInputTime) {
    this.rootView = rootView;
    this.ivKickTimeAdd = ivKickTimeAdd;
    this.ivKickTimeReduce = ivKickTimeReduce;
    this.kickBtnCancel = kickBtnCancel;
    this.kickBtnConfirm = kickBtnConfirm;
    this.kickForever = kickForever;
    this.kickThisLive = kickThisLive;
    this.selectKickTime = selectKickTime;
    this.textInputTime = textInputTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKickoutSomebodyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKickoutSomebodyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_kickout_somebody_layout, parent, false);
    // Attaching happens here rather than in the inflater. When attachToParent is true, parent must
    // be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKickoutSomebodyLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing only the first one in this
      // order is reported. findViewById searches the root view and all its descendants.
      id = R.id.iv_kick_time_add;
      AppCompatImageView ivKickTimeAdd = (AppCompatImageView) rootView.findViewById(id);
      if (ivKickTimeAdd == null) {
        break missingId;
      }

      id = R.id.iv_kick_time_reduce;
      AppCompatImageView ivKickTimeReduce = (AppCompatImageView) rootView.findViewById(id);
      if (ivKickTimeReduce == null) {
        break missingId;
      }

      id = R.id.kick_btn_cancel;
      AppCompatTextView kickBtnCancel = (AppCompatTextView) rootView.findViewById(id);
      if (kickBtnCancel == null) {
        break missingId;
      }

      id = R.id.kick_btn_confirm;
      AppCompatTextView kickBtnConfirm = (AppCompatTextView) rootView.findViewById(id);
      if (kickBtnConfirm == null) {
        break missingId;
      }

      id = R.id.kick_forever;
      AppCompatTextView kickForever = (AppCompatTextView) rootView.findViewById(id);
      if (kickForever == null) {
        break missingId;
      }

      id = R.id.kick_this_live;
      AppCompatTextView kickThisLive = (AppCompatTextView) rootView.findViewById(id);
      if (kickThisLive == null) {
        break missingId;
      }

      id = R.id.select_kick_time;
      AppCompatCheckedTextView selectKickTime = (AppCompatCheckedTextView) rootView.findViewById(id);
      if (selectKickTime == null) {
        break missingId;
      }

      id = R.id.text_input_time;
      EditText textInputTime = (EditText) rootView.findViewById(id);
      if (textInputTime == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The cast requires the root view to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new DialogKickoutSomebodyLayoutBinding((LinearLayout) rootView, ivKickTimeAdd,
          ivKickTimeReduce, kickBtnCancel, kickBtnConfirm, kickForever, kickThisLive,
          selectKickTime, textInputTime);
    }
    // id still holds the lookup that failed. For example, if ivKickTimeAdd and ivKickTimeReduce
    // are found but kickBtnCancel is not, the message names kick_btn_cancel by its full
    // package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
