/*
 * Wraps the layout_module_19_v2 layout in an object that holds its RelativeLayout root and six
 * PosterView children. Both inflate overloads create the tree and pass it on to bind. bind looks
 * up the six ids in order from view1 to view6 and either returns an object whose fields are all
 * non-null or throws. That throw names the first id that could not be found. An instance never
 * changes after bind returns it, since every field is final.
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

public final class LayoutModule19V2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PosterView idModule19View1;

  @NonNull
  public final PosterView idModule19View2;

  @NonNull
  public final PosterView idModule19View3;

  @NonNull
  public final PosterView idModule19View4;

  @NonNull
  public final PosterView idModule19View5;

  @NonNull
  public final PosterView idModule19View6;

  /**
   * Private, so bind is the only place instances are made, and only after each of the six lookups
   * has succeeded.
   */
  private LayoutModule19V2Binding(@NonNull RelativeLayout rootView,
      @NonNull PosterView idModule19View1, @NonNull PosterView idModule19View2,
      @NonNull PosterView idModule19View3, @NonNull PosterView idModule19View4,
      @NonNull PosterView idModule19View5, @NonNull PosterView idModule19View6) {
    this.rootView = rootView;
    this.idModule19View1 = idModule19View1;
    this.idModule19View2 = idModule19View2;
    this.idModule19View3 = idModule19View3;
    this.idModule19View4 = idModule19View4;
    this.idModule19View5 = idModule19View5;
    this.idModule19View6 = idModule19View6;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutModule19V2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller is responsible for placing getRoot() in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutModule19V2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used here for layout params; attach is always false. The optional addView
    // below does the attaching, which requires parent to be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_module_19_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutModule19V2Binding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Any null lookup jumps past the return to the throw below. If view1 to view5 are found but
    // view6 is not, id holds R.id.id_module_19_view6 and that id appears in the message.
    missingId: {
      id = R.id.id_module_19_view1;
      PosterView idModule19View1 = rootView.findViewById(R.id.id_module_19_view1);
      if (idModule19View1 == null) {
        break missingId;
      }

      id = R.id.id_module_19_view2;
      PosterView idModule19View2 = rootView.findViewById(R.id.id_module_19_view2);
      if (idModule19View2 == null) {
        break missingId;
      }

      id = R.id.id_module_19_view3;
      PosterView idModule19View3 = rootView.findViewById(R.id.id_module_19_view3);
      if (idModule19View3 == null) {
        break missingId;
      }

      id = R.id.id_module_19_view4;
      PosterView idModule19View4 = rootView.findViewById(R.id.id_module_19_view4);
      if (idModule19View4 == null) {
        break missingId;
      }

      id = R.id.id_module_19_view5;
      PosterView idModule19View5 = rootView.findViewById(R.id.id_module_19_view5);
      if (idModule19View5 == null) {
        break missingId;
      }

      id = R.id.id_module_19_view6;
      PosterView idModule19View6 = rootView.findViewById(R.id.id_module_19_view6);
      if (idModule19View6 == null) {
        break missingId;
      }

      // Casting fails with ClassCastException when bind is given a root that is not a
      // RelativeLayout.
      return new LayoutModule19V2Binding((RelativeLayout) rootView, idModule19View1, idModule19View2,
          idModule19View3, idModule19View4, idModule19View5, idModule19View6);
    }
    // The name comes from the id recorded before the failed lookup, so it always matches the view
    // that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
