/*
 * Gives typed access to the views of the user_history_row layout: four PosterView slots and a
 * history title TypeFaceTextView. inflate builds the tree and forwards the root to bind. bind
 * finds each view under that root and constructs the object only when all five are present;
 * otherwise it throws, naming the first absent id.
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

public final class UserHistoryRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PosterView item0;

  @NonNull
  public final PosterView item1;

  @NonNull
  public final PosterView item2;

  @NonNull
  public final PosterView item3;

  /**
   * Title view, looked up last, after the four posters.
   */
  @NonNull
  public final TypeFaceTextView tvHistoryTitle;

  private UserHistoryRowBinding(@NonNull ConstraintLayout rootView, @NonNull PosterView item0,
      @NonNull PosterView item1, @NonNull PosterView item2, @NonNull PosterView item3,
      @NonNull TypeFaceTextView tvHistoryTitle) {
    this.rootView = rootView;
    this.item0 = item0;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.tvHistoryTitle = tvHistoryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserHistoryRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with a null parent, no container layout params are generated for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserHistoryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root receive parent-specific layout
    // params; addView below then attaches it, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.user_history_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserHistoryRowBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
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

      // Only reached once item_0 to item_3 were all found.
      id = R.id.tv_history_title;
      TypeFaceTextView tvHistoryTitle = rootView.findViewById(id);
      if (tvHistoryTitle == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new UserHistoryRowBinding((ConstraintLayout) rootView, item0, item1, item2, item3,
          tvHistoryTitle);
    }
    // getResourceName returns the package:type/name form, so the message ends in, for example,
    // id/tv_history_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
