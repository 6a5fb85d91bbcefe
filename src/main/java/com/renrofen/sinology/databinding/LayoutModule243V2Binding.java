/*
 * Wraps the layout_module_243_v2 layout in an object that holds its RelativeLayout root and one
 * ShortVideoBlockV2 child, found by the id id_module_243. inflate builds the tree from the
 * resource, optionally adds it to a parent, and calls bind. bind returns the finished object, or
 * throws a NullPointerException naming the missing id. Both fields are final and set once.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;
import com.renrofen.sinology.ui.poster.shortvideo.ShortVideoBlockV2;

public final class LayoutModule243V2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShortVideoBlockV2 idModule243;

  /**
   * Only bind creates instances, after the ShortVideoBlockV2 lookup has returned non-null.
   */
  private LayoutModule243V2Binding(@NonNull RelativeLayout rootView,
      @NonNull ShortVideoBlockV2 idModule243) {
    this.rootView = rootView;
    this.idModule243 = idModule243;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutModule243V2Binding inflate(@NonNull LayoutInflater inflater) {
    // The inflated root has no parent and no container layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutModule243V2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the add is done explicitly below, and that add throws a
    // NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.layout_module_243_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutModule243V2Binding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // If id_module_243 is not found anywhere under rootView, control breaks to the throw with id
    // still set to that id.
    missingId: {
      id = R.id.id_module_243;
      ShortVideoBlockV2 idModule243 = rootView.findViewById(R.id.id_module_243);
      if (idModule243 == null) {
        break missingId;
      }

      // The cast needs rootView to be a RelativeLayout, or it throws ClassCastException.
      return new LayoutModule243V2Binding((RelativeLayout) rootView, idModule243);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name from getResourceName, so it names id_module_243
    // rather than its number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
