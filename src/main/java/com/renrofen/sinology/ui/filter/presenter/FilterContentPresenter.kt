/*
 * Shows SubContent items as poster views in a leanback row. onCreateViewHolder inflates the item
 * layout and looks up its poster view once. onBindViewHolder converts each SubContent with
 * StandardPosterBean.fromOrigin, binds the result, and attaches the click callback when one was
 * given. Holders or items of any other type are left as they are.
 */
package com.renrofen.sinology.ui.filter.presenter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.leanback.widget.Presenter

import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.SubContent
import com.renrofen.sinology.ui.poster.PosterView
import com.renrofen.sinology.ui.poster.StandardPosterBean

import app.pages.callback.PagesCallback

class FilterContentPresenter(private val clickCallback: PagesCallback<Any>?) : Presenter() {

  override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
    (viewHolder as? FilterContentViewHolder)?.let {
      (item as? SubContent)?.let { subContent ->
        it.poster.bind(StandardPosterBean.fromOrigin(subContent), null)
        clickCallback?.let { callback ->
          it.poster.setClickItemCallBack(callback)
        }
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
    return FilterContentViewHolder(LayoutInflater
      .from(parent?.context)
      .inflate(
        R.layout.layout_filter_content_item,
        parent,
        false))
  }

  override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
  }

  class FilterContentViewHolder(private val itemView: View) : ViewHolder(itemView) {
    /**
     * The unchecked cast needs the layout to contain a PosterView with id poster; if the view is
     * missing or of another type, holder construction throws.
     */
    val poster: PosterView<Any> = itemView.findViewById<View>(R.id.poster) as PosterView<Any>
  }
}
