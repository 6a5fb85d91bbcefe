/*
 * Wraps the root of the mine_buy_record layout, a ConstraintLayout, without exposing any child
 * views. inflate builds the tree and passes it to bind, which only checks for null and casts the
 * root.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;

public final class MineBuyRecordBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  private MineBuyRecordBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineBuyRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineBuyRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; the optional addView below
    // does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.mine_buy_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineBuyRecordBinding bind(@NonNull View rootView) {
    // bind looks up no children, so a null root is the only case it reports.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
    return new MineBuyRecordBinding((ConstraintLayout) rootView);
  }
}
