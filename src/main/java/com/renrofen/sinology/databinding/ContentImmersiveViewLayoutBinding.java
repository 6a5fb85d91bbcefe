/*
 * Holds typed references to the views of the immersive content layout: a RelativeLayout root with
 * a title container, title, subtitle, type and info texts, and a RecommendView list. Both inflate
 * overloads build the layout and pass its root to bind. bind looks up each required child by ID
 * and constructs the holder only when all of them are present; otherwise it throws. The fields
 * never change after construction.
 */
package com.renrofen.sinology.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;
import com.renrofen.sinology.ui.base.recommend.RecommendView;

/**
 * 沉浸式内容的视图
 */
public final class ContentImmersiveViewLayoutBinding implements ViewBinding {

	/**
	 * 根布局
	 */
	@NonNull
	private final RelativeLayout rootView;

	/**
	 * 沉浸式容器
	 */
	@NonNull
	public final RelativeLayout immersiveContainer;

	/**
	 * 影片描述信息
	 */
	@NonNull
	public final TextView immersiveInfoText;

	/**
	 * 相关推荐列表
	 */
	@NonNull
	public final RecommendView immersiveList;

	/**
	 * 影片子标题
	 */
	@NonNull
	public final TextView immersiveSubTitleText;

	/**
	 * 影片主标题
	 */
	@NonNull
	public final TextView immersiveTitleText;

	/**
	 * 影片类型描述信息
	 */
	@NonNull
	public final TextView immersiveTypeText;

	/**
	 * 标题容器
	 */
	@NonNull
	public final FrameLayout titleContainer;

	/**
	 * Private, so instances come only from bind, after every child has been checked against null.
	 */
	private ContentImmersiveViewLayoutBinding(@NonNull RelativeLayout rootView,
			@NonNull RelativeLayout immersiveContainer, @NonNull TextView immersiveInfoText,
			@NonNull RecommendView immersiveList, @NonNull TextView immersiveSubTitleText,
			@NonNull TextView immersiveTitleText, @NonNull TextView immersiveTypeText,
			@NonNull FrameLayout titleContainer) {
		this.rootView = rootView;
		this.immersiveContainer = immersiveContainer;
		this.immersiveInfoText = immersiveInfoText;
		this.immersiveList = immersiveList;
		this.immersiveSubTitleText = immersiveSubTitleText;
		this.immersiveTitleText = immersiveTitleText;
		this.immersiveTypeText = immersiveTypeText;
		this.titleContainer = titleContainer;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ContentImmersiveViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ContentImmersiveViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// attachToParent is never forwarded to the inflater. Passing the parent with false still
		// gives the root layout params from it, and addView below does the attaching, so the
		// returned root is always the inflated layout. With attachToParent true, parent must be
		// non-null.
		View root = inflater.inflate(R.layout.content_immersive_view_layout, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ContentImmersiveViewLayoutBinding bind(@NonNull View rootView) {
		int id;
		// Each step stores its ID in id before searching, so a break leaves id naming the first
		// missing view. When several views are absent, only the earliest in this order is
		// reported.
		missingId: {
			id = R.id.immersive_container;
			RelativeLayout immersiveContainer = rootView.findViewById(id);
			if (immersiveContainer == null) {
				break missingId;
			}

			id = R.id.immersive_info_text;
			TextView immersiveInfoText = rootView.findViewById(id);
			if (immersiveInfoText == null) {
				break missingId;
			}

			id = R.id.immersive_list;
			RecommendView immersiveList = rootView.findViewById(id);
			if (immersiveList == null) {
				break missingId;
			}

			id = R.id.immersive_sub_title_text;
			TextView immersiveSubTitleText = rootView.findViewById(id);
			if (immersiveSubTitleText == null) {
				break missingId;
			}

			id = R.id.immersive_title_text;
			TextView immersiveTitleText = rootView.findViewById(id);
			if (immersiveTitleText == null) {
				break missingId;
			}

			id = R.id.immersive_type_text;
			TextView immersiveTypeText = rootView.findViewById(id);
			if (immersiveTypeText == null) {
				break missingId;
			}

			id = R.id.title_container;
			FrameLayout titleContainer = rootView.findViewById(id);
			if (titleContainer == null) {
				break missingId;
			}

			// Throws ClassCastException if the given root is not a RelativeLayout, even when every
			// child was found.
			return new ContentImmersiveViewLayoutBinding((RelativeLayout) rootView,
					immersiveContainer, immersiveInfoText, immersiveList, immersiveSubTitleText,
					immersiveTitleText, immersiveTypeText, titleContainer);
		}
		// Reached only by a break. The numeric ID becomes its resource name, so a missing title
		// container is reported by its title_container name rather than an integer.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
