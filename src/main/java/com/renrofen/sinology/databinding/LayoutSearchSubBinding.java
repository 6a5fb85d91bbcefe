/*
 * Gives typed access to the views of the layout_search_sub layout: an input row, five numbered
 * buttons, a space button and an input text view. Callers either use inflate, which builds the
 * tree from the layout and hands it to bind, or call bind on a tree that already exists. bind
 * looks up each child by ID in a fixed order and stops at the first one that is absent, so an
 * instance only exists when every public field holds a view.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;

public final class LayoutSearchSubBinding implements ViewBinding {

  /**
   * Root of the bound tree, handed out only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final Button subBtn1;

  @NonNull
  public final Button subBtn2;

  @NonNull
  public final Button subBtn3;

  @NonNull
  public final Button subBtn4;

  @NonNull
  public final Button subBtn5;

  @NonNull
  public final Button subBtnSpace;

  @NonNull
  public final TextView subTxtInput;

  private LayoutSearchSubBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llInput,
      @NonNull Button subBtn1, @NonNull Button subBtn2, @NonNull Button subBtn3,
      @NonNull Button subBtn4, @NonNull Button subBtn5, @NonNull Button subBtnSpace,
      @NonNull TextView subTxtInput) {
    this.rootView = rootView;
    this.llInput = llInput;
    this.subBtn1 = subBtn1;
    this.subBtn2 = subBtn2;
    this.subBtn3 = subBtn3;
    this.subBtn4 = subBtn4;
    this.subBtn5 = subBtn5;
    this.subBtnSpace = subBtnSpace;
    this.subTxtInput = subTxtInput;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchSubBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes from the XML have no parent to be resolved
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the inflated root rather than
    // parent, while parent, if given, still supplies layout params; the attach itself is done
    // below by addView.
    View root = inflater.inflate(R.layout.layout_search_sub, parent, false);
    // When attachToParent is true, parent must be non-null, because it is used here without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchSubBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that was
    // not found; the return inside is reached only when all eight lookups succeed.
    missingId: {
      id = R.id.ll_input;
      LinearLayout llInput = rootView.findViewById(id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.sub_btn_1;
      Button subBtn1 = rootView.findViewById(id);
      if (subBtn1 == null) {
        break missingId;
      }

      id = R.id.sub_btn_2;
      Button subBtn2 = rootView.findViewById(id);
      if (subBtn2 == null) {
        break missingId;
      }

      id = R.id.sub_btn_3;
      Button subBtn3 = rootView.findViewById(id);
      if (subBtn3 == null) {
        break missingId;
      }

      id = R.id.sub_btn_4;
      Button subBtn4 = rootView.findViewById(id);
      if (subBtn4 == null) {
        break missingId;
      }

      id = R.id.sub_btn_5;
      Button subBtn5 = rootView.findViewById(id);
      if (subBtn5 == null) {
        break missingId;
      }

      id = R.id.sub_btn_space;
      Button subBtnSpace = rootView.findViewById(id);
      if (subBtnSpace == null) {
        break missingId;
      }

      id = R.id.sub_txt_input;
      TextView subTxtInput = rootView.findViewById(id);
      if (subTxtInput == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a tree with any other root type makes bind throw
      // ClassCastException.
      return new LayoutSearchSubBinding((FrameLayout) rootView, llInput, subBtn1, subBtn2, subBtn3,
          subBtn4, subBtn5, subBtnSpace, subTxtInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
