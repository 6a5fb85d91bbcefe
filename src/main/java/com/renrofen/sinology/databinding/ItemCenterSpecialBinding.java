/*
 * Gives typed access to the views of the item_center_special layout. Either inflate overload
 * builds the layout and passes its root to bind. bind looks up each required child by id, reuses
 * the root itself as topicCenterContainer, and returns a binding whose fields then stay fixed. If
 * a child is missing, bind throws a NullPointerException naming that id, and no binding is
 * created.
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

public final class ItemCenterSpecialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView corner;

  @NonNull
  public final ConstraintLayout topicCenterContainer;

  @NonNull
  public final TextView topicCenterItem;

  @NonNull
  public final ImageView topicCenterItemPlayer;

  private ItemCenterSpecialBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView corner,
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
  public static ItemCenterSpecialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCenterSpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params. Attaching is left to the
    // check below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_center_special, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCenterSpecialBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.corner;
      ImageView corner = rootView.findViewById(id);
      if (corner == null) {
        break missingId;
      }

      // No lookup happens here because the root is the container, so this field and getRoot return
      // the same view. The cast throws ClassCastException if the root is another type.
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

      return new ItemCenterSpecialBinding((ConstraintLayout) rootView, corner,
          topicCenterContainer, topicCenterItem, topicCenterItemPlayer);
    }
    // This is reached only through a break, when id still holds the lookup that failed. For
    // example, with corner present but topic_center_item absent, the message ends with the
    // resource name of topic_center_item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
