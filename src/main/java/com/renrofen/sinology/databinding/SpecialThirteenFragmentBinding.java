/*
 * Wraps the view tree of the special_thirteen_fragment layout and exposes its eleven child views
 * as final fields, so callers reach them without repeated lookups. Both inflate methods turn the
 * layout resource into a view and pass it to bind. bind looks up each required ID in turn and
 * either builds the binding or throws, naming the first ID it could not find. The root must be a
 * ConstraintLayout, because bind casts it before calling the private constructor. All fields are
 * assigned once there and never change.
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
import com.renrofen.sinology.ui.special.view.SpecialFirstTabListVerticalGridView;
import com.renrofen.sinology.ui.special.view.SpecialSecondTabListVerticalGridView;

public final class SpecialThirteenFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerListFirst;

  @NonNull
  public final ConstraintLayout containerListSecond;

  @NonNull
  public final ImageView downArrowFirst;

  @NonNull
  public final ImageView downArrowSecond;

  @NonNull
  public final SelectorView home;

  @NonNull
  public final SpecialFirstTabListVerticalGridView specialListFirst;

  @NonNull
  public final SpecialSecondTabListVerticalGridView specialListSecond;

  @NonNull
  public final ImageView upArrowFirst;

  @NonNull
  public final ImageView upArrowSecond;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final FrameLayout videoContainerParent;

  /**
   * The constructor is private, so the only route to an instance is bind, which has already
   * checked every argument for null.
   */
  private SpecialThirteenFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerListFirst,
      @NonNull ConstraintLayout containerListSecond, @NonNull ImageView downArrowFirst,
      @NonNull ImageView downArrowSecond, @NonNull SelectorView home,
      @NonNull SpecialFirstTabListVerticalGridView specialListFirst,
      @NonNull SpecialSecondTabListVerticalGridView specialListSecond,
      @NonNull ImageView upArrowFirst, @NonNull ImageView upArrowSecond,
      @NonNull FrameLayout videoContainer, @NonNull FrameLayout videoContainerParent) {
    this.rootView = rootView;
    this.containerListFirst = containerListFirst;
    this.containerListSecond = containerListSecond;
    this.downArrowFirst = downArrowFirst;
    this.downArrowSecond = downArrowSecond;
    this.home = home;
    this.specialListFirst = specialListFirst;
    this.specialListSecond = specialListSecond;
    this.upArrowFirst = upArrowFirst;
    this.upArrowSecond = upArrowSecond;
    this.videoContainer = videoContainer;
    this.videoContainerParent = videoContainerParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecialThirteenFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root's layout_ attributes get no parent to be
    // resolved against when it is inflated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpecialThirteenFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching is requested. Passing parent lets the
    // inflater build matching layout params, while adding the view by hand below keeps root
    // pointing at the inflated view rather than at parent.
    View root = inflater.inflate(R.layout.special_thirteen_fragment, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this throws, so callers that attach must supply
      // a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecialThirteenFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labelled block to the error path below while id still
    // holds the ID that failed. Lookups run in field order, which is alphabetical. For example, if
    // down_arrow_first is absent, the two container lookups succeed, id ends as
    // R.id.down_arrow_first, and the exception names that resource.
    missingId: {
      id = R.id.container_list_first;
      ConstraintLayout containerListFirst = rootView.findViewById(id);
      if (containerListFirst == null) {
        break missingId;
      }

      id = R.id.container_list_second;
      ConstraintLayout containerListSecond = rootView.findViewById(id);
      if (containerListSecond == null) {
        break missingId;
      }

      id = R.id.down_arrow_first;
      ImageView downArrowFirst = rootView.findViewById(id);
      if (downArrowFirst == null) {
        break missingId;
      }

      id = R.id.down_arrow_second;
      ImageView downArrowSecond = rootView.findViewById(id);
      if (downArrowSecond == null) {
        break missingId;
      }

      id = R.id.home;
      SelectorView home = rootView.findViewById(id);
      if (home == null) {
        break missingId;
      }

      id = R.id.special_list_first;
      SpecialFirstTabListVerticalGridView specialListFirst = rootView.findViewById(id);
      if (specialListFirst == null) {
        break missingId;
      }

      id = R.id.special_list_second;
      SpecialSecondTabListVerticalGridView specialListSecond = rootView.findViewById(id);
      if (specialListSecond == null) {
        break missingId;
      }

      id = R.id.up_arrow_first;
      ImageView upArrowFirst = rootView.findViewById(id);
      if (upArrowFirst == null) {
        break missingId;
      }

      id = R.id.up_arrow_second;
      ImageView upArrowSecond = rootView.findViewById(id);
      if (upArrowSecond == null) {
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

      // The cast assumes the layout root is a ConstraintLayout. A view of another type that holds
      // all these IDs would fail here with a ClassCastException, not the missing-ID error.
      return new SpecialThirteenFragmentBinding((ConstraintLayout) rootView, containerListFirst,
          containerListSecond, downArrowFirst, downArrowSecond, home, specialListFirst,
          specialListSecond, upArrowFirst, upArrowSecond, videoContainer, videoContainerParent);
    }
    // Reached only through a break, so id is the first ID whose lookup returned null. Lookups that
    // would come after it are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
