/*
 * Binds the single XHorizontalGridView with ID xHorizontalGridView in the layout_module_8_list_v2
 * layout. Both inflate overloads inflate the layout detached, attach it if asked, and hand the
 * root to bind. Bind checks that the view exists before building the binding.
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

public final class LayoutModule8ListV2Binding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to RelativeLayout, which throws
   * ClassCastException for other root types.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final XHorizontalGridView xHorizontalGridView;

  private LayoutModule8ListV2Binding(@NonNull RelativeLayout rootView,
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
  public static LayoutModule8ListV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutModule8ListV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that the inflater returns the new root rather than the parent; any attaching
    // happens on the following lines.
    View root = inflater.inflate(R.layout.layout_module_8_list_v2, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutModule8ListV2Binding bind(@NonNull View rootView) {
    // Looks up the required view; if it is missing, it is reported by its ID.
    int id;
    missingId: {
      id = R.id.xHorizontalGridView;
      // Searches only under rootView. A view with this ID that is not an XHorizontalGridView
      // throws ClassCastException on assignment.
      XHorizontalGridView xHorizontalGridView = rootView.findViewById(id);
      if (xHorizontalGridView == null) {
        break missingId;
      }

      return new LayoutModule8ListV2Binding((RelativeLayout) rootView, xHorizontalGridView);
    }
    // Only reached by the break; id holds R.id.xHorizontalGridView, which getResourceName turns
    // into its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
