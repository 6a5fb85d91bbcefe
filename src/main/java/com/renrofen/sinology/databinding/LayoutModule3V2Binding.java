/*
 * Binds the three PosterView children of the layout_module_3_v2 layout to public fields. Both
 * inflate overloads inflate the layout detached and hand its root to bind. Bind looks up views 1,
 * 2 and 3 by ID and constructs the binding only when all three exist. Callers holding an already
 * inflated view can call bind directly.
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
import com.renrofen.sinology.ui.poster.PosterView;

public final class LayoutModule3V2Binding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, which must be a RelativeLayout for the
   * cast there to succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PosterView idModule3View1;

  @NonNull
  public final PosterView idModule3View2;

  @NonNull
  public final PosterView idModule3View3;

  private LayoutModule3V2Binding(@NonNull RelativeLayout rootView,
      @NonNull PosterView idModule3View1, @NonNull PosterView idModule3View2,
      @NonNull PosterView idModule3View3) {
    this.rootView = rootView;
    this.idModule3View1 = idModule3View1;
    this.idModule3View2 = idModule3View2;
    this.idModule3View3 = idModule3View3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutModule3V2Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is returned detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutModule3V2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because LayoutInflater returns the parent when it attaches
    // itself, and bind needs the layout root.
    View root = inflater.inflate(R.layout.layout_module_3_v2, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutModule3V2Binding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.id_module_3_view1;
      PosterView idModule3View1 = rootView.findViewById(id);
      if (idModule3View1 == null) {
        break missingId;
      }

      id = R.id.id_module_3_view2;
      PosterView idModule3View2 = rootView.findViewById(id);
      if (idModule3View2 == null) {
        break missingId;
      }

      id = R.id.id_module_3_view3;
      PosterView idModule3View3 = rootView.findViewById(id);
      if (idModule3View3 == null) {
        break missingId;
      }

      return new LayoutModule3V2Binding((RelativeLayout) rootView, idModule3View1, idModule3View2,
          idModule3View3);
    }
    // Only a break reaches here, so id names the failed lookup. For example, if views 1 and 2 are
    // found and view 3 is missing, the message carries the resource name of
    // R.id.id_module_3_view3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
