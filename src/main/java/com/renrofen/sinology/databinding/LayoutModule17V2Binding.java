/*
 * Wraps the layout_module_17_v2 layout in an object that holds its RelativeLayout root and nine
 * PosterView children, numbered one to nine. Both inflate overloads end in bind, which searches
 * the tree for each child id in order and builds the object only when all nine are present. A
 * layout missing any of them fails at once with a NullPointerException that names the first absent
 * id. The private constructor and final fields mean an instance, once returned, always refers to
 * the same views.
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

public final class LayoutModule17V2Binding implements ViewBinding {
  /**
   * getRoot returns this; it is the same view object bind was given, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PosterView idModule17View1;

  @NonNull
  public final PosterView idModule17View2;

  @NonNull
  public final PosterView idModule17View3;

  @NonNull
  public final PosterView idModule17View4;

  @NonNull
  public final PosterView idModule17View5;

  @NonNull
  public final PosterView idModule17View6;

  @NonNull
  public final PosterView idModule17View7;

  @NonNull
  public final PosterView idModule17View8;

  @NonNull
  public final PosterView idModule17View9;

  /**
   * Reached only from bind, after all nine lookups have returned non-null views.
   */
  private LayoutModule17V2Binding(@NonNull RelativeLayout rootView,
      @NonNull PosterView idModule17View1, @NonNull PosterView idModule17View2,
      @NonNull PosterView idModule17View3, @NonNull PosterView idModule17View4,
      @NonNull PosterView idModule17View5, @NonNull PosterView idModule17View6,
      @NonNull PosterView idModule17View7, @NonNull PosterView idModule17View8,
      @NonNull PosterView idModule17View9) {
    this.rootView = rootView;
    this.idModule17View1 = idModule17View1;
    this.idModule17View2 = idModule17View2;
    this.idModule17View3 = idModule17View3;
    this.idModule17View4 = idModule17View4;
    this.idModule17View5 = idModule17View5;
    this.idModule17View6 = idModule17View6;
    this.idModule17View7 = idModule17View7;
    this.idModule17View8 = idModule17View8;
    this.idModule17View9 = idModule17View9;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutModule17V2Binding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and no attachment, so the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutModule17V2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build layout params for the inflated root. Attaching
    // is done by the explicit addView below, which needs parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_module_17_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new tree whether or not it was attached, so inflate fails the same way bind
    // does if the layout lacks a required id.
    return bind(root);
  }

  @NonNull
  public static LayoutModule17V2Binding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // The lookups run in order from view1 to view9 and stop at the first null. If views 1 to 7
    // exist but view8 and view9 are both missing, only id_module_17_view8 is reported.
    // findViewById searches rootView and all of its descendants, so the children may sit at any
    // depth.
    missingId: {
      id = R.id.id_module_17_view1;
      PosterView idModule17View1 = rootView.findViewById(R.id.id_module_17_view1);
      if (idModule17View1 == null) {
        break missingId;
      }

      id = R.id.id_module_17_view2;
      PosterView idModule17View2 = rootView.findViewById(R.id.id_module_17_view2);
      if (idModule17View2 == null) {
        break missingId;
      }

      id = R.id.id_module_17_view3;
      PosterView idModule17View3 = rootView.findViewById(R.id.id_module_17_view3);
      if (idModule17View3 == null) {
        break missingId;
      }

      id = R.id.id_module_17_view4;
      PosterView idModule17View4 = rootView.findViewById(R.id.id_module_17_view4);
      if (idModule17View4 == null) {
        break missingId;
      }

      id = R.id.id_module_17_view5;
      PosterView idModule17View5 = rootView.findViewById(R.id.id_module_17_view5);
      if (idModule17View5 == null) {
        break missingId;
      }

      id = R.id.id_module_17_view6;
      PosterView idModule17View6 = rootView.findViewById(R.id.id_module_17_view6);
      if (idModule17View6 == null) {
        break missingId;
      }

      id = R.id.id_module_17_view7;
      PosterView idModule17View7 = rootView.findViewById(R.id.id_module_17_view7);
      if (idModule17View7 == null) {
        break missingId;
      }

      id = R.id.id_module_17_view8;
      PosterView idModule17View8 = rootView.findViewById(R.id.id_module_17_view8);
      if (idModule17View8 == null) {
        break missingId;
      }

      id = R.id.id_module_17_view9;
      PosterView idModule17View9 = rootView.findViewById(R.id.id_module_17_view9);
      if (idModule17View9 == null) {
        break missingId;
      }

      // The cast to RelativeLayout fails with ClassCastException if bind was called on a view of
      // another type.
      return new LayoutModule17V2Binding((RelativeLayout) rootView, idModule17View1, idModule17View2,
          idModule17View3, idModule17View4, idModule17View5, idModule17View6, idModule17View7,
          idModule17View8, idModule17View9);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a missing child is never handed to callers as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
