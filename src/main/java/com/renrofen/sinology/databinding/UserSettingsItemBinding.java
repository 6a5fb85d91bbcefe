/*
 * Gives typed access to the nine views of the user_settings_item layout. These are a title, a
 * description and a button TextView, plus a first and a second choice group, each made of a
 * ConstraintLayout, an ImageView check and a TextView. inflate builds the tree and passes its root
 * to bind, which looks up all nine ids under the root and builds the object only when every one is
 * found. The choice groups are held as plain ConstraintLayouts, not nested bindings, so their
 * inner views are found straight from the row root.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;

public final class UserSettingsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The two choice groups have parallel fields: a container, a check ImageView and a TextView
   * each.
   */
  @NonNull
  public final ConstraintLayout groupItemFirst;

  @NonNull
  public final ConstraintLayout groupItemSecond;

  @NonNull
  public final TextView itemBtn;

  @NonNull
  public final TextView itemDesc;

  @NonNull
  public final ImageView itemFirstCheck;

  @NonNull
  public final TextView itemFirstTv;

  @NonNull
  public final ImageView itemSecondCheck;

  @NonNull
  public final TextView itemSecondTv;

  @NonNull
  public final TextView itemTitle;

  private UserSettingsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout groupItemFirst, @NonNull ConstraintLayout groupItemSecond,
      @NonNull TextView itemBtn, @NonNull TextView itemDesc, @NonNull ImageView itemFirstCheck,
      @NonNull TextView itemFirstTv, @NonNull ImageView itemSecondCheck,
      @NonNull TextView itemSecondTv, @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.groupItemFirst = groupItemFirst;
    this.groupItemSecond = groupItemSecond;
    this.itemBtn = itemBtn;
    this.itemDesc = itemDesc;
    this.itemFirstCheck = itemFirstCheck;
    this.itemFirstTv = itemFirstTv;
    this.itemSecondCheck = itemSecondCheck;
    this.itemSecondTv = itemSecondTv;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserSettingsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, so no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false yields parent-specific layout params; addView then
    // attaches the root, which needs a non-null parent.
    View root = inflater.inflate(R.layout.user_settings_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserSettingsItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // Ids are checked in alphabetical order of their names, group_item_first first and
      // item_title last; with several absent, the earliest in that order is the one reported.
      id = R.id.group_item_first;
      ConstraintLayout groupItemFirst = rootView.findViewById(id);
      if (groupItemFirst == null) {
        break missingId;
      }

      id = R.id.group_item_second;
      ConstraintLayout groupItemSecond = rootView.findViewById(id);
      if (groupItemSecond == null) {
        break missingId;
      }

      id = R.id.item_btn;
      TextView itemBtn = rootView.findViewById(id);
      if (itemBtn == null) {
        break missingId;
      }

      id = R.id.item_desc;
      TextView itemDesc = rootView.findViewById(id);
      if (itemDesc == null) {
        break missingId;
      }

      // Check images are typed ImageView, so a layout using a plain View under this id fails at
      // this assignment with ClassCastException.
      id = R.id.item_first_check;
      ImageView itemFirstCheck = rootView.findViewById(id);
      if (itemFirstCheck == null) {
        break missingId;
      }

      id = R.id.item_first_tv;
      TextView itemFirstTv = rootView.findViewById(id);
      if (itemFirstTv == null) {
        break missingId;
      }

      id = R.id.item_second_check;
      ImageView itemSecondCheck = rootView.findViewById(id);
      if (itemSecondCheck == null) {
        break missingId;
      }

      id = R.id.item_second_tv;
      TextView itemSecondTv = rootView.findViewById(id);
      if (itemSecondTv == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = rootView.findViewById(id);
      if (itemTitle == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; the arguments follow the same alphabetical order as the
      // lookups.
      return new UserSettingsItemBinding((ConstraintLayout) rootView, groupItemFirst,
          groupItemSecond, itemBtn, itemDesc, itemFirstCheck, itemFirstTv, itemSecondCheck,
          itemSecondTv, itemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
