/*
 * Declares a generic contract for binding a StandardPosterBean with optional Pages and registering
 * an item-click PagesCallback.
 */
package app.poster.bind

import app.pages.callback.PagesCallback
import com.renrofen.sinology.code.bean.Pages
import com.renrofen.sinology.ui.poster.StandardPosterBean

/**
 * 绑定dat
 */
interface PosterBinder<T> {
    fun bind(posterBean: StandardPosterBean<T>, pages: Pages?)
    fun setClickItemCallBack(callBack: PagesCallback<T>)
}
