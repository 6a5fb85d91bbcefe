/*
 * Binds a filter-menu layout that is inflated directly into a caller's container, pairing a
 * FilterMenuGridView with a LinearLayout. inflate adds the layout to the given parent and binds
 * against that parent, which becomes the root. bind returns a binding only if both ids are found
 * beneath the root; otherwise it throws, naming the missing id.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;
import com.renrofen.sinology.ui.filter.view.FilterMenuGridView;

public final class LayoutFilterMenuBinding implements ViewBinding {
  /**
   * Holds the container passed to bind, which after inflate is the caller's parent rather than a
   * view from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FilterMenuGridView firstFilterList;

  @NonNull
  public final LinearLayout otherFilterList;

  private LayoutFilterMenuBinding(@NonNull View rootView,
      @NonNull FilterMenuGridView firstFilterList, @NonNull LinearLayout otherFilterList) {
    this.rootView = rootView;
    this.firstFilterList = firstFilterList;
    this.otherFilterList = otherFilterList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFilterMenuBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout can only be inflated into an existing container, so a null parent is rejected
    // with a NullPointerException.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this overload attaches the inflated views to parent immediately.
    inflater.inflate(R.layout.layout_filter_menu, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutFilterMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.first_filter_list;
      FilterMenuGridView firstFilterList = rootView.findViewById(id);
      if (firstFilterList == null) {
        break missingId;
      }

      id = R.id.other_filter_list;
      LinearLayout otherFilterList = rootView.findViewById(id);
      if (otherFilterList == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root is stored uncast, so any View type is
      // accepted as root.
      return new LayoutFilterMenuBinding(rootView, firstFilterList, otherFilterList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
