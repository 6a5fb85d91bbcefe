/*
 * Binds the views of a layout that is inflated straight into a caller's container rather than
 * under a root of its own. inflate adds the layout's views to the given parent and then passes
 * that parent to bind, which looks up six views by ID and stores them in final fields. The
 * constructor is reached only after all six lookups return non-null, so a returned binding holds
 * every view.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;
import com.renrofen.sinology.ui.base.TypeFaceTextView;
import com.renrofen.sinology.ui.player.view.TextThumbSeekBar;

public final class Ai21LayoutPlayerSeekbarBinding implements ViewBinding {
  /**
   * Holds the view passed to bind; when the binding comes from inflate, this is the caller's
   * parent, not a view declared by the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageHint;

  @NonNull
  public final ImageView ivPlayerSeekbarPlayerStatus;

  @NonNull
  public final LinearLayout llPlayerSeekbarBottom;

  @NonNull
  public final TextThumbSeekBar sbarPlayerSeekbarBottom;

  @NonNull
  public final TypeFaceTextView tvPlayerSeekbarAllDurition;

  @NonNull
  public final TextView tvPlayerSeekbarPragramTitle;

  private Ai21LayoutPlayerSeekbarBinding(@NonNull View rootView, @NonNull ImageView imageHint,
      @NonNull ImageView ivPlayerSeekbarPlayerStatus, @NonNull LinearLayout llPlayerSeekbarBottom,
      @NonNull TextThumbSeekBar sbarPlayerSeekbarBottom,
      @NonNull TypeFaceTextView tvPlayerSeekbarAllDurition,
      @NonNull TextView tvPlayerSeekbarPragramTitle) {
    this.rootView = rootView;
    this.imageHint = imageHint;
    this.ivPlayerSeekbarPlayerStatus = ivPlayerSeekbarPlayerStatus;
    this.llPlayerSeekbarBottom = llPlayerSeekbarBottom;
    this.sbarPlayerSeekbarBottom = sbarPlayerSeekbarBottom;
    this.tvPlayerSeekbarAllDurition = tvPlayerSeekbarAllDurition;
    this.tvPlayerSeekbarPragramTitle = tvPlayerSeekbarPragramTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static Ai21LayoutPlayerSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time, so this test makes a null parent fail
    // here with the message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent; the returned view is not kept because binding is done on parent itself.
    inflater.inflate(R.layout.ai21_layout_player_seekbar, parent);
    return bind(parent);
  }

  @NonNull
  public static Ai21LayoutPlayerSeekbarBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the first view
    // not found; for example, if image_hint is found but iv_player_seekbar_player_status is not,
    // that second ID is reported and the other four lookups never run.
    missingId: {
      id = R.id.image_hint;
      ImageView imageHint = rootView.findViewById(id);
      if (imageHint == null) {
        break missingId;
      }

      id = R.id.iv_player_seekbar_player_status;
      ImageView ivPlayerSeekbarPlayerStatus = rootView.findViewById(id);
      if (ivPlayerSeekbarPlayerStatus == null) {
        break missingId;
      }

      id = R.id.ll_player_seekbar_bottom;
      LinearLayout llPlayerSeekbarBottom = rootView.findViewById(id);
      if (llPlayerSeekbarBottom == null) {
        break missingId;
      }

      id = R.id.sbar_player_seekbar_bottom;
      TextThumbSeekBar sbarPlayerSeekbarBottom = rootView.findViewById(id);
      if (sbarPlayerSeekbarBottom == null) {
        break missingId;
      }

      id = R.id.tv_player_seekbar_all_durition;
      TypeFaceTextView tvPlayerSeekbarAllDurition = rootView.findViewById(id);
      if (tvPlayerSeekbarAllDurition == null) {
        break missingId;
      }

      id = R.id.tv_player_seekbar_pragram_title;
      TextView tvPlayerSeekbarPragramTitle = rootView.findViewById(id);
      if (tvPlayerSeekbarPragramTitle == null) {
        break missingId;
      }

      return new Ai21LayoutPlayerSeekbarBinding(rootView, imageHint, ivPlayerSeekbarPlayerStatus,
          llPlayerSeekbarBottom, sbarPlayerSeekbarBottom, tvPlayerSeekbarAllDurition,
          tvPlayerSeekbarPragramTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the exception
    // message shows the ID as written in XML instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
