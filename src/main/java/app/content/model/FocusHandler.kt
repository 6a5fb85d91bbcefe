/*
 * Contract for an item that reacts to gaining focus and to a click.
 */
package app.content.model

interface FocusHandler {

    fun getFocus()

    fun onClick()
}
