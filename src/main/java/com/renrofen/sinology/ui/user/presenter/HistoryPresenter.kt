/*
 * Binds one history entry into a single standard poster. The holder comes from the history item
 * layout, and each bound item is cast to HistoryCollectBodyBean and turned into a
 * StandardPosterBean.
 */
package com.renrofen.sinology.ui.user.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.renrofen.sinology.R
import com.renrofen.sinology.ui.poster.StandardPosterBean
import com.renrofen.sinology.ui.user.bean.HistoryCollectBodyBean

class HistoryPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_program_history, parent, false)
        return HistoryViewHolder(view)
    }

    override fun onBindViewHolder(v: ViewHolder, i: Any) {
        val programData = i as HistoryCollectBodyBean
        val customViewHolder = v as HistoryViewHolder
        // Unlike the history row presenter, this single-item view turns useHImage off before
        // conversion.
        programData.useHImage = false
        customViewHolder.posterView.bind(
            StandardPosterBean.fromOrigin(programData), null
        )
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {

    }
}
