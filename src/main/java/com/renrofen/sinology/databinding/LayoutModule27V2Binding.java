/*
 * Binds the seven PosterView children of the layout_module_27_v2 layout to public fields. Either
 * inflate overload inflates the layout without attaching it, optionally adds it to a parent, and
 * then calls bind. Bind finds each view by ID under the root, in order from view 1 to view 7, and
 * only then calls the private constructor. So a returned binding always holds seven non-null
 * views, and a layout missing any of them fails at bind time rather than later.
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

public final class LayoutModule27V2Binding implements ViewBinding {
  /**
   * Returned by getRoot. It holds the same object bind received, cast to RelativeLayout, so the
   * layout's root element must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PosterView idModule27View1;

  @NonNull
  public final PosterView idModule27View2;

  @NonNull
  public final PosterView idModule27View3;

  @NonNull
  public final PosterView idModule27View4;

  @NonNull
  public final PosterView idModule27View5;

  @NonNull
  public final PosterView idModule27View6;

  @NonNull
  public final PosterView idModule27View7;

  /**
   * Private, so instances come only from bind after every lookup has passed.
   */
  private LayoutModule27V2Binding(@NonNull RelativeLayout rootView,
      @NonNull PosterView idModule27View1, @NonNull PosterView idModule27View2,
      @NonNull PosterView idModule27View3, @NonNull PosterView idModule27View4,
      @NonNull PosterView idModule27View5, @NonNull PosterView idModule27View6,
      @NonNull PosterView idModule27View7) {
    this.rootView = rootView;
    this.idModule27View1 = idModule27View1;
    this.idModule27View2 = idModule27View2;
    this.idModule27View3 = idModule27View3;
    this.idModule27View4 = idModule27View4;
    this.idModule27View5 = idModule27View5;
    this.idModule27View6 = idModule27View6;
    this.idModule27View7 = idModule27View7;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutModule27V2Binding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the three-argument form with no parent and no attaching; the caller owns
    // placing the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutModule27V2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot because, when attaching, LayoutInflater returns the parent,
    // and bind needs the layout's own root. Attaching is done by hand on the next lines instead.
    View root = inflater.inflate(R.layout.layout_module_27_v2, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; with a null parent this line
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutModule27V2Binding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.id_module_27_view1;
      // Searches rootView and its descendants. The assignment to PosterView throws
      // ClassCastException if the view with this ID is of another type.
      PosterView idModule27View1 = rootView.findViewById(id);
      if (idModule27View1 == null) {
        break missingId;
      }

      id = R.id.id_module_27_view2;
      PosterView idModule27View2 = rootView.findViewById(id);
      if (idModule27View2 == null) {
        break missingId;
      }

      id = R.id.id_module_27_view3;
      PosterView idModule27View3 = rootView.findViewById(id);
      if (idModule27View3 == null) {
        break missingId;
      }

      id = R.id.id_module_27_view4;
      PosterView idModule27View4 = rootView.findViewById(id);
      if (idModule27View4 == null) {
        break missingId;
      }

      id = R.id.id_module_27_view5;
      PosterView idModule27View5 = rootView.findViewById(id);
      if (idModule27View5 == null) {
        break missingId;
      }

      id = R.id.id_module_27_view6;
      PosterView idModule27View6 = rootView.findViewById(id);
      if (idModule27View6 == null) {
        break missingId;
      }

      id = R.id.id_module_27_view7;
      PosterView idModule27View7 = rootView.findViewById(id);
      if (idModule27View7 == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeeded, so none of these arguments is null.
      return new LayoutModule27V2Binding((RelativeLayout) rootView, idModule27View1, idModule27View2,
          idModule27View3, idModule27View4, idModule27View5, idModule27View6, idModule27View7);
    }
    // Only a break leads here, so id is the ID of the first view not found. For example, if view 7
    // alone is missing, the message names R.id.id_module_27_view7 by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
