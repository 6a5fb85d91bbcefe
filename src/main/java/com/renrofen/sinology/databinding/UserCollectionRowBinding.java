/*
 * Gives typed access to the views of the user_collection_row layout: six PosterView slots and a
 * title TypeFaceTextView. inflate builds the tree from that layout, optionally adds it to a parent
 * and hands the root to bind. bind looks each view up under the root and only then calls the
 * private constructor. Since the constructor is reached solely through bind after every lookup
 * returned non-null, each public field holds a real view and never changes afterwards.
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
import com.renrofen.sinology.ui.poster.PosterView;

public final class UserCollectionRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * item0 to item5 come from ids item_0 to item_5, in that order.
   */
  @NonNull
  public final PosterView item0;

  @NonNull
  public final PosterView item1;

  @NonNull
  public final PosterView item2;

  @NonNull
  public final PosterView item3;

  @NonNull
  public final PosterView item4;

  @NonNull
  public final PosterView item5;

  @NonNull
  public final TypeFaceTextView tvCollectionTitle;

  private UserCollectionRowBinding(@NonNull ConstraintLayout rootView, @NonNull PosterView item0,
      @NonNull PosterView item1, @NonNull PosterView item2, @NonNull PosterView item3,
      @NonNull PosterView item4, @NonNull PosterView item5,
      @NonNull TypeFaceTextView tvCollectionTitle) {
    this.rootView = rootView;
    this.item0 = item0;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.item5 = item5;
    this.tvCollectionTitle = tvCollectionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserCollectionRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserCollectionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root; attaching
    // happens next and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.user_collection_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserCollectionRowBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // Lookups run in a fixed order, so if item_2 and item_4 are both absent the message names
      // item_2.
      id = R.id.item_0;
      PosterView item0 = rootView.findViewById(id);
      if (item0 == null) {
        break missingId;
      }

      id = R.id.item_1;
      PosterView item1 = rootView.findViewById(id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item_2;
      PosterView item2 = rootView.findViewById(id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.item_3;
      PosterView item3 = rootView.findViewById(id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.item_4;
      PosterView item4 = rootView.findViewById(id);
      if (item4 == null) {
        break missingId;
      }

      id = R.id.item_5;
      PosterView item5 = rootView.findViewById(id);
      if (item5 == null) {
        break missingId;
      }

      id = R.id.tv_collection_title;
      TypeFaceTextView tvCollectionTitle = rootView.findViewById(id);
      if (tvCollectionTitle == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new UserCollectionRowBinding((ConstraintLayout) rootView, item0, item1, item2, item3,
          item4, item5, tvCollectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
