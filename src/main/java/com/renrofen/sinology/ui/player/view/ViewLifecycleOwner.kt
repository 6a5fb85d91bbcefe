/*
 * A bare LifecycleOwner whose LifecycleRegistry is created lazily on first access. That same
 * registry is returned both by getRegistry and as the Lifecycle, which lets the Support views cast
 * it back to LifecycleRegistry.
 */
package com.renrofen.sinology.ui.player.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

class ViewLifecycleOwner : LifecycleOwner {

    @JvmField
    val registry: Lazy<LifecycleRegistry> = lazy {
        LifecycleRegistry(this)
    }

    fun getRegistry(): LifecycleRegistry {
        return registry.value
    }

    override fun getLifecycle(): Lifecycle {
        return getRegistry()
    }
}
