/*
 * Wraps the layout_module_16_v2 layout in an object that holds its RelativeLayout root and seven
 * PosterView children as final fields. Callers get an instance only through inflate or bind,
 * because the constructor is private. inflate builds the view tree and passes it to bind. bind
 * looks up each child by id in a fixed order, then either returns a complete instance or throws.
 * The references never change after construction, so every field stays non-null for the life of
 * the object.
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

public final class LayoutModule16V2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PosterView idModule16View1;

  @NonNull
  public final PosterView idModule16View2;

  @NonNull
  public final PosterView idModule16View3;

  @NonNull
  public final PosterView idModule16View4;

  @NonNull
  public final PosterView idModule16View5;

  @NonNull
  public final PosterView idModule16View6;

  @NonNull
  public final PosterView idModule16View7;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is already
   * known to be non-null.
   */
  private LayoutModule16V2Binding(@NonNull RelativeLayout rootView,
      @NonNull PosterView idModule16View1, @NonNull PosterView idModule16View2,
      @NonNull PosterView idModule16View3, @NonNull PosterView idModule16View4,
      @NonNull PosterView idModule16View5, @NonNull PosterView idModule16View6,
      @NonNull PosterView idModule16View7) {
    this.rootView = rootView;
    this.idModule16View1 = idModule16View1;
    this.idModule16View2 = idModule16View2;
    this.idModule16View3 = idModule16View3;
    this.idModule16View4 = idModule16View4;
    this.idModule16View5 = idModule16View5;
    this.idModule16View6 = idModule16View6;
    this.idModule16View7 = idModule16View7;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutModule16V2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the layout_
    // attributes on the file's root element are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutModule16V2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // from parent, while adding the view is left to the next step. When attachToParent is true,
    // parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_module_16_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutModule16V2Binding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Any failed lookup breaks out of this block to the throw below, so reaching the return means
    // all seven views were found. For example, if view1 and view2 exist but view3 does not, id
    // still holds R.id.id_module_16_view3 at the break, and that is the name reported.
    missingId: {
      id = R.id.id_module_16_view1;
      PosterView idModule16View1 = rootView.findViewById(R.id.id_module_16_view1);
      if (idModule16View1 == null) {
        break missingId;
      }

      id = R.id.id_module_16_view2;
      PosterView idModule16View2 = rootView.findViewById(R.id.id_module_16_view2);
      if (idModule16View2 == null) {
        break missingId;
      }

      id = R.id.id_module_16_view3;
      PosterView idModule16View3 = rootView.findViewById(R.id.id_module_16_view3);
      if (idModule16View3 == null) {
        break missingId;
      }

      id = R.id.id_module_16_view4;
      PosterView idModule16View4 = rootView.findViewById(R.id.id_module_16_view4);
      if (idModule16View4 == null) {
        break missingId;
      }

      id = R.id.id_module_16_view5;
      PosterView idModule16View5 = rootView.findViewById(R.id.id_module_16_view5);
      if (idModule16View5 == null) {
        break missingId;
      }

      id = R.id.id_module_16_view6;
      PosterView idModule16View6 = rootView.findViewById(R.id.id_module_16_view6);
      if (idModule16View6 == null) {
        break missingId;
      }

      id = R.id.id_module_16_view7;
      PosterView idModule16View7 = rootView.findViewById(R.id.id_module_16_view7);
      if (idModule16View7 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a RelativeLayout, even
      // when every child was found.
      return new LayoutModule16V2Binding((RelativeLayout) rootView, idModule16View1,
          idModule16View2, idModule16View3, idModule16View4, idModule16View5, idModule16View6,
          idModule16View7);
    }
    // getResourceName turns the numeric id back into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
