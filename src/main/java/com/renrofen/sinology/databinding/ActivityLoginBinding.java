/*
 * Binds the activity_login layout: a ConstraintLayout root with an agreement text button, a tips
 * image, a QR code image, a plain view behind the QR code and a QR code tips text. The inflate
 * overloads produce the view tree and hand it to bind. bind finds the five children by id in
 * declaration order and builds the holder only when all of them exist. On the first missing child
 * it throws with that id's resource name, so callers either get every field non-null or no holder
 * at all.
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

public final class ActivityLoginBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCheckAgreement;

  @NonNull
  public final ImageView ivLoginTips;

  @NonNull
  public final ImageView ivQrCode;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup; code that needs
   * a specific subclass must cast it itself.
   */
  @NonNull
  public final View ivQrCodeBg;

  @NonNull
  public final TextView tvQrCodeTips;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCheckAgreement, @NonNull ImageView ivLoginTips,
      @NonNull ImageView ivQrCode, @NonNull View ivQrCodeBg, @NonNull TextView tvQrCodeTips) {
    this.rootView = rootView;
    this.btnCheckAgreement = btnCheckAgreement;
    this.ivLoginTips = ivLoginTips;
    this.ivQrCode = ivQrCode;
    this.ivQrCodeBg = ivQrCodeBg;
    this.tvQrCodeTips = tvQrCodeTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root's layout_ attributes resolve against
    // parent while keeping the returned view the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // id keeps the first view id that could not be found, for the error message.
    int id;
    missingId: {
      // Each step stores the id before the lookup so that, if findViewById returns null, the error
      // path reports exactly this view.
      id = R.id.btn_check_agreement;
      TextView btnCheckAgreement = rootView.findViewById(id);
      if (btnCheckAgreement == null) {
        break missingId;
      }

      id = R.id.iv_login_tips;
      ImageView ivLoginTips = rootView.findViewById(id);
      if (ivLoginTips == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = rootView.findViewById(id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.iv_qr_code_bg;
      View ivQrCodeBg = rootView.findViewById(id);
      if (ivQrCodeBg == null) {
        break missingId;
      }

      id = R.id.tv_qr_code_tips;
      TextView tvQrCodeTips = rootView.findViewById(id);
      if (tvQrCodeTips == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; the two ImageView and two
      // TextView parameters share types, so a swap would still compile but bind the wrong views.
      return new ActivityLoginBinding((ConstraintLayout) rootView, btnCheckAgreement, ivLoginTips,
          ivQrCode, ivQrCodeBg, tvQrCodeTips);
    }
    // Reached only through a break, so id is always one of the five ids above, never unset.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
