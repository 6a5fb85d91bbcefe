/*
 * Binds the single text view of a layout that is inflated directly into a caller-supplied
 * container. inflate adds the layout's views to parent and binds parent, and bind throws a
 * NullPointerException naming the ID if tv_player_pay_try_see_text is absent under the given view.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;

public final class Ai21LayoutPlayerTrySeeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvPlayerPayTrySeeText;

  private Ai21LayoutPlayerTrySeeBinding(@NonNull View rootView,
      @NonNull TextView tvPlayerPayTrySeeText) {
    this.rootView = rootView;
    this.tvPlayerPayTrySeeText = tvPlayerPayTrySeeText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static Ai21LayoutPlayerTrySeeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.ai21_layout_player_try_see, parent);
    return bind(parent);
  }

  @NonNull
  public static Ai21LayoutPlayerTrySeeBinding bind(@NonNull View rootView) {
    int id;
    // Only one ID is checked, so a failure always reports tv_player_pay_try_see_text; findViewById
    // searches the whole subtree of rootView, not just its direct children.
    missingId: {
      id = R.id.tv_player_pay_try_see_text;
      TextView tvPlayerPayTrySeeText = rootView.findViewById(id);
      if (tvPlayerPayTrySeeText == null) {
        break missingId;
      }

      return new Ai21LayoutPlayerTrySeeBinding(rootView, tvPlayerPayTrySeeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
