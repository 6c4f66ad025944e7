/*
 * Wraps the view_yaomei_recommend_list layout: it inflates the layout or accepts an already
 * inflated root, finds a RecyclerView and two AppCompatTextViews by id, and keeps them with the
 * root in final fields. Both inflate overloads end in bind, which either returns an instance with
 * every field set or throws, so callers never see a partly filled binding. The root must be a
 * LinearLayout, because bind casts it.
 */
package com.gartelor.tree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facial.spring.R;

public final class ViewYaomeiRecommendListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView dataList;

  @NonNull
  public final AppCompatTextView tvOther;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ViewYaomeiRecommendListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView dataList, @NonNull AppCompatTextView tvOther,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.dataList = dataList;
    this.tvOther = tvOther;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewYaomeiRecommendListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewYaomeiRecommendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's own root rather than the
    // parent; the parent only supplies layout parameters, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.view_yaomei_recommend_list, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here, before any lookup runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewYaomeiRecommendListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The lookups run in field order and stop at the first null. For example, if data_list and
    // tv_other are found but tv_title is not, id equals R.id.tv_title when the block exits.
    missingId: {
      id = R.id.data_list;
      RecyclerView dataList = (RecyclerView) rootView.findViewById(id);
      if (dataList == null) {
        break missingId;
      }

      id = R.id.tv_other;
      AppCompatTextView tvOther = (AppCompatTextView) rootView.findViewById(id);
      if (tvOther == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewYaomeiRecommendListBinding((LinearLayout) rootView, dataList, tvOther,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
