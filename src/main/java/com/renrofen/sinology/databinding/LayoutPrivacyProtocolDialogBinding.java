/*
 * Binds layout_privacy_protocol_dialog, a ConstraintLayout with four Buttons, three TextViews and
 * a plain View. inflate builds the tree, and bind resolves each id in field order. bind takes
 * idPrivacyDialogBg straight from the root instead of looking it up, so rootView and
 * idPrivacyDialogBg hold the same object. A binding is returned only when all eight looked-up
 * views exist; otherwise bind throws, naming the first missing id.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;

public final class LayoutPrivacyProtocolDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button idBtnAgree;

  @NonNull
  public final Button idBtnDisagree;

  @NonNull
  public final Button idPolicyPrivacy;

  @NonNull
  public final Button idPolicySoftwareLicense;

  /**
   * Same object as rootView; it has its own field because the root carries this id.
   */
  @NonNull
  public final ConstraintLayout idPrivacyDialogBg;

  @NonNull
  public final TextView idPrivacyDialogSummary;

  @NonNull
  public final TextView idPrivacyDialogTitle;

  /**
   * Bound as plain View, so only View methods are reachable through it without a cast.
   */
  @NonNull
  public final View idPrivacyTextBg;

  @NonNull
  public final TextView recordNum;

  /**
   * Private, so the only route to an instance is bind, after every required view has been found.
   */
  private LayoutPrivacyProtocolDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button idBtnAgree, @NonNull Button idBtnDisagree, @NonNull Button idPolicyPrivacy,
      @NonNull Button idPolicySoftwareLicense, @NonNull ConstraintLayout idPrivacyDialogBg,
      @NonNull TextView idPrivacyDialogSummary, @NonNull TextView idPrivacyDialogTitle,
      @NonNull View idPrivacyTextBg, @NonNull TextView recordNum) {
    this.rootView = rootView;
    this.idBtnAgree = idBtnAgree;
    this.idBtnDisagree = idBtnDisagree;
    this.idPolicyPrivacy = idPolicyPrivacy;
    this.idPolicySoftwareLicense = idPolicySoftwareLicense;
    this.idPrivacyDialogBg = idPrivacyDialogBg;
    this.idPrivacyDialogSummary = idPrivacyDialogSummary;
    this.idPrivacyDialogTitle = idPrivacyDialogTitle;
    this.idPrivacyTextBg = idPrivacyTextBg;
    this.recordNum = recordNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPrivacyProtocolDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPrivacyProtocolDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; attachToRoot false keeps the dialog root as the
    // result, and addView attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_privacy_protocol_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPrivacyProtocolDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id holding the id it searched for.
    missingId: {
      id = R.id.id_btn_agree;
      Button idBtnAgree = rootView.findViewById(id);
      if (idBtnAgree == null) {
        break missingId;
      }

      id = R.id.id_btn_disagree;
      Button idBtnDisagree = rootView.findViewById(id);
      if (idBtnDisagree == null) {
        break missingId;
      }

      id = R.id.id_policy_privacy;
      Button idPolicyPrivacy = rootView.findViewById(id);
      if (idPolicyPrivacy == null) {
        break missingId;
      }

      id = R.id.id_policy_software_license;
      Button idPolicySoftwareLicense = rootView.findViewById(id);
      if (idPolicySoftwareLicense == null) {
        break missingId;
      }

      // The root is cast directly and id is not updated, so a later failed lookup still reports
      // its own id. A root that is not a ConstraintLayout throws ClassCastException here, before
      // the remaining four lookups run.
      ConstraintLayout idPrivacyDialogBg = (ConstraintLayout) rootView;

      id = R.id.id_privacy_dialog_summary;
      TextView idPrivacyDialogSummary = rootView.findViewById(id);
      if (idPrivacyDialogSummary == null) {
        break missingId;
      }

      id = R.id.id_privacy_dialog_title;
      TextView idPrivacyDialogTitle = rootView.findViewById(id);
      if (idPrivacyDialogTitle == null) {
        break missingId;
      }

      id = R.id.id_privacy_text_bg;
      View idPrivacyTextBg = rootView.findViewById(id);
      if (idPrivacyTextBg == null) {
        break missingId;
      }

      id = R.id.record_num;
      TextView recordNum = rootView.findViewById(id);
      if (recordNum == null) {
        break missingId;
      }

      // This second cast of the same root already succeeded at the background step above, so it
      // cannot fail here.
      return new LayoutPrivacyProtocolDialogBinding((ConstraintLayout) rootView, idBtnAgree,
          idBtnDisagree, idPolicyPrivacy, idPolicySoftwareLicense, idPrivacyDialogBg,
          idPrivacyDialogSummary, idPrivacyDialogTitle, idPrivacyTextBg, recordNum);
    }
    // For example, if the four buttons and the summary exist but the title is absent, id is
    // R.id.id_privacy_dialog_title, and that full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
