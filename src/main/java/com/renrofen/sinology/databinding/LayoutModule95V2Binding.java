/*
 * Binds the single ImmersivePageView with ID id_module_95_immersive in the layout_module_95_v2
 * layout. Both inflate overloads inflate the layout detached, optionally add it to a parent, and
 * then call bind. Bind builds the binding only when that view exists under the root.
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
import com.renrofen.sinology.ui.mainpage.view.ImmersivePageView;

public final class LayoutModule95V2Binding implements ViewBinding {
  /**
   * Returned by getRoot. Bind casts its argument to RelativeLayout, so the layout root must be
   * one, or ClassCastException is thrown.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImmersivePageView idModule95Immersive;

  private LayoutModule95V2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImmersivePageView idModule95Immersive) {
    this.rootView = rootView;
    this.idModule95Immersive = idModule95Immersive;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutModule95V2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutModule95V2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the new root rather than the parent, which it returns
    // when it attaches itself.
    View root = inflater.inflate(R.layout.layout_module_95_v2, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutModule95V2Binding bind(@NonNull View rootView) {
    // Looks up the required view; if it is missing, it is reported by its ID.
    int id;
    missingId: {
      id = R.id.id_module_95_immersive;
      // Looks only under rootView; a view with this ID that is not an ImmersivePageView throws
      // ClassCastException on assignment.
      ImmersivePageView idModule95Immersive = rootView.findViewById(id);
      if (idModule95Immersive == null) {
        break missingId;
      }

      return new LayoutModule95V2Binding((RelativeLayout) rootView, idModule95Immersive);
    }
    // Reached only through the break; id holds R.id.id_module_95_immersive, whose resource name is
    // put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
