/*
 * Base row presenter that binds a Pages block into a BaseViewHolder: it shows an optional title as
 * an image or as text, then fills the holder's poster slots in order with the block's programs.
 * Subclasses only inflate a layout and fill the holder's posters list.
 */
package com.renrofen.sinology.ui.mainpage.presenter

import android.view.View
import androidx.leanback.widget.Presenter
import app.ids.loadDrawable
import app.cache.AppLibs
import com.renrofen.sinology.code.bean.Pages
import com.renrofen.sinology.ui.poster.StandardPosterBean

abstract class BasePresenter : Presenter() {
    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any) {
        val holder = viewHolder as BaseViewHolder
        val pages = item as Pages
        // Both titles are hidden first because holders are recycled, so a row without a title must
        // not keep the previous row's title.
        holder.titleImageView.visibility = View.GONE
        holder.titleView.visibility = View.GONE

        if (pages.haveBlockTitle == "1") {
            // An image title wins over a text title; if both blockImg and blockTitle are empty,
            // both views stay hidden.
            if (pages.blockImg != "") {
                holder.titleImageView.visibility = View.VISIBLE
                holder.titleImageView.loadDrawable(
                    AppLibs.getInstanceLazy().appContext,
                    pages.blockImg
                )
            } else if (pages.blockTitle != "") {
                holder.titleView.text = pages.blockTitle
                holder.titleView.visibility = View.VISIBLE
            }
        }
        // Slot i takes program i, so with 3 posters and 2 programs only the first two slots are
        // bound and the third is not rebound; a null programs list binds none.
        holder.posters.forEachIndexed { index, posterBinder ->
            pages.programs?.getOrNull(index)?.let {
                posterBinder.bind(StandardPosterBean.fromOrigin(it), pages)
            }
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {

    }
}
