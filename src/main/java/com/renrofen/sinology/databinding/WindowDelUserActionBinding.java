/*
 * Binds the clear and delete text views of the window_del_user_action layout to typed fields, with
 * a FrameLayout as the root. Either inflate overload creates the layout, adds it to a parent only
 * when requested, and then calls bind on the new root. bind finds both ids in order and throws a
 * NullPointerException naming the first missing one, so a returned binding always holds both
 * views.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;

public final class WindowDelUserActionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnClear;

  @NonNull
  public final TextView btnDel;

  private WindowDelUserActionBinding(@NonNull FrameLayout rootView, @NonNull TextView btnClear,
      @NonNull TextView btnDel) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnDel = btnDel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowDelUserActionBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned without a parent, and no layout params come from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowDelUserActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that attachment is decided by the flag below; a true flag with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.window_del_user_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowDelUserActionBinding bind(@NonNull View rootView) {
    // A missing view stores its id and breaks out to the error below.
    int id;
    missingId: {
      // btn_clear is looked up before btn_del, which decides which id is reported when both are
      // absent.
      TextView btnClear = rootView.findViewById(R.id.btn_clear);
      if (btnClear == null) {
        id = R.id.btn_clear;
        break missingId;
      }
      TextView btnDel = rootView.findViewById(R.id.btn_del);
      if (btnDel == null) {
        id = R.id.btn_del;
        break missingId;
      }
      // Casting to FrameLayout means bind only accepts trees whose root is a FrameLayout.
      return new WindowDelUserActionBinding((FrameLayout) rootView, btnClear, btnDel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
