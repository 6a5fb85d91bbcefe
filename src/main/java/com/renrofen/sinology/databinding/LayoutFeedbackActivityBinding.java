/*
 * Binds the feedback layout, whose ConstraintLayout root contains a Button, five TextViews and a
 * plain View. Both inflate overloads build the tree from R.layout.layout_feedback_activity and
 * pass it to bind. bind resolves the seven children in a fixed order and returns a fully populated
 * binding. On the first child it cannot find, it throws with that child's resource name, leaving
 * no partially filled binding behind.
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

public final class LayoutFeedbackActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as Button, so callers can attach click handling without casting.
   */
  @NonNull
  public final Button idBtnShipIt;

  @NonNull
  public final TextView idFeedbackPageAppVersion;

  @NonNull
  public final TextView idFeedbackTips;

  @NonNull
  public final View idItemTitleLine;

  @NonNull
  public final TextView idItemTitleTv;

  @NonNull
  public final TextView idUserFeedbackPageDeviceInfo;

  @NonNull
  public final TextView idUserFeedbackPageMacAddress;

  /**
   * Called only from bind once every child has been found; the final fields make the binding
   * immutable after construction.
   */
  private LayoutFeedbackActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button idBtnShipIt, @NonNull TextView idFeedbackPageAppVersion,
      @NonNull TextView idFeedbackTips, @NonNull View idItemTitleLine,
      @NonNull TextView idItemTitleTv, @NonNull TextView idUserFeedbackPageDeviceInfo,
      @NonNull TextView idUserFeedbackPageMacAddress) {
    this.rootView = rootView;
    this.idBtnShipIt = idBtnShipIt;
    this.idFeedbackPageAppVersion = idFeedbackPageAppVersion;
    this.idFeedbackTips = idFeedbackTips;
    this.idItemTitleLine = idItemTitleLine;
    this.idItemTitleTv = idItemTitleTv;
    this.idUserFeedbackPageDeviceInfo = idUserFeedbackPageDeviceInfo;
    this.idUserFeedbackPageMacAddress = idUserFeedbackPageMacAddress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeedbackActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false, which yields an
    // unattached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens in the addView below. A true
    // attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_feedback_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeedbackActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run in declaration order, and a break skips the return. For example, if the button
    // and app-version text exist but id_feedback_tips does not, the block exits with id equal to
    // R.id.id_feedback_tips, and the message names it.
    missingId: {
      id = R.id.id_btn_ship_it;
      Button idBtnShipIt = rootView.findViewById(id);
      if (idBtnShipIt == null) {
        break missingId;
      }

      id = R.id.id_feedback_page_app_version;
      TextView idFeedbackPageAppVersion = rootView.findViewById(id);
      if (idFeedbackPageAppVersion == null) {
        break missingId;
      }

      id = R.id.id_feedback_tips;
      TextView idFeedbackTips = rootView.findViewById(id);
      if (idFeedbackTips == null) {
        break missingId;
      }

      id = R.id.id_item_title_line;
      // Any view type with this id is accepted, because the lookup asks only for View.
      View idItemTitleLine = rootView.findViewById(id);
      if (idItemTitleLine == null) {
        break missingId;
      }

      id = R.id.id_item_title_tv;
      TextView idItemTitleTv = rootView.findViewById(id);
      if (idItemTitleTv == null) {
        break missingId;
      }

      id = R.id.id_user_feedback_page_device_info;
      TextView idUserFeedbackPageDeviceInfo = rootView.findViewById(id);
      if (idUserFeedbackPageDeviceInfo == null) {
        break missingId;
      }

      id = R.id.id_user_feedback_page_mac_address;
      TextView idUserFeedbackPageMacAddress = rootView.findViewById(id);
      if (idUserFeedbackPageMacAddress == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutFeedbackActivityBinding((ConstraintLayout) rootView, idBtnShipIt,
          idFeedbackPageAppVersion, idFeedbackTips, idItemTitleLine, idItemTitleTv,
          idUserFeedbackPageDeviceInfo, idUserFeedbackPageMacAddress);
    }
    // Reached only after a break, so id always refers to a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
