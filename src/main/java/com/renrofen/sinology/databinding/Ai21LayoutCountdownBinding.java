/*
 * Gives typed access to the ai21_layout_countdown tree: two LinearLayouts, four TextViews and the
 * root RelativeLayout. The root is exposed twice, both through getRoot and as rlAdRootView. Both
 * inflate overloads create the tree and pass it to bind, and bind is the only place the private
 * constructor is called.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;

public final class Ai21LayoutCountdownBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fullScreenTime;

  @NonNull
  public final LinearLayout llFullScreen;

  @NonNull
  public final LinearLayout llNonFullScreen;

  /**
   * The same object as rootView: it is the layout's root, not a child found by lookup.
   */
  @NonNull
  public final RelativeLayout rlAdRootView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  private Ai21LayoutCountdownBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView fullScreenTime, @NonNull LinearLayout llFullScreen,
      @NonNull LinearLayout llNonFullScreen, @NonNull RelativeLayout rlAdRootView,
      @NonNull TextView timeView, @NonNull TextView tv1, @NonNull TextView tv2) {
    this.rootView = rootView;
    this.fullScreenTime = fullScreenTime;
    this.llFullScreen = llFullScreen;
    this.llNonFullScreen = llNonFullScreen;
    this.rlAdRootView = rlAdRootView;
    this.timeView = timeView;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Ai21LayoutCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Ai21LayoutCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so parent only supplies layout params; when attachToParent
    // is true, parent must be non-null, or the addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.ai21_layout_countdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ai21LayoutCountdownBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.full_screen_time;
      TextView fullScreenTime = rootView.findViewById(id);
      if (fullScreenTime == null) {
        break missingId;
      }

      // Lookups run in this order, so a tree missing both ll_full_screen and tv2 is reported under
      // ll_full_screen only.
      id = R.id.ll_full_screen;
      LinearLayout llFullScreen = rootView.findViewById(id);
      if (llFullScreen == null) {
        break missingId;
      }

      id = R.id.ll_non_full_screen;
      LinearLayout llNonFullScreen = rootView.findViewById(id);
      if (llNonFullScreen == null) {
        break missingId;
      }

      // There is no lookup here because the root is taken as rlAdRootView, so this entry can never
      // be the missing one. A root that isn't a RelativeLayout throws ClassCastException at this
      // point, before timeView is checked.
      RelativeLayout rlAdRootView = (RelativeLayout) rootView;

      id = R.id.timeView;
      TextView timeView = rootView.findViewById(id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, so both fields end up holding the same
      // RelativeLayout.
      return new Ai21LayoutCountdownBinding((RelativeLayout) rootView, fullScreenTime, llFullScreen,
          llNonFullScreen, rlAdRootView, timeView, tv1, tv2);
    }
    // The message carries the ID's full resource name, such as one ending in id/tv1, rather than
    // its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
