/*
 * Binds four child views of the view_product_list layout to typed fields, with a ConstraintLayout
 * as the root. The inflate overloads create the layout, optionally add it to a parent, and hand
 * the new root to bind. bind can also be called on a tree that was inflated elsewhere. It looks up
 * each required id in turn and throws at the first one that is missing, so a binding exists only
 * when all of its fields are non-null.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;

public final class ViewProductListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VerticalGridView recPrices;

  @NonNull
  public final View tabProduct;

  @NonNull
  public final TextView textProductName;

  @NonNull
  public final TextView textProductTip;

  private ViewProductListBinding(@NonNull ConstraintLayout rootView,
      @NonNull VerticalGridView recPrices, @NonNull View tabProduct,
      @NonNull TextView textProductName, @NonNull TextView textProductTip) {
    this.rootView = rootView;
    this.recPrices = recPrices;
    this.tabProduct = tabProduct;
    this.textProductName = textProductName;
    this.textProductTip = textProductTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProductListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent while leaving attachment to the step below. If attachToParent is true and parent is
    // null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_product_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProductListBinding bind(@NonNull View rootView) {
    // A missing view stores its id and breaks out to the error below.
    int id;
    missingId: {
      // The lookups run in field order, so when several ids are absent the message names only the
      // first one; for example, rec_prices is reported before tab_product.
      VerticalGridView recPrices = rootView.findViewById(R.id.rec_prices);
      if (recPrices == null) {
        id = R.id.rec_prices;
        break missingId;
      }
      View tabProduct = rootView.findViewById(R.id.tab_product);
      if (tabProduct == null) {
        id = R.id.tab_product;
        break missingId;
      }
      TextView textProductName = rootView.findViewById(R.id.text_product_name);
      if (textProductName == null) {
        id = R.id.text_product_name;
        break missingId;
      }
      TextView textProductTip = rootView.findViewById(R.id.text_product_tip);
      if (textProductTip == null) {
        id = R.id.text_product_tip;
        break missingId;
      }
      // This cast requires the layout's root element to be a ConstraintLayout; a root of another
      // type passed to bind fails here with a ClassCastException.
      return new ViewProductListBinding((ConstraintLayout) rootView, recPrices, tabProduct,
          textProductName, textProductTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
