/*
 * Wraps the tencent_head_layout view tree and exposes its sixteen child views as final fields. The
 * root must be a RelativeLayout. The inflate methods create the view, optionally add it to a
 * parent, and pass it to bind. bind finds every required ID in alphabetical field order, then
 * either calls the private constructor or throws a NullPointerException naming the first ID it
 * could not find.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;
import com.renrofen.sinology.ui.base.PaddingTypeFaceTextView;
import com.renrofen.sinology.ui.detail.view.ExactlyFocusToggleView;
import com.renrofen.sinology.ui.detail.view.FrameLayoutFocusView;
import com.renrofen.sinology.ui.mainpage.view.StatusBarView;

public final class TencentHeadLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * collect, headFullScreen and vip share the ExactlyFocusToggleView type, so they offer the same
   * members. Each is bound to its own ID.
   */
  @NonNull
  public final ExactlyFocusToggleView collect;

  @NonNull
  public final ExactlyFocusToggleView headFullScreen;

  @NonNull
  public final LinearLayout llTv;

  /**
   * Typed as ImageView, so code using llVip can rely only on ImageView members.
   */
  @NonNull
  public final ImageView llVip;

  @NonNull
  public final FrameLayoutFocusView rlDetailsPartent;

  @NonNull
  public final StatusBarView topBar;

  @NonNull
  public final TextView tvLine1;

  @NonNull
  public final TextView tvLine2;

  @NonNull
  public final TextView tvLine3;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final PaddingTypeFaceTextView tvTitle;

  @NonNull
  public final FrameLayout tvTitleContainer;

  @NonNull
  public final TextView tvUpdate;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final FrameLayout videoContainerPartent;

  @NonNull
  public final ExactlyFocusToggleView vip;

  /**
   * Private, so the only instances are those bind builds after all sixteen views were found
   * non-null.
   */
  private TencentHeadLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ExactlyFocusToggleView collect, @NonNull ExactlyFocusToggleView headFullScreen,
      @NonNull LinearLayout llTv, @NonNull ImageView llVip,
      @NonNull FrameLayoutFocusView rlDetailsPartent, @NonNull StatusBarView topBar,
      @NonNull TextView tvLine1, @NonNull TextView tvLine2, @NonNull TextView tvLine3,
      @NonNull TextView tvMore, @NonNull PaddingTypeFaceTextView tvTitle,
      @NonNull FrameLayout tvTitleContainer, @NonNull TextView tvUpdate,
      @NonNull FrameLayout videoContainer, @NonNull FrameLayout videoContainerPartent,
      @NonNull ExactlyFocusToggleView vip) {
    this.rootView = rootView;
    this.collect = collect;
    this.headFullScreen = headFullScreen;
    this.llTv = llTv;
    this.llVip = llVip;
    this.rlDetailsPartent = rlDetailsPartent;
    this.topBar = topBar;
    this.tvLine1 = tvLine1;
    this.tvLine2 = tvLine2;
    this.tvLine3 = tvLine3;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
    this.tvTitleContainer = tvTitleContainer;
    this.tvUpdate = tvUpdate;
    this.videoContainer = videoContainer;
    this.videoContainerPartent = videoContainerPartent;
    this.vip = vip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TencentHeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the returned root is detached and its layout_
    // attributes get no parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TencentHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can create fitting layout params. Attach stays false, so
    // root is the inflated RelativeLayout and not parent.
    View root = inflater.inflate(R.layout.tencent_head_layout, parent, false);
    if (attachToParent) {
      // Attaches by hand only on request. A null parent combined with attachToParent true throws
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TencentHeadLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block, leaving id set to the ID that failed.
    // Lookups run in alphabetical field order. For example, if tv_line2 and vip are both absent,
    // the first seven lookups succeed, the loop stops at R.id.tv_line2, vip is never checked, and
    // only tv_line2 is reported.
    missingId: {
      id = R.id.collect;
      ExactlyFocusToggleView collect = rootView.findViewById(id);
      if (collect == null) {
        break missingId;
      }

      id = R.id.head_full_screen;
      ExactlyFocusToggleView headFullScreen = rootView.findViewById(id);
      if (headFullScreen == null) {
        break missingId;
      }

      id = R.id.ll_tv;
      LinearLayout llTv = rootView.findViewById(id);
      if (llTv == null) {
        break missingId;
      }

      id = R.id.ll_vip;
      ImageView llVip = rootView.findViewById(id);
      if (llVip == null) {
        break missingId;
      }

      id = R.id.rl_details_partent;
      FrameLayoutFocusView rlDetailsPartent = rootView.findViewById(id);
      if (rlDetailsPartent == null) {
        break missingId;
      }

      id = R.id.top_bar;
      StatusBarView topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_line1;
      TextView tvLine1 = rootView.findViewById(id);
      if (tvLine1 == null) {
        break missingId;
      }

      id = R.id.tv_line2;
      TextView tvLine2 = rootView.findViewById(id);
      if (tvLine2 == null) {
        break missingId;
      }

      id = R.id.tv_line3;
      TextView tvLine3 = rootView.findViewById(id);
      if (tvLine3 == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      PaddingTypeFaceTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_container;
      FrameLayout tvTitleContainer = rootView.findViewById(id);
      if (tvTitleContainer == null) {
        break missingId;
      }

      id = R.id.tv_update;
      TextView tvUpdate = rootView.findViewById(id);
      if (tvUpdate == null) {
        break missingId;
      }

      id = R.id.video_container;
      FrameLayout videoContainer = rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.video_container_partent;
      FrameLayout videoContainerPartent = rootView.findViewById(id);
      if (videoContainerPartent == null) {
        break missingId;
      }

      id = R.id.vip;
      ExactlyFocusToggleView vip = rootView.findViewById(id);
      if (vip == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout. Binding a view of another type that
      // holds all these IDs would throw ClassCastException here.
      return new TencentHeadLayoutBinding((RelativeLayout) rootView, collect, headFullScreen, llTv,
          llVip, rlDetailsPartent, topBar, tvLine1, tvLine2, tvLine3, tvMore, tvTitle,
          tvTitleContainer, tvUpdate, videoContainer, videoContainerPartent, vip);
    }
    // Only a break reaches here, so id is the failing ID. getResourceName turns it into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
