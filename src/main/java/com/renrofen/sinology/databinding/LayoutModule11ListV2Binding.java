/*
 * Gives typed access to the single XHorizontalGridView inside the RelativeLayout inflated from
 * layout_module_11_list_v2. inflate builds the tree, bind finds the grid and only then constructs
 * the binding, and getRoot returns that root.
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

public final class LayoutModule11ListV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final XHorizontalGridView xHorizontalGridView;

  private LayoutModule11ListV2Binding(@NonNull RelativeLayout rootView,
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
  public static LayoutModule11ListV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutModule11ListV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout's root only when attach is false, so attachment is done
    // separately below; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.layout_module_11_list_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutModule11ListV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.xHorizontalGridView;
      // A null here means the grid id is absent from this tree; the break leads to a
      // NullPointerException naming the xHorizontalGridView resource.
      XHorizontalGridView xHorizontalGridView = rootView.findViewById(R.id.xHorizontalGridView);
      if (xHorizontalGridView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new LayoutModule11ListV2Binding((RelativeLayout) rootView, xHorizontalGridView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
