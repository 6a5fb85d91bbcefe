/*
 * Leanback presenter that shows ProgramBean items as posters in one of three layouts picked by
 * layoutCode, sending poster clicks to postEvent.
 */
package com.renrofen.sinology.ui.base.recommend

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.ProgramBean
import com.renrofen.sinology.ui.poster.StandardPosterBean
import app.pages.callback.PagesCallback

class RecommendPresenter(val layoutCode: String,
                         val postEvent: PagesCallback<ProgramBean>): Presenter() {
    override fun onBindViewHolder(v: ViewHolder, i: Any) {
        // Both casts throw ClassCastException if the row hands over another holder or item type.
        val holder = v as RecommendHolder
        val bean = i as ProgramBean
        holder.poster.bind(StandardPosterBean.fromOrigin(bean), null)
        holder.poster.setClickItemCallBack(postEvent)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        // Any code other than "layout_002" or "layout_004", unknown ones included, falls back to
        // recommend_item_008.
        val l = when(layoutCode){
            "layout_002" ->  R.layout.recommend_item_002
            "layout_004" ->  R.layout.recommend_item_004
            else -> R.layout.recommend_item_008
        }
        // attachToRoot is false because the Leanback list attaches the view itself.
        val view: View = LayoutInflater.from(parent.context).inflate(l, parent, false)
        return RecommendHolder(view)
    }

    /**
     * Nothing is cleared here; the next bind overwrites the poster's data and click callback.
     */
    override fun onUnbindViewHolder(vh: ViewHolder?) {
    }
}
