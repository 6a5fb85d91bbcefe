/*
 * Holds typed references to the views of one history row item: a ConstraintLayout root with a
 * LightningView, a LinearLayout title group, play, poster and VIP badge images, and three
 * TextViews. inflate creates the layout and passes its root to bind. bind finds each child by ID
 * and builds the holder only when all eight exist, throwing a NullPointerException that names the
 * first one missing.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;
import com.renrofen.sinology.ui.poster.LightningView;

/**
 * This class is implementation of androidx.viewbinding.ViewBinding.
 * This is main Binding class for layout history_row_item.xml.
 */
public final class HistoryRowItemBinding implements ViewBinding {

	@NonNull
	private final ConstraintLayout rootView;

	/**
	 * bind casts whatever the layout holds under anim_light to LightningView, so a different class
	 * there throws ClassCastException.
	 */
	@NonNull
	public final LightningView animLight;

	@NonNull
	public final LinearLayout groupTitle;

	@NonNull
	public final ImageView ivPlay;

	@NonNull
	public final ImageView ivPoster;

	@NonNull
	public final ImageView ivVipBadge;

	@NonNull
	public final TextView tvActionTitle;

	@NonNull
	public final TextView tvSubTitle;

	@NonNull
	public final TextView tvTitle;

	/**
	 * Only bind calls this. Three ImageViews and three TextViews share types, so swapping two of
	 * them in a call would compile unnoticed.
	 */
	private HistoryRowItemBinding(@NonNull ConstraintLayout rootView,
			@NonNull LightningView animLight, @NonNull LinearLayout groupTitle,
			@NonNull ImageView ivPlay, @NonNull ImageView ivPoster, @NonNull ImageView ivVipBadge,
			@NonNull TextView tvActionTitle, @NonNull TextView tvSubTitle,
			@NonNull TextView tvTitle) {
		this.rootView = rootView;
		this.animLight = animLight;
		this.groupTitle = groupTitle;
		this.ivPlay = ivPlay;
		this.ivPoster = ivPoster;
		this.ivVipBadge = ivVipBadge;
		this.tvActionTitle = tvActionTitle;
		this.tvSubTitle = tvSubTitle;
		this.tvTitle = tvTitle;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static HistoryRowItemBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static HistoryRowItemBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Passing parent with false gives the root layout params from it without attaching it.
		// addView below attaches on request and needs a non-null parent.
		View root = inflater.inflate(R.layout.history_row_item, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static HistoryRowItemBinding bind(@NonNull View rootView) {
		int id;
		// Every lookup first writes its ID to id, so a break leaves the missing view's ID there.
		// If, say, iv_poster is absent, the three earlier lookups succeeded and the exception
		// names iv_poster.
		missingId: {
			id = R.id.anim_light;
			LightningView animLight = rootView.findViewById(id);
			if (animLight == null) {
				break missingId;
			}

			id = R.id.group_title;
			LinearLayout groupTitle = rootView.findViewById(id);
			if (groupTitle == null) {
				break missingId;
			}

			id = R.id.iv_play;
			ImageView ivPlay = rootView.findViewById(id);
			if (ivPlay == null) {
				break missingId;
			}

			id = R.id.iv_poster;
			ImageView ivPoster = rootView.findViewById(id);
			if (ivPoster == null) {
				break missingId;
			}

			id = R.id.iv_vip_badge;
			ImageView ivVipBadge = rootView.findViewById(id);
			if (ivVipBadge == null) {
				break missingId;
			}

			id = R.id.tv_action_title;
			TextView tvActionTitle = rootView.findViewById(id);
			if (tvActionTitle == null) {
				break missingId;
			}

			id = R.id.tv_sub_title;
			TextView tvSubTitle = rootView.findViewById(id);
			if (tvSubTitle == null) {
				break missingId;
			}

			id = R.id.tv_title;
			TextView tvTitle = rootView.findViewById(id);
			if (tvTitle == null) {
				break missingId;
			}

			return new HistoryRowItemBinding((ConstraintLayout) rootView, animLight, groupTitle,
					ivPlay, ivPoster, ivVipBadge, tvActionTitle, tvSubTitle, tvTitle);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
