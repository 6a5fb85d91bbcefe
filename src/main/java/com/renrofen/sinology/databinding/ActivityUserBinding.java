/*
 * Binds the activity_user layout, whose root LinearLayout is the only view exposed; inflate builds
 * the tree and bind wraps it without any child lookups.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;

public final class ActivityUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout frameLayoutContent;

  private ActivityUserBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout frameLayoutContent) {
    this.rootView = rootView;
    this.frameLayoutContent = frameLayoutContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserBinding bind(@NonNull View rootView) {
    // Nothing below would fail on a null root, because the casts accept null, so without this
    // check a null root would be stored as the binding's views.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // frameLayoutContent is the root view itself, so it and getRoot return the same object; a root
    // that isn't a LinearLayout throws ClassCastException here.
    LinearLayout frameLayoutContent = (LinearLayout) rootView;

    return new ActivityUserBinding((LinearLayout) rootView, frameLayoutContent);
  }
}
