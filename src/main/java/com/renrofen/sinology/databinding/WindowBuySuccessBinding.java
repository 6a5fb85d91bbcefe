/*
 * Binds the confirm button and the expiry-time text of the window_buy_success layout to typed
 * fields, with a FrameLayout as the root. The inflate overloads build the layout, attach it to a
 * parent only when asked, and pass the new root to bind, which checks both ids before constructing
 * the binding. If either view is missing, bind throws instead of returning a partial binding.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;

public final class WindowBuySuccessBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final TextView textExpTime;

  private WindowBuySuccessBinding(@NonNull FrameLayout rootView, @NonNull Button btnConfirm,
      @NonNull TextView textExpTime) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.textExpTime = textExpTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowBuySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent-derived layout params, and the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowBuySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params here; attaching happens below, and it throws
    // if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.window_buy_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowBuySuccessBinding bind(@NonNull View rootView) {
    // A missing view stores its id and breaks out to the error below.
    int id;
    missingId: {
      // btn_confirm is checked first, so if both views are missing the error names btn_confirm.
      Button btnConfirm = rootView.findViewById(R.id.btn_confirm);
      if (btnConfirm == null) {
        id = R.id.btn_confirm;
        break missingId;
      }
      TextView textExpTime = rootView.findViewById(R.id.text_exp_time);
      if (textExpTime == null) {
        id = R.id.text_exp_time;
        break missingId;
      }
      // The root must be a FrameLayout, or this cast throws a ClassCastException.
      return new WindowBuySuccessBinding((FrameLayout) rootView, btnConfirm, textExpTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
