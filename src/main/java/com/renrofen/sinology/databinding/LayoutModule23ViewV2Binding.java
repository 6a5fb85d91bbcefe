/*
 * Wraps the layout_module_23_view_v2 layout in an object that holds its RelativeLayout root and
 * one PosterView, found by the id posterView. Both inflate overloads end in bind. bind returns the
 * object only if the poster view exists, and otherwise throws with that id's name.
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

public final class LayoutModule23ViewV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PosterView posterView;

  /**
   * Private and called only from bind, so posterView is non-null in every instance.
   */
  private LayoutModule23ViewV2Binding(@NonNull RelativeLayout rootView,
      @NonNull PosterView posterView) {
    this.rootView = rootView;
    this.posterView = posterView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutModule23ViewV2Binding inflate(@NonNull LayoutInflater inflater) {
    // This uses no parent and no attachment, so the returned root is not in any view tree yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutModule23ViewV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is used only to build layout params. The actual add happens below and
    // requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_module_23_view_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutModule23ViewV2Binding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // The single lookup either succeeds and reaches the return, or breaks to the throw with id set
    // to R.id.posterView.
    missingId: {
      id = R.id.posterView;
      PosterView posterView = rootView.findViewById(R.id.posterView);
      if (posterView == null) {
        break missingId;
      }

      // Casting to RelativeLayout throws ClassCastException if rootView is of another view type.
      return new LayoutModule23ViewV2Binding((RelativeLayout) rootView, posterView);
    }
    // getResourceName gives the full resource name used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
