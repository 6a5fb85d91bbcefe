/*
 * Gives typed access to the user_more_row layout: six item slots, each an included subtree wrapped
 * by MoreItemBinding, and a title TypeFaceTextView. inflate builds the tree and passes the root to
 * bind. bind finds item_0 to item_5 in order, wraps each found view with MoreItemBinding.bind at
 * once, then finds the title and builds the row. Because the constructor is private and only bind
 * calls it, every field is set exactly once from a found view.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;
import com.renrofen.sinology.ui.base.TypeFaceTextView;

public final class UserMoreRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Slots hold MoreItemBinding objects rather than bare views.
   */
  @NonNull
  public final MoreItemBinding item0;

  @NonNull
  public final MoreItemBinding item1;

  @NonNull
  public final MoreItemBinding item2;

  @NonNull
  public final MoreItemBinding item3;

  @NonNull
  public final MoreItemBinding item4;

  @NonNull
  public final MoreItemBinding item5;

  @NonNull
  public final TypeFaceTextView tvMoreTitle;

  private UserMoreRowBinding(@NonNull ConstraintLayout rootView, @NonNull MoreItemBinding item0,
      @NonNull MoreItemBinding item1, @NonNull MoreItemBinding item2,
      @NonNull MoreItemBinding item3, @NonNull MoreItemBinding item4,
      @NonNull MoreItemBinding item5, @NonNull TypeFaceTextView tvMoreTitle) {
    this.rootView = rootView;
    this.item0 = item0;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.item5 = item5;
    this.tvMoreTitle = tvMoreTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserMoreRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserMoreRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is done by addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.user_more_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserMoreRowBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // The same item_N ids name PosterView slots in other row layouts; no clash arises because
      // findViewById searches only rootView and its descendants.
      id = R.id.item_0;
      View item0 = rootView.findViewById(id);
      if (item0 == null) {
        break missingId;
      }
      // Wrapping happens before item_1 is looked up, so an exception from this nested bind stops
      // the scan with no later id checked.
      MoreItemBinding binding_item0 = MoreItemBinding.bind(item0);

      id = R.id.item_1;
      View item1 = rootView.findViewById(id);
      if (item1 == null) {
        break missingId;
      }
      MoreItemBinding binding_item1 = MoreItemBinding.bind(item1);

      id = R.id.item_2;
      View item2 = rootView.findViewById(id);
      if (item2 == null) {
        break missingId;
      }
      MoreItemBinding binding_item2 = MoreItemBinding.bind(item2);

      id = R.id.item_3;
      View item3 = rootView.findViewById(id);
      if (item3 == null) {
        break missingId;
      }
      MoreItemBinding binding_item3 = MoreItemBinding.bind(item3);

      id = R.id.item_4;
      View item4 = rootView.findViewById(id);
      if (item4 == null) {
        break missingId;
      }
      MoreItemBinding binding_item4 = MoreItemBinding.bind(item4);

      id = R.id.item_5;
      View item5 = rootView.findViewById(id);
      if (item5 == null) {
        break missingId;
      }
      MoreItemBinding binding_item5 = MoreItemBinding.bind(item5);

      // Title is checked last, after all six nested bindings exist.
      id = R.id.tv_more_title;
      TypeFaceTextView tvMoreTitle = rootView.findViewById(id);
      if (tvMoreTitle == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; bindings go in as item0 to item5 in lookup order.
      return new UserMoreRowBinding((ConstraintLayout) rootView, binding_item0, binding_item1,
          binding_item2, binding_item3, binding_item4, binding_item5, tvMoreTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
