/*
 * Binds the views of a poster item whose scalable root layout is also exposed as the focus view.
 * inflate creates the layout detached, attaches it only when asked and passes the root to bind.
 * bind casts the root, finds five required children in a fixed order and throws on the first one
 * missing, naming its ID.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;
import com.renrofen.sinology.ui.poster.LightningView;
import com.renrofen.sinology.ui.poster.PosterFootView;
import com.renrofen.sinology.ui.poster.ScaleRelativeLayout;

public final class PosterPlayerViewBinding implements ViewBinding {
  /**
   * Same object as idFocus, since bind sets both from the root view.
   */
  @NonNull
  private final ScaleRelativeLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView idCornet;

  @NonNull
  public final ScaleRelativeLayout idFocus;

  @NonNull
  public final PosterFootView idFoot;

  @NonNull
  public final LightningView lightView;

  @NonNull
  public final ImageView posterImage;

  private PosterPlayerViewBinding(@NonNull ScaleRelativeLayout rootView,
      @NonNull FrameLayout container, @NonNull ImageView idCornet,
      @NonNull ScaleRelativeLayout idFocus, @NonNull PosterFootView idFoot,
      @NonNull LightningView lightView, @NonNull ImageView posterImage) {
    this.rootView = rootView;
    this.container = container;
    this.idCornet = idCornet;
    this.idFocus = idFocus;
    this.idFoot = idFoot;
    this.lightView = lightView;
    this.posterImage = posterImage;
  }

  @Override
  @NonNull
  public ScaleRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosterPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosterPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout parameters; attaching happens through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.poster_player_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosterPlayerViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.id_cornet;
      ImageView idCornet = rootView.findViewById(id);
      if (idCornet == null) {
        break missingId;
      }

      // The focus view is the root itself, cast rather than looked up, so it has no null check; a
      // root that is not a ScaleRelativeLayout throws ClassCastException here, after container and
      // id_cornet have already been found.
      ScaleRelativeLayout idFocus = (ScaleRelativeLayout) rootView;

      // If id_foot and light_view are both absent, id still holds id_foot when the break happens,
      // so only id_foot is reported.
      id = R.id.id_foot;
      PosterFootView idFoot = rootView.findViewById(id);
      if (idFoot == null) {
        break missingId;
      }

      id = R.id.light_view;
      LightningView lightView = rootView.findViewById(id);
      if (lightView == null) {
        break missingId;
      }

      id = R.id.poster_image;
      ImageView posterImage = rootView.findViewById(id);
      if (posterImage == null) {
        break missingId;
      }

      return new PosterPlayerViewBinding((ScaleRelativeLayout) rootView, container, idCornet,
          idFocus, idFoot, lightView, posterImage);
    }
    // getResourceName gives the package:id/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
