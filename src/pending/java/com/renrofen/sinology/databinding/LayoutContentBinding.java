/*
 * Binds a content layout with a FrameLayout root holding a link container, two
 * PaddingTypeFaceTextView titles, a LinkView and a ProgramView. The inflate overloads build the
 * tree from R.layout.layout_content and pass the root to bind. bind looks up the five children in
 * declaration order and returns a binding only if all of them exist; otherwise it throws, naming
 * the first missing one.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;
import com.renrofen.sinology.ui.base.PaddingTypeFaceTextView;
import com.renrofen.sinology.ui.search.view.LinkView;
import com.renrofen.sinology.ui.search.view.ProgramView;

public final class LayoutContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up separately from viewLink, so callers can reach the container and the LinkView
   * directly.
   */
  @NonNull
  public final FrameLayout flLink;

  @NonNull
  public final PaddingTypeFaceTextView idTvCnxh;

  @NonNull
  public final PaddingTypeFaceTextView personRelatedContentTitle;

  @NonNull
  public final LinkView viewLink;

  @NonNull
  public final ProgramView viewProgram;

  private LayoutContentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flLink,
      @NonNull PaddingTypeFaceTextView idTvCnxh,
      @NonNull PaddingTypeFaceTextView personRelatedContentTitle, @NonNull LinkView viewLink,
      @NonNull ProgramView viewProgram) {
    this.rootView = rootView;
    this.flLink = flLink;
    this.idTvCnxh = idTvCnxh;
    this.personRelatedContentTitle = personRelatedContentTitle;
    this.viewLink = viewLink;
    this.viewProgram = viewProgram;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView attaches the root solely when attachToParent
    // is true, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.layout_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of the block, skipping the return. For example, if fl_link and
    // id_tv_cnxh are present but person_related_content_title is not, id holds
    // R.id.person_related_content_title when the block ends.
    missingId: {
      id = R.id.fl_link;
      FrameLayout flLink = rootView.findViewById(id);
      if (flLink == null) {
        break missingId;
      }

      id = R.id.id_tv_cnxh;
      PaddingTypeFaceTextView idTvCnxh = rootView.findViewById(id);
      if (idTvCnxh == null) {
        break missingId;
      }

      id = R.id.person_related_content_title;
      PaddingTypeFaceTextView personRelatedContentTitle = rootView.findViewById(id);
      if (personRelatedContentTitle == null) {
        break missingId;
      }

      id = R.id.view_link;
      LinkView viewLink = rootView.findViewById(id);
      if (viewLink == null) {
        break missingId;
      }

      id = R.id.view_program;
      ProgramView viewProgram = rootView.findViewById(id);
      if (viewProgram == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type makes this cast throw ClassCastException.
      return new LayoutContentBinding((FrameLayout) rootView, flLink, idTvCnxh,
          personRelatedContentTitle, viewLink, viewProgram);
    }
    // Reached only after a break, so the name looked up here is always the id of the first absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
