/*
 * Wraps the detail-page layout, whose root is a SmoothScrollView, and exposes the episode
 * container, episode view, header view and recommendation view as typed fields. bind resolves the
 * four children by id and reuses the root itself for idRootView. It builds the binding only when
 * all four lookups succeed. Otherwise it throws with the resource name of the first missing id.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;
import com.renrofen.sinology.ui.base.recommend.RecommendView;
import com.renrofen.sinology.ui.detail.PsEpisodeView;
import com.renrofen.sinology.ui.detail.PsHeaderView;
import com.renrofen.sinology.ui.detail.view.SmoothScrollView;
import com.renrofen.sinology.ui.detail.view.SwapLinearLayout;

public final class ActivityPsDetailBinding implements ViewBinding {
  @NonNull
  private final SmoothScrollView rootView;

  @NonNull
  public final SwapLinearLayout episodeRootView;

  @NonNull
  public final PsEpisodeView idEpisodeView;

  @NonNull
  public final PsHeaderView idHeadView;

  @NonNull
  public final RecommendView idRecommendView;

  /**
   * Same object as the private rootView returned by getRoot. bind takes it from the root by a cast
   * rather than by a lookup.
   */
  @NonNull
  public final SmoothScrollView idRootView;

  private ActivityPsDetailBinding(@NonNull SmoothScrollView rootView,
      @NonNull SwapLinearLayout episodeRootView, @NonNull PsEpisodeView idEpisodeView,
      @NonNull PsHeaderView idHeadView, @NonNull RecommendView idRecommendView,
      @NonNull SmoothScrollView idRootView) {
    this.rootView = rootView;
    this.episodeRootView = episodeRootView;
    this.idEpisodeView = idEpisodeView;
    this.idHeadView = idHeadView;
    this.idRecommendView = idRecommendView;
    this.idRootView = idRootView;
  }

  @Override
  @NonNull
  public SmoothScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. A true attachToParent needs a non-null parent for
    // the addView call below.
    View root = inflater.inflate(R.layout.activity_ps_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order episode_root_view, id_episode_view, id_head_view, id_recommend_view.
   * The first one that returns null is the only id reported.
   */
  @NonNull
  public static ActivityPsDetailBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.episode_root_view;
      SwapLinearLayout episodeRootView = rootView.findViewById(id);
      if (episodeRootView == null) {
        break missingId;
      }

      id = R.id.id_episode_view;
      PsEpisodeView idEpisodeView = rootView.findViewById(id);
      if (idEpisodeView == null) {
        break missingId;
      }

      id = R.id.id_head_view;
      PsHeaderView idHeadView = rootView.findViewById(id);
      if (idHeadView == null) {
        break missingId;
      }

      id = R.id.id_recommend_view;
      RecommendView idRecommendView = rootView.findViewById(id);
      if (idRecommendView == null) {
        break missingId;
      }

      // The root has no lookup, so it never leads to the missing-view path. A root of another
      // class throws ClassCastException at this cast, after the four lookups.
      SmoothScrollView idRootView = (SmoothScrollView) rootView;

      return new ActivityPsDetailBinding((SmoothScrollView) rootView, episodeRootView,
          idEpisodeView, idHeadView, idRecommendView, idRootView);
    }
    // Example: if id_head_view is absent, id still holds R.id.id_head_view, and the message ends
    // with its resource name in the form package:id/id_head_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
