/*
 * Wraps the program item layout, whose root is itself a PosterView, so the idStandardPosterView
 * field and getRoot return the same view. inflate builds the tree from R.layout.item_program and
 * passes it to bind, which does no id lookups and only checks for null and casts.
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

public final class ItemProgramBinding implements ViewBinding {
  @NonNull
  private final PosterView rootView;

  @NonNull
  public final PosterView idStandardPosterView;

  private ItemProgramBinding(@NonNull PosterView rootView,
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
  public static ItemProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProgramBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would be stored in both
    // fields despite their @NonNull marks.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the root object itself, so no lookup is needed; a root of any other type throws
    // ClassCastException here.
    PosterView idStandardPosterView = (PosterView) rootView;

    return new ItemProgramBinding((PosterView) rootView, idStandardPosterView);
  }
}
