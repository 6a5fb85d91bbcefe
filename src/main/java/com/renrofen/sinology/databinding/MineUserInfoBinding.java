/*
 * Gives typed access to the mine_user_info layout: three text views named for an account button, a
 * user ID and a user name, and an image view for a VIP flag. inflate builds the tree and passes it
 * to bind; bind finds each child by ID in order and throws on the first one absent, so a returned
 * instance always holds all four views.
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

public final class MineUserInfoBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as TextView, so the view with this ID must be a TextView or subclass, or the lookup
   * in bind throws ClassCastException.
   */
  @NonNull
  public final TextView btnAccount;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvUserName;

  /**
   * Looked up as ImageView; the view under this ID must be an ImageView or subclass for bind to
   * succeed.
   */
  @NonNull
  public final ImageView tvUserVipFlag;

  private MineUserInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnAccount,
      @NonNull TextView tvUserId, @NonNull TextView tvUserName, @NonNull ImageView tvUserVipFlag) {
    this.rootView = rootView;
    this.btnAccount = btnAccount;
    this.tvUserId = tvUserId;
    this.tvUserName = tvUserName;
    this.tvUserVipFlag = tvUserVipFlag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attachToRoot false so it, not parent, is returned; addView below
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.mine_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineUserInfoBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks out with id still set to its ID, skipping the lookups after it.
    missingId: {
      id = R.id.btn_account;
      TextView btnAccount = rootView.findViewById(id);
      if (btnAccount == null) {
        break missingId;
      }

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

      // Reached only after all four lookups found a view; the root must be a ConstraintLayout for
      // the cast to succeed.
      return new MineUserInfoBinding((ConstraintLayout) rootView, btnAccount, tvUserId, tvUserName,
          tvUserVipFlag);
    }
    // The numeric ID is turned into its resource name so the message names the view that is not
    // there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
