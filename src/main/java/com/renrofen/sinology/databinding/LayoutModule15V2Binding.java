/*
 * Gives typed access to the seven PosterView children of the RelativeLayout inflated from
 * layout_module_15_v2. inflate builds the tree, optionally adds it to a parent, and passes it to
 * bind. bind resolves the seven ids in fixed order and calls the private constructor only if all
 * are present, so a binding never holds a null poster.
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

public final class LayoutModule15V2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Set once by the constructor; bind guarantees each of the seven is a found, non-null view.
   */
  @NonNull
  public final PosterView idModule15View1;

  @NonNull
  public final PosterView idModule15View2;

  @NonNull
  public final PosterView idModule15View3;

  @NonNull
  public final PosterView idModule15View4;

  @NonNull
  public final PosterView idModule15View5;

  @NonNull
  public final PosterView idModule15View6;

  @NonNull
  public final PosterView idModule15View7;

  private LayoutModule15V2Binding(@NonNull RelativeLayout rootView,
      @NonNull PosterView idModule15View1, @NonNull PosterView idModule15View2,
      @NonNull PosterView idModule15View3, @NonNull PosterView idModule15View4,
      @NonNull PosterView idModule15View5, @NonNull PosterView idModule15View6,
      @NonNull PosterView idModule15View7) {
    this.rootView = rootView;
    this.idModule15View1 = idModule15View1;
    this.idModule15View2 = idModule15View2;
    this.idModule15View3 = idModule15View3;
    this.idModule15View4 = idModule15View4;
    this.idModule15View5 = idModule15View5;
    this.idModule15View6 = idModule15View6;
    this.idModule15View7 = idModule15View7;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutModule15V2Binding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the binding's root is detached and must be added to a
    // container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutModule15V2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the layout root for bind; attachment, if
    // requested, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_module_15_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutModule15V2Binding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the exception after a break can name it.
    int id;
    missingId: {
      id = R.id.id_module_15_view1;
      PosterView idModule15View1 = rootView.findViewById(R.id.id_module_15_view1);
      if (idModule15View1 == null) {
        break missingId;
      }

      id = R.id.id_module_15_view2;
      PosterView idModule15View2 = rootView.findViewById(R.id.id_module_15_view2);
      if (idModule15View2 == null) {
        break missingId;
      }

      id = R.id.id_module_15_view3;
      PosterView idModule15View3 = rootView.findViewById(R.id.id_module_15_view3);
      if (idModule15View3 == null) {
        break missingId;
      }

      id = R.id.id_module_15_view4;
      PosterView idModule15View4 = rootView.findViewById(R.id.id_module_15_view4);
      if (idModule15View4 == null) {
        break missingId;
      }

      id = R.id.id_module_15_view5;
      PosterView idModule15View5 = rootView.findViewById(R.id.id_module_15_view5);
      if (idModule15View5 == null) {
        break missingId;
      }

      id = R.id.id_module_15_view6;
      PosterView idModule15View6 = rootView.findViewById(R.id.id_module_15_view6);
      if (idModule15View6 == null) {
        break missingId;
      }

      // Last check: if only view7 is missing, all six earlier lookups succeed and id is
      // id_module_15_view7 at the break, so the message names view7.
      id = R.id.id_module_15_view7;
      PosterView idModule15View7 = rootView.findViewById(R.id.id_module_15_view7);
      if (idModule15View7 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout.
      return new LayoutModule15V2Binding((RelativeLayout) rootView, idModule15View1, idModule15View2,
          idModule15View3, idModule15View4, idModule15View5, idModule15View6, idModule15View7);
    }
    // getResourceName yields the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
