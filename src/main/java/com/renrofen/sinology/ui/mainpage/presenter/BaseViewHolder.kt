/*
 * Base Leanback view holder for page rows: it finds the title views by tag and owns the ordered
 * poster list that BasePresenter fills by index.
 */
package com.renrofen.sinology.ui.mainpage.presenter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.Presenter
import app.poster.bind.PosterBinder
import com.renrofen.sinology.code.bean.ProgramBean

abstract class BaseViewHolder(val rootView: View) : Presenter.ViewHolder(rootView) {
    /**
     * Looked up by tag, not by id, so every row layout must tag its title views this way.
     */
    val titleView = rootView.findViewWithTag<TextView>("module_title")
    val titleImageView = rootView.findViewWithTag<ImageView>("module_title_image")
    /**
     * Empty until a subclass adds its poster views; their order decides which program each one
     * shows.
     */
    val posters = mutableListOf<PosterBinder<ProgramBean>>()
}
