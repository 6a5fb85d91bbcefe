/*
 * Marker interface for views handed to ModelHolder.
 */
package module.core

interface ModelView
