/*
 * Wraps the version_up_force_item layout, giving typed access to eight child views under a
 * ConstraintLayout root. Callers get an instance from one of the inflate overloads, which both end
 * in bind, or by passing an already inflated root straight to bind. bind checks every required id
 * and stops at the first missing one, so a returned object never holds a null view.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;

public final class VersionUpForceItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the ViewStub object itself; whatever view the stub later inflates into is not tracked by
   * this field.
   */
  @NonNull
  public final ViewStub idApkDownloadProgressViewstub;

  @NonNull
  public final TextView idBtnLeft;

  @NonNull
  public final TextView idBtnRight;

  @NonNull
  public final TextView idBtnUpgradeRightNow;

  @NonNull
  public final TextView idUpgradeDialogTitle;

  @NonNull
  public final TextView idUpgradeInfo;

  @NonNull
  public final ScrollView idUpgradeInfoContainer;

  @NonNull
  public final TextView idUpgradeTipForUser;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private VersionUpForceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewStub idApkDownloadProgressViewstub, @NonNull TextView idBtnLeft,
      @NonNull TextView idBtnRight, @NonNull TextView idBtnUpgradeRightNow,
      @NonNull TextView idUpgradeDialogTitle, @NonNull TextView idUpgradeInfo,
      @NonNull ScrollView idUpgradeInfoContainer, @NonNull TextView idUpgradeTipForUser) {
    this.rootView = rootView;
    this.idApkDownloadProgressViewstub = idApkDownloadProgressViewstub;
    this.idBtnLeft = idBtnLeft;
    this.idBtnRight = idBtnRight;
    this.idBtnUpgradeRightNow = idBtnUpgradeRightNow;
    this.idUpgradeDialogTitle = idUpgradeDialogTitle;
    this.idUpgradeInfo = idUpgradeInfo;
    this.idUpgradeInfoContainer = idUpgradeInfoContainer;
    this.idUpgradeTipForUser = idUpgradeTipForUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VersionUpForceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are not resolved against any
    // container, and the root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VersionUpForceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout's own ConstraintLayout rather
    // than the parent, which the cast in bind needs. If attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.version_up_force_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VersionUpForceItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so when a lookup misses, the break leaves id naming that
    // view. findViewById also casts to the declared type, so a view with the right id but the
    // wrong class throws ClassCastException instead.
    missingId: {
      id = R.id.id_apk_download_progress_viewstub;
      ViewStub idApkDownloadProgressViewstub = rootView.findViewById(id);
      if (idApkDownloadProgressViewstub == null) {
        break missingId;
      }

      id = R.id.id_btn_left;
      TextView idBtnLeft = rootView.findViewById(id);
      if (idBtnLeft == null) {
        break missingId;
      }

      id = R.id.id_btn_right;
      TextView idBtnRight = rootView.findViewById(id);
      if (idBtnRight == null) {
        break missingId;
      }

      id = R.id.id_btn_upgrade_right_now;
      TextView idBtnUpgradeRightNow = rootView.findViewById(id);
      if (idBtnUpgradeRightNow == null) {
        break missingId;
      }

      id = R.id.id_upgrade_dialog_title;
      TextView idUpgradeDialogTitle = rootView.findViewById(id);
      if (idUpgradeDialogTitle == null) {
        break missingId;
      }

      id = R.id.id_upgrade_info;
      TextView idUpgradeInfo = rootView.findViewById(id);
      if (idUpgradeInfo == null) {
        break missingId;
      }

      id = R.id.id_upgrade_info_container;
      ScrollView idUpgradeInfoContainer = rootView.findViewById(id);
      if (idUpgradeInfoContainer == null) {
        break missingId;
      }

      id = R.id.id_upgrade_tip_for_user;
      TextView idUpgradeTipForUser = rootView.findViewById(id);
      if (idUpgradeTipForUser == null) {
        break missingId;
      }

      // The root passed to bind must itself be the ConstraintLayout; any other root type fails
      // this cast.
      return new VersionUpForceItemBinding((ConstraintLayout) rootView,
          idApkDownloadProgressViewstub, idBtnLeft, idBtnRight, idBtnUpgradeRightNow,
          idUpgradeDialogTitle, idUpgradeInfo, idUpgradeInfoContainer, idUpgradeTipForUser);
    }
    // Example: if the first three lookups succeed and id_btn_upgrade_right_now is absent, id still
    // holds that value, and the message ends with its full name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
