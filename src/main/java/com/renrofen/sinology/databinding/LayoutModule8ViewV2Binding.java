/*
 * Binds the one PosterView with ID posterView in the layout_module_8_view_v2 layout. The inflate
 * overloads inflate the layout detached, optionally attach it, and call bind. Bind returns a
 * binding only if that view is found under the root, and throws NullPointerException naming the ID
 * otherwise.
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

public final class LayoutModule8ViewV2Binding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind requires the layout root to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PosterView posterView;

  private LayoutModule8ViewV2Binding(@NonNull RelativeLayout rootView,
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
  public static LayoutModule8ViewV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutModule8ViewV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because LayoutInflater returns the parent when it
    // attaches, while bind needs this layout's root.
    View root = inflater.inflate(R.layout.layout_module_8_view_v2, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutModule8ViewV2Binding bind(@NonNull View rootView) {
    // Looks up the required view; if it is missing, it is reported by its ID.
    int id;
    missingId: {
      id = R.id.posterView;
      // Searches rootView and its descendants; a view under this ID of another type throws
      // ClassCastException here.
      PosterView posterView = rootView.findViewById(id);
      if (posterView == null) {
        break missingId;
      }

      return new LayoutModule8ViewV2Binding((RelativeLayout) rootView, posterView);
    }
    // Reached only when the lookup returned null; id still holds R.id.posterView for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
