/*
 * The three display states of a navigation item: normal, selected and focused.
 */
package ui.mainpage.nav

enum class NavStatus {

    NORMAL,
    SELECTED,
    FOCUS;

}
