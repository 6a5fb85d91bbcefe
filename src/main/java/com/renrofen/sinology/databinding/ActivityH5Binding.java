/*
 * Binds the activity_h5 layout: a RelativeLayout root holding a WebView and a text view for a
 * record number. The tree is inflated unattached and added to a parent only on request. bind then
 * checks both children by id and either builds the holder or throws with the first missing id.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;

public final class ActivityH5Binding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  /**
   * The holder never loads or configures this WebView; whatever code reads this field does that.
   */
  @NonNull
  public final WebView idWebView;

  @NonNull
  public final TextView recordNum;

  private ActivityH5Binding(@NonNull RelativeLayout rootView, @NonNull WebView idWebView,
      @NonNull TextView recordNum) {
    this.rootView = rootView;
    this.idWebView = idWebView;
    this.recordNum = recordNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityH5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_h5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityH5Binding bind(@NonNull View rootView) {
    // id keeps the first view id that could not be found, for the error message.
    int id;
    missingId: {
      // Lookups run in field order, so if both children were missing, only id_webView is reported,
      // because the first break ends the search.
      id = R.id.id_webView;
      WebView idWebView = rootView.findViewById(id);
      if (idWebView == null) {
        break missingId;
      }

      id = R.id.record_num;
      TextView recordNum = rootView.findViewById(id);
      if (recordNum == null) {
        break missingId;
      }

      // Casting to RelativeLayout ties bind to a layout whose root element is a RelativeLayout;
      // other roots throw ClassCastException.
      return new ActivityH5Binding((RelativeLayout) rootView, idWebView, recordNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
