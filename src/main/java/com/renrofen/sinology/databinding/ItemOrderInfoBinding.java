/*
 * Gives typed access to the six text views of the item_order_info layout under a LinearLayout
 * root. The inflate overloads create the layout, optionally attach it with addView, and pass the
 * root to bind. bind looks up tv_exp_time, tv_operate, tv_order_time, tv_price_value,
 * tv_resume_content and tv_status in that order. All six must exist for a binding to be returned,
 * and the first missing one is named in a NullPointerException.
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

public final class ItemOrderInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvExpTime;

  @NonNull
  public final TextView tvOperate;

  @NonNull
  public final TextView tvOrderTime;

  @NonNull
  public final TextView tvPriceValue;

  @NonNull
  public final TextView tvResumeContent;

  @NonNull
  public final TextView tvStatus;

  private ItemOrderInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvExpTime,
      @NonNull TextView tvOperate, @NonNull TextView tvOrderTime, @NonNull TextView tvPriceValue,
      @NonNull TextView tvResumeContent, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.tvExpTime = tvExpTime;
    this.tvOperate = tvOperate;
    this.tvOrderTime = tvOrderTime;
    this.tvPriceValue = tvPriceValue;
    this.tvResumeContent = tvResumeContent;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params, and attaching happens below. attachToParent true
    // needs a non-null parent, and the method still returns a binding for the new root rather than
    // the parent.
    View root = inflater.inflate(R.layout.item_order_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderInfoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the error path,
    // with id set to the failed lookup.
    missingId: {
      id = R.id.tv_exp_time;
      TextView tvExpTime = rootView.findViewById(id);
      if (tvExpTime == null) {
        break missingId;
      }

      id = R.id.tv_operate;
      TextView tvOperate = rootView.findViewById(id);
      if (tvOperate == null) {
        break missingId;
      }

      id = R.id.tv_order_time;
      TextView tvOrderTime = rootView.findViewById(id);
      if (tvOrderTime == null) {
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

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. All six are TextViews, so a
      // swap would still compile but bind the wrong views. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new ItemOrderInfoBinding((LinearLayout) rootView, tvExpTime, tvOperate, tvOrderTime,
          tvPriceValue, tvResumeContent, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
