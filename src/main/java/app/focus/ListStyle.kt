/*
 * Two list styles, each carrying a count of ten or five.
 */
package app.focus

enum class ListStyle(val count: Int) {

    STYLE1(10),
    STYLE2(5);

}
