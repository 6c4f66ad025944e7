/*
 * Binds the dialog_show_input layout, rooted in a LinearLayout, to a RelativeLayout, an
 * AppCompatEditText and two AppCompatImageView children. Both inflate overloads create the tree
 * and pass it to bind. bind finds the four ids in order and returns the binding, or throws a
 * NullPointerException naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;

import com.facial.spring.R;

public final class DialogShowInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bottomRl;

  @NonNull
  public final AppCompatImageView commitReply;

  @NonNull
  public final AppCompatEditText etReplyComment;

  @NonNull
  public final AppCompatImageView icon;

  private DialogShowInputBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout bottomRl,
      @NonNull AppCompatImageView commitReply, @NonNull AppCompatEditText etReplyComment,
      @NonNull AppCompatImageView icon) {
    this.rootView = rootView;
    this.bottomRl = bottomRl;
    this.commitReply = commitReply;
    this.etReplyComment = etReplyComment;
    this.icon = icon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShowInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and no attaching, which leaves the root unattached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShowInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through addView after inflation makes the method return the layout root rather
    // than parent. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_show_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShowInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottom_rl;
      RelativeLayout bottomRl = (RelativeLayout) rootView.findViewById(id);
      if (bottomRl == null) {
        break missingId;
      }

      id = R.id.commit_reply;
      AppCompatImageView commitReply = (AppCompatImageView) rootView.findViewById(id);
      if (commitReply == null) {
        break missingId;
      }

      id = R.id.et_reply_comment;
      // The AppCompatEditText cast needs the view with this id to be that class or a subclass;
      // otherwise ClassCastException is thrown instead of the missing-view error.
      AppCompatEditText etReplyComment = (AppCompatEditText) rootView.findViewById(id);
      if (etReplyComment == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = (AppCompatImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      return new DialogShowInputBinding((LinearLayout) rootView, bottomRl, commitReply,
          etReplyComment, icon);
    }
    // id still holds the value set just before the failed lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
