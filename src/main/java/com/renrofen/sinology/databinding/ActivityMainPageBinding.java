/*
 * Binds the activity_main_page layout, whose root is a MainPageConstraintLayout holding a
 * background player container, a horizontal navigation grid, a view pager and a status bar view.
 * inflate produces the tree unattached, attaches it when asked, and passes it to bind. bind
 * locates the four children by id in order and builds the holder only when all are present;
 * otherwise it throws naming the first missing id. getRoot returns the root with its own type, so
 * callers reach MainPageConstraintLayout methods without a cast.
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
import com.renrofen.sinology.ui.mainpage.view.MainPageConstraintLayout;
import com.renrofen.sinology.ui.mainpage.view.NavBarHorizontalGridView;
import com.renrofen.sinology.ui.mainpage.view.NonSwipeableViewPager;
import com.renrofen.sinology.ui.mainpage.view.StatusBarView;

public final class ActivityMainPageBinding implements ViewBinding {

  /**
   * Kept private; callers reach it through getRoot, whose return type narrows the View declared by
   * ViewBinding to MainPageConstraintLayout.
   */
  @NonNull
  private final MainPageConstraintLayout rootView;

  @NonNull
  public final FrameLayout backgroundPlayerView;

  @NonNull
  public final NavBarHorizontalGridView mainNavBar;

  @NonNull
  public final NonSwipeableViewPager mainViewpager;

  @NonNull
  public final StatusBarView topBar;

  private ActivityMainPageBinding(@NonNull MainPageConstraintLayout rootView,
      @NonNull FrameLayout backgroundPlayerView, @NonNull NavBarHorizontalGridView mainNavBar,
      @NonNull NonSwipeableViewPager mainViewpager, @NonNull StatusBarView topBar) {
    this.rootView = rootView;
    this.backgroundPlayerView = backgroundPlayerView;
    this.mainNavBar = mainNavBar;
    this.mainViewpager = mainViewpager;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public MainPageConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false: with true, inflate would return parent instead of the layout root,
    // and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_main_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainPageBinding bind(@NonNull View rootView) {
    // id keeps the first view id that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.background_player_view;
      FrameLayout backgroundPlayerView = rootView.findViewById(id);
      if (backgroundPlayerView == null) {
        break missingId;
      }

      id = R.id.main_nav_bar;
      NavBarHorizontalGridView mainNavBar = rootView.findViewById(id);
      if (mainNavBar == null) {
        break missingId;
      }

      id = R.id.main_viewpager;
      NonSwipeableViewPager mainViewpager = rootView.findViewById(id);
      if (mainViewpager == null) {
        break missingId;
      }

      // Example: if top_bar is the only missing child, the three earlier lookups pass, id ends as
      // R.id.top_bar, and the message names top_bar.
      id = R.id.top_bar;
      StatusBarView topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      // This cast succeeds only when the layout root is a MainPageConstraintLayout, matching the
      // field type; the four children follow the constructor's parameter order.
      return new ActivityMainPageBinding((MainPageConstraintLayout) rootView,
          backgroundPlayerView, mainNavBar, mainViewpager, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
