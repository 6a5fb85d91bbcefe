/*
 * Gives typed access to a layout of three rows, one each for IP address, MAC address and software
 * info, each a container plus a text view for its value, and a view named as a title line. inflate
 * builds the tree from layout_software_info_activity and passes it to bind. bind resolves the
 * seven children by ID, one after another, and throws on the first that is missing, so a returned
 * instance never holds a null field.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;

public final class LayoutSoftwareInfoActivityBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout idItemIpAddress;

  @NonNull
  public final TextView idItemIpAddressValue;

  @NonNull
  public final ConstraintLayout idItemMacAddress;

  @NonNull
  public final TextView idItemMacAddressValue;

  @NonNull
  public final ConstraintLayout idItemSoftwareInfo;

  @NonNull
  public final TextView idItemSoftwareInfoValue;

  /**
   * Typed only as View, so the lookup accepts whatever view type carries this ID in the layout.
   */
  @NonNull
  public final View idItemTitleLine;

  private LayoutSoftwareInfoActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout idItemIpAddress, @NonNull TextView idItemIpAddressValue,
      @NonNull ConstraintLayout idItemMacAddress, @NonNull TextView idItemMacAddressValue,
      @NonNull ConstraintLayout idItemSoftwareInfo, @NonNull TextView idItemSoftwareInfoValue,
      @NonNull View idItemTitleLine) {
    this.rootView = rootView;
    this.idItemIpAddress = idItemIpAddress;
    this.idItemIpAddressValue = idItemIpAddressValue;
    this.idItemMacAddress = idItemMacAddress;
    this.idItemMacAddressValue = idItemMacAddressValue;
    this.idItemSoftwareInfo = idItemSoftwareInfo;
    this.idItemSoftwareInfoValue = idItemSoftwareInfoValue;
    this.idItemTitleLine = idItemTitleLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSoftwareInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSoftwareInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not parent, is what gets bound; attaching
    // is left to the addView call below.
    View root = inflater.inflate(R.layout.layout_software_info_activity, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSoftwareInfoActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the view that was not found;
    // for example, a layout without id_item_mac_address_value passes the first three lookups and
    // stops at the fourth.
    missingId: {
      id = R.id.id_item_ip_address;
      ConstraintLayout idItemIpAddress = rootView.findViewById(id);
      if (idItemIpAddress == null) {
        break missingId;
      }

      // The value text view is found anywhere under the root, not only inside its row container,
      // because findViewById searches the whole tree.
      id = R.id.id_item_ip_address_value;
      TextView idItemIpAddressValue = rootView.findViewById(id);
      if (idItemIpAddressValue == null) {
        break missingId;
      }

      id = R.id.id_item_mac_address;
      ConstraintLayout idItemMacAddress = rootView.findViewById(id);
      if (idItemMacAddress == null) {
        break missingId;
      }

      id = R.id.id_item_mac_address_value;
      TextView idItemMacAddressValue = rootView.findViewById(id);
      if (idItemMacAddressValue == null) {
        break missingId;
      }

      id = R.id.id_item_software_info;
      ConstraintLayout idItemSoftwareInfo = rootView.findViewById(id);
      if (idItemSoftwareInfo == null) {
        break missingId;
      }

      id = R.id.id_item_software_info_value;
      TextView idItemSoftwareInfoValue = rootView.findViewById(id);
      if (idItemSoftwareInfoValue == null) {
        break missingId;
      }

      id = R.id.id_item_title_line;
      View idItemTitleLine = rootView.findViewById(id);
      if (idItemTitleLine == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout means a tree whose root has another type fails here
      // with ClassCastException.
      return new LayoutSoftwareInfoActivityBinding((ConstraintLayout) rootView, idItemIpAddress,
          idItemIpAddressValue, idItemMacAddress, idItemMacAddressValue, idItemSoftwareInfo,
          idItemSoftwareInfoValue, idItemTitleLine);
    }
    // getResourceName turns the numeric ID into its resource name so the exception message says
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
