/*
 * Binds the activity_collection_records layout: a vertical grid of collections, a heading text
 * view and an empty-result view, all under a ConstraintLayout root. Both inflate overloads inflate
 * the layout without attaching it and then delegate to bind, which resolves each child by id in
 * the order the fields are declared. bind returns a holder only when every lookup succeeds;
 * otherwise it throws with the first missing id. The fields are final and set once in the private
 * constructor, so a holder always refers to the same view instances.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridViewWrapper;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;
import com.renrofen.sinology.ui.user.widget.NoResultView;

public final class ActivityCollectionRecordsBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VerticalGridViewWrapper rclvCollections;

  @NonNull
  public final TextView tvCollection;

  @NonNull
  public final NoResultView viewHintEmpty;

  private ActivityCollectionRecordsBinding(@NonNull ConstraintLayout rootView,
      @NonNull VerticalGridViewWrapper rclvCollections, @NonNull TextView tvCollection,
      @NonNull NoResultView viewHintEmpty) {
    this.rootView = rootView;
    this.rclvCollections = rclvCollections;
    this.tvCollection = tvCollection;
    this.viewHintEmpty = viewHintEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectionRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the layout's root element have no container to
    // build layout parameters from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectionRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_collection_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectionRecordsBinding bind(@NonNull View rootView) {
    // id keeps the first view id that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.rclv_collections;
      // findViewById searches rootView and its descendants; the result is cast to
      // VerticalGridViewWrapper, so a view with this id but another class fails with
      // ClassCastException instead of taking the break.
      VerticalGridViewWrapper rclvCollections = rootView.findViewById(id);
      if (rclvCollections == null) {
        break missingId;
      }

      id = R.id.tv_collection;
      TextView tvCollection = rootView.findViewById(id);
      if (tvCollection == null) {
        break missingId;
      }

      // The history records binding also looks up view_hint_empty, but each binding searches only
      // its own root, so the shared id resolves to separate views.
      id = R.id.view_hint_empty;
      NoResultView viewHintEmpty = rootView.findViewById(id);
      if (viewHintEmpty == null) {
        break missingId;
      }

      return new ActivityCollectionRecordsBinding((ConstraintLayout) rootView, rclvCollections,
          tvCollection, viewHintEmpty);
    }
    // getResourceName turns the saved int id back into its name for the message; the exception
    // type is NullPointerException even though nothing null was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
