/*
 * A FrameLayout that is its own LifecycleOwner, so LiveData observers bound to it are active while
 * it is attached to a window. Unlike the other Support views, it creates its ViewLifecycleOwner
 * when it is constructed, so no setup call is needed before it is attached.
 */
package com.renrofen.sinology.ui.player.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.player.view.ViewLifecycleOwnerFactory

open class SupportFrameLayout : FrameLayout, LifecycleOwner {
    @JvmField
    val lifecycleOwner: ViewLifecycleOwner = ViewLifecycleOwnerFactory.create()

    /**
     * The cast works because ViewLifecycleOwner.getLifecycle returns its registry. Moving to
     * DESTROYED on detach removes the LiveData observers tied to this view.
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

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getLifecycle(): Lifecycle {
        return lifecycleOwner.lifecycle
    }
}
