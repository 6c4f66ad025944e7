/*
 * Wraps the yizhibo_activity_tik_tok layout, a RelativeLayout root holding an ImageView, a
 * SlidingTabLayout and a ViewPager that are found by id. The inflate overloads create the layout
 * and delegate to bind. bind succeeds only if all three children are found and otherwise throws,
 * naming the first missing id. getRoot returns the root typed as RelativeLayout.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.facial.spring.R;
import com.flyco.tablayout.SlidingTabLayout;

public final class YizhiboActivityTikTokBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final SlidingTabLayout slidingTabLayout;

  @NonNull
  public final ViewPager viewPager;

  private YizhiboActivityTikTokBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull SlidingTabLayout slidingTabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.back = back;
    this.slidingTabLayout = slidingTabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YizhiboActivityTikTokBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YizhiboActivityTikTokBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value. The parent, if given, only supplies
    // layout parameters until the explicit addView.
    View root = inflater.inflate(R.layout.yizhibo_activity_tik_tok, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YizhiboActivityTikTokBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The checks run in order: back, slidingTabLayout, view_pager. For example, if back is present
    // but slidingTabLayout is absent, id equals R.id.slidingTabLayout and view_pager is never
    // checked.
    missingId: {
      id = R.id.back;
      ImageView back = (ImageView) rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.slidingTabLayout;
      // The cast fails with ClassCastException if the view with this id is not a SlidingTabLayout.
      SlidingTabLayout slidingTabLayout = (SlidingTabLayout) rootView.findViewById(id);
      if (slidingTabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = (ViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new YizhiboActivityTikTokBinding((RelativeLayout) rootView, back, slidingTabLayout,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
