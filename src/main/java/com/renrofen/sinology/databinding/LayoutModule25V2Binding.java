/*
 * Binds the six PosterView children of the layout_module_25_v2 layout to public fields, so callers
 * can reach them without their own lookups. Both inflate overloads inflate that layout and pass
 * its root to bind. Bind looks up each view by ID and hands them, with the root, to the private
 * constructor; it can also be called on its own with a view inflated elsewhere. An instance is
 * built only once all six lookups succeed, so every field is non-null and stays fixed.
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

public final class LayoutModule25V2Binding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. Bind casts the given view to RelativeLayout, so
   * binding a view of another type throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PosterView idModule25View1;

  @NonNull
  public final PosterView idModule25View2;

  @NonNull
  public final PosterView idModule25View3;

  @NonNull
  public final PosterView idModule25View4;

  @NonNull
  public final PosterView idModule25View5;

  @NonNull
  public final PosterView idModule25View6;

  private LayoutModule25V2Binding(@NonNull RelativeLayout rootView,
      @NonNull PosterView idModule25View1, @NonNull PosterView idModule25View2,
      @NonNull PosterView idModule25View3, @NonNull PosterView idModule25View4,
      @NonNull PosterView idModule25View5, @NonNull PosterView idModule25View6) {
    this.rootView = rootView;
    this.idModule25View1 = idModule25View1;
    this.idModule25View2 = idModule25View2;
    this.idModule25View3 = idModule25View3;
    this.idModule25View4 = idModule25View4;
    this.idModule25View5 = idModule25View5;
    this.idModule25View6 = idModule25View6;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutModule25V2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root is detached and the caller must add it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutModule25V2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot even when attaching, because LayoutInflater would otherwise
    // return the parent instead of the new view. The parent, if given, still supplies layout
    // parameters for the root.
    View root = inflater.inflate(R.layout.layout_module_25_v2, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; parent must then be non-null, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutModule25V2Binding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.id_module_25_view1;
      PosterView idModule25View1 = rootView.findViewById(id);
      if (idModule25View1 == null) {
        break missingId;
      }

      id = R.id.id_module_25_view2;
      PosterView idModule25View2 = rootView.findViewById(id);
      if (idModule25View2 == null) {
        break missingId;
      }

      id = R.id.id_module_25_view3;
      PosterView idModule25View3 = rootView.findViewById(id);
      if (idModule25View3 == null) {
        break missingId;
      }

      id = R.id.id_module_25_view4;
      PosterView idModule25View4 = rootView.findViewById(id);
      if (idModule25View4 == null) {
        break missingId;
      }

      id = R.id.id_module_25_view5;
      PosterView idModule25View5 = rootView.findViewById(id);
      if (idModule25View5 == null) {
        break missingId;
      }

      id = R.id.id_module_25_view6;
      PosterView idModule25View6 = rootView.findViewById(id);
      if (idModule25View6 == null) {
        break missingId;
      }

      return new LayoutModule25V2Binding((RelativeLayout) rootView, idModule25View1, idModule25View2,
          idModule25View3, idModule25View4, idModule25View5, idModule25View6);
    }
    // Reached only through a break, so id holds the lookup that failed. For example, if views 1 to
    // 3 are found and view 4 is missing, id is R.id.id_module_25_view4, and getResourceName gives
    // its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
