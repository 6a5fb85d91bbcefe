/*
 * Holds direct references to the nine named child views of the app-upgrade layout together with
 * its ConstraintLayout root, so callers read fields instead of searching the view tree. Both
 * inflate overloads build the tree from R.layout.layout_app_upgrade_activity and pass its root to
 * bind. bind looks each child up once and constructs the binding, and it can also be called on a
 * tree inflated elsewhere. A call either returns a binding whose fields are all non-null or
 * throws, so callers never need to null-check the fields.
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

public final class LayoutAppUpgradeActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as the narrower
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView idAppUpgradeLogo;

  @NonNull
  public final TextView idCurrentVersionName;

  @NonNull
  public final ConstraintLayout idItemAppUpgrade;

  @NonNull
  public final ImageView idItemAppUpgradeArrow;

  @NonNull
  public final TextView idItemAppUpgradeTv;

  @NonNull
  public final ConstraintLayout idItemSoftwareInfo;

  @NonNull
  public final ImageView idItemSoftwareInfoArrow;

  @NonNull
  public final TextView idItemSoftwareInfoTv;

  @NonNull
  public final TextView idNewVersionIcon;

  /**
   * Only bind calls this, and only after every lookup has succeeded; because the fields are final,
   * a binding never starts pointing at different views later.
   */
  private LayoutAppUpgradeActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView idAppUpgradeLogo, @NonNull TextView idCurrentVersionName,
      @NonNull ConstraintLayout idItemAppUpgrade, @NonNull ImageView idItemAppUpgradeArrow,
      @NonNull TextView idItemAppUpgradeTv, @NonNull ConstraintLayout idItemSoftwareInfo,
      @NonNull ImageView idItemSoftwareInfoArrow, @NonNull TextView idItemSoftwareInfoTv,
      @NonNull TextView idNewVersionIcon) {
    this.rootView = rootView;
    this.idAppUpgradeLogo = idAppUpgradeLogo;
    this.idCurrentVersionName = idCurrentVersionName;
    this.idItemAppUpgrade = idItemAppUpgrade;
    this.idItemAppUpgradeArrow = idItemAppUpgradeArrow;
    this.idItemAppUpgradeTv = idItemAppUpgradeTv;
    this.idItemSoftwareInfo = idItemSoftwareInfo;
    this.idItemSoftwareInfoArrow = idItemSoftwareInfoArrow;
    this.idItemSoftwareInfoTv = idItemSoftwareInfoTv;
    this.idNewVersionIcon = idNewVersionIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppUpgradeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppUpgradeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from the
    // parent's type without attaching the tree. The addView below attaches it only when asked, so
    // a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_app_upgrade_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppUpgradeActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return. Execution reaches
    // the lines after the block only when a view is missing, and id then holds the first missing
    // view's id.
    missingId: {
      id = R.id.id_app_upgrade_logo;
      ImageView idAppUpgradeLogo = rootView.findViewById(id);
      if (idAppUpgradeLogo == null) {
        break missingId;
      }

      id = R.id.id_current_version_name;
      TextView idCurrentVersionName = rootView.findViewById(id);
      if (idCurrentVersionName == null) {
        break missingId;
      }

      id = R.id.id_item_app_upgrade;
      ConstraintLayout idItemAppUpgrade = rootView.findViewById(id);
      if (idItemAppUpgrade == null) {
        break missingId;
      }

      id = R.id.id_item_app_upgrade_arrow;
      ImageView idItemAppUpgradeArrow = rootView.findViewById(id);
      if (idItemAppUpgradeArrow == null) {
        break missingId;
      }

      id = R.id.id_item_app_upgrade_tv;
      TextView idItemAppUpgradeTv = rootView.findViewById(id);
      if (idItemAppUpgradeTv == null) {
        break missingId;
      }

      id = R.id.id_item_software_info;
      ConstraintLayout idItemSoftwareInfo = rootView.findViewById(id);
      if (idItemSoftwareInfo == null) {
        break missingId;
      }

      id = R.id.id_item_software_info_arrow;
      ImageView idItemSoftwareInfoArrow = rootView.findViewById(id);
      if (idItemSoftwareInfoArrow == null) {
        break missingId;
      }

      id = R.id.id_item_software_info_tv;
      TextView idItemSoftwareInfoTv = rootView.findViewById(id);
      if (idItemSoftwareInfoTv == null) {
        break missingId;
      }

      id = R.id.id_new_version_icon;
      TextView idNewVersionIcon = rootView.findViewById(id);
      if (idNewVersionIcon == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; any other root type makes this cast throw
      // ClassCastException even when every child was found.
      return new LayoutAppUpgradeActivityBinding((ConstraintLayout) rootView, idAppUpgradeLogo,
          idCurrentVersionName, idItemAppUpgrade, idItemAppUpgradeArrow, idItemAppUpgradeTv,
          idItemSoftwareInfo, idItemSoftwareInfoArrow, idItemSoftwareInfoTv, idNewVersionIcon);
    }
    // getResourceName gives the package:type/entry form; for example, if the lookups stop at
    // R.id.id_item_app_upgrade, the message ends in the package name followed by
    // :id/id_item_app_upgrade.
    String missingId = rootView.getResources().getResourceName(id);
    // The unchecked exception surfaces a layout mismatch at bind time rather than later as a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
