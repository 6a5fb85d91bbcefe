/*
 * Builds holders for layout module 27 by inflating layout_module_27_v2 into a
 * Layout027ContentHolder and setting up its posters before returning it.
 */
package com.renrofen.sinology.ui.mainpage.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.pages.callback.PagesCallback
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.ProgramBean

class Layout027Presenter(private val presenterClick: PagesCallback<ProgramBean>) :
    BasePresenter() {

    override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
        val viewHolder = Layout027ContentHolder(
            LayoutInflater.from(parent?.context)
                .inflate(
                    R.layout.layout_module_27_v2, parent, false
                )
        )
        // Done once per new holder, since each setupPosters call appends all seven posters to the
        // list.
        viewHolder.setupPosters(this.presenterClick)
        return viewHolder
    }
}
