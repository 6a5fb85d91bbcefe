/*
 * Binds the title and subtitle text views of a layout that is inflated straight into a caller's
 * parent, so the parent becomes the root. inflate adds the children and calls bind on the parent.
 * bind looks up the subtitle first, then the title, and throws on the first one absent.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;

public final class PosterHistoryTitleViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView idSubTitle;

  @NonNull
  public final TextView idTitle;

  private PosterHistoryTitleViewBinding(@NonNull View rootView, @NonNull TextView idSubTitle,
      @NonNull TextView idTitle) {
    this.rootView = rootView;
    this.idSubTitle = idSubTitle;
    this.idTitle = idTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PosterHistoryTitleViewBinding bind(@NonNull View rootView) {
    // Set before each lookup, so if both views are missing the message names id_sub_title, the
    // first one checked.
    int id;
    missingId: {
      id = R.id.id_sub_title;
      TextView idSubTitle = rootView.findViewById(id);
      if (idSubTitle == null) {
        break missingId;
      }

      id = R.id.id_title;
      TextView idTitle = rootView.findViewById(id);
      if (idTitle == null) {
        break missingId;
      }

      return new PosterHistoryTitleViewBinding(rootView, idSubTitle, idTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PosterHistoryTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected explicitly, since the annotation is not enforced at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the children to parent, which is why bind is called on
    // parent rather than on a returned root.
    inflater.inflate(R.layout.poster_history_title_view, parent);
    return bind(parent);
  }
}
