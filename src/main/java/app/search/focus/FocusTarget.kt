/*
 * Lists two focus targets, search result and link result, with no behavior attached.
 */
package app.search.focus

enum class FocusTarget {
    SEARCH_RESULT,
    LINK_RESULT;
}
