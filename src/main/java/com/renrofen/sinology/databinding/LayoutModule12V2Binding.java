/*
 * Gives typed access to the five PosterView children of the RelativeLayout inflated from
 * layout_module_12_v2. inflate creates the tree and defers to bind, which checks all five ids in
 * order before it creates the binding, so every public field refers to a view that exists. A
 * missing id ends in a NullPointerException instead.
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

public final class LayoutModule12V2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Assigned once by the constructor, which only bind calls and only with five non-null views.
   */
  @NonNull
  public final PosterView idModule12View1;

  @NonNull
  public final PosterView idModule12View2;

  @NonNull
  public final PosterView idModule12View3;

  @NonNull
  public final PosterView idModule12View4;

  @NonNull
  public final PosterView idModule12View5;

  private LayoutModule12V2Binding(@NonNull RelativeLayout rootView,
      @NonNull PosterView idModule12View1, @NonNull PosterView idModule12View2,
      @NonNull PosterView idModule12View3, @NonNull PosterView idModule12View4,
      @NonNull PosterView idModule12View5) {
    this.rootView = rootView;
    this.idModule12View1 = idModule12View1;
    this.idModule12View2 = idModule12View2;
    this.idModule12View3 = idModule12View3;
    this.idModule12View4 = idModule12View4;
    this.idModule12View5 = idModule12View5;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutModule12V2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutModule12V2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root for bind; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_module_12_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutModule12V2Binding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up; it is read only after a break, to name the view
    // that was missing.
    int id;
    missingId: {
      // Order matters for the message only: if view1 and view4 are both absent, the first break
      // leaves id at id_module_12_view1 and view4 is never checked.
      id = R.id.id_module_12_view1;
      PosterView idModule12View1 = rootView.findViewById(R.id.id_module_12_view1);
      if (idModule12View1 == null) {
        break missingId;
      }

      id = R.id.id_module_12_view2;
      PosterView idModule12View2 = rootView.findViewById(R.id.id_module_12_view2);
      if (idModule12View2 == null) {
        break missingId;
      }

      id = R.id.id_module_12_view3;
      PosterView idModule12View3 = rootView.findViewById(R.id.id_module_12_view3);
      if (idModule12View3 == null) {
        break missingId;
      }

      id = R.id.id_module_12_view4;
      PosterView idModule12View4 = rootView.findViewById(R.id.id_module_12_view4);
      if (idModule12View4 == null) {
        break missingId;
      }

      id = R.id.id_module_12_view5;
      PosterView idModule12View5 = rootView.findViewById(R.id.id_module_12_view5);
      if (idModule12View5 == null) {
        break missingId;
      }

      // Requires rootView to be a RelativeLayout, otherwise the cast throws ClassCastException.
      return new LayoutModule12V2Binding((RelativeLayout) rootView, idModule12View1, idModule12View2,
          idModule12View3, idModule12View4, idModule12View5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
