/*
 * Shows plain String items in inflated page item views. onCreateViewHolder wraps each inflated
 * view in a PageHolder, and onBindViewHolder writes the string to the label and picks the player
 * or detail background selector from isPlayer.
 */
package com.renrofen.sinology.ui.detail.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.renrofen.sinology.R

class PagePresenter(isPlayer: Boolean) : BaseContentPresenter(isPlayer) {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return PageHolder(LayoutInflater.from(parent.context).inflate(R.layout.ps_episode_page_item, parent, false))
    }

    /**
     * Both casts throw ClassCastException if the adapter passes another holder type or a
     * non-String item.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        viewHolder as PageHolder
        item as String
        viewHolder.title.text = item

        if (isPlayer) {
            viewHolder.rootView.setBackgroundResource(R.drawable.selector_player_episode_item)
        } else {
            viewHolder.rootView.setBackgroundResource(R.drawable.selector_detail_episode_item)
        }
    }

    /**
     * Nothing is released on unbind, because each bind overwrites both the text and the background
     * a recycled holder carries.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {

    }

}
