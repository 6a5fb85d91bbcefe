/*
 * Binds the two horizontal grid views of the episode layout, which is inflated straight into a
 * caller's parent, so the parent itself becomes the binding's root. inflate adds the layout's
 * children to the parent and then calls bind on that parent. bind looks up each required child by
 * ID and either builds the binding or throws an exception that names the first ID it could not
 * find.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;
import com.renrofen.sinology.ui.detail.view.XHorizontalGridView;

public final class PlayerEpisodeViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final XHorizontalGridView idEpisodeContent;

  @NonNull
  public final XHorizontalGridView idEpisodeSelector;

  private PlayerEpisodeViewBinding(@NonNull View rootView,
      @NonNull XHorizontalGridView idEpisodeContent,
      @NonNull XHorizontalGridView idEpisodeSelector) {
    this.rootView = rootView;
    this.idEpisodeContent = idEpisodeContent;
    this.idEpisodeSelector = idEpisodeSelector;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerEpisodeViewBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break out of the block it names the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.id_episode_content;
      XHorizontalGridView idEpisodeContent = rootView.findViewById(id);
      if (idEpisodeContent == null) {
        break missingId;
      }

      id = R.id.id_episode_selector;
      XHorizontalGridView idEpisodeSelector = rootView.findViewById(id);
      if (idEpisodeSelector == null) {
        break missingId;
      }

      return new PlayerEpisodeViewBinding(rootView, idEpisodeContent, idEpisodeSelector);
    }
    // The label and this local share a name, which Java allows because labels have their own
    // namespace; getResourceName turns the numeric ID into a readable package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PlayerEpisodeViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so a null parent is rejected here before any
    // inflation is attempted.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.player_episode_view, parent);
    // bind searches from the parent, so it also sees any views the parent already held;
    // findViewById returns the first match it meets in the tree.
    return bind(parent);
  }
}
