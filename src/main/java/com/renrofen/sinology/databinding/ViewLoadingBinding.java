/*
 * Binds the single image view of the view_loading layout to a typed field, either by inflating
 * that layout into a given parent or by searching a view tree that already exists. inflate merges
 * the layout's content into the parent and then binds the parent itself, so the root this binding
 * returns is that parent and not a newly created view.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;

public final class ViewLoadingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView loadingImage;

  private ViewLoadingBinding(@NonNull View rootView, @NonNull ImageView loadingImage) {
    this.rootView = rootView;
    this.loadingImage = loadingImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent both receives the inflated content and becomes the binding's root, so a null
    // parent is rejected before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent, so bind has to search parent for
    // loading_image.
    inflater.inflate(R.layout.view_loading, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewLoadingBinding bind(@NonNull View rootView) {
    // A missing view stores its id and breaks out to the error below.
    int id;
    missingId: {
      ImageView loadingImage = rootView.findViewById(R.id.loading_image);
      if (loadingImage == null) {
        id = R.id.loading_image;
        break missingId;
      }
      return new ViewLoadingBinding((View) rootView, loadingImage);
    }
    // getResourceName turns the numeric id into its readable "package:type/entry" name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
