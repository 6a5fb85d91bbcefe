/*
 * Binds the hint text view of the view_no_result layout to a typed field, either by inflating the
 * layout into a caller's parent or by searching an existing tree. After inflation the parent
 * itself is passed to bind and kept as the root, so getRoot returns the caller's container.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;

public final class ViewNoResultBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView textHint;

  private ViewNoResultBinding(@NonNull View rootView, @NonNull TextView textHint) {
    this.rootView = rootView;
    this.textHint = textHint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoResultBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent would leave nothing to inflate into and nothing to use as root, so it is
    // rejected first.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The content is attached directly to parent here, which is why bind is given parent and no
    // separate inflated view.
    inflater.inflate(R.layout.view_no_result, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewNoResultBinding bind(@NonNull View rootView) {
    // A missing view stores its id and breaks out to the error below.
    int id;
    missingId: {
      TextView textHint = rootView.findViewById(R.id.text_hint);
      if (textHint == null) {
        id = R.id.text_hint;
        break missingId;
      }
      return new ViewNoResultBinding((View) rootView, textHint);
    }
    // The numeric id is converted to its resource name so the message identifies which view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
