/*
 * Binds layout_ninekey_board, a RelativeLayout holding nine ItemKeyView keys. inflate inflates the
 * resource and passes its root to bind. bind looks up btn_1 through btn_9 in ascending order and
 * returns a binding holding all nine plus the root. The first key not found stops the scan and
 * raises an exception naming it.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;
import com.renrofen.sinology.ui.search.keyboard.ItemKeyView;

public final class LayoutNinekeyBoardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each field btnN maps to R.id.btn_N. No array of the keys is kept, so code that walks them must
   * name all nine fields.
   */
  @NonNull
  public final ItemKeyView btn1;

  @NonNull
  public final ItemKeyView btn2;

  @NonNull
  public final ItemKeyView btn3;

  @NonNull
  public final ItemKeyView btn4;

  @NonNull
  public final ItemKeyView btn5;

  @NonNull
  public final ItemKeyView btn6;

  @NonNull
  public final ItemKeyView btn7;

  @NonNull
  public final ItemKeyView btn8;

  @NonNull
  public final ItemKeyView btn9;

  /**
   * Private, so instances come only from bind, after every key has been found.
   */
  private LayoutNinekeyBoardBinding(@NonNull RelativeLayout rootView, @NonNull ItemKeyView btn1,
      @NonNull ItemKeyView btn2, @NonNull ItemKeyView btn3, @NonNull ItemKeyView btn4,
      @NonNull ItemKeyView btn5, @NonNull ItemKeyView btn6, @NonNull ItemKeyView btn7,
      @NonNull ItemKeyView btn8, @NonNull ItemKeyView btn9) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btn6 = btn6;
    this.btn7 = btn7;
    this.btn8 = btn8;
    this.btn9 = btn9;
  }

  /**
   * Returns the RelativeLayout type instead of View, so callers need no cast to use
   * layout-specific methods.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNinekeyBoardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: the root is left detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNinekeyBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the keyboard root rather than the parent;
    // attaching happens below through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_ninekey_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNinekeyBoardBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor and leaves id at the key whose lookup
    // failed.
    missingId: {
      id = R.id.btn_1;
      ItemKeyView btn1 = rootView.findViewById(id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn_2;
      ItemKeyView btn2 = rootView.findViewById(id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn_3;
      ItemKeyView btn3 = rootView.findViewById(id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn_4;
      ItemKeyView btn4 = rootView.findViewById(id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btn_5;
      ItemKeyView btn5 = rootView.findViewById(id);
      if (btn5 == null) {
        break missingId;
      }

      id = R.id.btn_6;
      ItemKeyView btn6 = rootView.findViewById(id);
      if (btn6 == null) {
        break missingId;
      }

      id = R.id.btn_7;
      ItemKeyView btn7 = rootView.findViewById(id);
      if (btn7 == null) {
        break missingId;
      }

      id = R.id.btn_8;
      ItemKeyView btn8 = rootView.findViewById(id);
      if (btn8 == null) {
        break missingId;
      }

      id = R.id.btn_9;
      ItemKeyView btn9 = rootView.findViewById(id);
      if (btn9 == null) {
        break missingId;
      }

      // The root is cast only after all nine keys are found, so a missing key is reported before a
      // wrong root type.
      return new LayoutNinekeyBoardBinding((RelativeLayout) rootView, btn1, btn2, btn3, btn4, btn5,
          btn6, btn7, btn8, btn9);
    }
    // For example, if btn_1 to btn_4 are found but btn_5 is not, id is R.id.btn_5, and the message
    // ends with its package:id/btn_5 name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
