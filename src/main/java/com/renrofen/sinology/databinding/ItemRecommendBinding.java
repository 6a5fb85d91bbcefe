/*
 * Gives typed access to the two child views of the recommendation item layout, a HighLightTextView
 * and a selection view, under a FrameLayout root. inflate creates the tree from
 * R.layout.item_recommend, adds it to the parent only when asked, and passes it to bind. bind
 * looks up tv_recommend, then view_select, and throws naming whichever one is missing first.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;
import com.renrofen.sinology.ui.poster.HighLightTextView;

public final class ItemRecommendBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HighLightTextView tvRecommend;

  @NonNull
  public final View viewSelect;

  private ItemRecommendBinding(@NonNull FrameLayout rootView,
      @NonNull HighLightTextView tvRecommend, @NonNull View viewSelect) {
    this.rootView = rootView;
    this.tvRecommend = tvRecommend;
    this.viewSelect = viewSelect;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root that bind expects rather
    // than the parent.
    View root = inflater.inflate(R.layout.item_recommend, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendBinding bind(@NonNull View rootView) {
    // A failed lookup leaves its id in "id" for the error message below.
    int id;
    missingId: {
      id = R.id.tv_recommend;
      HighLightTextView tvRecommend = rootView.findViewById(id);
      if (tvRecommend == null) {
        break missingId;
      }

      id = R.id.view_select;
      View viewSelect = rootView.findViewById(id);
      if (viewSelect == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ItemRecommendBinding((FrameLayout) rootView, tvRecommend, viewSelect);
    }
    // For example, if only view_select is absent, id still holds R.id.view_select here and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
