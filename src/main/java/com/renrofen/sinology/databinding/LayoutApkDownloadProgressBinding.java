/*
 * Binds the download progress layout: a ProgressBar and a TextView under a ConstraintLayout root.
 * inflate builds R.layout.layout_apk_download_progress, attaches it to the parent only if
 * requested, and calls bind. bind finds id_progress and then id_progress_text, and throws with the
 * name of the first one that is absent.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;

public final class LayoutApkDownloadProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar idProgress;

  @NonNull
  public final TextView idProgressText;

  private LayoutApkDownloadProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar idProgress, @NonNull TextView idProgressText) {
    this.rootView = rootView;
    this.idProgress = idProgress;
    this.idProgressText = idProgressText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutApkDownloadProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the caller must add the returned root to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutApkDownloadProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false so that the layout root, not the parent, is returned and
    // passed to bind.
    View root = inflater.inflate(R.layout.layout_apk_download_progress, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutApkDownloadProgressBinding bind(@NonNull View rootView) {
    // A failed lookup leaves its id in "id" for the error message below.
    int id;
    missingId: {
      // If both views are missing, id_progress is reported because it is checked first.
      id = R.id.id_progress;
      ProgressBar idProgress = rootView.findViewById(id);
      if (idProgress == null) {
        break missingId;
      }

      id = R.id.id_progress_text;
      TextView idProgressText = rootView.findViewById(id);
      if (idProgressText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException once both
      // lookups have succeeded.
      return new LayoutApkDownloadProgressBinding((ConstraintLayout) rootView, idProgress,
          idProgressText);
    }
    // id holds the last id tried, which is the missing one; getResourceName turns it into a name
    // such as one ending in id/id_progress_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
