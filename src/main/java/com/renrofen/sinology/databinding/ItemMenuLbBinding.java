/*
 * Gives typed access to the four views of the item_menu_lb layout under a RelativeLayout root. The
 * inflate overloads create the layout and call bind, which looks up ivPlaying, ivVip, tvTime and
 * tvVideoName in that order and stops at the first one absent. On success the binding holds fixed
 * references. On failure no binding is returned, and a NullPointerException names the absent id.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;

public final class ItemMenuLbBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPlaying;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvVideoName;

  private ItemMenuLbBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivPlaying,
      @NonNull ImageView ivVip, @NonNull TextView tvTime, @NonNull TextView tvVideoName) {
    this.rootView = rootView;
    this.ivPlaying = ivPlaying;
    this.ivVip = ivVip;
    this.tvTime = tvTime;
    this.tvVideoName = tvVideoName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuLbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuLbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so it keeps the parent's layout params while attaching stays
    // optional. attachToParent true needs a non-null parent for addView below.
    View root = inflater.inflate(R.layout.item_menu_lb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuLbBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.iv_playing;
      ImageView ivPlaying = rootView.findViewById(id);
      if (ivPlaying == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = rootView.findViewById(id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_video_name;
      TextView tvVideoName = rootView.findViewById(id);
      if (tvVideoName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a RelativeLayout.
      return new ItemMenuLbBinding((RelativeLayout) rootView, ivPlaying, ivVip, tvTime,
          tvVideoName);
    }
    // For example, if tv_time is absent but tv_video_name is present, id still holds R.id.tv_time
    // when the break runs, so getResourceName reports tv_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
