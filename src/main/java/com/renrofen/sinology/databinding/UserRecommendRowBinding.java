/*
 * Gives typed access to the user_recommend_row layout, whose FrameLayout root holds a single
 * RecommendView; inflate builds the tree, and bind checks that one id before constructing the
 * object.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;
import com.renrofen.sinology.ui.base.recommend.RecommendView;

public final class UserRecommendRowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecommendView tvRecContent;

  private UserRecommendRowBinding(@NonNull FrameLayout rootView,
      @NonNull RecommendView tvRecContent) {
    this.rootView = rootView;
    this.tvRecContent = tvRecContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserRecommendRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserRecommendRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent; attaching is separate and requires parent to be non-null.
    View root = inflater.inflate(R.layout.user_recommend_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserRecommendRowBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // With one lookup, a thrown exception can only name tv_rec_content.
      id = R.id.tv_rec_content;
      RecommendView tvRecContent = rootView.findViewById(id);
      if (tvRecContent == null) {
        break missingId;
      }

      // Requires the inflated root to be a FrameLayout; otherwise ClassCastException is thrown.
      return new UserRecommendRowBinding((FrameLayout) rootView, tvRecContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
