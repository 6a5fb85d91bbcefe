/*
 * A vertical, centred title block for the history row. It inflates its layout and background once,
 * then bindTitle sets the main title and shows the subtitle only when it is not empty. It uses the
 * same centring rule as BlockTitleBar, keyed on the title of HistoryRowPresenter.allHistoryBean.
 */
package com.renrofen.sinology.ui.poster

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.resources.ViewIds
import app.cache.ViewUtils
import com.renrofen.sinology.R
import com.renrofen.sinology.ui.user.presenter.HistoryRowPresenter

class HistoryTitleView(context: Context, aset: AttributeSet?) : LinearLayout(context, aset) {

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.poster_history_title_view, this, true)
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        setBackgroundResource(R.drawable.poster_history_title_bg)
    }

    fun bindTitle(title: String, subTitle: String) {
        if (title == HistoryRowPresenter.allHistoryBean.title) {
            findViewById<TextView>(ViewIds.historyTitleText).gravity = Gravity.CENTER
        } else {
            findViewById<TextView>(ViewIds.historyTitleText).gravity = Gravity.START
        }
        findViewById<TextView>(ViewIds.historyTitleText).text = title
        // An empty subtitle only hides the view, so its previous text stays set but is not shown.
        if (subTitle.isNotEmpty()) {
            findViewById<TextView>(ViewIds.historySubTitleText).text = subTitle
            ViewUtils.show(findViewById<TextView>(ViewIds.historySubTitleText))
        } else {
            ViewUtils.hide(findViewById<TextView>(ViewIds.historySubTitleText))
        }
    }
}
