/*
 * Wraps the recommend_view layout, inflated into a caller-supplied parent that then serves as the
 * binding root. It exposes a title TypeFaceTextView and a LinearLayout grid container. inflate
 * needs a non-null parent, and bind searches the given view's subtree for both children, throwing
 * with the first ID not found.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;
import com.renrofen.sinology.ui.base.TypeFaceTextView;

public final class RecommendViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TypeFaceTextView idEpisodeTitle;

  @NonNull
  public final LinearLayout idGridLayout;

  private RecommendViewBinding(@NonNull View rootView,
      @NonNull TypeFaceTextView idEpisodeTitle, @NonNull LinearLayout idGridLayout) {
    this.rootView = rootView;
    this.idEpisodeTitle = idEpisodeTitle;
    this.idGridLayout = idGridLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, which is why bind receives
    // parent rather than a returned child.
    inflater.inflate(R.layout.recommend_view, parent);
    return bind(parent);
  }

  @NonNull
  public static RecommendViewBinding bind(@NonNull View rootView) {
    int id;
    // The title is checked before the grid layout, so when both are missing the error names
    // id_episode_title.
    missingId: {
      TypeFaceTextView idEpisodeTitle = rootView.findViewById(R.id.id_episode_title);
      if (idEpisodeTitle == null) {
        id = R.id.id_episode_title;
        break missingId;
      }
      LinearLayout idGridLayout = rootView.findViewById(R.id.id_grid_layout);
      if (idGridLayout == null) {
        id = R.id.id_grid_layout;
        break missingId;
      }
      return new RecommendViewBinding(rootView, idEpisodeTitle, idGridLayout);
    }
    // The resource name, not the numeric ID, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
