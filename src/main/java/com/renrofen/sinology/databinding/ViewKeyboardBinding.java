/*
 * Binds the view_keyboard layout, a RelativeLayout holding two keyboard views of the project's own
 * KeyBoardOfAll and KeyBoardOfNine classes alongside text views, image views and FrameLayout
 * containers. Instances come only from bind, which walks the fifteen required ids in a fixed order
 * and stops at the first absent one with a NullPointerException naming it. The returned object
 * only stores references; it adds no listeners and keeps no other state, so any behavior tied to
 * these views is up to the caller.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;
import com.renrofen.sinology.ui.search.keyboard.KeyBoardOfAll;
import com.renrofen.sinology.ui.search.keyboard.KeyBoardOfNine;

public final class ViewKeyboardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the custom KeyBoardOfAll. findViewById casts to it, so the view under all_keyboard
   * must be that class or a subclass.
   */
  @NonNull
  public final KeyBoardOfAll allKeyboard;

  @NonNull
  public final TextView btnAll;

  /**
   * Typed as a FrameLayout, not a text view. ivClear and tvClear are looked up separately, so this
   * field holds only the container found under btn_clear.
   */
  @NonNull
  public final FrameLayout btnClear;

  @NonNull
  public final FrameLayout btnDelete;

  @NonNull
  public final TextView btnNine;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivInputLine;

  @NonNull
  public final ImageView lineAll;

  @NonNull
  public final ImageView lineNine;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final KeyBoardOfNine nineKeyboard;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView txtInput;

  /**
   * The parameter order matches the order in which bind resolves ids, which is alphabetical by id
   * name. Adding a view means updating the field, this constructor and bind together.
   */
  private ViewKeyboardBinding(@NonNull RelativeLayout rootView, @NonNull KeyBoardOfAll allKeyboard,
      @NonNull TextView btnAll, @NonNull FrameLayout btnClear, @NonNull FrameLayout btnDelete,
      @NonNull TextView btnNine, @NonNull ImageView ivClear, @NonNull ImageView ivDelete,
      @NonNull ImageView ivInputLine, @NonNull ImageView lineAll, @NonNull ImageView lineNine,
      @NonNull LinearLayout llInput, @NonNull KeyBoardOfNine nineKeyboard,
      @NonNull TextView tvClear, @NonNull TextView tvDelete, @NonNull TextView txtInput) {
    this.rootView = rootView;
    this.allKeyboard = allKeyboard;
    this.btnAll = btnAll;
    this.btnClear = btnClear;
    this.btnDelete = btnDelete;
    this.btnNine = btnNine;
    this.ivClear = ivClear;
    this.ivDelete = ivDelete;
    this.ivInputLine = ivInputLine;
    this.lineAll = lineAll;
    this.lineNine = lineNine;
    this.llInput = llInput;
    this.nineKeyboard = nineKeyboard;
    this.tvClear = tvClear;
    this.tvDelete = tvDelete;
    this.txtInput = txtInput;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view bind was given, already cast to RelativeLayout.
    return rootView;
  }

  @NonNull
  public static ViewKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the keyboard's own RelativeLayout; true would
    // return the parent and break the cast in bind. With attachToParent true, a null parent makes
    // addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.view_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKeyboardBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is shared by all fifteen steps and is read after the block only on a miss.
    missingId: {
      id = R.id.all_keyboard;
      KeyBoardOfAll allKeyboard = rootView.findViewById(id);
      if (allKeyboard == null) {
        break missingId;
      }

      id = R.id.btn_all;
      TextView btnAll = rootView.findViewById(id);
      if (btnAll == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      FrameLayout btnClear = rootView.findViewById(id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      FrameLayout btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_nine;
      TextView btnNine = rootView.findViewById(id);
      if (btnNine == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_input_line;
      ImageView ivInputLine = rootView.findViewById(id);
      if (ivInputLine == null) {
        break missingId;
      }

      id = R.id.line_all;
      ImageView lineAll = rootView.findViewById(id);
      if (lineAll == null) {
        break missingId;
      }

      id = R.id.line_nine;
      ImageView lineNine = rootView.findViewById(id);
      if (lineNine == null) {
        break missingId;
      }

      id = R.id.ll_input;
      LinearLayout llInput = rootView.findViewById(id);
      if (llInput == null) {
        break missingId;
      }

      // This is the second custom keyboard. As with all_keyboard, a view of another class under
      // this id shows up as a ClassCastException, not as a missing-view error.
      id = R.id.nine_keyboard;
      KeyBoardOfNine nineKeyboard = rootView.findViewById(id);
      if (nineKeyboard == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = rootView.findViewById(id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.txt_input;
      TextView txtInput = rootView.findViewById(id);
      if (txtInput == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found a view. The root must itself be a
      // RelativeLayout.
      return new ViewKeyboardBinding((RelativeLayout) rootView, allKeyboard, btnAll, btnClear,
          btnDelete, btnNine, ivClear, ivDelete, ivInputLine, lineAll, lineNine, llInput,
          nineKeyboard, tvClear, tvDelete, txtInput);
    }
    // Example: a layout without iv_input_line passes the first seven lookups, breaks on the
    // eighth, and reports package:id/iv_input_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
