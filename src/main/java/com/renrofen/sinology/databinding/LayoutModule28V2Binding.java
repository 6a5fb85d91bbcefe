/*
 * Binds the two PosterView children of the layout_module_28_v2 layout. The inflate overloads
 * inflate the layout detached, add it to a parent if asked, and then call bind. Bind looks up view
 * 1 and then view 2 by ID, and builds the instance only when both exist.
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

public final class LayoutModule28V2Binding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view given to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PosterView idModule28View1;

  @NonNull
  public final PosterView idModule28View2;

  private LayoutModule28V2Binding(@NonNull RelativeLayout rootView,
      @NonNull PosterView idModule28View1, @NonNull PosterView idModule28View2) {
    this.rootView = rootView;
    this.idModule28View1 = idModule28View1;
    this.idModule28View2 = idModule28View2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutModule28V2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutModule28V2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the result is the layout's own root, not the parent,
    // which LayoutInflater returns when it attaches.
    View root = inflater.inflate(R.layout.layout_module_28_v2, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutModule28V2Binding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.id_module_28_view1;
      PosterView idModule28View1 = rootView.findViewById(id);
      if (idModule28View1 == null) {
        break missingId;
      }

      id = R.id.id_module_28_view2;
      PosterView idModule28View2 = rootView.findViewById(id);
      if (idModule28View2 == null) {
        break missingId;
      }

      return new LayoutModule28V2Binding((RelativeLayout) rootView, idModule28View1, idModule28View2
          );
    }
    // Reached only by a break. If view 1 is found but view 2 is not, id is
    // R.id.id_module_28_view2, and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
