/*
 * Binds the item_key layout, whose content is inflated straight into a caller's parent instead of
 * having a root of its own. inflate adds the layout's views to parent and then binds parent
 * itself, so getRoot returns that parent and the three fields are found among its descendants.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;

public final class ItemKeyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivSpace;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  private ItemKeyBinding(@NonNull View rootView, @NonNull ImageView ivSpace,
      @NonNull TextView textFirst, @NonNull TextView textSecond) {
    this.rootView = rootView;
    this.ivSpace = ivSpace;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeyBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The check is made by hand because the content must go into an existing parent. A null parent
    // throws here before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.item_key, parent);
    // The two-argument inflate attaches the content to parent, so parent, not a new view, becomes
    // the binding's root.
    return bind(parent);
  }

  @NonNull
  public static ItemKeyBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.iv_space;
      ImageView ivSpace = rootView.findViewById(id);
      if (ivSpace == null) {
        break missingId;
      }

      id = R.id.text_first;
      TextView textFirst = rootView.findViewById(id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.text_second;
      TextView textSecond = rootView.findViewById(id);
      if (textSecond == null) {
        break missingId;
      }

      // The root stays a plain View, so no cast is made and any view holding the three ids can be
      // bound.
      return new ItemKeyBinding(rootView, ivSpace, textFirst, textSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
