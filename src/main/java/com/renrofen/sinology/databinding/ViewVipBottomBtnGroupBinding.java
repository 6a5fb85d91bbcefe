/*
 * Binds three text-view buttons of the view_vip_bottom_btn_group layout to typed fields. The only
 * inflate path merges the layout into a caller's parent and binds that parent, so getRoot returns
 * the container and not a view created here. bind checks the three ids in order and throws a
 * NullPointerException with the resource name of the first one it cannot find.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;

public final class ViewVipBottomBtnGroupBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btnRenewManage;

  @NonNull
  public final TextView btnVipAgreement;

  @NonNull
  public final TextView btnVipIntroduction;

  /**
   * rootView is typed as a plain View because the root is whatever container the content was
   * merged into.
   */
  private ViewVipBottomBtnGroupBinding(@NonNull View rootView, @NonNull TextView btnRenewManage,
      @NonNull TextView btnVipAgreement, @NonNull TextView btnVipIntroduction) {
    this.rootView = rootView;
    this.btnRenewManage = btnRenewManage;
    this.btnVipAgreement = btnVipAgreement;
    this.btnVipIntroduction = btnVipIntroduction;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVipBottomBtnGroupBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected because it is both the inflation target and the future root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The content is attached straight into parent, so parent is what bind searches.
    inflater.inflate(R.layout.view_vip_bottom_btn_group, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewVipBottomBtnGroupBinding bind(@NonNull View rootView) {
    // A missing view stores its id and breaks out to the error below.
    int id;
    missingId: {
      // The order renew, agreement, introduction decides which id the message reports when more
      // than one is missing.
      TextView btnRenewManage = rootView.findViewById(R.id.btn_renew_manage);
      if (btnRenewManage == null) {
        id = R.id.btn_renew_manage;
        break missingId;
      }
      TextView btnVipAgreement = rootView.findViewById(R.id.btn_vip_agreement);
      if (btnVipAgreement == null) {
        id = R.id.btn_vip_agreement;
        break missingId;
      }
      TextView btnVipIntroduction = rootView.findViewById(R.id.btn_vip_introduction);
      if (btnVipIntroduction == null) {
        id = R.id.btn_vip_introduction;
        break missingId;
      }
      return new ViewVipBottomBtnGroupBinding((View) rootView, btnRenewManage, btnVipAgreement,
          btnVipIntroduction);
    }
    // Converting the id to its name makes the failure point to a specific view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
