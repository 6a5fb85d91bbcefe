/*
 * Binds the splash screen layout, exposing its LottieAnimationView as logo under a
 * ConstraintLayout root. inflate creates the tree from R.layout.layout_activity_splash and passes
 * it to bind, which finds the single logo view by id or throws naming it.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.renrofen.sinology.R;

public final class LayoutActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id under the root, so a view with this id that is not a LottieAnimationView makes
   * bind throw ClassCastException.
   */
  @NonNull
  public final LottieAnimationView logo;

  private LayoutActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView logo) {
    this.rootView = rootView;
    this.logo = logo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout attributes are not turned into layout params and the
    // caller must add the view to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_activity_splash, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivitySplashBinding bind(@NonNull View rootView) {
    // A failed lookup leaves its id in "id" for the error message below.
    int id;
    missingId: {
      id = R.id.logo;
      LottieAnimationView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutActivitySplashBinding((ConstraintLayout) rootView, logo);
    }
    // Only R.id.logo can be held in id here, so the message always names logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
