/*
 * Inflates or binds the video publishing layout and exposes its LinearLayout root together with
 * seven children found by id: an EditText, an ImageView, two RelativeLayouts and three TextViews.
 * Both inflate overloads funnel into bind, which looks the children up in declaration order. bind
 * returns a binding only when every child is present; otherwise it throws, naming the first
 * missing id. Fields are final and public, so callers read them directly after construction.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facial.spring.R;

/**
 * Binds yizhibo_activity_publish_video.
 */
public final class YizhiboActivityPublishVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText content;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final RelativeLayout locationLayout;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final RelativeLayout lockLayout;

  @NonNull
  public final TextView lockText;

  @NonNull
  public final TextView publish;

  private YizhiboActivityPublishVideoBinding(@NonNull LinearLayout rootView,
      @NonNull EditText content, @NonNull ImageView coverImage,
      @NonNull RelativeLayout locationLayout, @NonNull TextView locationText,
      @NonNull RelativeLayout lockLayout, @NonNull TextView lockText, @NonNull TextView publish) {
    this.rootView = rootView;
    this.content = content;
    this.coverImage = coverImage;
    this.locationLayout = locationLayout;
    this.locationText = locationText;
    this.lockLayout = lockLayout;
    this.lockText = lockText;
    this.publish = publish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YizhiboActivityPublishVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload uses no parent and no attaching, so the returned root is detached and has no
    // container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YizhiboActivityPublishVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is the layout's own root, as bind expects.
    View root = inflater.inflate(R.layout.yizhibo_activity_publish_video, parent,
        false);
    if (attachToParent) {
      // The caller must pass a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YizhiboActivityPublishVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each check runs only if the previous one succeeded. For example, if content, cover_image and
    // location_layout are found but location_text is missing, id equals R.id.location_text and the
    // four later lookups are skipped.
    missingId: {
      id = R.id.content;
      // If a view with this id is not an EditText, the cast throws ClassCastException, which this
      // block does not catch.
      EditText content = (EditText) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = (ImageView) rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.location_layout;
      RelativeLayout locationLayout = (RelativeLayout) rootView.findViewById(id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.location_text;
      TextView locationText = (TextView) rootView.findViewById(id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.lock_layout;
      RelativeLayout lockLayout = (RelativeLayout) rootView.findViewById(id);
      if (lockLayout == null) {
        break missingId;
      }

      id = R.id.lock_text;
      TextView lockText = (TextView) rootView.findViewById(id);
      if (lockText == null) {
        break missingId;
      }

      id = R.id.publish;
      TextView publish = (TextView) rootView.findViewById(id);
      if (publish == null) {
        break missingId;
      }

      // This line is reached only when all seven lookups succeeded. The root is cast to
      // LinearLayout.
      return new YizhiboActivityPublishVideoBinding((LinearLayout) rootView, content, coverImage,
          locationLayout, locationText, lockLayout, lockText, publish);
    }
    // The numeric id is turned into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
