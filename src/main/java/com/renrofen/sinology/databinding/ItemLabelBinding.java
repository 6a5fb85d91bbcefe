/*
 * Gives typed access to the views of the item_label layout, whose root is a FrameLayout. The
 * inflate overloads create the layout, optionally add it to a parent, and hand the root to bind.
 * bind finds the three children in a fixed order and either returns a binding or throws a
 * NullPointerException naming the first id it did not find.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;

public final class ItemLabelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout idLabelFocus;

  @NonNull
  public final ImageView idLabelSelect;

  @NonNull
  public final TextView idLabelTitle;

  private ItemLabelBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout idLabelFocus,
      @NonNull ImageView idLabelSelect, @NonNull TextView idLabelTitle) {
    this.rootView = rootView;
    this.idLabelFocus = idLabelFocus;
    this.idLabelSelect = idLabelSelect;
    this.idLabelTitle = idLabelTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below rather than by the inflater. With true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.item_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLabelBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.id_label_focus;
      // findViewById searches the root and its descendants, so this finds the view with
      // id_label_focus wherever it sits under the root.
      FrameLayout idLabelFocus = rootView.findViewById(id);
      if (idLabelFocus == null) {
        break missingId;
      }

      id = R.id.id_label_select;
      ImageView idLabelSelect = rootView.findViewById(id);
      if (idLabelSelect == null) {
        break missingId;
      }

      id = R.id.id_label_title;
      TextView idLabelTitle = rootView.findViewById(id);
      if (idLabelTitle == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, which throws ClassCastException if bind is given another
      // view type.
      return new ItemLabelBinding((FrameLayout) rootView, idLabelFocus, idLabelSelect,
          idLabelTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
