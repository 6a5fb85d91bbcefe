/*
 * Wraps the blank fragment layout, a FrameLayout root whose only required child is an
 * XVerticalGridView, giving direct access to both. inflate builds the layout and passes its root
 * to bind, which finds the grid by ID and throws if it is absent.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;
import com.renrofen.sinology.ui.mainpage.view.XVerticalGridView;

/**
 * This class is implementation of androidx.viewbinding.ViewBinding.
 * This is main Binding class for layout fragment_blank.xml.
 */
public final class FragmentBlankBinding implements ViewBinding {

	@NonNull
	private final FrameLayout rootView;

	@NonNull
	public final XVerticalGridView idEpisodeSelector;

	private FragmentBlankBinding(@NonNull FrameLayout rootView,
			@NonNull XVerticalGridView idEpisodeSelector) {
		this.rootView = rootView;
		this.idEpisodeSelector = idEpisodeSelector;
	}

	@Override
	@NonNull
	public FrameLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static FragmentBlankBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FragmentBlankBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The parent only supplies layout params. The root is attached by addView below when
		// asked, which needs a non-null parent.
		View root = inflater.inflate(R.layout.fragment_blank, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FragmentBlankBinding bind(@NonNull View rootView) {
		int id;
		// With a single lookup, a break here always means the episode selector is missing, and id
		// already holds its ID for the message.
		missingId: {
			id = R.id.id_episode_selector;
			XVerticalGridView idEpisodeSelector = rootView.findViewById(id);
			if (idEpisodeSelector == null) {
				break missingId;
			}

			// Throws ClassCastException if the root is not a FrameLayout, even though the child
			// was found.
			return new FragmentBlankBinding((FrameLayout) rootView, idEpisodeSelector);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
