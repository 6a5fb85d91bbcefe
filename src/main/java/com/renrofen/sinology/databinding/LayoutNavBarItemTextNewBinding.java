/*
 * Binds layout_nav_bar_item_text_new. inflate creates the FrameLayout tree, and bind finds a plain
 * View and a TextView by id, throwing if either is absent. The constructor is private, so a
 * returned binding has both fields filled.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;

public final class LayoutNavBarItemTextNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so only View methods are reachable through this field without a cast.
   */
  @NonNull
  public final View idNavItemSelect;

  @NonNull
  public final TextView idNavItemTitle;

  private LayoutNavBarItemTextNewBinding(@NonNull FrameLayout rootView,
      @NonNull View idNavItemSelect, @NonNull TextView idNavItemTitle) {
    this.rootView = rootView;
    this.idNavItemSelect = idNavItemSelect;
    this.idNavItemTitle = idNavItemTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavBarItemTextNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavBarItemTextNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, is what bind receives; attaching
    // is left to addView.
    View root = inflater.inflate(R.layout.layout_nav_bar_item_text_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavBarItemTextNewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; the first null breaks out with id left at that lookup's id.
    missingId: {
      id = R.id.id_nav_item_select;
      View idNavItemSelect = rootView.findViewById(id);
      if (idNavItemSelect == null) {
        break missingId;
      }

      id = R.id.id_nav_item_title;
      TextView idNavItemTitle = rootView.findViewById(id);
      if (idNavItemTitle == null) {
        break missingId;
      }

      return new LayoutNavBarItemTextNewBinding((FrameLayout) rootView, idNavItemSelect,
          idNavItemTitle);
    }
    // getResourceName turns the int id into its package:id/name form for the message, for example
    // ending in id/id_nav_item_title when only the title is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
