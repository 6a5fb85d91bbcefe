/*
 * Holds typed references to the views of the member-centre layout so callers reach them without
 * repeated lookups. Both inflate methods build the layout's view tree and pass its root to bind.
 * bind finds each required child by id and calls the private constructor only when every lookup
 * succeeds. A missing child ends in an exception instead of a partly filled object. All fields are
 * final and set once, so a binding stays tied to the tree it was built from.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.renrofen.sinology.R;
import com.renrofen.sinology.ui.user.widget.ProductListView;
import com.renrofen.sinology.ui.user.widget.VipBottomBtnGroup;

public final class ActivityMemberCenterBinding implements ViewBinding {
  /**
   * Root of the inflated tree returned by getRoot. It is the same object as the public rootView
   * field, because bind passes the root view for both arguments.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final TextView btnAccount;

  @NonNull
  public final TextView idAccount;

  @NonNull
  public final TextView idCopyrights;

  @NonNull
  public final TextView idRecordNo;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ShapeableImageView ivUserAvatar;

  @NonNull
  public final TextView orderInfo;

  @NonNull
  public final TextView purchaseHistory;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final ImageView tvUserVipFlag;

  @NonNull
  public final TextView tvUserVipInfo;

  @NonNull
  public final VipBottomBtnGroup viewBottomBtnList;

  @NonNull
  public final ProductListView viewProductList;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityMemberCenterBinding(@NonNull ConstraintLayout rootView_, @NonNull TextView btnAccount,
      @NonNull TextView idAccount, @NonNull TextView idCopyrights, @NonNull TextView idRecordNo,
      @NonNull ImageView ivLogo, @NonNull ShapeableImageView ivUserAvatar,
      @NonNull TextView orderInfo, @NonNull TextView purchaseHistory,
      @NonNull ConstraintLayout rootView, @NonNull TextView tvUserId, @NonNull TextView tvUserName,
      @NonNull ImageView tvUserVipFlag, @NonNull TextView tvUserVipInfo,
      @NonNull VipBottomBtnGroup viewBottomBtnList, @NonNull ProductListView viewProductList) {
    this.rootView_ = rootView_;
    this.btnAccount = btnAccount;
    this.idAccount = idAccount;
    this.idCopyrights = idCopyrights;
    this.idRecordNo = idRecordNo;
    this.ivLogo = ivLogo;
    this.ivUserAvatar = ivUserAvatar;
    this.orderInfo = orderInfo;
    this.purchaseHistory = purchaseHistory;
    this.rootView = rootView;
    this.tvUserId = tvUserId;
    this.tvUserName = tvUserName;
    this.tvUserVipFlag = tvUserVipFlag;
    this.tvUserVipInfo = tvUserVipInfo;
    this.viewBottomBtnList = viewBottomBtnList;
    this.viewProductList = viewProductList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityMemberCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. Attachment
    // happens separately through addView, so the root is added at most once. attachToParent true
    // needs a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_member_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated view whose tree matches this layout: the root must be a
   * ConstraintLayout and each listed id must exist in the tree, and findViewById also matches the
   * root itself. A view that has the right id but a different class fails the implicit cast with
   * ClassCastException, not the missing-view path.
   */
  @NonNull
  public static ActivityMemberCenterBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A break from this labelled block skips the return and falls through to the exception code
    // below, with id still holding the value set just before the failed lookup.
    missingId: {
      id = R.id.btn_account;
      TextView btnAccount = rootView.findViewById(id);
      if (btnAccount == null) {
        break missingId;
      }

      id = R.id.id_account;
      TextView idAccount = rootView.findViewById(id);
      if (idAccount == null) {
        break missingId;
      }

      id = R.id.id_copyrights;
      TextView idCopyrights = rootView.findViewById(id);
      if (idCopyrights == null) {
        break missingId;
      }

      id = R.id.id_record_no;
      TextView idRecordNo = rootView.findViewById(id);
      if (idRecordNo == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar;
      ShapeableImageView ivUserAvatar = rootView.findViewById(id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.order_info;
      TextView orderInfo = rootView.findViewById(id);
      if (orderInfo == null) {
        break missingId;
      }

      id = R.id.purchase_history;
      TextView purchaseHistory = rootView.findViewById(id);
      if (purchaseHistory == null) {
        break missingId;
      }

      // The root needs no lookup, so it cannot trigger the missing-view path. A root that is not a
      // ConstraintLayout throws ClassCastException here, after the eight lookups above have
      // already run.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.tv_user_id;
      TextView tvUserId = rootView.findViewById(id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_user_vip_flag;
      ImageView tvUserVipFlag = rootView.findViewById(id);
      if (tvUserVipFlag == null) {
        break missingId;
      }

      id = R.id.tv_user_vip_info;
      TextView tvUserVipInfo = rootView.findViewById(id);
      if (tvUserVipInfo == null) {
        break missingId;
      }

      id = R.id.view_bottom_btn_list;
      VipBottomBtnGroup viewBottomBtnList = rootView.findViewById(id);
      if (viewBottomBtnList == null) {
        break missingId;
      }

      id = R.id.view_product_list;
      ProductListView viewProductList = rootView.findViewById(id);
      if (viewProductList == null) {
        break missingId;
      }

      return new ActivityMemberCenterBinding((ConstraintLayout) rootView, btnAccount, idAccount,
          idCopyrights, idRecordNo, ivLogo, ivUserAvatar, orderInfo, purchaseHistory, rootView2,
          tvUserId, tvUserName, tvUserVipFlag, tvUserVipInfo, viewBottomBtnList, viewProductList);
    }
    // Example: if btn_account through purchase_history are found but tv_user_id is not, id still
    // holds R.id.tv_user_id. getResourceName turns that into a name of the form
    // package:id/tv_user_id, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
