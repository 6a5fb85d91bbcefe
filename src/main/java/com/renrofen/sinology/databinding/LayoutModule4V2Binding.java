/*
 * Binds the single XHorizontalGridView with ID xHorizontalGridView in the layout_module_4_v2
 * layout. The inflate overloads inflate the layout detached, optionally add it to a parent, and
 * then call bind. Bind returns a binding only when that view exists under the root.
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

public final class LayoutModule4V2Binding implements ViewBinding {
  /**
   * Returned by getRoot. Bind casts its argument to RelativeLayout, so the layout root must be
   * one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final XHorizontalGridView xHorizontalGridView;

  private LayoutModule4V2Binding(@NonNull RelativeLayout rootView,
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
  public static LayoutModule4V2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutModule4V2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the new root rather than the parent; bind then works on
    // the layout's own root.
    View root = inflater.inflate(R.layout.layout_module_4_v2, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true; a null parent then throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutModule4V2Binding bind(@NonNull View rootView) {
    // Looks up the required view; if it is missing, it is reported by its ID.
    int id;
    missingId: {
      id = R.id.xHorizontalGridView;
      // Searches the root and its descendants. The result is assigned to XHorizontalGridView, so a
      // view of another type under this ID throws ClassCastException.
      XHorizontalGridView xHorizontalGridView = rootView.findViewById(id);
      if (xHorizontalGridView == null) {
        break missingId;
      }

      return new LayoutModule4V2Binding((RelativeLayout) rootView, xHorizontalGridView);
    }
    // Reached only when the lookup returned null; id still holds R.id.xHorizontalGridView, whose
    // resource name is put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
