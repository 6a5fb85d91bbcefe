/*
 * Wraps the small_progress_view layout, inflated directly into a required parent that becomes the
 * binding root, and exposes its ProgressBar. bind locates the bar by ID anywhere under the given
 * view and throws with the ID's resource name if it is absent.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;

public final class SmallProgressViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar progress;

  private SmallProgressViewBinding(@NonNull View rootView, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SmallProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent as root attaches the inflated views to it, so the lookup in bind must start
    // from parent.
    inflater.inflate(R.layout.small_progress_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SmallProgressViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById searches the given view and its descendants, so the bar may sit at any depth
      // under parent.
      ProgressBar progress = rootView.findViewById(R.id.progress);
      if (progress == null) {
        id = R.id.progress;
        break missingId;
      }
      return new SmallProgressViewBinding(rootView, progress);
    }
    // The missing ID is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
