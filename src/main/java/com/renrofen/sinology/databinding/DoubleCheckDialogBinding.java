/*
 * Holds typed references to the seventeen views of the double check dialog layout under a
 * ConstraintLayout root. They include a cancel text, original, real and next prices with their
 * titles and units, a product name, six tip lines, a background view and a Group. inflate creates
 * the layout and passes its root to bind. bind looks up every child by ID in a fixed order and
 * builds the holder only when all are found; otherwise it throws a NullPointerException naming the
 * first missing one.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;
import com.renrofen.sinology.ui.base.TypeFaceTextView;

/**
 * This class is implementation of androidx.viewbinding.ViewBinding.
 * This is main Binding class for layout double_check_dialog.xml.
 */
public final class DoubleCheckDialogBinding implements ViewBinding {

	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final TextView cancel;

	/**
	 * A ConstraintLayout Group applies its visibility to the views it references, so changing this
	 * one shows or hides that set together. Which views belong to it is set in the layout, not
	 * here.
	 */
	@NonNull
	public final Group groupNext;

	/**
	 * Typed as plain View, so bind only needs the ID to exist, whatever widget class the layout
	 * uses for it.
	 */
	@NonNull
	public final View idDialogBg;

	/**
	 * nextPrice, productName and realPrice are TypeFaceTextView. If the layout used a plain
	 * TextView under one of these IDs, the typed assignment in bind would throw ClassCastException
	 * rather than return null.
	 */
	@NonNull
	public final TypeFaceTextView nextPrice;

	@NonNull
	public final TextView nextTitle;

	@NonNull
	public final TextView nextUnit;

	@NonNull
	public final TextView oriPrice;

	@NonNull
	public final TypeFaceTextView productName;

	@NonNull
	public final TypeFaceTextView realPrice;

	@NonNull
	public final TextView realTitle;

	@NonNull
	public final TextView realUnit;

	@NonNull
	public final TextView tips1;

	@NonNull
	public final TextView tips2;

	@NonNull
	public final TextView tips3;

	@NonNull
	public final TextView tips4;

	@NonNull
	public final TextView tips5;

	@NonNull
	public final TextView tips6;

	/**
	 * Private and reached only from bind. The arguments are positional and most share the TextView
	 * type, so a reordered call would still compile.
	 */
	private DoubleCheckDialogBinding(@NonNull ConstraintLayout rootView,
			@NonNull TextView cancel, @NonNull Group groupNext, @NonNull View idDialogBg,
			@NonNull TypeFaceTextView nextPrice, @NonNull TextView nextTitle,
			@NonNull TextView nextUnit, @NonNull TextView oriPrice,
			@NonNull TypeFaceTextView productName, @NonNull TypeFaceTextView realPrice,
			@NonNull TextView realTitle, @NonNull TextView realUnit, @NonNull TextView tips1,
			@NonNull TextView tips2, @NonNull TextView tips3, @NonNull TextView tips4,
			@NonNull TextView tips5, @NonNull TextView tips6) {
		this.rootView = rootView;
		this.cancel = cancel;
		this.groupNext = groupNext;
		this.idDialogBg = idDialogBg;
		this.nextPrice = nextPrice;
		this.nextTitle = nextTitle;
		this.nextUnit = nextUnit;
		this.oriPrice = oriPrice;
		this.productName = productName;
		this.realPrice = realPrice;
		this.realTitle = realTitle;
		this.realUnit = realUnit;
		this.tips1 = tips1;
		this.tips2 = tips2;
		this.tips3 = tips3;
		this.tips4 = tips4;
		this.tips5 = tips5;
		this.tips6 = tips6;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static DoubleCheckDialogBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static DoubleCheckDialogBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The inflater gets attachToParent false, so the root takes layout params from parent
		// without being added. addView below attaches it when requested, which requires a non-null
		// parent.
		View root = inflater.inflate(R.layout.double_check_dialog, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static DoubleCheckDialogBinding bind(@NonNull View rootView) {
		int id;
		// id is set before each lookup, so after a break it names the view that was missing. For
		// example, if tips4 is absent, the fourteen earlier lookups succeeded and the message
		// names tips4.
		missingId: {
			id = R.id.cancel;
			TextView cancel = rootView.findViewById(id);
			if (cancel == null) {
				break missingId;
			}

			id = R.id.group_next;
			Group groupNext = rootView.findViewById(id);
			if (groupNext == null) {
				break missingId;
			}

			id = R.id.id_dialog_bg;
			View idDialogBg = rootView.findViewById(id);
			if (idDialogBg == null) {
				break missingId;
			}

			id = R.id.next_price;
			TypeFaceTextView nextPrice = rootView.findViewById(id);
			if (nextPrice == null) {
				break missingId;
			}

			id = R.id.next_title;
			TextView nextTitle = rootView.findViewById(id);
			if (nextTitle == null) {
				break missingId;
			}

			id = R.id.next_unit;
			TextView nextUnit = rootView.findViewById(id);
			if (nextUnit == null) {
				break missingId;
			}

			id = R.id.ori_price;
			TextView oriPrice = rootView.findViewById(id);
			if (oriPrice == null) {
				break missingId;
			}

			id = R.id.product_name;
			TypeFaceTextView productName = rootView.findViewById(id);
			if (productName == null) {
				break missingId;
			}

			id = R.id.real_price;
			TypeFaceTextView realPrice = rootView.findViewById(id);
			if (realPrice == null) {
				break missingId;
			}

			id = R.id.real_title;
			TextView realTitle = rootView.findViewById(id);
			if (realTitle == null) {
				break missingId;
			}

			id = R.id.real_unit;
			TextView realUnit = rootView.findViewById(id);
			if (realUnit == null) {
				break missingId;
			}

			id = R.id.tips1;
			TextView tips1 = rootView.findViewById(id);
			if (tips1 == null) {
				break missingId;
			}

			id = R.id.tips2;
			TextView tips2 = rootView.findViewById(id);
			if (tips2 == null) {
				break missingId;
			}

			id = R.id.tips3;
			TextView tips3 = rootView.findViewById(id);
			if (tips3 == null) {
				break missingId;
			}

			id = R.id.tips4;
			TextView tips4 = rootView.findViewById(id);
			if (tips4 == null) {
				break missingId;
			}

			id = R.id.tips5;
			TextView tips5 = rootView.findViewById(id);
			if (tips5 == null) {
				break missingId;
			}

			id = R.id.tips6;
			TextView tips6 = rootView.findViewById(id);
			if (tips6 == null) {
				break missingId;
			}

			// Throws ClassCastException if the root passed to bind is not a ConstraintLayout.
			return new DoubleCheckDialogBinding((ConstraintLayout) rootView, cancel, groupNext,
					idDialogBg, nextPrice, nextTitle, nextUnit, oriPrice, productName, realPrice,
					realTitle, realUnit, tips1, tips2, tips3, tips4, tips5, tips6);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
