/*
 * Wraps the view tree of the special_twelve_fragment layout and exposes its seven child views as
 * final fields. The inflate methods turn the layout into a view and hand it to bind. bind checks
 * each required ID in alphabetical field order and either constructs the binding or throws, naming
 * the first missing ID. The root must be a ConstraintLayout, since bind casts it before
 * construction.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;
import com.renrofen.sinology.ui.base.SelectorView;
import com.renrofen.sinology.ui.special.view.SpecialTabListVerticalGridView;

public final class SpecialTwelveFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerList;

  @NonNull
  public final ImageView downArrow;

  @NonNull
  public final SelectorView home;

  @NonNull
  public final SpecialTabListVerticalGridView specialList12;

  @NonNull
  public final ImageView upArrow;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final FrameLayout videoContainerParent;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private SpecialTwelveFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerList, @NonNull ImageView downArrow,
      @NonNull SelectorView home, @NonNull SpecialTabListVerticalGridView specialList12,
      @NonNull ImageView upArrow, @NonNull FrameLayout videoContainer,
      @NonNull FrameLayout videoContainerParent) {
    this.rootView = rootView;
    this.containerList = containerList;
    this.downArrow = downArrow;
    this.home = home;
    this.specialList12 = specialList12;
    this.upArrow = upArrow;
    this.videoContainer = videoContainer;
    this.videoContainerParent = videoContainerParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecialTwelveFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the inflated root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpecialTwelveFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so root stays the inflated view and not parent. Attachment, if
    // requested, happens by hand below, and a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.special_twelve_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecialTwelveFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id left on the failing ID. For example, if home
    // is missing, container_list and down_arrow are found first, and the error names R.id.home.
    missingId: {
      id = R.id.container_list;
      ConstraintLayout containerList = rootView.findViewById(id);
      if (containerList == null) {
        break missingId;
      }

      id = R.id.down_arrow;
      ImageView downArrow = rootView.findViewById(id);
      if (downArrow == null) {
        break missingId;
      }

      id = R.id.home;
      SelectorView home = rootView.findViewById(id);
      if (home == null) {
        break missingId;
      }

      id = R.id.special_list_12;
      SpecialTabListVerticalGridView specialList12 = rootView.findViewById(id);
      if (specialList12 == null) {
        break missingId;
      }

      id = R.id.up_arrow;
      ImageView upArrow = rootView.findViewById(id);
      if (upArrow == null) {
        break missingId;
      }

      id = R.id.video_container;
      FrameLayout videoContainer = rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.video_container_parent;
      FrameLayout videoContainerParent = rootView.findViewById(id);
      if (videoContainerParent == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new SpecialTwelveFragmentBinding((ConstraintLayout) rootView, containerList, downArrow,
          home, specialList12, upArrow, videoContainer, videoContainerParent);
    }
    // Only a break reaches this point, so the message reports one ID, the first missing in lookup
    // order, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
