/*
 * Gives typed handles to the nine child views of the version_up_item layout, whose root is a
 * RelativeLayout. Both inflate overloads go through bind, which resolves the views in alphabetical
 * id order and throws on the first missing one, so an instance is never built with a null field.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;

public final class VersionUpItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up as a TextView; if the layout puts another widget class under this id, bind fails
   * with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final TextView ivImateLatter;

  @NonNull
  public final TextView ivImateUp;

  @NonNull
  public final LinearLayout linerPrograss;

  @NonNull
  public final ProgressBar pbPrograss;

  @NonNull
  public final RelativeLayout rlUp;

  @NonNull
  public final TextView tvPrograss;

  @NonNull
  public final TextView tvUpInfo;

  @NonNull
  public final TextView tvUserTitle;

  @NonNull
  public final TextView tvVersion;

  /**
   * The parameters follow the order in which bind resolves the ids. Adding a view means updating
   * the field, this constructor and bind together.
   */
  private VersionUpItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView ivImateLatter,
      @NonNull TextView ivImateUp, @NonNull LinearLayout linerPrograss,
      @NonNull ProgressBar pbPrograss, @NonNull RelativeLayout rlUp, @NonNull TextView tvPrograss,
      @NonNull TextView tvUpInfo, @NonNull TextView tvUserTitle, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.ivImateLatter = ivImateLatter;
    this.ivImateUp = ivImateUp;
    this.linerPrograss = linerPrograss;
    this.pbPrograss = pbPrograss;
    this.rlUp = rlUp;
    this.tvPrograss = tvPrograss;
    this.tvUpInfo = tvUpInfo;
    this.tvUserTitle = tvUserTitle;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that bind received, cast to RelativeLayout.
    return rootView;
  }

  @NonNull
  public static VersionUpItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VersionUpItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand after inflating keeps root as the layout's own root rather than the
    // parent, which bind needs. If attachToParent is true and parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.version_up_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VersionUpItemBinding bind(@NonNull View rootView) {
    int id;
    // A miss breaks out of this labeled block to the throw below; reaching the return means all
    // nine lookups succeeded.
    missingId: {
      id = R.id.iv_imate_latter;
      TextView ivImateLatter = rootView.findViewById(id);
      if (ivImateLatter == null) {
        break missingId;
      }

      id = R.id.iv_imate_up;
      TextView ivImateUp = rootView.findViewById(id);
      if (ivImateUp == null) {
        break missingId;
      }

      id = R.id.liner_prograss;
      LinearLayout linerPrograss = rootView.findViewById(id);
      if (linerPrograss == null) {
        break missingId;
      }

      id = R.id.pb_prograss;
      ProgressBar pbPrograss = rootView.findViewById(id);
      if (pbPrograss == null) {
        break missingId;
      }

      id = R.id.rl_up;
      RelativeLayout rlUp = rootView.findViewById(id);
      if (rlUp == null) {
        break missingId;
      }

      id = R.id.tv_prograss;
      TextView tvPrograss = rootView.findViewById(id);
      if (tvPrograss == null) {
        break missingId;
      }

      id = R.id.tv_up_info;
      TextView tvUpInfo = rootView.findViewById(id);
      if (tvUpInfo == null) {
        break missingId;
      }

      id = R.id.tv_user_title;
      TextView tvUserTitle = rootView.findViewById(id);
      if (tvUserTitle == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast requires the root handed to bind to be the RelativeLayout itself.
      return new VersionUpItemBinding((RelativeLayout) rootView, ivImateLatter, ivImateUp,
          linerPrograss, pbPrograss, rlUp, tvPrograss, tvUpInfo, tvUserTitle, tvVersion);
    }
    // Example: if tv_prograss is missing, id was last set to R.id.tv_prograss, so getResourceName
    // turns it into a package:id/tv_prograss string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
