/*
 * Wraps the recommend_item_004 layout, whose root is a PosterView exposed twice: through getRoot
 * and through rootId, both the same object. The inflate overloads create the view without
 * attaching, add it to the parent only on request, and hand it to bind for the cast.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;
import com.renrofen.sinology.ui.poster.PosterView;

public final class RecommendItem004Binding implements ViewBinding {
  @NonNull
  private final PosterView rootView;

  @NonNull
  public final PosterView rootId;

  private RecommendItem004Binding(@NonNull PosterView rootView, @NonNull PosterView rootId) {
    this.rootView = rootView;
    this.rootId = rootId;
  }

  @Override
  @NonNull
  public PosterView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendItem004Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendItem004Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params without attaching; explicit attachment below requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.recommend_item_004, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendItem004Binding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the bound view, so a cast replaces an ID lookup; any other root type
    // fails with ClassCastException.
    PosterView rootId = (PosterView) rootView;

    return new RecommendItem004Binding((PosterView) rootView, rootId);
  }
}
