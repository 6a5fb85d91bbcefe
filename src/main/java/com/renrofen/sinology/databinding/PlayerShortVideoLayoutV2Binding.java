/*
 * Holds direct references to the views of the short-video player layout, so callers reach them
 * without searching the view tree again. Either inflate overload inflates the layout detached,
 * adds it to a parent if asked, and hands the new root to bind. bind looks up thirteen required
 * children in a fixed order and stops at the first one that is absent, throwing an exception that
 * names it. Only when all are found does it build the binding, with the root cast to
 * RelativeLayout.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.renrofen.sinology.R;
import com.renrofen.sinology.ui.poster.ScaleRelativeLayout;
import com.renrofen.sinology.ui.poster.ShortVideoContainer;
import com.renrofen.sinology.ui.poster.shortvideo.KSelectorViewV2;

public final class PlayerShortVideoLayoutV2Binding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the root view to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final KSelectorViewV2 dislike;

  @NonNull
  public final KSelectorViewV2 fullScreen;

  @NonNull
  public final LinearLayout kswLin;

  @NonNull
  public final KSelectorViewV2 like;

  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final VerticalGridView playList;

  @NonNull
  public final ScaleRelativeLayout playerArea;

  @NonNull
  public final ImageView poster;

  @NonNull
  public final View right;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ShortVideoContainer videoContainer;

  @NonNull
  public final KSelectorViewV2 watchPositiveFilm;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private PlayerShortVideoLayoutV2Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomLayout, @NonNull KSelectorViewV2 dislike,
      @NonNull KSelectorViewV2 fullScreen, @NonNull LinearLayout kswLin,
      @NonNull KSelectorViewV2 like, @NonNull LottieAnimationView lottie,
      @NonNull VerticalGridView playList, @NonNull ScaleRelativeLayout playerArea,
      @NonNull ImageView poster, @NonNull View right, @NonNull TextView tvTitle,
      @NonNull ShortVideoContainer videoContainer, @NonNull KSelectorViewV2 watchPositiveFilm) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.dislike = dislike;
    this.fullScreen = fullScreen;
    this.kswLin = kswLin;
    this.like = like;
    this.lottie = lottie;
    this.playList = playList;
    this.playerArea = playerArea;
    this.poster = poster;
    this.right = right;
    this.tvTitle = tvTitle;
    this.videoContainer = videoContainer;
    this.watchPositiveFilm = watchPositiveFilm;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerShortVideoLayoutV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerShortVideoLayoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when a parent is given: the parent only supplies layout parameters, and
    // attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.player_short_video_layout_v2, parent, false);
    // With attachToParent true, the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerShortVideoLayoutV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup first stores its ID in id, so a break leaves id naming the missing view; for
      // example, if tv_title is absent the checks stop there, and the lookups for video_container
      // and watch_positive_film never run.
      id = R.id.bottom_layout;
      RelativeLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.dislike;
      KSelectorViewV2 dislike = rootView.findViewById(id);
      if (dislike == null) {
        break missingId;
      }

      id = R.id.full_screen;
      KSelectorViewV2 fullScreen = rootView.findViewById(id);
      if (fullScreen == null) {
        break missingId;
      }

      id = R.id.ksw_lin;
      LinearLayout kswLin = rootView.findViewById(id);
      if (kswLin == null) {
        break missingId;
      }

      id = R.id.like;
      KSelectorViewV2 like = rootView.findViewById(id);
      if (like == null) {
        break missingId;
      }

      id = R.id.lottie;
      LottieAnimationView lottie = rootView.findViewById(id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.play_list;
      VerticalGridView playList = rootView.findViewById(id);
      if (playList == null) {
        break missingId;
      }

      id = R.id.player_area;
      ScaleRelativeLayout playerArea = rootView.findViewById(id);
      if (playerArea == null) {
        break missingId;
      }

      id = R.id.poster;
      ImageView poster = rootView.findViewById(id);
      if (poster == null) {
        break missingId;
      }

      id = R.id.right;
      // Typed only as View, so any widget carrying this ID passes the lookup.
      View right = rootView.findViewById(id);
      if (right == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.video_container;
      ShortVideoContainer videoContainer = rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.watch_positive_film;
      KSelectorViewV2 watchPositiveFilm = rootView.findViewById(id);
      if (watchPositiveFilm == null) {
        break missingId;
      }

      // The cast throws ClassCastException, not the missing-view exception, if the layout's root
      // is not a RelativeLayout.
      return new PlayerShortVideoLayoutV2Binding((RelativeLayout) rootView, bottomLayout, dislike,
          fullScreen, kswLin, like, lottie, playList, playerArea, poster, right, tvTitle,
          videoContainer, watchPositiveFilm);
    }
    // Reached only through a break, so id holds the first missing ID, which is converted to its
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
