/*
 * Binds the dialog_sign layout, rooted in a LinearLayout, to eight required views: three
 * AppCompatImageView, four AppCompatTextView and one RecyclerView. Either inflate overload builds
 * the tree and defers to bind. bind resolves each id once, in a fixed order, and passes the
 * results to the private constructor. bind throws a NullPointerException naming the first missing
 * id, so every public field of a returned binding refers to a view in that tree.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facial.spring.R;

public final class DialogSignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView signBg;

  @NonNull
  public final AppCompatTextView signButton;

  @NonNull
  public final AppCompatImageView signClose;

  @NonNull
  public final AppCompatTextView signDesc;

  @NonNull
  public final AppCompatImageView signGiftReceive;

  @NonNull
  public final AppCompatTextView signHint;

  @NonNull
  public final RecyclerView signRecyclerView;

  @NonNull
  public final AppCompatTextView signTitle;

  private DialogSignBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView signBg,
      @NonNull AppCompatTextView signButton, @NonNull AppCompatImageView signClose,
      @NonNull AppCompatTextView signDesc, @NonNull AppCompatImageView signGiftReceive,
      @NonNull AppCompatTextView signHint, @NonNull RecyclerView signRecyclerView,
      @NonNull AppCompatTextView signTitle) {
    this.rootView = rootView;
    this.signBg = signBg;
    this.signButton = signButton;
    this.signClose = signClose;
    this.signDesc = signDesc;
    this.signGiftReceive = signGiftReceive;
    this.signHint = signHint;
    this.signRecyclerView = signRecyclerView;
    this.signTitle = signTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSignBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is neither attached nor
    // given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, which keeps the returned view the layout root. The addView
    // call that follows attaches it when asked, and needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSignBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: with sign_bg through sign_hint present and sign_recycler_view absent, the break
    // leaves id at R.id.sign_recycler_view. sign_title is then never looked up, and the message
    // names sign_recycler_view.
    missingId: {
      id = R.id.sign_bg;
      // findViewById searches rootView and all its descendants and returns the first view carrying
      // the id.
      AppCompatImageView signBg = (AppCompatImageView) rootView.findViewById(id);
      if (signBg == null) {
        break missingId;
      }

      id = R.id.sign_button;
      AppCompatTextView signButton = (AppCompatTextView) rootView.findViewById(id);
      if (signButton == null) {
        break missingId;
      }

      id = R.id.sign_close;
      AppCompatImageView signClose = (AppCompatImageView) rootView.findViewById(id);
      if (signClose == null) {
        break missingId;
      }

      id = R.id.sign_desc;
      AppCompatTextView signDesc = (AppCompatTextView) rootView.findViewById(id);
      if (signDesc == null) {
        break missingId;
      }

      id = R.id.sign_gift_receive;
      AppCompatImageView signGiftReceive = (AppCompatImageView) rootView.findViewById(id);
      if (signGiftReceive == null) {
        break missingId;
      }

      id = R.id.sign_hint;
      AppCompatTextView signHint = (AppCompatTextView) rootView.findViewById(id);
      if (signHint == null) {
        break missingId;
      }

      id = R.id.sign_recycler_view;
      RecyclerView signRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (signRecyclerView == null) {
        break missingId;
      }

      id = R.id.sign_title;
      AppCompatTextView signTitle = (AppCompatTextView) rootView.findViewById(id);
      if (signTitle == null) {
        break missingId;
      }

      // The root cast needs the layout's top-level view to be a LinearLayout.
      return new DialogSignBinding((LinearLayout) rootView, signBg, signButton, signClose,
          signDesc, signGiftReceive, signHint, signRecyclerView, signTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
