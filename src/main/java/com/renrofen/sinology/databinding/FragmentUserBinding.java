/*
 * Wraps the user fragment layout, a ConstraintLayout root with a ContentGridView child, so callers
 * reach the grid without their own lookup. Both inflate overloads end in bind, which resolves the
 * grid by ID and throws a NullPointerException naming its ID when it is missing.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;
import com.renrofen.sinology.ui.user.widget.ContentGridView;

/**
 * This class is implementation of androidx.viewbinding.ViewBinding.
 * This is main Binding class for layout fragment_user.xml.
 */
public final class FragmentUserBinding implements ViewBinding {

	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final ContentGridView userContent;

	private FragmentUserBinding(@NonNull ConstraintLayout rootView,
			@NonNull ContentGridView userContent) {
		this.rootView = rootView;
		this.userContent = userContent;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
		// Inflates with no parent, so the root is not attached and gets no layout params from a
		// container.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// attachToParent is applied by addView below, not by the inflater. A true value with a
		// null parent throws there.
		View root = inflater.inflate(R.layout.fragment_user, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FragmentUserBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = R.id.user_content;
			ContentGridView userContent = rootView.findViewById(id);
			if (userContent == null) {
				break missingId;
			}

			// Throws ClassCastException if the root is not a ConstraintLayout, even though the
			// child was found.
			return new FragmentUserBinding((ConstraintLayout) rootView, userContent);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
