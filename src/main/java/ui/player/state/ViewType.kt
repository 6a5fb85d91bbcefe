/*
 * Player overlay views, each with its own bit flag so several can be combined in one mask, plus
 * whether the view takes focus.
 */
package ui.player.state

enum class ViewType(
    val flag: Int,
    val focusable: Boolean
) {
    SEEK_BAR_VIEW(1 shl 0, true),
    HINT_VIEW(1 shl 2, false),
    LOADING_VIEW(1 shl 3, false),
    TRY_SEE_VIEW(1 shl 4, false),
    SETTING_VIEW(1 shl 5, true),
    SMALL_PROGRESS(1 shl 6,false),
    ;
}
