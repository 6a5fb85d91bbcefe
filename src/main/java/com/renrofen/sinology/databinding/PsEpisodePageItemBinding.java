/*
 * Wraps the ps_episode_page_item layout, a RelativeLayout root holding one
 * PaddingTypeFaceTextView, in a holder object. The inflate overloads inflate the layout,
 * optionally add it to a parent, then pass the root to bind, which finds the text view by ID or
 * throws.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;
import com.renrofen.sinology.ui.base.PaddingTypeFaceTextView;

public final class PsEpisodePageItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PaddingTypeFaceTextView tvText;

  private PsEpisodePageItemBinding(@NonNull RelativeLayout rootView,
      @NonNull PaddingTypeFaceTextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PsEpisodePageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PsEpisodePageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the parent only supplies layout params; attaching
    // happens below and needs a non-null parent when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.ps_episode_page_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PsEpisodePageItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup record its ID and jump to the single error path
    // below.
    missingId: {
      PaddingTypeFaceTextView tvText = rootView.findViewById(R.id.tv_text);
      if (tvText == null) {
        id = R.id.tv_text;
        break missingId;
      }
      return new PsEpisodePageItemBinding((RelativeLayout) rootView, tvText);
    }
    // Converts the numeric ID into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
