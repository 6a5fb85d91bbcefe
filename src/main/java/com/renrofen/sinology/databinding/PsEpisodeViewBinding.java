/*
 * Wraps the ps_episode_view layout, whose views are inflated directly into a caller-supplied
 * parent, exposing two XHorizontalGridView children and a title TypeFaceTextView. inflate requires
 * a parent because the binding's root is that parent itself. bind then looks up each child by ID
 * in a fixed order and throws for the first one missing.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;
import com.renrofen.sinology.ui.base.TypeFaceTextView;
import com.renrofen.sinology.ui.detail.view.XHorizontalGridView;

public final class PsEpisodeViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final XHorizontalGridView idEpisodeContent;

  @NonNull
  public final XHorizontalGridView idEpisodeSelector;

  @NonNull
  public final TypeFaceTextView idEpisodeTitle;

  private PsEpisodeViewBinding(@NonNull View rootView,
      @NonNull XHorizontalGridView idEpisodeContent,
      @NonNull XHorizontalGridView idEpisodeSelector, @NonNull TypeFaceTextView idEpisodeTitle) {
    this.rootView = rootView;
    this.idEpisodeContent = idEpisodeContent;
    this.idEpisodeSelector = idEpisodeSelector;
    this.idEpisodeTitle = idEpisodeTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PsEpisodeViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent, so they become its descendants and bind(parent) can find them.
    inflater.inflate(R.layout.ps_episode_view, parent);
    return bind(parent);
  }

  @NonNull
  public static PsEpisodeViewBinding bind(@NonNull View rootView) {
    int id;
    // Checks run content, then selector, then title; if several views are missing, only the first
    // in this order is reported.
    missingId: {
      XHorizontalGridView idEpisodeContent = rootView.findViewById(R.id.id_episode_content);
      if (idEpisodeContent == null) {
        id = R.id.id_episode_content;
        break missingId;
      }
      XHorizontalGridView idEpisodeSelector = rootView.findViewById(R.id.id_episode_selector);
      if (idEpisodeSelector == null) {
        id = R.id.id_episode_selector;
        break missingId;
      }
      TypeFaceTextView idEpisodeTitle = rootView.findViewById(R.id.id_episode_title);
      if (idEpisodeTitle == null) {
        id = R.id.id_episode_title;
        break missingId;
      }
      return new PsEpisodeViewBinding(rootView, idEpisodeContent, idEpisodeSelector, idEpisodeTitle);
    }
    // The message carries the resource name of the missing view rather than the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
