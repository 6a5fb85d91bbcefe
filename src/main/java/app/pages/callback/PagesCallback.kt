/*
 * Receives the first page of data, then later updates with a hasMore flag.
 */
package app.pages.callback

import com.renrofen.sinology.code.bean.Pages

interface PagesCallback<T> {
    fun onPagesLoaded(data:T,pages:Pages?)
    fun onPagesUpdated(hasMore:Boolean,data:T,pages:Pages?)
}
