/*
 * Gives typed access to the order-records layout: a FrameLayout root with a buy button, a
 * renewal-management button, a header row and line, the record grid and an empty-result hint. A
 * binding is created only through bind, which both inflate methods call after building the tree,
 * so every field of a returned binding is non-null.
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

public final class ActivityOrderRecordsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnBuy;

  @NonNull
  public final TextView btnRenewManage;

  @NonNull
  public final View headLine;

  @NonNull
  public final VerticalGridView rcOrders;

  @NonNull
  public final LinearLayout recordsHead;

  @NonNull
  public final NoResultView viewHintEmpty;

  /**
   * Private, so only bind can build an instance, after it has resolved every view.
   */
  private ActivityOrderRecordsBinding(@NonNull FrameLayout rootView, @NonNull TextView btnBuy,
      @NonNull TextView btnRenewManage, @NonNull View headLine, @NonNull VerticalGridView rcOrders,
      @NonNull LinearLayout recordsHead, @NonNull NoResultView viewHintEmpty) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.btnRenewManage = btnRenewManage;
    this.headLine = headLine;
    this.rcOrders = rcOrders;
    this.recordsHead = recordsHead;
    this.viewHintEmpty = viewHintEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given container-specific layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by the addView call below rather than by the inflater. A true
    // attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_order_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order decides which id is reported. btn_buy is checked before btn_renew_manage, so
   * a tree missing both reports btn_buy.
   */
  @NonNull
  public static ActivityOrderRecordsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_buy;
      TextView btnBuy = rootView.findViewById(id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btn_renew_manage;
      TextView btnRenewManage = rootView.findViewById(id);
      if (btnRenewManage == null) {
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

      id = R.id.view_hint_empty;
      NoResultView viewHintEmpty = rootView.findViewById(id);
      if (viewHintEmpty == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException, after all six
      // lookups have passed.
      return new ActivityOrderRecordsBinding((FrameLayout) rootView, btnBuy, btnRenewManage,
          headLine, rcOrders, recordsHead, viewHintEmpty);
    }
    // getResourceName turns the failing id into a package:id/name string. For example, a missing
    // records_head yields a name ending in id/records_head in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
