/*
 * Collects the views of the activity_version_update_new layout into one holder object, with one
 * typed field for each view. Callers get an instance in one of two ways. They can call inflate,
 * which inflates the layout and then hands the root to bind, or they can call bind on a view that
 * is already inflated. bind looks up each required ID in a fixed order and throws a
 * NullPointerException naming the first ID it cannot find. So once an instance exists, every
 * public field refers to a view that was found under the root.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;
import com.renrofen.sinology.ui.me.view.ScanScrollView;

/**
 * Instances never change after creation. Every field is final and is set once, by the private
 * constructor, which is reached only through bind.
 */
public final class ActivityVersionUpdateNewBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to RelativeLayout. getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBottomArrow1;

  @NonNull
  public final ImageView ivBottomArrow2;

  @NonNull
  public final View lineView;

  @NonNull
  public final RelativeLayout linerIsupdate;

  @NonNull
  public final LinearLayout linerPrograss;

  @NonNull
  public final LinearLayout llHaveUpdate;

  @NonNull
  public final LinearLayout llNoUpdate;

  @NonNull
  public final LinearLayout llUpdateSvContainer;

  @NonNull
  public final ProgressBar pbPrograss;

  @NonNull
  public final RelativeLayout relaSystem;

  @NonNull
  public final ScanScrollView svHaveUpdate;

  @NonNull
  public final ScanScrollView svNoUpdate;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvCurrentDesc;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvPrograss;

  @NonNull
  public final TextView tvSystemversion;

  @NonNull
  public final TextView tvUpdate;

  @NonNull
  public final TextView tvVersion;

  /**
   * Stores the references without checking them, because bind has already confirmed that each
   * lookup returned non-null before it calls this.
   */
  private ActivityVersionUpdateNewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBottomArrow1, @NonNull ImageView ivBottomArrow2,
      @NonNull View lineView, @NonNull RelativeLayout linerIsupdate,
      @NonNull LinearLayout linerPrograss, @NonNull LinearLayout llHaveUpdate,
      @NonNull LinearLayout llNoUpdate, @NonNull LinearLayout llUpdateSvContainer,
      @NonNull ProgressBar pbPrograss, @NonNull RelativeLayout relaSystem,
      @NonNull ScanScrollView svHaveUpdate, @NonNull ScanScrollView svNoUpdate,
      @NonNull TextView tvCancel, @NonNull TextView tvCurrent, @NonNull TextView tvCurrentDesc,
      @NonNull TextView tvDescribe, @NonNull TextView tvPrograss, @NonNull TextView tvSystemversion,
      @NonNull TextView tvUpdate, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.ivBottomArrow1 = ivBottomArrow1;
    this.ivBottomArrow2 = ivBottomArrow2;
    this.lineView = lineView;
    this.linerIsupdate = linerIsupdate;
    this.linerPrograss = linerPrograss;
    this.llHaveUpdate = llHaveUpdate;
    this.llNoUpdate = llNoUpdate;
    this.llUpdateSvContainer = llUpdateSvContainer;
    this.pbPrograss = pbPrograss;
    this.relaSystem = relaSystem;
    this.svHaveUpdate = svHaveUpdate;
    this.svNoUpdate = svNoUpdate;
    this.tvCancel = tvCancel;
    this.tvCurrent = tvCurrent;
    this.tvCurrentDesc = tvCurrentDesc;
    this.tvDescribe = tvDescribe;
    this.tvPrograss = tvPrograss;
    this.tvSystemversion = tvSystemversion;
    this.tvUpdate = tvUpdate;
    this.tvVersion = tvVersion;
  }

  /**
   * Satisfies ViewBinding by returning the same RelativeLayout that bind received, not a copy or a
   * child.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching. With a null parent, LayoutInflater
   * does not apply the root element's layout_ attributes.
   */
  @NonNull
  public static ActivityVersionUpdateNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVersionUpdateNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attach, so inflate returns the layout's own root rather than the
    // parent. Attaching is then done by hand, and bind still receives the root.
    View root = inflater.inflate(R.layout.activity_version_update_new, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVersionUpdateNewBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up. After a break out of the block it therefore names
    // the view that was missing.
    int id;
    // Any lookup that returns null breaks out of this labelled block to the error path below. Only
    // the return at the end of the block leaves it normally.
    missingId: {
      id = R.id.iv_bottom_arrow1;
      // findViewById searches rootView itself and all of its descendants, so the views may be
      // nested at any depth.
      ImageView ivBottomArrow1 = rootView.findViewById(R.id.iv_bottom_arrow1);
      if (ivBottomArrow1 == null) {
        break missingId;
      }

      // Each step sets id before its lookup. If the assignment came after the lookup, a failure
      // would report the previous view's ID instead.
      id = R.id.iv_bottom_arrow2;
      ImageView ivBottomArrow2 = rootView.findViewById(R.id.iv_bottom_arrow2);
      if (ivBottomArrow2 == null) {
        break missingId;
      }

      id = R.id.line_view;
      View lineView = rootView.findViewById(R.id.line_view);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.liner_isupdate;
      RelativeLayout linerIsupdate = rootView.findViewById(R.id.liner_isupdate);
      if (linerIsupdate == null) {
        break missingId;
      }

      id = R.id.liner_prograss;
      LinearLayout linerPrograss = rootView.findViewById(R.id.liner_prograss);
      if (linerPrograss == null) {
        break missingId;
      }

      id = R.id.ll_have_update;
      LinearLayout llHaveUpdate = rootView.findViewById(R.id.ll_have_update);
      if (llHaveUpdate == null) {
        break missingId;
      }

      id = R.id.ll_no_update;
      LinearLayout llNoUpdate = rootView.findViewById(R.id.ll_no_update);
      if (llNoUpdate == null) {
        break missingId;
      }

      id = R.id.ll_update_sv_container;
      LinearLayout llUpdateSvContainer = rootView.findViewById(R.id.ll_update_sv_container);
      if (llUpdateSvContainer == null) {
        break missingId;
      }

      id = R.id.pb_prograss;
      ProgressBar pbPrograss = rootView.findViewById(R.id.pb_prograss);
      if (pbPrograss == null) {
        break missingId;
      }

      id = R.id.rela_system;
      RelativeLayout relaSystem = rootView.findViewById(R.id.rela_system);
      if (relaSystem == null) {
        break missingId;
      }

      id = R.id.sv_have_update;
      ScanScrollView svHaveUpdate = rootView.findViewById(R.id.sv_have_update);
      if (svHaveUpdate == null) {
        break missingId;
      }

      id = R.id.sv_no_update;
      ScanScrollView svNoUpdate = rootView.findViewById(R.id.sv_no_update);
      if (svNoUpdate == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_current;
      TextView tvCurrent = rootView.findViewById(R.id.tv_current);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tv_current_desc;
      TextView tvCurrentDesc = rootView.findViewById(R.id.tv_current_desc);
      if (tvCurrentDesc == null) {
        break missingId;
      }

      id = R.id.tv_describe;
      TextView tvDescribe = rootView.findViewById(R.id.tv_describe);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tv_prograss;
      TextView tvPrograss = rootView.findViewById(R.id.tv_prograss);
      if (tvPrograss == null) {
        break missingId;
      }

      id = R.id.tv_systemversion;
      TextView tvSystemversion = rootView.findViewById(R.id.tv_systemversion);
      if (tvSystemversion == null) {
        break missingId;
      }

      id = R.id.tv_update;
      TextView tvUpdate = rootView.findViewById(R.id.tv_update);
      if (tvUpdate == null) {
        break missingId;
      }

      id = R.id.tv_version;
      // This is the last required lookup. Reaching the line after it means that every view in the
      // list was found.
      TextView tvVersion = rootView.findViewById(R.id.tv_version);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast assumes that rootView is a RelativeLayout. Any other view type throws a
      // ClassCastException here, even though every lookup succeeded.
      return new ActivityVersionUpdateNewBinding((RelativeLayout) rootView, ivBottomArrow1,
          ivBottomArrow2, lineView, linerIsupdate, linerPrograss, llHaveUpdate, llNoUpdate,
          llUpdateSvContainer, pbPrograss, relaSystem, svHaveUpdate, svNoUpdate, tvCancel, tvCurrent,
          tvCurrentDesc, tvDescribe, tvPrograss, tvSystemversion, tvUpdate, tvVersion);
    }
    // Turns the integer ID into its full resource name, for example
    // com.renrofen.sinology:id/tv_version, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID in lookup order is reported. For example, if both tv_cancel and
    // tv_version are absent, the message names tv_cancel only.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
