/*
 * Binds layout_player_setting: a FrameLayout root with a PsEpisodeView and a ProgressBar, both
 * required. inflate builds the tree, and bind finds the two children by id in that order. Only a
 * lookup that finds both children yields a binding.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;
import com.renrofen.sinology.ui.detail.PsEpisodeView;

public final class LayoutPlayerSettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PsEpisodeView idEpisode;

  @NonNull
  public final ProgressBar progress;

  private LayoutPlayerSettingBinding(@NonNull FrameLayout rootView,
      @NonNull PsEpisodeView idEpisode, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.idEpisode = idEpisode;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlayerSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlayerSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is this layout's root; addView then attaches it on
    // request and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_player_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlayerSettingBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out here, with id still set to the id it searched for.
    missingId: {
      id = R.id.id_episode;
      PsEpisodeView idEpisode = rootView.findViewById(id);
      if (idEpisode == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // The FrameLayout cast comes after both lookups, so a missing child is reported before a
      // root-type mismatch.
      return new LayoutPlayerSettingBinding((FrameLayout) rootView, idEpisode, progress);
    }
    // For example, with the episode view present but no progress bar, id is R.id.progress, and the
    // message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
