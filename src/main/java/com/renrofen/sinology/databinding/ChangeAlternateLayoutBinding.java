/*
 * Binds a layout with a FrameLayout root that holds two text views and a RelativeLayout box.
 * inflate creates the tree detached, optionally adds it to parent, and then bind resolves
 * alter_channel, alter_title and tip_message_box in that order. The binding is built only when all
 * three exist; otherwise a NullPointerException carries the resource name of the first absent ID.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;

public final class ChangeAlternateLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView alterChannel;

  @NonNull
  public final TextView alterTitle;

  @NonNull
  public final RelativeLayout tipMessageBox;

  private ChangeAlternateLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView alterChannel, @NonNull TextView alterTitle,
      @NonNull RelativeLayout tipMessageBox) {
    this.rootView = rootView;
    this.alterChannel = alterChannel;
    this.alterTitle = alterTitle;
    this.tipMessageBox = tipMessageBox;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeAlternateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the result is not attached to anything, and its root
    // gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeAlternateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.change_alternate_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null here because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeAlternateLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.alter_channel;
      TextView alterChannel = rootView.findViewById(id);
      if (alterChannel == null) {
        break missingId;
      }

      id = R.id.alter_title;
      TextView alterTitle = rootView.findViewById(id);
      if (alterTitle == null) {
        break missingId;
      }

      id = R.id.tip_message_box;
      RelativeLayout tipMessageBox = rootView.findViewById(id);
      if (tipMessageBox == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout, so bind only works on a view whose class is FrameLayout
      // or a subclass of it.
      return new ChangeAlternateLayoutBinding((FrameLayout) rootView, alterChannel, alterTitle,
          tipMessageBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
