/*
 * Gives typed access to the activity_user_manage screen, including three included item layouts
 * that are each exposed as their own ItemUserManageBinding rather than as raw views. Both inflate
 * overloads create the tree and hand it to bind. bind finds every child by ID, builds the nested
 * bindings as it goes, and passes all of them to the private constructor, which only stores them.
 * Every field is final, so a binding keeps the views it found and never looks them up again.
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

public final class ActivityUserManageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnLogout;

  /**
   * Each of the three group fields holds a nested binding for an included layout, so callers reach
   * that layout's children through it rather than through this class.
   */
  @NonNull
  public final ItemUserManageBinding groupManageGender;

  @NonNull
  public final ItemUserManageBinding groupManageId;

  @NonNull
  public final ItemUserManageBinding groupManagePhone;

  @NonNull
  public final ShapeableImageView ivLoginFrom;

  @NonNull
  public final ShapeableImageView ivUserAvatar;

  @NonNull
  public final ImageView ivUserManageTitle;

  @NonNull
  public final ImageView ivVipIcon;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final ImageView tvUserVipFlag;

  @NonNull
  public final TextView tvVipInfo;

  private ActivityUserManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnLogout, @NonNull ItemUserManageBinding groupManageGender,
      @NonNull ItemUserManageBinding groupManageId,
      @NonNull ItemUserManageBinding groupManagePhone, @NonNull ShapeableImageView ivLoginFrom,
      @NonNull ShapeableImageView ivUserAvatar, @NonNull ImageView ivUserManageTitle,
      @NonNull ImageView ivVipIcon, @NonNull TextView tvUserName,
      @NonNull ImageView tvUserVipFlag, @NonNull TextView tvVipInfo) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.groupManageGender = groupManageGender;
    this.groupManageId = groupManageId;
    this.groupManagePhone = groupManagePhone;
    this.ivLoginFrom = ivLoginFrom;
    this.ivUserAvatar = ivUserAvatar;
    this.ivUserManageTitle = ivUserManageTitle;
    this.ivVipIcon = ivVipIcon;
    this.tvUserName = tvUserName;
    this.tvUserVipFlag = tvUserVipFlag;
    this.tvVipInfo = tvVipInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so parent only supplies layout params, and the optional
    // attach follows.
    View root = inflater.inflate(R.layout.activity_user_manage, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserManageBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btn_logout;
      TextView btnLogout = rootView.findViewById(id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.group_manage_gender;
      // Fetched as a plain View because it is an included layout. The null check comes before
      // ItemUserManageBinding.bind, so a missing include is reported under this ID.
      View groupManageGender = rootView.findViewById(id);
      if (groupManageGender == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups. Any exception it throws leaves this method
      // directly and skips the missingId path, so a later missing ID would not be reported.
      ItemUserManageBinding binding_groupManageGender = ItemUserManageBinding.bind(groupManageGender);

      id = R.id.group_manage_id;
      View groupManageId = rootView.findViewById(id);
      if (groupManageId == null) {
        break missingId;
      }
      ItemUserManageBinding binding_groupManageId = ItemUserManageBinding.bind(groupManageId);

      id = R.id.group_manage_phone;
      View groupManagePhone = rootView.findViewById(id);
      if (groupManagePhone == null) {
        break missingId;
      }
      ItemUserManageBinding binding_groupManagePhone = ItemUserManageBinding.bind(groupManagePhone);

      id = R.id.iv_login_from;
      ShapeableImageView ivLoginFrom = rootView.findViewById(id);
      if (ivLoginFrom == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar;
      ShapeableImageView ivUserAvatar = rootView.findViewById(id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.iv_user_manage_title;
      ImageView ivUserManageTitle = rootView.findViewById(id);
      if (ivUserManageTitle == null) {
        break missingId;
      }

      id = R.id.iv_vip_icon;
      ImageView ivVipIcon = rootView.findViewById(id);
      if (ivVipIcon == null) {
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

      id = R.id.tv_vip_info;
      TextView tvVipInfo = rootView.findViewById(id);
      if (tvVipInfo == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException; the nested
      // bindings are stored in place of the included views.
      return new ActivityUserManageBinding((ConstraintLayout) rootView, btnLogout,
          binding_groupManageGender, binding_groupManageId, binding_groupManagePhone,
          ivLoginFrom, ivUserAvatar, ivUserManageTitle, ivVipIcon, tvUserName, tvUserVipFlag,
          tvVipInfo);
    }
    // Turns the numeric ID into its full resource name for the message, so a missing tv_vip_info
    // is reported with a name ending in id/tv_vip_info instead of as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
