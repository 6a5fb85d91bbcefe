/*
 * Wraps the layout_module_1_v2 layout in an object that holds its RelativeLayout root and a single
 * PosterView found under the id cell_001_1. inflate builds the tree and hands it to bind. bind
 * returns the object only if that one child exists, and otherwise throws with the id's name.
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

public final class LayoutModule1V2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PosterView cell0011;

  /**
   * Reached only from bind, after cell0011 has been found.
   */
  private LayoutModule1V2Binding(@NonNull RelativeLayout rootView, @NonNull PosterView cell0011) {
    this.rootView = rootView;
    this.cell0011 = cell0011;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutModule1V2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutModule1V2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so that adding to parent happens in the step below, which needs parent
    // to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_module_1_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutModule1V2Binding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // There is one lookup, so the only failure this block can report is a missing cell_001_1.
    missingId: {
      id = R.id.cell_001_1;
      PosterView cell0011 = rootView.findViewById(R.id.cell_001_1);
      if (cell0011 == null) {
        break missingId;
      }

      // This throws ClassCastException if rootView is not a RelativeLayout.
      return new LayoutModule1V2Binding((RelativeLayout) rootView, cell0011);
    }
    // getResourceName maps the failed id back to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
