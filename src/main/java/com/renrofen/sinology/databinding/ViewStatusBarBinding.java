/*
 * Binds the logo, three SelectorView buttons and a record count text view of the view_status_bar
 * layout to typed fields, with a ConstraintLayout as the root. The no-parent inflate delegates to
 * the three-argument form, which inflates the layout, attaches it only when asked, and passes the
 * new root to bind. bind resolves the five ids in declaration order and throws at the first one
 * that is absent, so every field of a returned binding is set.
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
import com.renrofen.sinology.ui.base.SelectorView;

public final class ViewStatusBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView idStatusBarLogo;

  @NonNull
  public final SelectorView ivStatusBarBugVip;

  @NonNull
  public final SelectorView ivStatusBarSearch;

  @NonNull
  public final SelectorView ivStatusBarUser;

  /**
   * This is a plain TextView, so whatever it displays is set by callers through this field.
   */
  @NonNull
  public final TextView recordNum;

  private ViewStatusBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView idStatusBarLogo, @NonNull SelectorView ivStatusBarBugVip,
      @NonNull SelectorView ivStatusBarSearch, @NonNull SelectorView ivStatusBarUser,
      @NonNull TextView recordNum) {
    this.rootView = rootView;
    this.idStatusBarLogo = idStatusBarLogo;
    this.ivStatusBarBugVip = ivStatusBarBugVip;
    this.ivStatusBarSearch = ivStatusBarSearch;
    this.ivStatusBarUser = ivStatusBarUser;
    this.recordNum = recordNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStatusBarBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is left detached and has no layout params supplied by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStatusBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the right layout params. The
    // attach step below dereferences parent, so attachToParent set to true with a null parent
    // throws.
    View root = inflater.inflate(R.layout.view_status_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStatusBarBinding bind(@NonNull View rootView) {
    // A missing view stores its id and breaks out to the error below.
    int id;
    missingId: {
      // If both the logo and record_num were missing, only the logo's id would appear in the
      // message, because the search stops at the first gap.
      ImageView idStatusBarLogo = rootView.findViewById(R.id.id_status_bar_logo);
      if (idStatusBarLogo == null) {
        id = R.id.id_status_bar_logo;
        break missingId;
      }
      SelectorView ivStatusBarBugVip = rootView.findViewById(R.id.iv_status_bar_bug_vip);
      if (ivStatusBarBugVip == null) {
        id = R.id.iv_status_bar_bug_vip;
        break missingId;
      }
      SelectorView ivStatusBarSearch = rootView.findViewById(R.id.iv_status_bar_search);
      if (ivStatusBarSearch == null) {
        id = R.id.iv_status_bar_search;
        break missingId;
      }
      SelectorView ivStatusBarUser = rootView.findViewById(R.id.iv_status_bar_user);
      if (ivStatusBarUser == null) {
        id = R.id.iv_status_bar_user;
        break missingId;
      }
      TextView recordNum = rootView.findViewById(R.id.record_num);
      if (recordNum == null) {
        id = R.id.record_num;
        break missingId;
      }
      // The cast ties bind to trees rooted in a ConstraintLayout; any other root type throws a
      // ClassCastException here.
      return new ViewStatusBarBinding((ConstraintLayout) rootView, idStatusBarLogo,
          ivStatusBarBugVip, ivStatusBarSearch, ivStatusBarUser, recordNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
