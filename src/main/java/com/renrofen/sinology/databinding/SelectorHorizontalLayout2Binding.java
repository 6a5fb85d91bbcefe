/*
 * Wraps the selector_horizontal_layout_2 layout, whose root is a LinearLayout and which exposes no
 * child views. inflate creates it detached and optionally adds it to a parent. bind only
 * null-checks and casts the root, so the holder gives typed access through getRoot.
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

public final class SelectorHorizontalLayout2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SelectorHorizontalLayout2Binding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectorHorizontalLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectorHorizontalLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attaching is done explicitly below and needs a non-null
    // parent when requested.
    View root = inflater.inflate(R.layout.selector_horizontal_layout_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectorHorizontalLayout2Binding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than LinearLayout fails here with ClassCastException.
    return new SelectorHorizontalLayout2Binding((LinearLayout) rootView);
  }
}
