/*
 * Gives typed access to the eleven child views of view_layout_qr, a ConstraintLayout root
 * containing Material ShapeableImageViews, AppCompat image views, text views including the
 * project's TypeFaceTextView, and a ConstraintLayout Group. bind resolves the ids in alphabetical
 * order and throws on the first absent one. The inflate overloads inflate the layout and then call
 * bind, so every path to an instance passes the same checks.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.renrofen.sinology.R;
import com.renrofen.sinology.ui.base.TypeFaceTextView;

public final class ViewLayoutQrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgPayPageTip;

  @NonNull
  public final ShapeableImageView imgPayQr;

  @NonNull
  public final AppCompatImageView imgPayQrBefore;

  @NonNull
  public final ShapeableImageView imgPayQrBg;

  @NonNull
  public final TextView qrCouponsHint;

  @NonNull
  public final TextView qrOperationHint;

  @NonNull
  public final TextView qrPriceCompany;

  /**
   * Declared as the project's TypeFaceTextView, so bind needs that class or a subclass under
   * qr_price_hint; any other widget there throws ClassCastException.
   */
  @NonNull
  public final TypeFaceTextView qrPriceHint;

  @NonNull
  public final TextView qrPriceHintEnd;

  /**
   * A ConstraintLayout Group draws nothing itself. Changing its visibility applies to the views it
   * references, and those are listed in the layout XML rather than here.
   */
  @NonNull
  public final Group qrPriceHintGroup;

  @NonNull
  public final TextView qrPriceHintStart;

  /**
   * The private constructor means callers cannot build an instance directly, so no instance exists
   * with only some fields filled.
   */
  private ViewLayoutQrBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgPayPageTip, @NonNull ShapeableImageView imgPayQr,
      @NonNull AppCompatImageView imgPayQrBefore, @NonNull ShapeableImageView imgPayQrBg,
      @NonNull TextView qrCouponsHint, @NonNull TextView qrOperationHint,
      @NonNull TextView qrPriceCompany, @NonNull TypeFaceTextView qrPriceHint,
      @NonNull TextView qrPriceHintEnd, @NonNull Group qrPriceHintGroup,
      @NonNull TextView qrPriceHintStart) {
    this.rootView = rootView;
    this.imgPayPageTip = imgPayPageTip;
    this.imgPayQr = imgPayQr;
    this.imgPayQrBefore = imgPayQrBefore;
    this.imgPayQrBg = imgPayQrBg;
    this.qrCouponsHint = qrCouponsHint;
    this.qrOperationHint = qrOperationHint;
    this.qrPriceCompany = qrPriceCompany;
    this.qrPriceHint = qrPriceHint;
    this.qrPriceHintEnd = qrPriceHintEnd;
    this.qrPriceHintGroup = qrPriceHintGroup;
    this.qrPriceHintStart = qrPriceHintStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLayoutQrBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLayoutQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so root is the ConstraintLayout from the XML rather than
    // the parent. Attaching, when asked for, follows with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_layout_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLayoutQrBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id first and then breaks on null, so at a break id holds exactly the
    // missing view's id.
    missingId: {
      id = R.id.img_pay_page_tip;
      AppCompatImageView imgPayPageTip = rootView.findViewById(id);
      if (imgPayPageTip == null) {
        break missingId;
      }

      id = R.id.img_pay_qr;
      ShapeableImageView imgPayQr = rootView.findViewById(id);
      if (imgPayQr == null) {
        break missingId;
      }

      id = R.id.img_pay_qr_before;
      AppCompatImageView imgPayQrBefore = rootView.findViewById(id);
      if (imgPayQrBefore == null) {
        break missingId;
      }

      id = R.id.img_pay_qr_bg;
      ShapeableImageView imgPayQrBg = rootView.findViewById(id);
      if (imgPayQrBg == null) {
        break missingId;
      }

      id = R.id.qr_coupons_hint;
      TextView qrCouponsHint = rootView.findViewById(id);
      if (qrCouponsHint == null) {
        break missingId;
      }

      id = R.id.qr_operation_hint;
      TextView qrOperationHint = rootView.findViewById(id);
      if (qrOperationHint == null) {
        break missingId;
      }

      id = R.id.qr_price_company;
      TextView qrPriceCompany = rootView.findViewById(id);
      if (qrPriceCompany == null) {
        break missingId;
      }

      id = R.id.qr_price_hint;
      TypeFaceTextView qrPriceHint = rootView.findViewById(id);
      if (qrPriceHint == null) {
        break missingId;
      }

      id = R.id.qr_price_hint_end;
      TextView qrPriceHintEnd = rootView.findViewById(id);
      if (qrPriceHintEnd == null) {
        break missingId;
      }

      // The Group is found by id like any view; a layout without the group fails here even if the
      // grouped views are present.
      id = R.id.qr_price_hint_group;
      Group qrPriceHintGroup = rootView.findViewById(id);
      if (qrPriceHintGroup == null) {
        break missingId;
      }

      id = R.id.qr_price_hint_start;
      TextView qrPriceHintStart = rootView.findViewById(id);
      if (qrPriceHintStart == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned views. The cast requires bind to receive the
      // ConstraintLayout root itself.
      return new ViewLayoutQrBinding((ConstraintLayout) rootView, imgPayPageTip, imgPayQr,
          imgPayQrBefore, imgPayQrBg, qrCouponsHint, qrOperationHint, qrPriceCompany, qrPriceHint,
          qrPriceHintEnd, qrPriceHintGroup, qrPriceHintStart);
    }
    // Example: with qr_price_hint_end absent, eight lookups succeed, the ninth breaks, and the
    // message ends with package:id/qr_price_hint_end.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
