/*
 * Binds a layout rooted in a ConstraintLayout that holds three text views. inflate builds the
 * layout as a separate subtree, adds it to parent only when attachToParent is true, and binds its
 * root. bind requires btn_cancel, btn_confirm and tv_msg, and throws a NullPointerException naming
 * the first one missing.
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

public final class CancelAgreementPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView tvMsg;

  private CancelAgreementPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnConfirm, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CancelAgreementPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form returns a detached view tree, so whatever shows it must place getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CancelAgreementPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when parent is given, so the only attach is the explicit addView;
    // this keeps root as the layout's own ConstraintLayout for the cast in bind.
    View root = inflater.inflate(R.layout.cancel_agreement_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CancelAgreementPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout, such as this layout's root; any
      // other view type raises ClassCastException.
      return new CancelAgreementPopupBinding((ConstraintLayout) rootView, btnCancel, btnConfirm,
          tvMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
