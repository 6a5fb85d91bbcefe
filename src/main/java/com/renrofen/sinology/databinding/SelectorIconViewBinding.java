/*
 * Wraps the selector_icon_view layout, whose root is a CircleImageView and which has no child
 * lookups. inflate creates the view detached and optionally adds it to a parent. bind null-checks
 * it and casts it, exposing it as a typed root.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;
import com.renrofen.sinology.ui.poster.shortvideo.CircleImageView;

public final class SelectorIconViewBinding implements ViewBinding {
  @NonNull
  private final CircleImageView rootView;

  private SelectorIconViewBinding(@NonNull CircleImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CircleImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectorIconViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectorIconViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent contributes only layout params; explicit attach
    // below requires a non-null parent.
    View root = inflater.inflate(R.layout.selector_icon_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectorIconViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a CircleImageView; any other type throws ClassCastException.
    return new SelectorIconViewBinding((CircleImageView) rootView);
  }
}
