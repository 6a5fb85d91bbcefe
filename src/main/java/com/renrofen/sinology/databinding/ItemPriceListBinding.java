/*
 * Holds typed references to the views of the price-list item layout so callers can reach them
 * without repeated lookups. The inflate overloads build the view tree from
 * R.layout.item_price_list and hand it to bind. bind finds each of the thirteen child views by id,
 * stops at the first one missing, and creates the holder only when all are present. The root must
 * be a LinearLayout because bind casts it, and every field is final and set once in the private
 * constructor.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;
import com.renrofen.sinology.ui.base.TypeFaceTextView;

public final class ItemPriceListBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; it is private so callers reach it only through
   * the ViewBinding interface.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView discount;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final ImageView imgOperation;

  @NonNull
  public final View line;

  @NonNull
  public final ConstraintLayout priceItem;

  /**
   * Declared as the app's TypeFaceTextView, so bind throws ClassCastException when it assigns this
   * field if the view with this id is of another type.
   */
  @NonNull
  public final TypeFaceTextView textDisplayPrice;

  @NonNull
  public final TextView textDisplayPriceUnit;

  @NonNull
  public final TextView textPriceDescription;

  @NonNull
  public final TextView textPriceName;

  @NonNull
  public final TextView textRealPrice;

  @NonNull
  public final View viewSelectArrow;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found and is non-null.
   */
  private ItemPriceListBinding(@NonNull LinearLayout rootView, @NonNull TextView discount,
      @NonNull ImageView img1, @NonNull ImageView img2, @NonNull ImageView img3,
      @NonNull ImageView imgOperation, @NonNull View line, @NonNull ConstraintLayout priceItem,
      @NonNull TypeFaceTextView textDisplayPrice, @NonNull TextView textDisplayPriceUnit,
      @NonNull TextView textPriceDescription, @NonNull TextView textPriceName,
      @NonNull TextView textRealPrice, @NonNull View viewSelectArrow) {
    this.rootView = rootView;
    this.discount = discount;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.imgOperation = imgOperation;
    this.line = line;
    this.priceItem = priceItem;
    this.textDisplayPrice = textDisplayPrice;
    this.textDisplayPriceUnit = textDisplayPriceUnit;
    this.textPriceDescription = textPriceDescription;
    this.textPriceName = textPriceName;
    this.textRealPrice = textRealPrice;
    this.viewSelectArrow = viewSelectArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPriceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout attributes are not turned into layout params and the
    // caller must add the view to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPriceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here, so the inflater uses parent only to build the root's
    // layout params and returns the layout root, not the parent, for bind to search.
    View root = inflater.inflate(R.layout.item_price_list, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPriceListBinding bind(@NonNull View rootView) {
    // A failed lookup leaves its id in "id" for the error message below.
    int id;
    // The labeled block lets any failed lookup jump to the error path with a single break, while
    // the success path returns from inside the block.
    missingId: {
      // Lookups run in field order, so when several views are missing, the message names the first
      // one; for example, a layout lacking both discount and line reports discount.
      id = R.id.discount;
      TextView discount = rootView.findViewById(id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.img1;
      ImageView img1 = rootView.findViewById(id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      ImageView img2 = rootView.findViewById(id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img3;
      ImageView img3 = rootView.findViewById(id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.img_operation;
      ImageView imgOperation = rootView.findViewById(id);
      if (imgOperation == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.price_item;
      ConstraintLayout priceItem = rootView.findViewById(id);
      if (priceItem == null) {
        break missingId;
      }

      id = R.id.text_display_price;
      TypeFaceTextView textDisplayPrice = rootView.findViewById(id);
      if (textDisplayPrice == null) {
        break missingId;
      }

      id = R.id.text_display_price_unit;
      TextView textDisplayPriceUnit = rootView.findViewById(id);
      if (textDisplayPriceUnit == null) {
        break missingId;
      }

      id = R.id.text_price_description;
      TextView textPriceDescription = rootView.findViewById(id);
      if (textPriceDescription == null) {
        break missingId;
      }

      id = R.id.text_price_name;
      TextView textPriceName = rootView.findViewById(id);
      if (textPriceName == null) {
        break missingId;
      }

      id = R.id.text_real_price;
      TextView textRealPrice = rootView.findViewById(id);
      if (textRealPrice == null) {
        break missingId;
      }

      id = R.id.view_select_arrow;
      View viewSelectArrow = rootView.findViewById(id);
      if (viewSelectArrow == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here, after every lookup has succeeded.
      return new ItemPriceListBinding((LinearLayout) rootView, discount, img1, img2, img3,
          imgOperation, line, priceItem, textDisplayPrice, textDisplayPriceUnit,
          textPriceDescription, textPriceName, textRealPrice, viewSelectArrow);
    }
    // getResourceName turns the numeric id into its full resource name, so a missing price_item
    // gives a message ending in id/price_item.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers can rely on every field being non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
