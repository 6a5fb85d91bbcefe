/*
 * A mutable pair of integer width and height, with no other behaviour.
 */
package app.player.view

internal class Size(var width: Int, var height: Int) {

}
