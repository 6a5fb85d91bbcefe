/*
 * Wraps the layout_nav_bar_item_icon_new layout, whose root is itself a NavImageView, so the
 * binding does no child lookups: bind casts the given view and stores it in both rootView and
 * idNavItemFocus.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;
import com.renrofen.sinology.ui.mainpage.view.NavImageView;

public final class LayoutNavBarItemIconNewBinding implements ViewBinding {
  @NonNull
  private final NavImageView rootView;

  @NonNull
  public final NavImageView idNavItemFocus;

  private LayoutNavBarItemIconNewBinding(@NonNull NavImageView rootView,
      @NonNull NavImageView idNavItemFocus) {
    this.rootView = rootView;
    this.idNavItemFocus = idNavItemFocus;
  }

  @Override
  @NonNull
  public NavImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavBarItemIconNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavBarItemIconNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the returned view this layout's own root; addView
    // attaches it only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_nav_bar_item_icon_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavBarItemIconNewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root carries the focus id, so no findViewById is needed. A root that is not a
    // NavImageView throws ClassCastException here.
    NavImageView idNavItemFocus = (NavImageView) rootView;

    return new LayoutNavBarItemIconNewBinding((NavImageView) rootView, idNavItemFocus);
  }
}
