/*
 * Gives typed access to a title row from module_title_icon_layout: a title text view, an icon
 * inside its own container, a title image and a spacer. inflate builds the tree and passes it to
 * bind, which finds the five children by ID and throws on the first one missing. The root, a
 * RelativeLayout, is exposed twice, through getRoot and as titleBar.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;

public final class ModuleTitleIconLayoutBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView idModuleTitle;

  @NonNull
  public final ImageView idModuleTitleIcon;

  /**
   * The container holding the icon; the icon is still found from the root, since findViewById
   * searches the whole tree.
   */
  @NonNull
  public final RelativeLayout idModuleTitleIconContainer;

  @NonNull
  public final ImageView idModuleTitleImage;

  /**
   * Typed as Space, so the view with ID spacer must be a Space or a lookup in bind throws
   * ClassCastException.
   */
  @NonNull
  public final Space spacer;

  /**
   * The same object as rootView, taken from the root in bind and not looked up by ID.
   */
  @NonNull
  public final RelativeLayout titleBar;

  private ModuleTitleIconLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView idModuleTitle, @NonNull ImageView idModuleTitleIcon,
      @NonNull RelativeLayout idModuleTitleIconContainer, @NonNull ImageView idModuleTitleImage,
      @NonNull Space spacer, @NonNull RelativeLayout titleBar) {
    this.rootView = rootView;
    this.idModuleTitle = idModuleTitle;
    this.idModuleTitleIcon = idModuleTitleIcon;
    this.idModuleTitleIconContainer = idModuleTitleIconContainer;
    this.idModuleTitleImage = idModuleTitleImage;
    this.spacer = spacer;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleTitleIconLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleTitleIconLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root is returned and bound; addView below attaches it
    // only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.module_title_icon_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleTitleIconLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding the ID that was not found.
    missingId: {
      id = R.id.id_module_title;
      TextView idModuleTitle = rootView.findViewById(id);
      if (idModuleTitle == null) {
        break missingId;
      }

      id = R.id.id_module_title_icon;
      ImageView idModuleTitleIcon = rootView.findViewById(id);
      if (idModuleTitleIcon == null) {
        break missingId;
      }

      id = R.id.id_module_title_icon_container;
      RelativeLayout idModuleTitleIconContainer = rootView.findViewById(id);
      if (idModuleTitleIconContainer == null) {
        break missingId;
      }

      id = R.id.id_module_title_image;
      ImageView idModuleTitleImage = rootView.findViewById(id);
      if (idModuleTitleImage == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = rootView.findViewById(id);
      if (spacer == null) {
        break missingId;
      }

      // The root stands for titleBar, so it needs no null check; it must be a RelativeLayout or
      // this cast throws ClassCastException.
      RelativeLayout titleBar = (RelativeLayout) rootView;

      return new ModuleTitleIconLayoutBinding((RelativeLayout) rootView, idModuleTitle,
          idModuleTitleIcon, idModuleTitleIconContainer, idModuleTitleImage, spacer, titleBar);
    }
    // The ID is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
