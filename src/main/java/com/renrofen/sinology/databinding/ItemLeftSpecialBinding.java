/*
 * Gives typed access to the views of the item_left_special layout. The inflate overloads lead into
 * bind, which requires corner and topic_item under the root and treats the root itself as
 * topicContainer. A missing child ends bind with a NullPointerException carrying that child's
 * resource name.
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

public final class ItemLeftSpecialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView corner;

  @NonNull
  public final ConstraintLayout topicContainer;

  @NonNull
  public final TextView topicItem;

  private ItemLeftSpecialBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView corner,
      @NonNull ConstraintLayout topicContainer, @NonNull TextView topicItem) {
    this.rootView = rootView;
    this.corner = corner;
    this.topicContainer = topicContainer;
    this.topicItem = topicItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLeftSpecialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLeftSpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true, the root is added by
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_left_special, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLeftSpecialBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.corner;
      ImageView corner = rootView.findViewById(id);
      if (corner == null) {
        break missingId;
      }

      // topicContainer is the root cast to ConstraintLayout, so it is the same object getRoot
      // returns. The cast throws ClassCastException for any other root type.
      ConstraintLayout topicContainer = (ConstraintLayout) rootView;

      id = R.id.topic_item;
      TextView topicItem = rootView.findViewById(id);
      if (topicItem == null) {
        break missingId;
      }

      return new ItemLeftSpecialBinding((ConstraintLayout) rootView, corner, topicContainer,
          topicItem);
    }
    // id names the lookup that broke out. Since corner is checked first, a layout lacking both
    // views reports corner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
