package com.renrofen.sinology.ui.search.bean

/**
 * The answer of c/search. taskId is stamped by SearchViewModel, so that the view can tell which
 * search the result belongs to.
 */
class SearchNewResultInfo {
    var taskId: String = ""
}
