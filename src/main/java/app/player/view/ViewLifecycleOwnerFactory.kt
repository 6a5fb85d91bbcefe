/*
 * Hands out a new ViewLifecycleOwner on every create() call and caches nothing.
 */
package app.player.view

import com.renrofen.sinology.ui.player.view.ViewLifecycleOwner

internal object ViewLifecycleOwnerFactory {
    fun create():ViewLifecycleOwner{
        return ViewLifecycleOwner()
    }
}
