/*
 * Binds the ai21_layout_player_hint layout inside an existing parent. inflate adds the layout's
 * views straight into parent and then binds parent itself, so the binding's root is that parent
 * rather than a view from this layout. The root is typed as View because bind accepts any view
 * whose subtree holds the three IDs.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;

public final class Ai21LayoutPlayerHintBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout idPlayerErrorHintBg;

  @NonNull
  public final TextView tvPlayerErrorHintText;

  @NonNull
  public final TextView tvPlayerErrorHintText2;

  private Ai21LayoutPlayerHintBinding(@NonNull View rootView,
      @NonNull ConstraintLayout idPlayerErrorHintBg, @NonNull TextView tvPlayerErrorHintText,
      @NonNull TextView tvPlayerErrorHintText2) {
    this.rootView = rootView;
    this.idPlayerErrorHintBg = idPlayerErrorHintBg;
    this.tvPlayerErrorHintText = tvPlayerErrorHintText;
    this.tvPlayerErrorHintText2 = tvPlayerErrorHintText2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static Ai21LayoutPlayerHintBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // There is no inflate without a parent, because the views are added into it; a null parent
    // fails here with a message naming parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches to parent because parent is non-null; its return value is
    // not needed, since the children are then found from parent.
    inflater.inflate(R.layout.ai21_layout_player_hint, parent);
    return bind(parent);
  }

  @NonNull
  public static Ai21LayoutPlayerHintBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.id_player_error_hint_bg;
      ConstraintLayout idPlayerErrorHintBg = rootView.findViewById(id);
      if (idPlayerErrorHintBg == null) {
        break missingId;
      }

      id = R.id.tv_player_error_hint_text;
      TextView tvPlayerErrorHintText = rootView.findViewById(id);
      if (tvPlayerErrorHintText == null) {
        break missingId;
      }

      id = R.id.tv_player_error_hint_text2;
      TextView tvPlayerErrorHintText2 = rootView.findViewById(id);
      if (tvPlayerErrorHintText2 == null) {
        break missingId;
      }

      // rootView is stored as given with no cast, so any View, including the caller's parent,
      // serves as the root.
      return new Ai21LayoutPlayerHintBinding(rootView, idPlayerErrorHintBg, tvPlayerErrorHintText,
          tvPlayerErrorHintText2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
