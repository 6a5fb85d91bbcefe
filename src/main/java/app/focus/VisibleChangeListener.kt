/*
 * Marker interface with no members, accepted by Focusable.setOnVisibleChangeListener.
 */
package app.focus

interface VisibleChangeListener
