/*
 * Binds the corner image, title and video image of the first episode item style under a
 * RelativeLayout root. inflate creates the layout detached, attaches it only on request and calls
 * bind. bind finds the three children in that order and throws on the first one missing.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;
import com.renrofen.sinology.ui.base.PaddingTypeFaceTextView;

public final class PsEpisodeItemStyle1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView corner;

  @NonNull
  public final PaddingTypeFaceTextView title;

  @NonNull
  public final ImageView video;

  private PsEpisodeItemStyle1Binding(@NonNull RelativeLayout rootView, @NonNull ImageView corner,
      @NonNull PaddingTypeFaceTextView title, @NonNull ImageView video) {
    this.rootView = rootView;
    this.corner = corner;
    this.title = title;
    this.video = video;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PsEpisodeItemStyle1Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is not attached and gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PsEpisodeItemStyle1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets it supply layout parameters without attaching; attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.ps_episode_item_style1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PsEpisodeItemStyle1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.corner;
      ImageView corner = rootView.findViewById(id);
      if (corner == null) {
        break missingId;
      }

      id = R.id.title;
      PaddingTypeFaceTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.video;
      ImageView video = rootView.findViewById(id);
      if (video == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout, and it runs only after all three
      // lookups succeed.
      return new PsEpisodeItemStyle1Binding((RelativeLayout) rootView, corner, title, video);
    }
    // id holds the first ID not found; for example, it is title if the corner image exists but the
    // title does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
