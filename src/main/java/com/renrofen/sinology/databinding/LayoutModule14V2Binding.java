/*
 * Gives typed access to the six PosterView children of the RelativeLayout inflated from
 * layout_module_14_v2. Inflation and binding are separate steps: inflate builds the tree and
 * attaches it if asked, then bind resolves each id in turn. It either returns a complete binding
 * or throws a NullPointerException naming the first missing view.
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

public final class LayoutModule14V2Binding implements ViewBinding {
  /**
   * Root passed to bind; getRoot returns it typed as RelativeLayout, which holds because bind
   * casts before constructing.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each poster field is assigned once and cannot be null, since bind only constructs after
   * finding all six.
   */
  @NonNull
  public final PosterView idModule14View1;

  @NonNull
  public final PosterView idModule14View2;

  @NonNull
  public final PosterView idModule14View3;

  @NonNull
  public final PosterView idModule14View4;

  @NonNull
  public final PosterView idModule14View5;

  @NonNull
  public final PosterView idModule14View6;

  private LayoutModule14V2Binding(@NonNull RelativeLayout rootView,
      @NonNull PosterView idModule14View1, @NonNull PosterView idModule14View2,
      @NonNull PosterView idModule14View3, @NonNull PosterView idModule14View4,
      @NonNull PosterView idModule14View5, @NonNull PosterView idModule14View6) {
    this.rootView = rootView;
    this.idModule14View1 = idModule14View1;
    this.idModule14View2 = idModule14View2;
    this.idModule14View3 = idModule14View3;
    this.idModule14View4 = idModule14View4;
    this.idModule14View5 = idModule14View5;
    this.idModule14View6 = idModule14View6;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutModule14V2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutModule14V2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params sized for that parent while
    // still returning the root itself; if attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_module_14_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutModule14V2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run view1 through view6 and stop at the first null, so later ids are neither looked
      // up nor reported.
      id = R.id.id_module_14_view1;
      PosterView idModule14View1 = rootView.findViewById(R.id.id_module_14_view1);
      if (idModule14View1 == null) {
        break missingId;
      }

      id = R.id.id_module_14_view2;
      PosterView idModule14View2 = rootView.findViewById(R.id.id_module_14_view2);
      if (idModule14View2 == null) {
        break missingId;
      }

      id = R.id.id_module_14_view3;
      PosterView idModule14View3 = rootView.findViewById(R.id.id_module_14_view3);
      if (idModule14View3 == null) {
        break missingId;
      }

      id = R.id.id_module_14_view4;
      PosterView idModule14View4 = rootView.findViewById(R.id.id_module_14_view4);
      if (idModule14View4 == null) {
        break missingId;
      }

      id = R.id.id_module_14_view5;
      PosterView idModule14View5 = rootView.findViewById(R.id.id_module_14_view5);
      if (idModule14View5 == null) {
        break missingId;
      }

      id = R.id.id_module_14_view6;
      PosterView idModule14View6 = rootView.findViewById(R.id.id_module_14_view6);
      if (idModule14View6 == null) {
        break missingId;
      }

      // Only reached after all six views are found; a root that is not a RelativeLayout fails here
      // with ClassCastException.
      return new LayoutModule14V2Binding((RelativeLayout) rootView, idModule14View1, idModule14View2,
          idModule14View3, idModule14View4, idModule14View5, idModule14View6);
    }
    // Turns the int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
