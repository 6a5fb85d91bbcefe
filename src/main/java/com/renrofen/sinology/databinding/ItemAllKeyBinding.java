/*
 * Binds the item_all_key layout by inflating it straight into a required parent and then looking
 * up its Button inside that parent, so getRoot returns the parent, not a separately inflated root.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;

/**
 * This class is implementation of androidx.viewbinding.ViewBinding.
 * This is for item_all_key.xml on inflate with parent.
 */
public final class ItemAllKeyBinding implements ViewBinding {

	@NonNull
	private final View rootView;

	@NonNull
	public final Button itemBtn;

	private ItemAllKeyBinding(@NonNull View rootView, @NonNull Button itemBtn) {
		this.rootView = rootView;
		this.itemBtn = itemBtn;
	}

	@Override
	@NonNull
	public View getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemAllKeyBinding inflate(@NonNull LayoutInflater inflater,
			@NonNull ViewGroup parent) {
		// @NonNull is not checked at run time, so a null parent is rejected here with a
		// NullPointerException whose message is parent.
		if (parent == null) {
			throw new NullPointerException("parent");
		}
		inflater.inflate(R.layout.item_all_key, parent);
		// bind searches the whole parent. If the parent already holds another view with the
		// item_btn ID, findViewById may return that one instead of the button just inflated.
		return bind(parent);
	}

	@NonNull
	public static ItemAllKeyBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = R.id.item_btn;
			Button itemBtn = rootView.findViewById(id);
			if (itemBtn == null) {
				break missingId;
			}

			return new ItemAllKeyBinding(rootView, itemBtn);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
