/*
 * Binds the order-information layout, whose root is a FrameLayout, to typed fields for its buy and
 * purchase-history buttons, header row, header line, order grid, price title and empty-result
 * hint. inflate builds the tree and passes its root to bind. bind looks up the seven children by
 * id in a fixed order and either constructs the binding with all of them or throws, naming the
 * first absent id.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;
import com.renrofen.sinology.ui.user.widget.NoResultView;

public final class ActivityOrderInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnBuy;

  @NonNull
  public final TextView btnPurchaseHistory;

  /**
   * Typed as a plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View headLine;

  /**
   * Leanback grid for the order rows. bind only finds it and sets nothing on it, so adapter setup
   * is left to the caller.
   */
  @NonNull
  public final VerticalGridView rcOrders;

  @NonNull
  public final LinearLayout recordsHead;

  @NonNull
  public final TextView titlePrice;

  @NonNull
  public final NoResultView viewHintEmpty;

  private ActivityOrderInfoBinding(@NonNull FrameLayout rootView, @NonNull TextView btnBuy,
      @NonNull TextView btnPurchaseHistory, @NonNull View headLine,
      @NonNull VerticalGridView rcOrders, @NonNull LinearLayout recordsHead,
      @NonNull TextView titlePrice, @NonNull NoResultView viewHintEmpty) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.btnPurchaseHistory = btnPurchaseHistory;
    this.headLine = headLine;
    this.rcOrders = rcOrders;
    this.recordsHead = recordsHead;
    this.titlePrice = titlePrice;
    this.viewHintEmpty = viewHintEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. A true attachToParent requires a non-null
    // parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_order_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids such as btn_buy, head_line and rc_orders are app-wide constants that
   * ActivityOrderRecordsBinding also uses. Each bind searches only the tree it is given, so the
   * shared names do not clash.
   */
  @NonNull
  public static ActivityOrderInfoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_buy;
      TextView btnBuy = rootView.findViewById(id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btn_purchase_history;
      TextView btnPurchaseHistory = rootView.findViewById(id);
      if (btnPurchaseHistory == null) {
        break missingId;
      }

      id = R.id.head_line;
      View headLine = rootView.findViewById(id);
      if (headLine == null) {
        break missingId;
      }

      id = R.id.rc_orders;
      VerticalGridView rcOrders = rootView.findViewById(id);
      if (rcOrders == null) {
        break missingId;
      }

      id = R.id.records_head;
      LinearLayout recordsHead = rootView.findViewById(id);
      if (recordsHead == null) {
        break missingId;
      }

      id = R.id.title_price;
      TextView titlePrice = rootView.findViewById(id);
      if (titlePrice == null) {
        break missingId;
      }

      id = R.id.view_hint_empty;
      NoResultView viewHintEmpty = rootView.findViewById(id);
      if (viewHintEmpty == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed. A root that is not a FrameLayout throws
      // ClassCastException here rather than the missing-view exception.
      return new ActivityOrderInfoBinding((FrameLayout) rootView, btnBuy, btnPurchaseHistory,
          headLine, rcOrders, recordsHead, titlePrice, viewHintEmpty);
    }
    // If only view_hint_empty is absent, id holds R.id.view_hint_empty here and the message names
    // it. Earlier ids are never reported, because each successful step overwrites id before the
    // next lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
