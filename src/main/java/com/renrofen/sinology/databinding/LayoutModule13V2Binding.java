/*
 * Gives typed access to the six PosterView children of the RelativeLayout inflated from
 * layout_module_13_v2. Calls flow from inflate into bind, which finds the six views in a fixed
 * order and constructs the binding only when none is missing. Otherwise it throws a
 * NullPointerException naming the first absent id.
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

public final class LayoutModule13V2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Final and non-null by construction: the constructor is private and bind reaches it only after
   * six successful lookups.
   */
  @NonNull
  public final PosterView idModule13View1;

  @NonNull
  public final PosterView idModule13View2;

  @NonNull
  public final PosterView idModule13View3;

  @NonNull
  public final PosterView idModule13View4;

  @NonNull
  public final PosterView idModule13View5;

  @NonNull
  public final PosterView idModule13View6;

  private LayoutModule13V2Binding(@NonNull RelativeLayout rootView,
      @NonNull PosterView idModule13View1, @NonNull PosterView idModule13View2,
      @NonNull PosterView idModule13View3, @NonNull PosterView idModule13View4,
      @NonNull PosterView idModule13View5, @NonNull PosterView idModule13View6) {
    this.rootView = rootView;
    this.idModule13View1 = idModule13View1;
    this.idModule13View2 = idModule13View2;
    this.idModule13View3 = idModule13View3;
    this.idModule13View4 = idModule13View4;
    this.idModule13View5 = idModule13View5;
    this.idModule13View6 = idModule13View6;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutModule13V2Binding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: inflates with no parent and returns a binding whose root is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutModule13V2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false here so the returned View is the layout root, which bind casts; the
    // caller's request is applied by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_module_13_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutModule13V2Binding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any break skips the return and falls to the throw, with id still holding the
    // failed lookup.
    missingId: {
      id = R.id.id_module_13_view1;
      PosterView idModule13View1 = rootView.findViewById(R.id.id_module_13_view1);
      if (idModule13View1 == null) {
        break missingId;
      }

      id = R.id.id_module_13_view2;
      PosterView idModule13View2 = rootView.findViewById(R.id.id_module_13_view2);
      if (idModule13View2 == null) {
        break missingId;
      }

      // Example: with view1 and view2 present and view3 absent, id is id_module_13_view3 when the
      // break happens, so the message names view3.
      id = R.id.id_module_13_view3;
      PosterView idModule13View3 = rootView.findViewById(R.id.id_module_13_view3);
      if (idModule13View3 == null) {
        break missingId;
      }

      id = R.id.id_module_13_view4;
      PosterView idModule13View4 = rootView.findViewById(R.id.id_module_13_view4);
      if (idModule13View4 == null) {
        break missingId;
      }

      id = R.id.id_module_13_view5;
      PosterView idModule13View5 = rootView.findViewById(R.id.id_module_13_view5);
      if (idModule13View5 == null) {
        break missingId;
      }

      id = R.id.id_module_13_view6;
      PosterView idModule13View6 = rootView.findViewById(R.id.id_module_13_view6);
      if (idModule13View6 == null) {
        break missingId;
      }

      return new LayoutModule13V2Binding((RelativeLayout) rootView, idModule13View1, idModule13View2,
          idModule13View3, idModule13View4, idModule13View5, idModule13View6);
    }
    // getResourceName gives the package:type/entry name for the id, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
