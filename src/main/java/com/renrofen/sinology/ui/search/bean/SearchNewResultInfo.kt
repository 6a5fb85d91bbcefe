/*
 * All three fields are mutable so that they can be filled in after the object is made. data may be
 * null, and ContentView reads it through orEmpty(), so a null page adds no posters.
 */
package com.renrofen.sinology.ui.search.bean

import com.renrofen.sinology.code.bean.SubContent

/**
 * The answer of c/search: one page of matches (data) and the number of matches over all pages
 * (total), which ContentView's paging counts against. taskId is stamped by SearchViewModel, so that
 * the view can tell which search the result belongs to.
 */
class SearchNewResultInfo {
    var taskId: String = ""
    var total: Int = 0
    var data: List<SubContent>? = null
}
