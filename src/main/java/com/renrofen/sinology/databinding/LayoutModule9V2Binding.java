/*
 * Binds the views of the layout_module_9_v2 layout. inflate builds the view tree from that
 * resource and passes its root to bind. bind looks up one PosterProView and four PosterView
 * children by id and keeps them as final fields next to the RelativeLayout root. Both inflate
 * overloads end in bind, and the constructor is private, so a binding exists only once every child
 * has been found; otherwise bind throws.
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
import com.renrofen.sinology.ui.poster.PosterProView;
import com.renrofen.sinology.ui.poster.PosterView;

public final class LayoutModule9V2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Only this first slot is a PosterProView; the other four slots are PosterView.
   */
  @NonNull
  public final PosterProView idModule9View1;

  @NonNull
  public final PosterView idModule9View2;

  @NonNull
  public final PosterView idModule9View3;

  @NonNull
  public final PosterView idModule9View4;

  @NonNull
  public final PosterView idModule9View5;

  private LayoutModule9V2Binding(@NonNull RelativeLayout rootView,
      @NonNull PosterProView idModule9View1, @NonNull PosterView idModule9View2,
      @NonNull PosterView idModule9View3, @NonNull PosterView idModule9View4,
      @NonNull PosterView idModule9View5) {
    this.rootView = rootView;
    this.idModule9View1 = idModule9View1;
    this.idModule9View2 = idModule9View2;
    this.idModule9View3 = idModule9View3;
    this.idModule9View4 = idModule9View4;
    this.idModule9View5 = idModule9View5;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutModule9V2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutModule9V2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply to the root. attachToRoot stays false
    // because inflating with true returns the parent instead of this layout's root; attaching is
    // done by addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_module_9_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutModule9V2Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id still
    // holding the id that was not found.
    missingId: {
      id = R.id.id_module_9_view1;
      PosterProView idModule9View1 = rootView.findViewById(id);
      if (idModule9View1 == null) {
        break missingId;
      }

      id = R.id.id_module_9_view2;
      PosterView idModule9View2 = rootView.findViewById(id);
      if (idModule9View2 == null) {
        break missingId;
      }

      id = R.id.id_module_9_view3;
      PosterView idModule9View3 = rootView.findViewById(id);
      if (idModule9View3 == null) {
        break missingId;
      }

      id = R.id.id_module_9_view4;
      PosterView idModule9View4 = rootView.findViewById(id);
      if (idModule9View4 == null) {
        break missingId;
      }

      id = R.id.id_module_9_view5;
      PosterView idModule9View5 = rootView.findViewById(id);
      if (idModule9View5 == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed, so a missing child is reported before a
      // root of the wrong type would raise ClassCastException.
      return new LayoutModule9V2Binding((RelativeLayout) rootView, idModule9View1, idModule9View2,
          idModule9View3, idModule9View4, idModule9View5);
    }
    // For example, if view3 is absent, id is R.id.id_module_9_view3, and the message ends with
    // that resource's full name in package:id/id_module_9_view3 form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
