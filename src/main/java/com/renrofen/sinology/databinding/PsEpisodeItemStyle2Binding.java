/*
 * Binds the views of the second episode item style, whose FrameLayoutFocusView root is also
 * exposed as the focus container. inflate creates the layout detached, attaches it only on request
 * and hands the root to bind. bind casts the root first, then looks up four required children in
 * order. It throws on the first one missing, naming its ID.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;
import com.renrofen.sinology.ui.detail.view.FrameLayoutFocusView;
import com.renrofen.sinology.ui.poster.RippleView;

public final class PsEpisodeItemStyle2Binding implements ViewBinding {
  /**
   * Same reference as focusContainer, since both come from the root passed to bind.
   */
  @NonNull
  private final FrameLayoutFocusView rootView;

  @NonNull
  public final FrameLayoutFocusView focusContainer;

  @NonNull
  public final ImageView ivStyleCorner;

  @NonNull
  public final ImageView ivStylePlaying;

  @NonNull
  public final RippleView rvStyleRipple;

  @NonNull
  public final TextView tvStyleTitle;

  private PsEpisodeItemStyle2Binding(@NonNull FrameLayoutFocusView rootView,
      @NonNull FrameLayoutFocusView focusContainer, @NonNull ImageView ivStyleCorner,
      @NonNull ImageView ivStylePlaying, @NonNull RippleView rvStyleRipple,
      @NonNull TextView tvStyleTitle) {
    this.rootView = rootView;
    this.focusContainer = focusContainer;
    this.ivStyleCorner = ivStyleCorner;
    this.ivStylePlaying = ivStylePlaying;
    this.rvStyleRipple = rvStyleRipple;
    this.tvStyleTitle = tvStyleTitle;
  }

  @Override
  @NonNull
  public FrameLayoutFocusView getRoot() {
    return rootView;
  }

  @NonNull
  public static PsEpisodeItemStyle2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PsEpisodeItemStyle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies only layout parameters; attachToParent true needs a non-null
    // parent because addView is called on it.
    View root = inflater.inflate(R.layout.ps_episode_item_style2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PsEpisodeItemStyle2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup and before id is assigned, so a root of another type
      // fails with ClassCastException rather than the missing-view exception; id is still
      // definitely assigned below because every break follows an assignment.
      FrameLayoutFocusView focusContainer = (FrameLayoutFocusView) rootView;

      id = R.id.iv_style_corner;
      ImageView ivStyleCorner = rootView.findViewById(id);
      if (ivStyleCorner == null) {
        break missingId;
      }

      id = R.id.iv_style_playing;
      ImageView ivStylePlaying = rootView.findViewById(id);
      if (ivStylePlaying == null) {
        break missingId;
      }

      id = R.id.rv_style_ripple;
      RippleView rvStyleRipple = rootView.findViewById(id);
      if (rvStyleRipple == null) {
        break missingId;
      }

      id = R.id.tv_style_title;
      TextView tvStyleTitle = rootView.findViewById(id);
      if (tvStyleTitle == null) {
        break missingId;
      }

      // Reached only when all four children exist.
      return new PsEpisodeItemStyle2Binding((FrameLayoutFocusView) rootView, focusContainer,
          ivStyleCorner, ivStylePlaying, rvStyleRipple, tvStyleTitle);
    }
    // If only tv_style_title is missing, the three earlier lookups succeed, and the message names
    // that ID in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
