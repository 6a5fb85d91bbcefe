/*
 * Base class for overlay views placed inside a PlayerPro. On attach it walks up the parents to the
 * enclosing player, caches its holder and passes it to bindHolder. show and hide change
 * visibility. show also starts a timer that, after autoDismissDelay milliseconds, asks the holder
 * to clear this view's childViewType flag if the view is still visible.
 */
package com.renrofen.sinology.ui.player.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.renrofen.sinology.ui.player.PlayerPro
import com.renrofen.sinology.ui.player.holder.PlayerHolder
import ui.player.state.ViewType
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class BasePlayerChildView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : SupportFrameLayout(context, attrs, defStyleAttr) {

    private var attachedHolder: PlayerHolder? = null
    private var autoDismissJob: Job? = null

    private var autoDismissDelay = 5000L
    var needAutoDismiss = true

    /**
     * Returns the nearest PlayerPro among this view and its ancestors, or null when there is none.
     */
    fun findPlayer(v: View): PlayerPro? {
        if (v is PlayerPro) return v
        if (v.parent is View) return findPlayer(v.parent as View)
        return null
    }

    private val holder: PlayerHolder
        get() {
            val player = findPlayer(this)
            return player?.holder
                    ?: throw IllegalStateException("get holder after playerChildView attached player")
        }

    /**
     * Cached on attach; read earlier (the player shows its views while it attaches, before its
     * children), it is the enclosing player's holder.
     */
    val playerHolder: PlayerHolder
        get() = attachedHolder ?: holder

    open fun hide() {
        visibility = View.GONE
        autoDismissJob?.cancel()
    }

    open fun show() {
        visibility = View.VISIBLE
        if (needAutoDismiss)
            startAutoDismiss()
    }

    fun startAutoDismiss() {
        // Cancels the previous timer so only the latest show counts. The timer hides the view
        // through the holder rather than by setting visibility here. Each run creates a new
        // main-thread scope, and the Job is kept only so it can be cancelled.
        autoDismissJob?.cancel()
        autoDismissJob =
                MainScope().launch {
                    delay(autoDismissDelay)
                    if (visibility == View.VISIBLE)
                        holder.hideViews(childViewType)
                }
    }

    abstract fun bindHolder(holder: PlayerHolder)

    abstract val childViewType: ViewType

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        holder.also {
            attachedHolder = it
            bindHolder(it)
        }
        // Restarts a timer that was cancelled, for example by detaching, if the view is still
        // visible. A timer that ran to completion is not restarted.
        if (autoDismissJob?.isCancelled == true && visibility == View.VISIBLE && needAutoDismiss)
            startAutoDismiss()
    }

    override fun onDetachedFromWindow() {
        autoDismissJob?.cancel()
        super.onDetachedFromWindow()
    }

}
