/*
 * Wraps the layout_module_18_v2 layout in an object that holds its RelativeLayout root and five
 * PosterView children. inflate creates the tree from the layout resource, optionally adds it to a
 * parent, and passes it to bind. bind resolves each of the five ids in turn and builds the object
 * only if none is missing; otherwise it throws, naming the first missing id. The fields are final
 * and set once in a private constructor.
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

public final class LayoutModule18V2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PosterView idModule18View1;

  @NonNull
  public final PosterView idModule18View2;

  @NonNull
  public final PosterView idModule18View3;

  @NonNull
  public final PosterView idModule18View4;

  @NonNull
  public final PosterView idModule18View5;

  /**
   * Only bind calls this, once all five views have been found.
   */
  private LayoutModule18V2Binding(@NonNull RelativeLayout rootView,
      @NonNull PosterView idModule18View1, @NonNull PosterView idModule18View2,
      @NonNull PosterView idModule18View3, @NonNull PosterView idModule18View4,
      @NonNull PosterView idModule18View5) {
    this.rootView = rootView;
    this.idModule18View1 = idModule18View1;
    this.idModule18View2 = idModule18View2;
    this.idModule18View3 = idModule18View3;
    this.idModule18View4 = idModule18View4;
    this.idModule18View5 = idModule18View5;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutModule18V2Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false attach mean the returned root has no parent and gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutModule18V2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding to parent happens separately below. When attachToParent is true and parent is null,
    // addView throws a NullPointerException before bind runs.
    View root = inflater.inflate(R.layout.layout_module_18_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutModule18V2Binding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Each null result breaks to the throw after the block, carrying the id set just before it.
    // For example, if view4 is absent, id is R.id.id_module_18_view4 and view5 is never looked up.
    missingId: {
      id = R.id.id_module_18_view1;
      PosterView idModule18View1 = rootView.findViewById(R.id.id_module_18_view1);
      if (idModule18View1 == null) {
        break missingId;
      }

      id = R.id.id_module_18_view2;
      PosterView idModule18View2 = rootView.findViewById(R.id.id_module_18_view2);
      if (idModule18View2 == null) {
        break missingId;
      }

      id = R.id.id_module_18_view3;
      PosterView idModule18View3 = rootView.findViewById(R.id.id_module_18_view3);
      if (idModule18View3 == null) {
        break missingId;
      }

      id = R.id.id_module_18_view4;
      PosterView idModule18View4 = rootView.findViewById(R.id.id_module_18_view4);
      if (idModule18View4 == null) {
        break missingId;
      }

      id = R.id.id_module_18_view5;
      PosterView idModule18View5 = rootView.findViewById(R.id.id_module_18_view5);
      if (idModule18View5 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after all the
      // lookups have passed.
      return new LayoutModule18V2Binding((RelativeLayout) rootView, idModule18View1, idModule18View2,
          idModule18View3, idModule18View4, idModule18View5);
    }
    // getResourceName gives the readable resource name for the id left over from the failed step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
