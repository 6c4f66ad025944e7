/*
 * Binds the dialog_short_dialog_comment layout to eight required child views, among them an
 * EditText, a RecyclerView and two custom containers, RefreshView and StateLayout. Callers either
 * inflate through one of the overloads or pass an existing tree to bind; both paths end in bind.
 * bind resolves the ids in a fixed order and builds the binding with the RelativeLayout root. A
 * missing view makes bind throw a NullPointerException whose message holds the resource name of
 * the first missing id, so no partly filled binding is ever returned.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.easyvaas.ui.view.RefreshView;
import com.facial.spring.R;
import com.qz.video.view.StateLayout;

public final class DialogShortDialogCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final EditText commentEdit;

  @NonNull
  public final RelativeLayout commentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView sendContent;

  @NonNull
  public final RefreshView smartRefreshLayout;

  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final TextView title;

  private DialogShortDialogCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView close, @NonNull EditText commentEdit,
      @NonNull RelativeLayout commentLayout, @NonNull RecyclerView recyclerView,
      @NonNull ImageView sendContent, @NonNull RefreshView smartRefreshLayout,
      @NonNull StateLayout stateLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.commentEdit = commentEdit;
    this.commentLayout = commentLayout;
    this.recyclerView = recyclerView;
    this.sendContent = sendContent;
    this.smartRefreshLayout = smartRefreshLayout;
    this.stateLayout = stateLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShortDialogCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShortDialogCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps the returned view the layout root, while
    // parent, if given, shapes its layout params. Passing attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.dialog_short_dialog_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShortDialogCommentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step overwrites id before its lookup, so at a break id still holds the id that failed.
    // For example, with close and comment_edit present but comment_layout absent, the message
    // names comment_layout and recycler_view is never searched.
    missingId: {
      id = R.id.close;
      ImageView close = (ImageView) rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.comment_edit;
      EditText commentEdit = (EditText) rootView.findViewById(id);
      if (commentEdit == null) {
        break missingId;
      }

      id = R.id.comment_layout;
      RelativeLayout commentLayout = (RelativeLayout) rootView.findViewById(id);
      if (commentLayout == null) {
        break missingId;
      }

      // findViewById returns the first match in rootView's tree, so only one view is bound to
      // recycler_view even if the id occurs more than once.
      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.send_content;
      ImageView sendContent = (ImageView) rootView.findViewById(id);
      if (sendContent == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      // A view with this id that is not a RefreshView fails the cast with ClassCastException
      // before the null check runs.
      RefreshView smartRefreshLayout = (RefreshView) rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.state_layout;
      StateLayout stateLayout = (StateLayout) rootView.findViewById(id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout for this cast to succeed.
      return new DialogShortDialogCommentBinding((RelativeLayout) rootView, close, commentEdit,
          commentLayout, recyclerView, sendContent, smartRefreshLayout, stateLayout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
