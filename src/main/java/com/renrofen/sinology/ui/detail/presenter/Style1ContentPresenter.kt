/*
 * Renders SubContent entries in the style1 episode layout. onCreateViewHolder inflates the layout
 * into a Style1ContentHolder. onBindViewHolder sets the label from periods, shows the corner image
 * only for VIP items and picks a player or detail background selector from isPlayer. Unbinding
 * does nothing, because every bind resets all three values.
 */
package com.renrofen.sinology.ui.detail.presenter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.SubContent

class Style1ContentPresenter(isPlayer: Boolean) : BaseContentPresenter(isPlayer) {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.ps_episode_item_style1, parent, false)
        return Style1ContentHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        item as SubContent
        viewHolder as Style1ContentHolder
        // The label shows periods here, while Style2ContentPresenter shows title.
        viewHolder.title.text = item.periods
        // Visibility is set in both branches, so a recycled holder never keeps the corner image
        // from an earlier VIP item.
        if (!item.isVip) {
            viewHolder.cornerImage.visibility = View.GONE
        } else {
            viewHolder.cornerImage.visibility = View.VISIBLE
        }

        if (isPlayer) {
            viewHolder.rootView.setBackgroundResource(R.drawable.selector_player_episode_item)
        } else {
            viewHolder.rootView.setBackgroundResource(R.drawable.selector_detail_episode_item)
        }

    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {

    }

}
