/*
 * Binds four views of a layout that is inflated into an existing container: inflate attaches the
 * layout's views to parent and then binds parent. bind finds loading_net_speed,
 * loading_program_name, player_loading_drawable and player_loading_info_container in that order.
 * It builds the binding only when all four exist, and otherwise throws a NullPointerException
 * naming the first missing ID.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;

public final class Ai21ViewPlayerLoadingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView loadingNetSpeed;

  @NonNull
  public final TextView loadingProgramName;

  /**
   * Typed as a plain View, so any view class carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View playerLoadingDrawable;

  @NonNull
  public final LinearLayout playerLoadingInfoContainer;

  private Ai21ViewPlayerLoadingBinding(@NonNull View rootView,
      @NonNull TextView loadingNetSpeed, @NonNull TextView loadingProgramName,
      @NonNull View playerLoadingDrawable, @NonNull LinearLayout playerLoadingInfoContainer) {
    this.rootView = rootView;
    this.loadingNetSpeed = loadingNetSpeed;
    this.loadingProgramName = loadingProgramName;
    this.playerLoadingDrawable = playerLoadingDrawable;
    this.playerLoadingInfoContainer = playerLoadingInfoContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static Ai21ViewPlayerLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the annotation is not enforced, so a null parent fails fast with
    // the message "parent" instead of being handed to LayoutInflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.ai21_view_player_loading, parent);
    return bind(parent);
  }

  @NonNull
  public static Ai21ViewPlayerLoadingBinding bind(@NonNull View rootView) {
    int id;
    // If the first two lookups succeed and player_loading_drawable is missing, id still holds
    // R.id.player_loading_drawable at the break and the last lookup is never made, so the message
    // names that ID.
    missingId: {
      id = R.id.loading_net_speed;
      TextView loadingNetSpeed = rootView.findViewById(id);
      if (loadingNetSpeed == null) {
        break missingId;
      }

      id = R.id.loading_program_name;
      TextView loadingProgramName = rootView.findViewById(id);
      if (loadingProgramName == null) {
        break missingId;
      }

      id = R.id.player_loading_drawable;
      View playerLoadingDrawable = rootView.findViewById(id);
      if (playerLoadingDrawable == null) {
        break missingId;
      }

      id = R.id.player_loading_info_container;
      LinearLayout playerLoadingInfoContainer = rootView.findViewById(id);
      if (playerLoadingInfoContainer == null) {
        break missingId;
      }

      return new Ai21ViewPlayerLoadingBinding(rootView, loadingNetSpeed, loadingProgramName,
          playerLoadingDrawable, playerLoadingInfoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
