/*
 * Gives typed access to the one PosterView in the RelativeLayout inflated from
 * layout_module_11_view_v2; the inflate overloads create the tree, and bind turns it into a
 * binding or fails with an exception naming the missing view.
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

public final class LayoutModule11ViewV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PosterView posterView;

  private LayoutModule11ViewV2Binding(@NonNull RelativeLayout rootView,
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
  public static LayoutModule11ViewV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the root detached and its layout attributes unresolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutModule11ViewV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_module_11_view_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutModule11ViewV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.posterView;
      // findViewById also matches rootView itself and searches all its descendants, returning null
      // when no view carries posterView.
      PosterView posterView = rootView.findViewById(R.id.posterView);
      if (posterView == null) {
        break missingId;
      }

      return new LayoutModule11ViewV2Binding((RelativeLayout) rootView, posterView);
    }
    // Converts the numeric id into its package:type/entry form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
