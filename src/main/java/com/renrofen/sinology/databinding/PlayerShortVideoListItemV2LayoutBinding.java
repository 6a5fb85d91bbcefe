/*
 * Binds the views of one short-video list item, whose root RelativeLayout also serves as the item
 * container. inflate creates the layout detached, attaches it only on request and passes the root
 * to bind. bind finds six required children in order and throws on the first one missing, naming
 * its ID.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.renrofen.sinology.R;

public final class PlayerShortVideoListItemV2LayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView corner;

  @NonNull
  public final ShapeableImageView img;

  @NonNull
  public final RelativeLayout itemContainer;

  @NonNull
  public final ImageView shortVideoIcon;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tvLine1;

  @NonNull
  public final TextView tvLine2;

  /**
   * The constructor performs no checks of its own; bind supplies only references it has already
   * found.
   */
  private PlayerShortVideoListItemV2LayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView corner, @NonNull ShapeableImageView img,
      @NonNull RelativeLayout itemContainer, @NonNull ImageView shortVideoIcon,
      @NonNull TextView time, @NonNull TextView tvLine1, @NonNull TextView tvLine2) {
    this.rootView = rootView;
    this.corner = corner;
    this.img = img;
    this.itemContainer = itemContainer;
    this.shortVideoIcon = shortVideoIcon;
    this.time = time;
    this.tvLine1 = tvLine1;
    this.tvLine2 = tvLine2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerShortVideoListItemV2LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root receives no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerShortVideoListItemV2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, with the parent, if any, only providing layout parameters;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.player_short_video_list_item_v2_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerShortVideoListItemV2LayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.corner;
      ImageView corner = rootView.findViewById(id);
      if (corner == null) {
        break missingId;
      }

      id = R.id.img;
      ShapeableImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      // The item container is the root itself, so there is no lookup or null check and id keeps
      // its previous value; itemContainer and getRoot return the same object.
      RelativeLayout itemContainer = (RelativeLayout) rootView;

      id = R.id.short_video_icon;
      ImageView shortVideoIcon = rootView.findViewById(id);
      if (shortVideoIcon == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tv_line1;
      TextView tvLine1 = rootView.findViewById(id);
      if (tvLine1 == null) {
        break missingId;
      }

      id = R.id.tv_line2;
      TextView tvLine2 = rootView.findViewById(id);
      if (tvLine2 == null) {
        break missingId;
      }

      // Both this cast and the earlier one act on the same root reference, so rootView and
      // itemContainer are identical.
      return new PlayerShortVideoListItemV2LayoutBinding((RelativeLayout) rootView, corner, img,
          itemContainer, shortVideoIcon, time, tvLine1, tvLine2);
    }
    // id always holds the first ID that was not found, for example tv_line1 when the icon and time
    // views exist but that text view does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
