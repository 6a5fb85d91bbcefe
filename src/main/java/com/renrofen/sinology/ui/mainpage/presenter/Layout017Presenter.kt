/*
 * Builds holders for layout module 17 by inflating layout_module_17_v2 into a
 * Layout017ContentHolder and wiring the shared click callback before the holder is returned.
 */
package com.renrofen.sinology.ui.mainpage.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.pages.callback.PagesCallback
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.ProgramBean

class Layout017Presenter(private val presenterClick: PagesCallback<ProgramBean>) :
    BasePresenter() {

    override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
        val viewHolder = Layout017ContentHolder(
            LayoutInflater.from(parent?.context)
                .inflate(
                    R.layout.layout_module_17_v2, parent, false
                )
        )
        // Wired once at creation, so this holder reports clicks through the same callback for
        // every later bind.
        viewHolder.bindPresenterClick(this.presenterClick)
        return viewHolder
    }
}
