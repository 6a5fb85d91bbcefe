/*
 * Shows a module-243 short-video block. Creation only inflates the layout into a plain ViewHolder.
 * Each bind passes the Pages item, the page id and the page bean to the block view found inside
 * that holder.
 */
package com.renrofen.sinology.ui.mainpage.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.pages.callback.PagesCallback
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.PageBean
import com.renrofen.sinology.code.bean.Pages
import com.renrofen.sinology.code.bean.ProgramBean
import com.renrofen.sinology.ui.poster.shortvideo.ShortVideoBlockV2

/**
 * 短视频挂件
 *
 */
class Layout243Presenter(
        private val presenterClick: PagesCallback<ProgramBean>,
        private val pageId: String?,
        private val pageBean: PageBean?
) : BasePresenter() {

    override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
        val view = LayoutInflater.from(parent?.context)
                .inflate(R.layout.layout_module_243_v2, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(v: ViewHolder?, item: Any) {
        val pages = item as Pages
        // A null pageId is passed as an empty string. If the holder is null or the view is not
        // found, the bind is skipped without any error.
        v?.view?.findViewById<ShortVideoBlockV2>(R.id.id_module_243)?.setData(pageId ?: "", pages, pageBean)
    }
}
