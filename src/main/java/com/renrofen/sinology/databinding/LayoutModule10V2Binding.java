/*
 * Gives typed access to the seven PosterView children of the RelativeLayout inflated from
 * layout_module_10_v2. Both inflate overloads build the view tree and pass it to bind, which looks
 * up all seven ids before calling the private constructor, so a binding either holds every poster
 * or is never created. getRoot hands back the root that bind received.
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

public final class LayoutModule10V2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Set once in the constructor; since bind constructs only after all seven lookups succeed, none
   * of these fields is null.
   */
  @NonNull
  public final PosterView idModule10View1;

  @NonNull
  public final PosterView idModule10View2;

  @NonNull
  public final PosterView idModule10View3;

  @NonNull
  public final PosterView idModule10View4;

  @NonNull
  public final PosterView idModule10View5;

  @NonNull
  public final PosterView idModule10View6;

  @NonNull
  public final PosterView idModule10View7;

  private LayoutModule10V2Binding(@NonNull RelativeLayout rootView,
      @NonNull PosterView idModule10View1, @NonNull PosterView idModule10View2,
      @NonNull PosterView idModule10View3, @NonNull PosterView idModule10View4,
      @NonNull PosterView idModule10View5, @NonNull PosterView idModule10View6,
      @NonNull PosterView idModule10View7) {
    this.rootView = rootView;
    this.idModule10View1 = idModule10View1;
    this.idModule10View2 = idModule10View2;
    this.idModule10View3 = idModule10View3;
    this.idModule10View4 = idModule10View4;
    this.idModule10View5 = idModule10View5;
    this.idModule10View6 = idModule10View6;
    this.idModule10View7 = idModule10View7;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutModule10V2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve the root's layout attributes
    // against, and the result stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutModule10V2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the inflater return the layout's own root rather than
    // parent, which bind needs, while parent still supplies layout params. When attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.layout_module_10_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutModule10V2Binding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the first view that was
    // not found.
    int id;
    missingId: {
      // Lookups run from view1 to view7 and stop at the first miss: if view3 is absent, id stays
      // at id_module_10_view3 and only that name is reported, even if later views are absent too.
      id = R.id.id_module_10_view1;
      PosterView idModule10View1 = rootView.findViewById(R.id.id_module_10_view1);
      if (idModule10View1 == null) {
        break missingId;
      }

      id = R.id.id_module_10_view2;
      PosterView idModule10View2 = rootView.findViewById(R.id.id_module_10_view2);
      if (idModule10View2 == null) {
        break missingId;
      }

      id = R.id.id_module_10_view3;
      PosterView idModule10View3 = rootView.findViewById(R.id.id_module_10_view3);
      if (idModule10View3 == null) {
        break missingId;
      }

      id = R.id.id_module_10_view4;
      PosterView idModule10View4 = rootView.findViewById(R.id.id_module_10_view4);
      if (idModule10View4 == null) {
        break missingId;
      }

      id = R.id.id_module_10_view5;
      PosterView idModule10View5 = rootView.findViewById(R.id.id_module_10_view5);
      if (idModule10View5 == null) {
        break missingId;
      }

      id = R.id.id_module_10_view6;
      PosterView idModule10View6 = rootView.findViewById(R.id.id_module_10_view6);
      if (idModule10View6 == null) {
        break missingId;
      }

      id = R.id.id_module_10_view7;
      PosterView idModule10View7 = rootView.findViewById(R.id.id_module_10_view7);
      if (idModule10View7 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout.
      return new LayoutModule10V2Binding((RelativeLayout) rootView, idModule10View1,
          idModule10View2, idModule10View3, idModule10View4, idModule10View5, idModule10View6,
          idModule10View7);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
