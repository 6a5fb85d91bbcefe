/*
 * Binds one collection entry into a single standard poster. The holder comes from the collection
 * item layout, and each bound item is cast to CollectionBodyBean and converted to a
 * StandardPosterBean for the holder's poster view.
 */
package com.renrofen.sinology.ui.user.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.renrofen.sinology.R
import com.renrofen.sinology.ui.poster.StandardPosterBean
import com.renrofen.sinology.ui.user.bean.CollectionBodyBean

class CollectionPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_program_collection, parent, false)
        return CollectionViewHolder(view)
    }

    override fun onBindViewHolder(v: ViewHolder, i: Any) {
        // Items of any other type throw ClassCastException here.
        val programData = i as CollectionBodyBean
        val customViewHolder = v as CollectionViewHolder
        programData.useHImage = false
        customViewHolder.posterView.bind(
            StandardPosterBean.fromOrigin(programData), null
        )
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {

    }
}
