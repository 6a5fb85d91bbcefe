/*
 * Binds the one PosterView with ID posterView in the layout_module_4_view_v2 layout. Inflating
 * goes through bind, which finds that view under the root and builds the binding only if it is
 * there. Otherwise it throws NullPointerException naming the ID.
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

public final class LayoutModule4ViewV2Binding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to RelativeLayout, so the layout root must be
   * of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PosterView posterView;

  private LayoutModule4ViewV2Binding(@NonNull RelativeLayout rootView,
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
  public static LayoutModule4ViewV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutModule4ViewV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, since LayoutInflater would otherwise return the parent
    // instead of this layout's root.
    View root = inflater.inflate(R.layout.layout_module_4_view_v2, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutModule4ViewV2Binding bind(@NonNull View rootView) {
    // Looks up the required view; if it is missing, it is reported by its ID.
    int id;
    missingId: {
      id = R.id.posterView;
      // Looks only within rootView and its descendants, so a posterView ID elsewhere in the window
      // is not found.
      PosterView posterView = rootView.findViewById(id);
      if (posterView == null) {
        break missingId;
      }

      return new LayoutModule4ViewV2Binding((RelativeLayout) rootView, posterView);
    }
    // Reached only when the lookup failed; id is R.id.posterView, and its resource name goes into
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
