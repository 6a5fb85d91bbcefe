/*
 * Binds a title bar block that is inflated into an existing container: inflate adds the layout's
 * views to parent and binds parent, so getRoot returns the caller's container. bind finds six
 * views, among them a ripple view, a footer view, a title container and two text views. It throws
 * a NullPointerException naming the first ID it cannot find.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;
import com.renrofen.sinology.ui.poster.PosterFootView;
import com.renrofen.sinology.ui.poster.RippleView;

public final class BlockTitleBarLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RippleView floatRipple;

  /**
   * Declared as a plain View, so the lookup accepts whatever view type carries float_view.
   */
  @NonNull
  public final View floatView;

  @NonNull
  public final PosterFootView idBlockFoot;

  @NonNull
  public final TextView subTitleText;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final TextView titleText;

  private BlockTitleBarLayoutBinding(@NonNull View rootView,
      @NonNull RippleView floatRipple, @NonNull View floatView,
      @NonNull PosterFootView idBlockFoot, @NonNull TextView subTitleText,
      @NonNull LinearLayout titleContainer, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.floatRipple = floatRipple;
    this.floatView = floatView;
    this.idBlockFoot = idBlockFoot;
    this.subTitleText = subTitleText;
    this.titleContainer = titleContainer;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockTitleBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The result of inflate is not kept: because parent is the attach root, the views end up among
    // parent's children, and bind below searches parent for them.
    inflater.inflate(R.layout.block_title_bar_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static BlockTitleBarLayoutBinding bind(@NonNull View rootView) {
    int id;
    // IDs are tried in the order float_ripple, float_view, id_block_foot, sub_title_text,
    // title_container, title_text; if both float_view and title_text are missing, only float_view
    // is reported because the first break ends the search.
    missingId: {
      id = R.id.float_ripple;
      RippleView floatRipple = rootView.findViewById(id);
      if (floatRipple == null) {
        break missingId;
      }

      id = R.id.float_view;
      View floatView = rootView.findViewById(id);
      if (floatView == null) {
        break missingId;
      }

      id = R.id.id_block_foot;
      PosterFootView idBlockFoot = rootView.findViewById(id);
      if (idBlockFoot == null) {
        break missingId;
      }

      id = R.id.sub_title_text;
      TextView subTitleText = rootView.findViewById(id);
      if (subTitleText == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new BlockTitleBarLayoutBinding(rootView, floatRipple, floatView, idBlockFoot,
          subTitleText, titleContainer, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
