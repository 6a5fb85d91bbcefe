/*
 * Gives typed access to the user_mine_row layout, where four group views are each wrapped in their
 * own binding object and an avatar is held as a ShapeableImageView. inflate builds the tree and
 * passes its root to bind. bind finds each group view, wraps it right away with the matching
 * nested bind, then finds the avatar and builds the row. Views inside a group are reached through
 * the nested binding fields, not directly through this class.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.renrofen.sinology.R;

public final class UserMineRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Built from the view found under group_buy_record, not from this row's root view.
   */
  @NonNull
  public final MineBuyRecordBinding groupBuyRecord;

  @NonNull
  public final MineUserInfoBinding groupMineInfo;

  @NonNull
  public final MineOrderInfoBinding groupOrderInfo;

  @NonNull
  public final MineVipInfoBinding groupVipInfo;

  @NonNull
  public final ShapeableImageView ivMineAvatar;

  private UserMineRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull MineBuyRecordBinding groupBuyRecord, @NonNull MineUserInfoBinding groupMineInfo,
      @NonNull MineOrderInfoBinding groupOrderInfo, @NonNull MineVipInfoBinding groupVipInfo,
      @NonNull ShapeableImageView ivMineAvatar) {
    this.rootView = rootView;
    this.groupBuyRecord = groupBuyRecord;
    this.groupMineInfo = groupMineInfo;
    this.groupOrderInfo = groupOrderInfo;
    this.groupVipInfo = groupVipInfo;
    this.ivMineAvatar = ivMineAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserMineRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent and no generated layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserMineRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_mine_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserMineRowBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.group_buy_record;
      View groupBuyRecord = rootView.findViewById(id);
      if (groupBuyRecord == null) {
        break missingId;
      }
      // The nested bind runs before the next id is looked up, so any exception it throws leaves
      // later groups and the avatar unchecked.
      MineBuyRecordBinding binding_groupBuyRecord = MineBuyRecordBinding.bind(groupBuyRecord);

      id = R.id.group_mine_info;
      View groupMineInfo = rootView.findViewById(id);
      if (groupMineInfo == null) {
        break missingId;
      }
      MineUserInfoBinding binding_groupMineInfo = MineUserInfoBinding.bind(groupMineInfo);

      id = R.id.group_order_info;
      View groupOrderInfo = rootView.findViewById(id);
      if (groupOrderInfo == null) {
        break missingId;
      }
      MineOrderInfoBinding binding_groupOrderInfo = MineOrderInfoBinding.bind(groupOrderInfo);

      id = R.id.group_vip_info;
      View groupVipInfo = rootView.findViewById(id);
      if (groupVipInfo == null) {
        break missingId;
      }
      MineVipInfoBinding binding_groupVipInfo = MineVipInfoBinding.bind(groupVipInfo);

      id = R.id.iv_mine_avatar;
      // Checked last, so a missing avatar is reported only after all four nested bindings were
      // built.
      ShapeableImageView ivMineAvatar = rootView.findViewById(id);
      if (ivMineAvatar == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; the four nested bindings are passed in lookup order.
      return new UserMineRowBinding((ConstraintLayout) rootView, binding_groupBuyRecord,
          binding_groupMineInfo, binding_groupOrderInfo, binding_groupVipInfo, ivMineAvatar);
    }
    // Names only ids of this row; an exception thrown inside a nested bind never reaches this
    // line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
