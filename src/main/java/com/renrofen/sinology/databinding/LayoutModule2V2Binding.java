/*
 * Binds the two PosterView children of the layout_module_2_v2 layout, found by the IDs cell_002_1
 * and cell_002_2, to the fields cell0021 and cell0022. Inflating goes through bind, which looks up
 * both views in order and builds the binding only when both are present.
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

public final class LayoutModule2V2Binding implements ViewBinding {
  /**
   * Returned by getRoot. Bind casts its argument to this type, so a root of any other class throws
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PosterView cell0021;

  @NonNull
  public final PosterView cell0022;

  private LayoutModule2V2Binding(@NonNull RelativeLayout rootView, @NonNull PosterView cell0021,
      @NonNull PosterView cell0022) {
    this.rootView = rootView;
    this.cell0021 = cell0021;
    this.cell0022 = cell0022;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutModule2V2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutModule2V2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that the inflater returns the new root rather than the parent; attaching, if
    // requested, happens below.
    View root = inflater.inflate(R.layout.layout_module_2_v2, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutModule2V2Binding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.cell_002_1;
      PosterView cell0021 = rootView.findViewById(id);
      if (cell0021 == null) {
        break missingId;
      }

      id = R.id.cell_002_2;
      PosterView cell0022 = rootView.findViewById(id);
      if (cell0022 == null) {
        break missingId;
      }

      return new LayoutModule2V2Binding((RelativeLayout) rootView, cell0021, cell0022);
    }
    // Only reached through a break, with id set to the first view not found; for example,
    // R.id.cell_002_1 if neither view exists, since that lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
