/*
 * Gives typed access to the three text views of the item_menu_lb_number layout, rooted in a
 * RelativeLayout. Callers either inflate the layout, optionally adding it to a parent, or pass an
 * existing root to bind. Both paths end in bind, which returns a binding only when tv_lb_number,
 * tv_play_title and tv_video_name are all found.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;

public final class ItemMenuLbNumberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvLbNumber;

  @NonNull
  public final TextView tvPlayTitle;

  @NonNull
  public final TextView tvVideoName;

  private ItemMenuLbNumberBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvLbNumber,
      @NonNull TextView tvPlayTitle, @NonNull TextView tvVideoName) {
    this.rootView = rootView;
    this.tvLbNumber = tvLbNumber;
    this.tvPlayTitle = tvPlayTitle;
    this.tvVideoName = tvVideoName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuLbNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuLbNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is handled by addView below, so the returned binding wraps the new layout, not the
    // parent. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_menu_lb_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuLbNumberBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.tv_lb_number;
      // Each lookup overwrites id first, so a break leaves id pointing at the view that was not
      // found.
      TextView tvLbNumber = rootView.findViewById(id);
      if (tvLbNumber == null) {
        break missingId;
      }

      id = R.id.tv_play_title;
      TextView tvPlayTitle = rootView.findViewById(id);
      if (tvPlayTitle == null) {
        break missingId;
      }

      id = R.id.tv_video_name;
      TextView tvVideoName = rootView.findViewById(id);
      if (tvVideoName == null) {
        break missingId;
      }

      return new ItemMenuLbNumberBinding((RelativeLayout) rootView, tvLbNumber, tvPlayTitle,
          tvVideoName);
    }
    // getResourceName gives the full package:id/name form, which the exception message appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
