/*
 * Binds a layout that adds a vertical grid, a filter menu and an empty-result view straight into a
 * caller-supplied parent, so the parent itself serves as the binding's root. inflate requires that
 * parent, inflates the layout into it and then binds against it. bind finds the three children by
 * id beneath whatever root it receives.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.leanback.widget.VerticalGridViewWrapper;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;
import com.renrofen.sinology.ui.filter.view.FilterMenuListLayout;
import com.renrofen.sinology.ui.user.widget.NoResultView;

public final class LayoutFilterContentBinding implements ViewBinding {
  /**
   * The root is whatever view was passed to bind; after inflate it is the caller's parent, so it
   * is typed as plain View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final VerticalGridViewWrapper filterContentList;

  @NonNull
  public final FilterMenuListLayout filterMenuLayout;

  @NonNull
  public final NoResultView viewHintEmpty;

  private LayoutFilterContentBinding(@NonNull View rootView,
      @NonNull VerticalGridViewWrapper filterContentList,
      @NonNull FilterMenuListLayout filterMenuLayout, @NonNull NoResultView viewHintEmpty) {
    this.rootView = rootView;
    this.filterContentList = filterContentList;
    this.filterMenuLayout = filterMenuLayout;
    this.viewHintEmpty = viewHintEmpty;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFilterContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast on a null parent, because the layout has to be inflated into a container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, because parent is non-null.
    inflater.inflate(R.layout.layout_filter_content, parent);
    // Binding against parent means every lookup searches the parent's whole subtree. If the parent
    // already holds another view with one of these ids, findViewById may return that view instead.
    return bind(parent);
  }

  @NonNull
  public static LayoutFilterContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.filter_content_list;
      VerticalGridViewWrapper filterContentList = rootView.findViewById(id);
      if (filterContentList == null) {
        break missingId;
      }

      id = R.id.filter_menu_layout;
      FilterMenuListLayout filterMenuLayout = rootView.findViewById(id);
      if (filterMenuLayout == null) {
        break missingId;
      }

      id = R.id.view_hint_empty;
      NoResultView viewHintEmpty = rootView.findViewById(id);
      if (viewHintEmpty == null) {
        break missingId;
      }

      // No cast is needed here, because the root is kept as a plain View.
      return new LayoutFilterContentBinding(rootView, filterContentList, filterMenuLayout,
          viewHintEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
