/*
 * A ConstraintLayout that is its own LifecycleOwner and forwards to the lifecycleOwner field. That
 * field must be assigned before getLifecycle or any attach or detach callback runs. Attaching
 * marks the lifecycle STARTED and detaching marks it DESTROYED.
 */
package com.renrofen.sinology.ui.player.view

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

open class SupportConstraintLayout protected constructor(context: Context) : ConstraintLayout(context), LifecycleOwner {
    lateinit var lifecycleOwner: ViewLifecycleOwner

    /**
     * The cast holds because ViewLifecycleOwner returns its LifecycleRegistry as its Lifecycle.
     */
    fun markLifecycleState(state: Lifecycle.State) {
        (lifecycle as LifecycleRegistry).markState(state)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        markLifecycleState(Lifecycle.State.STARTED)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        markLifecycleState(Lifecycle.State.DESTROYED)
    }

    override fun getLifecycle(): Lifecycle {
        return lifecycleOwner.lifecycle
    }
}
