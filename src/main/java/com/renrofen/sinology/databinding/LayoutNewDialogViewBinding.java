/*
 * Binds layout_new_dialog_view, a LinearLayout root holding four TextViews. inflate builds the
 * tree from the resource and hands its root to bind. bind resolves the four ids in turn and
 * constructs the binding only when all of them are found; otherwise it throws, naming the first
 * missing id.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;

public final class LayoutNewDialogViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The button is bound as a TextView, so only TextView members are reachable through this field.
   */
  @NonNull
  public final TextView idDialogBtn;

  @NonNull
  public final TextView idDialogMac;

  @NonNull
  public final TextView idDialogMsgContent;

  @NonNull
  public final TextView idDialogMsgTitle;

  private LayoutNewDialogViewBinding(@NonNull LinearLayout rootView, @NonNull TextView idDialogBtn,
      @NonNull TextView idDialogMac, @NonNull TextView idDialogMsgContent,
      @NonNull TextView idDialogMsgTitle) {
    this.rootView = rootView;
    this.idDialogBtn = idDialogBtn;
    this.idDialogMac = idDialogMac;
    this.idDialogMsgContent = idDialogMsgContent;
    this.idDialogMsgTitle = idDialogMsgTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; with attachToRoot false the call returns this
    // layout's root, which addView attaches when asked and which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_new_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewDialogViewBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out of this block, and id then still names the view that was
    // not found.
    missingId: {
      id = R.id.id_dialog_btn;
      TextView idDialogBtn = rootView.findViewById(id);
      if (idDialogBtn == null) {
        break missingId;
      }

      id = R.id.id_dialog_mac;
      TextView idDialogMac = rootView.findViewById(id);
      if (idDialogMac == null) {
        break missingId;
      }

      id = R.id.id_dialog_msg_content;
      TextView idDialogMsgContent = rootView.findViewById(id);
      if (idDialogMsgContent == null) {
        break missingId;
      }

      id = R.id.id_dialog_msg_title;
      TextView idDialogMsgTitle = rootView.findViewById(id);
      if (idDialogMsgTitle == null) {
        break missingId;
      }

      // The LinearLayout cast follows the lookups, so a missing child is reported ahead of any
      // ClassCastException from a different root type.
      return new LayoutNewDialogViewBinding((LinearLayout) rootView, idDialogBtn, idDialogMac,
          idDialogMsgContent, idDialogMsgTitle);
    }
    // For example, if content and title both exist but mac does not, id is R.id.id_dialog_mac, and
    // that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
