/*
 * Wraps the layout_module_23_list_v2 layout in an object that holds its RelativeLayout root and
 * one XHorizontalGridView, found by the id xHorizontalGridView. inflate creates the tree from the
 * resource and passes it to bind. bind finds the grid, or throws a NullPointerException naming the
 * missing id. The private constructor means every instance comes out of bind with both fields
 * non-null.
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
import com.renrofen.sinology.ui.detail.view.XHorizontalGridView;

public final class LayoutModule23ListV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final XHorizontalGridView xHorizontalGridView;

  /**
   * Only bind calls this, and only once the grid view has been found.
   */
  private LayoutModule23ListV2Binding(@NonNull RelativeLayout rootView,
      @NonNull XHorizontalGridView xHorizontalGridView) {
    this.rootView = rootView;
    this.xHorizontalGridView = xHorizontalGridView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutModule23ListV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are made for the root, and the caller must add it to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutModule23ListV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because the addView below dereferences
    // it.
    View root = inflater.inflate(R.layout.layout_module_23_list_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutModule23ListV2Binding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // findViewById searches rootView and its descendants. A null result breaks out to the throw
    // below, with id already set to R.id.xHorizontalGridView.
    missingId: {
      id = R.id.xHorizontalGridView;
      XHorizontalGridView xHorizontalGridView = rootView.findViewById(R.id.xHorizontalGridView);
      if (xHorizontalGridView == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a RelativeLayout.
      return new LayoutModule23ListV2Binding((RelativeLayout) rootView, xHorizontalGridView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // This fails at binding time rather than handing callers a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
