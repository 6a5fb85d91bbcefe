/*
 * Binds the program-collection item layout, whose root view is the PosterView itself, so the
 * idStandardPosterView field and getRoot refer to one object. inflate creates the tree from
 * R.layout.item_program_collection and hands it to bind, which only rejects null and casts the
 * root.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;
import com.renrofen.sinology.ui.poster.PosterView;

public final class ItemProgramCollectionBinding implements ViewBinding {
  @NonNull
  private final PosterView rootView;

  @NonNull
  public final PosterView idStandardPosterView;

  private ItemProgramCollectionBinding(@NonNull PosterView rootView,
      @NonNull PosterView idStandardPosterView) {
    this.rootView = rootView;
    this.idStandardPosterView = idStandardPosterView;
  }

  @Override
  @NonNull
  public PosterView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProgramCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProgramCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_program_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProgramCollectionBinding bind(@NonNull View rootView) {
    // Needed because casting null does not fail; without this check, null would reach both
    // @NonNull fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No findViewById call is made: the poster view is the root, and a root that is not a
    // PosterView throws ClassCastException.
    PosterView idStandardPosterView = (PosterView) rootView;

    return new ItemProgramCollectionBinding((PosterView) rootView, idStandardPosterView);
  }
}
