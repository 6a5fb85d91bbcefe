/*
 * Binds the view_alternate_program layout: a ConstraintLayout root holding two leanback
 * VerticalGridView lists and three ImageViews. Callers get an instance from an inflate overload or
 * by calling bind on an existing root. bind checks all five children before the private
 * constructor runs.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;

public final class ViewAlternateProgramBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This class attaches no adapter; the grid is returned bare for the caller to configure.
   */
  @NonNull
  public final VerticalGridView alternateList;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final VerticalGridView programList;

  private ViewAlternateProgramBinding(@NonNull ConstraintLayout rootView,
      @NonNull VerticalGridView alternateList, @NonNull ImageView imageView,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3,
      @NonNull VerticalGridView programList) {
    this.rootView = rootView;
    this.alternateList = alternateList;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.programList = programList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAlternateProgramBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root's XML layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAlternateProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned view is the layout's ConstraintLayout.
    // Attaching, when asked for, needs a non-null parent.
    View root = inflater.inflate(R.layout.view_alternate_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAlternateProgramBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, so when several ids are absent the error names the first of
      // them; alternate_list is checked before the image views.
      id = R.id.alternate_list;
      VerticalGridView alternateList = rootView.findViewById(id);
      if (alternateList == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.program_list;
      VerticalGridView programList = rootView.findViewById(id);
      if (programList == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new ViewAlternateProgramBinding((ConstraintLayout) rootView, alternateList, imageView,
          imageView2, imageView3, programList);
    }
    // getResourceName turns the numeric id left by the failed step into a package:id/name string
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
