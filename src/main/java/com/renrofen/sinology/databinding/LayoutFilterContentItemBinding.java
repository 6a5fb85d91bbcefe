/*
 * Wraps a layout whose single view is a PosterView. That view is both the root and the poster
 * field, so bind does no child lookups and only casts the root. The inflate overloads build that
 * view from R.layout.layout_filter_content_item and pass it to bind.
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

public final class LayoutFilterContentItemBinding implements ViewBinding {
  @NonNull
  private final PosterView rootView;

  /**
   * Refers to the same object as the root; the layout has no children to look up.
   */
  @NonNull
  public final PosterView poster;

  private LayoutFilterContentItemBinding(@NonNull PosterView rootView,
      @NonNull PosterView poster) {
    this.rootView = rootView;
    this.poster = poster;
  }

  @Override
  @NonNull
  public PosterView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFilterContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFilterContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params here; with attachToParent true, the parent must be
    // non-null because of the addView below.
    View root = inflater.inflate(R.layout.layout_filter_content_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFilterContentItemBinding bind(@NonNull View rootView) {
    // Explicit check, since there is no findViewById call here that would reject a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any other type than PosterView; no id is checked.
    PosterView poster = (PosterView) rootView;

    return new LayoutFilterContentItemBinding((PosterView) rootView, poster);
  }
}
