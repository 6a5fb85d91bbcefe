/*
 * Binds a CategoryContent into a numbered menu cell by writing only its title through the
 * generated binding.
 */
package com.renrofen.sinology.ui.alternate.presenter

import android.view.View
import androidx.leanback.widget.Presenter
import com.renrofen.sinology.code.bean.CategoryContent
import com.renrofen.sinology.databinding.ItemMenuLbNumberBinding

class AlternateViewHolder(val itemView: View) : Presenter.ViewHolder(itemView) {
    val binding: ItemMenuLbNumberBinding= ItemMenuLbNumberBinding.bind(itemView)

    fun bind(alternateContent: CategoryContent) {
        binding.tvPlayTitle.text = alternateContent.title

    }
}
