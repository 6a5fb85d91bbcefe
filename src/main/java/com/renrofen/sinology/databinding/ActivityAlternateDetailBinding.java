/*
 * Wraps the activity_alternate_detail layout, holding its ConstraintLayout root and three child
 * views (a player container, an alternate change view and a program view) in final fields. Callers
 * either inflate the layout through one of the two inflate overloads or pass an already inflated
 * tree to bind. Every path ends in bind, which looks up each child by id in a fixed order and
 * builds the object only when all three are found. A missing child stops creation with an
 * exception naming its id, so a holder never has a null field.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;
import com.renrofen.sinology.ui.alternate.AlternateChangeView;
import com.renrofen.sinology.ui.alternate.AlternateProgramView;

public final class ActivityAlternateDetailBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final AlternateChangeView viewAlternateChange;

  @NonNull
  public final AlternateProgramView viewPrograms;

  private ActivityAlternateDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout playerContainer,
      @NonNull AlternateChangeView viewAlternateChange,
      @NonNull AlternateProgramView viewPrograms) {
    this.rootView = rootView;
    this.playerContainer = playerContainer;
    this.viewAlternateChange = viewAlternateChange;
    this.viewPrograms = viewPrograms;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlternateDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlternateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when the caller asked to attach, so parent only
    // supplies layout parameters; the view is added by hand below, and bind still receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.activity_alternate_detail, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null; the single-argument inflate passes null
      // with false, so it never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlternateDetailBinding bind(@NonNull View rootView) {
    // id keeps the first view id that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.player_container;
      FrameLayout playerContainer = rootView.findViewById(id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.view_alternate_change;
      AlternateChangeView viewAlternateChange = rootView.findViewById(id);
      if (viewAlternateChange == null) {
        break missingId;
      }

      id = R.id.view_programs;
      AlternateProgramView viewPrograms = rootView.findViewById(id);
      if (viewPrograms == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new ActivityAlternateDetailBinding((ConstraintLayout) rootView, playerContainer,
          viewAlternateChange, viewPrograms);
    }
    // Example: if view_programs were absent, the first two lookups succeed, id holds
    // R.id.view_programs at the break, and the message ends with its resource name in
    // package:id/view_programs form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
