/*
 * Binds the activity_filter layout, whose RelativeLayout root holds a single FilterPageLayout.
 * inflate builds the view tree and passes it to bind, which finds the filter page by id. bind then
 * wraps the root and the child in a holder whose fields never change, or throws naming the id when
 * the child is absent.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;
import com.renrofen.sinology.ui.filter.view.FilterPageLayout;

public final class ActivityFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FilterPageLayout filterPageLayout;

  private ActivityFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull FilterPageLayout filterPageLayout) {
    this.rootView = rootView;
    this.filterPageLayout = filterPageLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through the inflater would make it return parent rather than the layout root;
    // inflating unattached and adding afterwards keeps bind working on the layout's own root.
    View root = inflater.inflate(R.layout.activity_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilterBinding bind(@NonNull View rootView) {
    // id keeps the first view id that could not be found, for the error message.
    int id;
    // With only one required child, this block has a single break, so the error path always
    // reports R.id.filter_page_layout.
    missingId: {
      id = R.id.filter_page_layout;
      FilterPageLayout filterPageLayout = rootView.findViewById(id);
      if (filterPageLayout == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout; getRoot later returns it with that narrower type.
      return new ActivityFilterBinding((RelativeLayout) rootView, filterPageLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
