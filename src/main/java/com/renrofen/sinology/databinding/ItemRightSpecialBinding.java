/*
 * Binds the right-side special item layout, whose ConstraintLayout root also serves as the
 * topic-center container. inflate builds the tree from R.layout.item_right_special and hands it to
 * bind. bind looks up corner, topic_center_item and topic_center_item_player in that order and
 * throws naming the first one missing. The topicCenterContainer field and getRoot return the same
 * object.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;

public final class ItemRightSpecialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView corner;

  /**
   * Same object as rootView; bind takes it from the root instead of looking it up by id.
   */
  @NonNull
  public final ConstraintLayout topicCenterContainer;

  @NonNull
  public final TextView topicCenterItem;

  @NonNull
  public final ImageView topicCenterItemPlayer;

  private ItemRightSpecialBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView corner,
      @NonNull ConstraintLayout topicCenterContainer, @NonNull TextView topicCenterItem,
      @NonNull ImageView topicCenterItemPlayer) {
    this.rootView = rootView;
    this.corner = corner;
    this.topicCenterContainer = topicCenterContainer;
    this.topicCenterItem = topicCenterItem;
    this.topicCenterItemPlayer = topicCenterItemPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRightSpecialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRightSpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag stays false so that bind receives the layout root; attaching, when
    // requested, is done by addView below.
    View root = inflater.inflate(R.layout.item_right_special, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRightSpecialBinding bind(@NonNull View rootView) {
    // A failed lookup leaves its id in "id" for the error message below.
    int id;
    missingId: {
      id = R.id.corner;
      ImageView corner = rootView.findViewById(id);
      if (corner == null) {
        break missingId;
      }

      // No lookup happens here, so id still holds R.id.corner; a root that is not a
      // ConstraintLayout throws ClassCastException at this step, before the later lookups run.
      ConstraintLayout topicCenterContainer = (ConstraintLayout) rootView;

      id = R.id.topic_center_item;
      TextView topicCenterItem = rootView.findViewById(id);
      if (topicCenterItem == null) {
        break missingId;
      }

      id = R.id.topic_center_item_player;
      ImageView topicCenterItemPlayer = rootView.findViewById(id);
      if (topicCenterItemPlayer == null) {
        break missingId;
      }

      // The root and the container arguments are the same view, so both fields reference it.
      return new ItemRightSpecialBinding((ConstraintLayout) rootView, corner,
          topicCenterContainer, topicCenterItem, topicCenterItemPlayer);
    }
    // Only the three looked-up ids can reach this point; the container never causes a missing-view
    // error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
