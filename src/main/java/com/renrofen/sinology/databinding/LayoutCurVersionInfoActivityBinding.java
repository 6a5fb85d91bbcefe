/*
 * Binds the current-version-info layout, whose ConstraintLayout root contains four TextViews and
 * one plain View. The inflate overloads create the tree from
 * R.layout.layout_cur_version_info_activity and hand the root to bind. bind finds each child by
 * id, in declaration order, and returns a binding only when all five are present. If any child is
 * missing, it throws with that child's resource name.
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

public final class LayoutCurVersionInfoActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object that was passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView idCurrentVersionDesc;

  @NonNull
  public final View idCurrentVersionPageDivideLine;

  @NonNull
  public final TextView idCurrentVersionPageTitle;

  @NonNull
  public final TextView idCurrentVersionPageVersionTv;

  @NonNull
  public final TextView idVersionInfo;

  /**
   * Reached only from bind after all five lookups returned non-null views.
   */
  private LayoutCurVersionInfoActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView idCurrentVersionDesc, @NonNull View idCurrentVersionPageDivideLine,
      @NonNull TextView idCurrentVersionPageTitle, @NonNull TextView idCurrentVersionPageVersionTv,
      @NonNull TextView idVersionInfo) {
    this.rootView = rootView;
    this.idCurrentVersionDesc = idCurrentVersionDesc;
    this.idCurrentVersionPageDivideLine = idCurrentVersionPageDivideLine;
    this.idCurrentVersionPageTitle = idCurrentVersionPageTitle;
    this.idCurrentVersionPageVersionTv = idCurrentVersionPageVersionTv;
    this.idVersionInfo = idVersionInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCurVersionInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form gives a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCurVersionInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false here so attaching is decided solely by attachToParent; when that flag is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.layout_cur_version_info_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCurVersionInfoActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each failed lookup leaves the block early. The statements after it therefore run only on a
    // missing view, with id set to that view's id.
    missingId: {
      id = R.id.id_current_version_desc;
      TextView idCurrentVersionDesc = rootView.findViewById(id);
      if (idCurrentVersionDesc == null) {
        break missingId;
      }

      id = R.id.id_current_version_page_divide_line;
      // Looked up as a plain View, so any widget type with this id satisfies the lookup.
      View idCurrentVersionPageDivideLine = rootView.findViewById(id);
      if (idCurrentVersionPageDivideLine == null) {
        break missingId;
      }

      id = R.id.id_current_version_page_title;
      TextView idCurrentVersionPageTitle = rootView.findViewById(id);
      if (idCurrentVersionPageTitle == null) {
        break missingId;
      }

      id = R.id.id_current_version_page_version_tv;
      TextView idCurrentVersionPageVersionTv = rootView.findViewById(id);
      if (idCurrentVersionPageVersionTv == null) {
        break missingId;
      }

      id = R.id.id_version_info;
      TextView idVersionInfo = rootView.findViewById(id);
      if (idVersionInfo == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout, even after
      // every child lookup succeeded.
      return new LayoutCurVersionInfoActivityBinding((ConstraintLayout) rootView,
          idCurrentVersionDesc, idCurrentVersionPageDivideLine, idCurrentVersionPageTitle,
          idCurrentVersionPageVersionTv, idVersionInfo);
    }
    // Turns the numeric id into its package:type/entry name, so the exception text points at the
    // exact id in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
