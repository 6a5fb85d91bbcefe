/*
 * Wraps the special_fourteen_fragment layout, a ConstraintLayout root holding a SelectorView and a
 * VerticalGridViewWrapper. inflate builds it detached and optionally adds it to a parent. bind
 * then finds both children by ID in the root's subtree, casts the root, and throws naming the
 * first missing ID.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridViewWrapper;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;
import com.renrofen.sinology.ui.base.SelectorView;

public final class SpecialFourteenFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SelectorView home;

  @NonNull
  public final VerticalGridViewWrapper idEpisodeSelector;

  private SpecialFourteenFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull SelectorView home, @NonNull VerticalGridViewWrapper idEpisodeSelector) {
    this.rootView = rootView;
    this.home = home;
    this.idEpisodeSelector = idEpisodeSelector;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecialFourteenFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpecialFourteenFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root the parent's layout params without
    // attaching; with attachToParent true a null parent makes addView throw.
    View root = inflater.inflate(R.layout.special_fourteen_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecialFourteenFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run home then id_episode_selector, so only the first missing one appears in the
    // error.
    missingId: {
      SelectorView home = rootView.findViewById(R.id.home);
      if (home == null) {
        id = R.id.home;
        break missingId;
      }
      VerticalGridViewWrapper idEpisodeSelector = rootView.findViewById(R.id.id_episode_selector);
      if (idEpisodeSelector == null) {
        id = R.id.id_episode_selector;
        break missingId;
      }
      // The root cast assumes a ConstraintLayout; other root types throw ClassCastException.
      return new SpecialFourteenFragmentBinding((ConstraintLayout) rootView, home,
          idEpisodeSelector);
    }
    // The numeric ID is resolved to its resource name so the exception identifies which view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
