/*
 * Wraps the root of the mine_order_info layout, a ConstraintLayout, and binds no child views.
 * inflate builds the tree and passes it to bind, which only rejects a null root and casts it.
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

public final class MineOrderInfoBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  private MineOrderInfoBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineOrderInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineOrderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root itself is returned; addView below attaches it only
    // when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.mine_order_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineOrderInfoBinding bind(@NonNull View rootView) {
    // bind looks up no children, so a null root is the only failure it can name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root type other than ConstraintLayout makes this cast throw ClassCastException.
    return new MineOrderInfoBinding((ConstraintLayout) rootView);
  }
}
