/*
 * Binds the activity_history_records layout: a vertical grid of history entries, a heading text
 * view and an empty-result view under a ConstraintLayout root. Its flow matches the collection
 * records binding with different ids. inflate creates the tree unattached, attaches it only on
 * request, and passes it to bind. bind resolves the three children in order and returns a holder
 * or throws with the first missing id. Fields are final, so a holder keeps the views it was built
 * with.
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

public final class ActivityHistoryRecordsBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VerticalGridViewWrapper rcHistories;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final NoResultView viewHintEmpty;

  private ActivityHistoryRecordsBinding(@NonNull ConstraintLayout rootView,
      @NonNull VerticalGridViewWrapper rcHistories, @NonNull TextView tvHistory,
      @NonNull NoResultView viewHintEmpty) {
    this.rootView = rootView;
    this.rcHistories = rcHistories;
    this.tvHistory = tvHistory;
    this.viewHintEmpty = viewHintEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent, so no attach and no parent-supplied
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_history_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryRecordsBinding bind(@NonNull View rootView) {
    // id keeps the first view id that could not be found, for the error message.
    int id;
    // The labeled block replaces nested ifs: each failed check jumps past the constructor call to
    // the shared error path, with id already naming the view that failed.
    missingId: {
      id = R.id.rc_histories;
      VerticalGridViewWrapper rcHistories = rootView.findViewById(id);
      if (rcHistories == null) {
        break missingId;
      }

      id = R.id.tv_history;
      TextView tvHistory = rootView.findViewById(id);
      if (tvHistory == null) {
        break missingId;
      }

      // Example: if rc_histories and tv_history are found but view_hint_empty is not, id holds
      // R.id.view_hint_empty when the break runs, and that name ends the exception message.
      id = R.id.view_hint_empty;
      NoResultView viewHintEmpty = rootView.findViewById(id);
      if (viewHintEmpty == null) {
        break missingId;
      }

      // The ConstraintLayout cast fails with ClassCastException if the layout root has another
      // type, before any holder exists.
      return new ActivityHistoryRecordsBinding((ConstraintLayout) rootView, rcHistories, tvHistory,
          viewHintEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
