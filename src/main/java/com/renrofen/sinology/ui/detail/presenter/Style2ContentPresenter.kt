/*
 * Renders SubContent entries in the style2 episode layout. onCreateViewHolder inflates the layout
 * into a Style2ContentHolder. onBindViewHolder sets the label from title, shows the corner image
 * only for VIP items, and uses isPlayer to choose between two background drawables.
 */
package com.renrofen.sinology.ui.detail.presenter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.SubContent

class Style2ContentPresenter(isPlayer: Boolean) : BaseContentPresenter(isPlayer) {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.ps_episode_item_style2, parent, false)
        return Style2ContentHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        item as SubContent
        viewHolder as Style2ContentHolder
        viewHolder.title.text = item.title
        // Both branches set visibility, so a recycled holder that last showed a VIP item hides its
        // corner again for a non-VIP one.
        if (!item.isVip) {
            viewHolder.cornerImage.visibility = View.GONE
        } else {
            viewHolder.cornerImage.visibility = View.VISIBLE
        }

        // This presenter uses shape drawables as backgrounds, where the other presenters use
        // selectors.
        if (isPlayer) {
            viewHolder.rootView.setBackgroundResource(R.drawable.shape_player_episode_item)
        }else{
            viewHolder.rootView.setBackgroundResource(R.drawable.shape_radius4_primary_60)
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {

    }

}
