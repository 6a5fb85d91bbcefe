/*
 * A one-line foot text under a poster. It inflates its layout once and offers selection and
 * message updates on a single TextView, which it looks up by id again on each call.
 */
package com.renrofen.sinology.ui.poster

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.resources.ViewIds
import app.cache.ViewUtils
import com.renrofen.sinology.R

class PosterFootView(context: Context, aset: AttributeSet?) : FrameLayout(context, aset) {

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.poster_foot_view, this, true)
    }

    fun setFootSelected(isSelected: Boolean) {
        // BlockTitleBar sets this through a post when its title expands or collapses.
        findViewById<TextView>(ViewIds.footText).isSelected = isSelected
    }

    fun showMessage(msg: String, visible: Boolean) {
        // An empty message hides the text view and keeps its old text. A non-empty message shows
        // the view first and then sets the text.
        if (msg.isNotEmpty()) {
            ViewUtils.show(findViewById<TextView>(ViewIds.footText))
            findViewById<TextView>(ViewIds.footText).text = msg
        } else {
            ViewUtils.hide(findViewById<TextView>(ViewIds.footText))
        }
    }
}
