/*
 * Wraps the selector_title_text_view_2 layout, whose root is a single TextView. The inflate
 * overloads inflate detached, add the view to the parent only when attachToParent is true, then
 * call bind. bind null-checks and casts the root.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;

public final class SelectorTitleTextView2Binding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private SelectorTitleTextView2Binding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectorTitleTextView2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectorTitleTextView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for layout params only; addView below throws on a null parent when attaching
    // is requested.
    View root = inflater.inflate(R.layout.selector_title_text_view_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectorTitleTextView2Binding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root must be a TextView or this cast throws ClassCastException.
    return new SelectorTitleTextView2Binding((TextView) rootView);
  }
}
