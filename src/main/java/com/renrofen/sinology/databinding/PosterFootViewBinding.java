/*
 * Binds the single footer text view of a layout that is inflated directly into a caller-supplied
 * parent, which then serves as the binding's root. bind throws, naming the ID, if the text view is
 * absent.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;

public final class PosterFootViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView idFootTv;

  private PosterFootViewBinding(@NonNull View rootView, @NonNull TextView idFootTv) {
    this.rootView = rootView;
    this.idFootTv = idFootTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PosterFootViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.id_foot_tv;
      TextView idFootTv = rootView.findViewById(id);
      if (idFootTv == null) {
        break missingId;
      }

      return new PosterFootViewBinding(rootView, idFootTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PosterFootViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null at run time, and this layout can only be inflated
    // into an existing parent, so null is rejected early.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.poster_foot_view, parent);
    // bind searches the whole parent, not just the newly added views, and takes the first match.
    return bind(parent);
  }
}
