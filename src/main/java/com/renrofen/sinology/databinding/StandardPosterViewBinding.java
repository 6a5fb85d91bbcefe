/*
 * Inflates the standard_poster_view layout straight into a caller-supplied parent and collects its
 * ten child views into final fields. Unlike the other bindings here, inflate requires a parent,
 * lets the inflater attach the views, and then binds the parent itself. So the binding's root is
 * the parent, not a view the layout created. bind checks each ID in alphabetical field order and
 * throws, naming the first one that is absent.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;
import com.renrofen.sinology.ui.poster.BlockTitleBar;
import com.renrofen.sinology.ui.poster.HighLightTextView;
import com.renrofen.sinology.ui.poster.HistoryTitleView;
import com.renrofen.sinology.ui.poster.LightningView;
import com.renrofen.sinology.ui.poster.PosterFootView;
import com.renrofen.sinology.ui.poster.ScaleRelativeLayout;

public final class StandardPosterViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView idCornet;

  @NonNull
  public final ScaleRelativeLayout idFocus;

  @NonNull
  public final PosterFootView idFoot;

  @NonNull
  public final HistoryTitleView idHistoryTitle;

  @NonNull
  public final BlockTitleBar idTitleBar;

  @NonNull
  public final LightningView lightView;

  @NonNull
  public final ImageView posterImage;

  @NonNull
  public final HighLightTextView subtitleTextNormal;

  @NonNull
  public final HighLightTextView titleTextNormal;

  /**
   * Private, so every instance comes from bind with all ten child views already found.
   */
  private StandardPosterViewBinding(@NonNull View rootView, @NonNull FrameLayout container,
      @NonNull ImageView idCornet, @NonNull ScaleRelativeLayout idFocus,
      @NonNull PosterFootView idFoot, @NonNull HistoryTitleView idHistoryTitle,
      @NonNull BlockTitleBar idTitleBar, @NonNull LightningView lightView,
      @NonNull ImageView posterImage, @NonNull HighLightTextView subtitleTextNormal,
      @NonNull HighLightTextView titleTextNormal) {
    this.rootView = rootView;
    this.container = container;
    this.idCornet = idCornet;
    this.idFocus = idFocus;
    this.idFoot = idFoot;
    this.idHistoryTitle = idHistoryTitle;
    this.idTitleBar = idTitleBar;
    this.lightView = lightView;
    this.posterImage = posterImage;
    this.subtitleTextNormal = subtitleTextNormal;
    this.titleTextNormal = titleTextNormal;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StandardPosterViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Backs the @NonNull annotation with a run-time check, because the inflate call below needs a
    // parent to attach to, and bind needs one as its root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the inflated views to parent. No
    // separate addView step follows.
    inflater.inflate(R.layout.standard_poster_view, parent);
    // Lookups start at parent, so parent should hold no other views with these IDs; findViewById
    // returns whichever match it reaches first.
    return bind(parent);
  }

  @NonNull
  public static StandardPosterViewBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id on the failing ID. For example, if id_foot is missing,
    // container, id_cornet and id_focus are found first, and the exception names R.id.id_foot.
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

      id = R.id.id_focus;
      ScaleRelativeLayout idFocus = rootView.findViewById(id);
      if (idFocus == null) {
        break missingId;
      }

      id = R.id.id_foot;
      PosterFootView idFoot = rootView.findViewById(id);
      if (idFoot == null) {
        break missingId;
      }

      id = R.id.id_history_title;
      HistoryTitleView idHistoryTitle = rootView.findViewById(id);
      if (idHistoryTitle == null) {
        break missingId;
      }

      id = R.id.id_title_bar;
      BlockTitleBar idTitleBar = rootView.findViewById(id);
      if (idTitleBar == null) {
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

      id = R.id.subtitle_text_normal;
      HighLightTextView subtitleTextNormal = rootView.findViewById(id);
      if (subtitleTextNormal == null) {
        break missingId;
      }

      id = R.id.title_text_normal;
      HighLightTextView titleTextNormal = rootView.findViewById(id);
      if (titleTextNormal == null) {
        break missingId;
      }

      // No cast is applied, because the root field is a plain View, so any view type can act as
      // the root.
      return new StandardPosterViewBinding(rootView, container, idCornet, idFocus, idFoot,
          idHistoryTitle, idTitleBar, lightView, posterImage, subtitleTextNormal, titleTextNormal);
    }
    // Reached only by a break, so only the first missing ID in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
