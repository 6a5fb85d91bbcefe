/*
 * Binds a layout whose root is a FrameLayout holding a content frame, an image and six custom view
 * types from the player view package. Unlike the container-merged layouts, inflate creates this
 * layout as its own subtree, adds it to parent only when asked, and binds the new root. bind looks
 * up eight IDs in order, throws a NullPointerException naming the first missing one, and casts the
 * root to FrameLayout, which getRoot then returns with that narrower type. A view tree inflated
 * elsewhere can be passed to bind directly.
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
import com.renrofen.sinology.ui.player.view.PlayerHintView;
import com.renrofen.sinology.ui.player.view.PlayerLoadingView;
import com.renrofen.sinology.ui.player.view.PlayerSeekbarView;
import com.renrofen.sinology.ui.player.view.PlayerSettingView;
import com.renrofen.sinology.ui.player.view.PlayerTrySeeView;
import com.renrofen.sinology.ui.player.view.SmallProgressBarView;

public final class Aitv21PlayerViewBinding implements ViewBinding {
  /**
   * Stored as FrameLayout so getRoot can return that type and callers need no cast of their own.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView idBigScreen;

  @NonNull
  public final FrameLayout idPlayerContent;

  @NonNull
  public final PlayerHintView idPlayerHint;

  @NonNull
  public final PlayerLoadingView idPlayerLoading;

  @NonNull
  public final PlayerSeekbarView idPlayerSeekBar;

  @NonNull
  public final PlayerSettingView idPlayerSetting;

  @NonNull
  public final PlayerTrySeeView idPlayerTrySee;

  @NonNull
  public final SmallProgressBarView idSmallProgress;

  private Aitv21PlayerViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView idBigScreen,
      @NonNull FrameLayout idPlayerContent, @NonNull PlayerHintView idPlayerHint,
      @NonNull PlayerLoadingView idPlayerLoading, @NonNull PlayerSeekbarView idPlayerSeekBar,
      @NonNull PlayerSettingView idPlayerSetting, @NonNull PlayerTrySeeView idPlayerTrySee,
      @NonNull SmallProgressBarView idSmallProgress) {
    this.rootView = rootView;
    this.idBigScreen = idBigScreen;
    this.idPlayerContent = idPlayerContent;
    this.idPlayerHint = idPlayerHint;
    this.idPlayerLoading = idPlayerLoading;
    this.idPlayerSeekBar = idPlayerSeekBar;
    this.idPlayerSetting = idPlayerSetting;
    this.idPlayerTrySee = idPlayerTrySee;
    this.idSmallProgress = idSmallProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached inflate: with no parent, nothing is attached, and the caller must add
   * getRoot() to a container itself.
   */
  @NonNull
  public static Aitv21PlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Aitv21PlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build the root's layout params
    // from parent while leaving the attach to the explicit addView below, so bind always receives
    // the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.aitv21_player_view, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Aitv21PlayerViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.id_big_screen;
      ImageView idBigScreen = rootView.findViewById(id);
      if (idBigScreen == null) {
        break missingId;
      }

      id = R.id.id_player_content;
      FrameLayout idPlayerContent = rootView.findViewById(id);
      if (idPlayerContent == null) {
        break missingId;
      }

      id = R.id.id_player_hint;
      PlayerHintView idPlayerHint = rootView.findViewById(id);
      if (idPlayerHint == null) {
        break missingId;
      }

      id = R.id.id_player_loading;
      PlayerLoadingView idPlayerLoading = rootView.findViewById(id);
      if (idPlayerLoading == null) {
        break missingId;
      }

      id = R.id.id_player_seek_bar;
      PlayerSeekbarView idPlayerSeekBar = rootView.findViewById(id);
      if (idPlayerSeekBar == null) {
        break missingId;
      }

      id = R.id.id_player_setting;
      PlayerSettingView idPlayerSetting = rootView.findViewById(id);
      if (idPlayerSetting == null) {
        break missingId;
      }

      id = R.id.id_player_try_see;
      PlayerTrySeeView idPlayerTrySee = rootView.findViewById(id);
      if (idPlayerTrySee == null) {
        break missingId;
      }

      id = R.id.id_small_progress;
      SmallProgressBarView idSmallProgress = rootView.findViewById(id);
      if (idSmallProgress == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a view that is not a FrameLayout,
      // even when that view contains all eight IDs.
      return new Aitv21PlayerViewBinding((FrameLayout) rootView, idBigScreen, idPlayerContent,
          idPlayerHint, idPlayerLoading, idPlayerSeekBar, idPlayerSetting, idPlayerTrySee,
          idSmallProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
