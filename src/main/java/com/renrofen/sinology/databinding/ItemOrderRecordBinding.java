/*
 * Gives typed access to the five text views of the item_order_record layout, rooted in a
 * LinearLayout. inflate builds the layout and passes its root to bind, which can also be called
 * directly on an existing view. bind checks tv_buy_date, tv_pay_result, tv_price_value,
 * tv_resume_content and tv_visible_date in turn. A binding is returned only when all five are
 * found; otherwise a NullPointerException names the first absent id.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;

public final class ItemOrderRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBuyDate;

  @NonNull
  public final TextView tvPayResult;

  @NonNull
  public final TextView tvPriceValue;

  @NonNull
  public final TextView tvResumeContent;

  @NonNull
  public final TextView tvVisibleDate;

  private ItemOrderRecordBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBuyDate,
      @NonNull TextView tvPayResult, @NonNull TextView tvPriceValue,
      @NonNull TextView tvResumeContent, @NonNull TextView tvVisibleDate) {
    this.rootView = rootView;
    this.tvBuyDate = tvBuyDate;
    this.tvPayResult = tvPayResult;
    this.tvPriceValue = tvPriceValue;
    this.tvResumeContent = tvResumeContent;
    this.tvVisibleDate = tvVisibleDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the returned binding wraps the new root. addView below
    // performs the attach, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_order_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderRecordBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.tv_buy_date;
      TextView tvBuyDate = rootView.findViewById(id);
      if (tvBuyDate == null) {
        break missingId;
      }

      id = R.id.tv_pay_result;
      TextView tvPayResult = rootView.findViewById(id);
      if (tvPayResult == null) {
        break missingId;
      }

      id = R.id.tv_price_value;
      TextView tvPriceValue = rootView.findViewById(id);
      if (tvPriceValue == null) {
        break missingId;
      }

      id = R.id.tv_resume_content;
      TextView tvResumeContent = rootView.findViewById(id);
      if (tvResumeContent == null) {
        break missingId;
      }

      id = R.id.tv_visible_date;
      TextView tvVisibleDate = rootView.findViewById(id);
      if (tvVisibleDate == null) {
        break missingId;
      }

      // All five views share the TextView type, so a swapped argument would still compile. The
      // order must follow the constructor's parameters.
      return new ItemOrderRecordBinding((LinearLayout) rootView, tvBuyDate, tvPayResult,
          tvPriceValue, tvResumeContent, tvVisibleDate);
    }
    // For example, a layout lacking tv_pay_result and tv_visible_date reports tv_pay_result, since
    // it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
