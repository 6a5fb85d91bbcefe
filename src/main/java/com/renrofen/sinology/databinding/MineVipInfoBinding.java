/*
 * Gives typed access to the three text views of the mine_vip_info layout: a buy-VIP view, a tip
 * under it and a validity term. inflate builds the tree and passes it to bind; bind looks up the
 * children by ID in a fixed order and throws on the first one absent, so a returned instance has
 * all three fields set.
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

public final class MineVipInfoBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBuyVip;

  @NonNull
  public final TextView tvBuyVipTip;

  @NonNull
  public final TextView tvVipValidityTerm;

  private MineVipInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvBuyVip,
      @NonNull TextView tvBuyVipTip, @NonNull TextView tvVipValidityTerm) {
    this.rootView = rootView;
    this.tvBuyVip = tvBuyVip;
    this.tvBuyVipTip = tvBuyVipTip;
    this.tvVipValidityTerm = tvVipValidityTerm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineVipInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineVipInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the layout root; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.mine_vip_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineVipInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view; for example, a
    // layout lacking tv_buy_vip_tip passes the first lookup and stops at the second.
    missingId: {
      id = R.id.tv_buy_vip;
      TextView tvBuyVip = rootView.findViewById(id);
      if (tvBuyVip == null) {
        break missingId;
      }

      id = R.id.tv_buy_vip_tip;
      TextView tvBuyVipTip = rootView.findViewById(id);
      if (tvBuyVipTip == null) {
        break missingId;
      }

      id = R.id.tv_vip_validity_term;
      TextView tvVipValidityTerm = rootView.findViewById(id);
      if (tvVipValidityTerm == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so any other root type fails with
      // ClassCastException.
      return new MineVipInfoBinding((ConstraintLayout) rootView, tvBuyVip, tvBuyVipTip,
          tvVipValidityTerm);
    }
    // getResourceName makes the exception message show the resource name of the missing ID instead
    // of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
