/*
 * Binds an inflated item_nearyby_people_layout tree, rooted in a RelativeLayout, to final
 * references for its child views, one of which is the root itself. inflate builds the tree and
 * calls bind. bind resolves the children by id in a fixed order and throws naming the first absent
 * one. A returned binding therefore has every field set, and peopleLayout is the same object that
 * getRoot returns.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.facial.spring.R;

public final class ItemNearybyPeopleLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivPrivateChat;

  @NonNull
  public final ImageView ivUserPhoto;

  @NonNull
  public final RelativeLayout peopleLayout;

  @NonNull
  public final AppCompatTextView tvGender;

  @NonNull
  public final AppCompatTextView tvUserDistance;

  @NonNull
  public final AppCompatTextView tvUserNickname;

  private ItemNearybyPeopleLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivPrivateChat, @NonNull ImageView ivUserPhoto,
      @NonNull RelativeLayout peopleLayout, @NonNull AppCompatTextView tvGender,
      @NonNull AppCompatTextView tvUserDistance, @NonNull AppCompatTextView tvUserNickname) {
    this.rootView = rootView;
    this.ivPrivateChat = ivPrivateChat;
    this.ivUserPhoto = ivUserPhoto;
    this.peopleLayout = peopleLayout;
    this.tvGender = tvGender;
    this.tvUserDistance = tvUserDistance;
    this.tvUserNickname = tvUserNickname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNearybyPeopleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no container-derived layout params; attaching is left to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNearybyPeopleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns this layout's root rather than the parent. The
    // optional addView below then does the attaching without changing what bind receives.
    View root = inflater.inflate(R.layout.item_nearyby_people_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNearybyPeopleLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in a fixed order, and the first null one decides the reported id. For example,
      // if iv_private_chat is found but iv_user_photo is not, id holds R.id.iv_user_photo at the
      // break.
      id = R.id.iv_private_chat;
      AppCompatImageView ivPrivateChat = rootView.findViewById(id);
      if (ivPrivateChat == null) {
        break missingId;
      }

      id = R.id.iv_user_photo;
      ImageView ivUserPhoto = rootView.findViewById(id);
      if (ivUserPhoto == null) {
        break missingId;
      }

      // peopleLayout is the root itself, so this step has no lookup and can never break. The cast
      // throws ClassCastException before the later lookups run if the root is not a
      // RelativeLayout.
      RelativeLayout peopleLayout = (RelativeLayout) rootView;

      id = R.id.tv_gender;
      AppCompatTextView tvGender = rootView.findViewById(id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_user_distance;
      AppCompatTextView tvUserDistance = rootView.findViewById(id);
      if (tvUserDistance == null) {
        break missingId;
      }

      id = R.id.tv_user_nickname;
      AppCompatTextView tvUserNickname = rootView.findViewById(id);
      if (tvUserNickname == null) {
        break missingId;
      }

      return new ItemNearybyPeopleLayoutBinding((RelativeLayout) rootView, ivPrivateChat,
          ivUserPhoto, peopleLayout, tvGender, tvUserDistance, tvUserNickname);
    }
    // id holds the value set just before the failed lookup. getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
