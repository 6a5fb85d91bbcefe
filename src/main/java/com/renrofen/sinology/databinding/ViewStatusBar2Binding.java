/*
 * Binds a logo image and three SelectorView children of the view_status_bar_2 layout to typed
 * fields, with a ConstraintLayout as the root. Either inflate overload creates the layout, adds it
 * to a parent only on request, and then binds the new root. bind checks each required id in a
 * fixed order and throws a NullPointerException naming the first missing one. Because the
 * constructor is private, a binding is only ever built after all four lookups have succeeded.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;
import com.renrofen.sinology.ui.base.SelectorView;

public final class ViewStatusBar2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView idStatusBarLogo;

  /**
   * findViewById returns a generic type that is cast on assignment in bind, so a view with this id
   * that is not a SelectorView fails there with a ClassCastException.
   */
  @NonNull
  public final SelectorView ivStatusBarHome;

  @NonNull
  public final SelectorView ivStatusBarSearch;

  @NonNull
  public final SelectorView ivStatusBarUser;

  private ViewStatusBar2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView idStatusBarLogo, @NonNull SelectorView ivStatusBarHome,
      @NonNull SelectorView ivStatusBarSearch, @NonNull SelectorView ivStatusBarUser) {
    this.rootView = rootView;
    this.idStatusBarLogo = idStatusBarLogo;
    this.ivStatusBarHome = ivStatusBarHome;
    this.ivStatusBarSearch = ivStatusBarSearch;
    this.ivStatusBarUser = ivStatusBarUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStatusBar2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the returned root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStatusBar2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only to build layout params; the actual attachment happens
    // below, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_status_bar_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStatusBar2Binding bind(@NonNull View rootView) {
    // A missing view stores its id and breaks out to the error below.
    int id;
    missingId: {
      // Ids are resolved logo first and user button last; the first null stops the search and
      // becomes the reported id.
      ImageView idStatusBarLogo = rootView.findViewById(R.id.id_status_bar_logo);
      if (idStatusBarLogo == null) {
        id = R.id.id_status_bar_logo;
        break missingId;
      }
      SelectorView ivStatusBarHome = rootView.findViewById(R.id.iv_status_bar_home);
      if (ivStatusBarHome == null) {
        id = R.id.iv_status_bar_home;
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
      // The root is cast to ConstraintLayout, so bind accepts only trees whose top element has
      // that type.
      return new ViewStatusBar2Binding((ConstraintLayout) rootView, idStatusBarLogo,
          ivStatusBarHome, ivStatusBarSearch, ivStatusBarUser);
    }
    // The resource name gives the message a readable id in place of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
