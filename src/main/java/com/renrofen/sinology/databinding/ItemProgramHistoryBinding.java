/*
 * Binds the program-history item layout, whose root is a PosterView that also serves as the
 * idStandardPosterView field, so both names point to one view. inflate builds
 * R.layout.item_program_history and calls bind, which rejects a null root and casts it without any
 * id lookup.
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

public final class ItemProgramHistoryBinding implements ViewBinding {
  @NonNull
  private final PosterView rootView;

  @NonNull
  public final PosterView idStandardPosterView;

  private ItemProgramHistoryBinding(@NonNull PosterView rootView,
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
  public static ItemProgramHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProgramHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_program_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProgramHistoryBinding bind(@NonNull View rootView) {
    // A null root would pass the casts below silently and end up stored in the @NonNull fields, so
    // it is rejected here with an explicit message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the same view as the root; a root of another class throws ClassCastException at this
    // cast.
    PosterView idStandardPosterView = (PosterView) rootView;

    return new ItemProgramHistoryBinding((PosterView) rootView, idStandardPosterView);
  }
}
