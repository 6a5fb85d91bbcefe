/*
 * Builds holders for layout module 18 by inflating layout_module_18_v2 into a
 * Layout018ContentHolder and setting it up before it is returned.
 */
package com.renrofen.sinology.ui.mainpage.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.pages.callback.PagesCallback
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.ProgramBean

class Layout018Presenter(private val presenterClick: PagesCallback<ProgramBean>) :
    BasePresenter() {

    override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
        val viewHolder = Layout018ContentHolder(
            LayoutInflater.from(parent?.context)
                .inflate(
                    R.layout.layout_module_18_v2, parent, false
                )
        )
        // Done here, once per holder, because setupPosters appends to the holder's posters list on
        // each call.
        viewHolder.setupPosters(this.presenterClick)
        return viewHolder
    }
}
