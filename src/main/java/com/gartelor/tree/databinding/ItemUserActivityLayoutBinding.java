/*
 * Holds typed references to the views of the item_user_activity_layout layout, so callers reach
 * them as fields instead of repeating lookups. Both inflate overloads build the view tree and pass
 * its root to bind. bind resolves fourteen child views by resource ID, checks each one, and hands
 * them with the LinearLayout root to the private constructor. Every reference is final, so an
 * instance never changes after bind returns it, and getRoot gives back the same LinearLayout that
 * bind received.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facial.spring.R;

public final class ItemUserActivityLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot, which returns it as the
   * concrete LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flImage;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final AppCompatImageView ivShare;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final AppCompatImageView ivVideo;

  /**
   * Bound as found in the tree; nothing here sets an adapter or layout manager, so the caller must
   * supply both before it shows items.
   */
  @NonNull
  public final RecyclerView rvImage;

  @NonNull
  public final AppCompatImageView soloStatus;

  @NonNull
  public final AppCompatTextView tvActivityContent;

  @NonNull
  public final AppCompatTextView tvActivityMonth;

  @NonNull
  public final AppCompatTextView tvActivityTime;

  @NonNull
  public final AppCompatTextView tvActivityYear;

  @NonNull
  public final AppCompatTextView tvActivtyDay;

  @NonNull
  public final AppCompatTextView tvLikes;

  @NonNull
  public final AppCompatTextView tvReply;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the constructor itself does no checks.
   */
  private ItemUserActivityLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flImage, @NonNull AppCompatImageView ivMore,
      @NonNull AppCompatImageView ivShare, @NonNull ImageView ivThumb,
      @NonNull AppCompatImageView ivVideo, @NonNull RecyclerView rvImage,
      @NonNull AppCompatImageView soloStatus, @NonNull AppCompatTextView tvActivityContent,
      @NonNull AppCompatTextView tvActivityMonth, @NonNull AppCompatTextView tvActivityTime,
      @NonNull AppCompatTextView tvActivityYear, @NonNull AppCompatTextView tvActivtyDay,
      @NonNull AppCompatTextView tvLikes, @NonNull AppCompatTextView tvReply) {
    this.rootView = rootView;
    this.flImage = flImage;
    this.ivMore = ivMore;
    this.ivShare = ivShare;
    this.ivThumb = ivThumb;
    this.ivVideo = ivVideo;
    this.rvImage = rvImage;
    this.soloStatus = soloStatus;
    this.tvActivityContent = tvActivityContent;
    this.tvActivityMonth = tvActivityMonth;
    this.tvActivityTime = tvActivityTime;
    this.tvActivityYear = tvActivityYear;
    this.tvActivtyDay = tvActivtyDay;
    this.tvLikes = tvLikes;
    this.tvReply = tvReply;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_* attributes get no parent LayoutParams and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the item's own root rather than the parent,
    // which is what bind needs; a non-null parent still supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.item_user_activity_layout, parent, false);
    // When this is true, parent must be non-null for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserActivityLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the ID that
    // failed, so the code after the block can name it; success returns from inside the block and
    // never reaches that code.
    missingId: {
      id = R.id.fl_image;
      FrameLayout flImage = (FrameLayout) rootView.findViewById(id);
      if (flImage == null) {
        break missingId;
      }

      id = R.id.iv_more;
      AppCompatImageView ivMore = (AppCompatImageView) rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_share;
      AppCompatImageView ivShare = (AppCompatImageView) rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      ImageView ivThumb = (ImageView) rootView.findViewById(id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.iv_video;
      AppCompatImageView ivVideo = (AppCompatImageView) rootView.findViewById(id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.rv_image;
      RecyclerView rvImage = (RecyclerView) rootView.findViewById(id);
      if (rvImage == null) {
        break missingId;
      }

      id = R.id.solo_status;
      AppCompatImageView soloStatus = (AppCompatImageView) rootView.findViewById(id);
      if (soloStatus == null) {
        break missingId;
      }

      id = R.id.tv_activity_content;
      AppCompatTextView tvActivityContent = (AppCompatTextView) rootView.findViewById(id);
      if (tvActivityContent == null) {
        break missingId;
      }

      id = R.id.tv_activity_month;
      AppCompatTextView tvActivityMonth = (AppCompatTextView) rootView.findViewById(id);
      if (tvActivityMonth == null) {
        break missingId;
      }

      id = R.id.tv_activity_time;
      AppCompatTextView tvActivityTime = (AppCompatTextView) rootView.findViewById(id);
      if (tvActivityTime == null) {
        break missingId;
      }

      id = R.id.tv_activity_year;
      AppCompatTextView tvActivityYear = (AppCompatTextView) rootView.findViewById(id);
      if (tvActivityYear == null) {
        break missingId;
      }

      id = R.id.tv_activty_day;
      AppCompatTextView tvActivtyDay = (AppCompatTextView) rootView.findViewById(id);
      if (tvActivtyDay == null) {
        break missingId;
      }

      id = R.id.tv_likes;
      AppCompatTextView tvLikes = (AppCompatTextView) rootView.findViewById(id);
      if (tvLikes == null) {
        break missingId;
      }

      id = R.id.tv_reply;
      AppCompatTextView tvReply = (AppCompatTextView) rootView.findViewById(id);
      if (tvReply == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a LinearLayout, just as
      // each lookup's cast does when the view under that ID has another type.
      return new ItemUserActivityLayoutBinding((LinearLayout) rootView, flImage, ivMore, ivShare,
          ivThumb, ivVideo, rvImage, soloStatus, tvActivityContent, tvActivityMonth, tvActivityTime,
          tvActivityYear, tvActivtyDay, tvLikes, tvReply);
    }
    // getResourceName gives the full package:type/entry name, so a missing tv_likes is reported
    // ending in id/tv_likes. Only the first missing view in lookup order is named: if both iv_more
    // and tv_reply are absent, the message names iv_more.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
