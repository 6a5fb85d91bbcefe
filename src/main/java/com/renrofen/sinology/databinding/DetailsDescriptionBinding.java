/*
 * Keeps typed references to the views of the details description layout: a FrameLayout root
 * holding two ImageViews, a LinearLayout and five TextViews. inflate builds the layout and hands
 * the root to bind. bind resolves each child by ID and creates the holder only if every one
 * exists, throwing otherwise.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;

/**
 * This class is implementation of androidx.viewbinding.ViewBinding.
 * This is main Binding class for layout details_description.xml.
 */
public final class DetailsDescriptionBinding implements ViewBinding {

	@NonNull
	private final FrameLayout rootView;

	@NonNull
	public final ImageView ivImage;

	@NonNull
	public final ImageView ivVip;

	@NonNull
	public final LinearLayout linearLayout;

	@NonNull
	public final TextView tvDes;

	@NonNull
	public final TextView tvLine1;

	@NonNull
	public final TextView tvLine2;

	@NonNull
	public final TextView tvLine3;

	@NonNull
	public final TextView tvTitle;

	/**
	 * Only bind calls this, so every argument has already passed its null check.
	 */
	private DetailsDescriptionBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivImage,
			@NonNull ImageView ivVip, @NonNull LinearLayout linearLayout, @NonNull TextView tvDes,
			@NonNull TextView tvLine1, @NonNull TextView tvLine2, @NonNull TextView tvLine3,
			@NonNull TextView tvTitle) {
		this.rootView = rootView;
		this.ivImage = ivImage;
		this.ivVip = ivVip;
		this.linearLayout = linearLayout;
		this.tvDes = tvDes;
		this.tvLine1 = tvLine1;
		this.tvLine2 = tvLine2;
		this.tvLine3 = tvLine3;
		this.tvTitle = tvTitle;
	}

	@Override
	@NonNull
	public FrameLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static DetailsDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
		// No parent is given, so the root is neither attached nor given layout params from a
		// container.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static DetailsDescriptionBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// When a parent is given, it only supplies layout params here. Attaching is left to
		// addView below, which needs a non-null parent whenever attachToParent is true.
		View root = inflater.inflate(R.layout.details_description, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static DetailsDescriptionBinding bind(@NonNull View rootView) {
		int id;
		// A failed lookup jumps past the return with id still holding that view's ID, which the
		// code after the block names in its exception.
		missingId: {
			id = R.id.iv_image;
			ImageView ivImage = rootView.findViewById(id);
			if (ivImage == null) {
				break missingId;
			}

			id = R.id.iv_vip;
			ImageView ivVip = rootView.findViewById(id);
			if (ivVip == null) {
				break missingId;
			}

			id = R.id.linear_layout;
			LinearLayout linearLayout = rootView.findViewById(id);
			if (linearLayout == null) {
				break missingId;
			}

			id = R.id.tv_des;
			TextView tvDes = rootView.findViewById(id);
			if (tvDes == null) {
				break missingId;
			}

			id = R.id.tv_line1;
			TextView tvLine1 = rootView.findViewById(id);
			if (tvLine1 == null) {
				break missingId;
			}

			id = R.id.tv_line2;
			TextView tvLine2 = rootView.findViewById(id);
			if (tvLine2 == null) {
				break missingId;
			}

			id = R.id.tv_line3;
			TextView tvLine3 = rootView.findViewById(id);
			if (tvLine3 == null) {
				break missingId;
			}

			id = R.id.tv_title;
			TextView tvTitle = rootView.findViewById(id);
			if (tvTitle == null) {
				break missingId;
			}

			// Arguments are matched by position. tvDes and the four other TextViews share a type,
			// so reordering them would compile and wire the wrong views to the fields.
			return new DetailsDescriptionBinding((FrameLayout) rootView, ivImage, ivVip,
					linearLayout, tvDes, tvLine1, tvLine2, tvLine3, tvTitle);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
