/*
 * Shows a thin playback progress bar while the holder is unlocked, filling it from values read
 * from a PlayerWrapper. bindHolder observes the holder's locked LiveData with this view as its
 * lifecycle owner. Unlocking registers the SMALL_PROGRESS type with the holder and starts a
 * polling coroutine in the holder's viewModelScope. Locking hides that type and cancels the
 * coroutine. The player comes from attachPlayerWrapper, and until it is set the loop keeps running
 * but changes nothing.
 */
package com.renrofen.sinology.ui.player.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.lifecycle.viewModelScope
import app.resources.ViewIds
import ui.player.state.ViewType
import app.player.wrapper.PlayerWrapper
import app.cache.ViewUtils
import com.renrofen.sinology.R
import com.renrofen.sinology.ui.player.holder.PlayerHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SmallProgressBarView : BasePlayerChildView {
    var job: Job? = null
    var playerWrapper: PlayerWrapper? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        ViewUtils.inflateLayout(context, R.layout.small_progress_view, this, true)
        needAutoDismiss = false
    }

    override fun bindHolder(playerHolder: PlayerHolder) {
        // Unlocking shows the small bar and starts refreshing it; locking hides it and stops
        // refreshing.
        playerHolder.locked.observe(this) { isLocked ->
            if (!isLocked) {
                playerHolder.updateViewType(ViewType.SMALL_PROGRESS)
                // Cancelling first means repeated unlock events replace the running loop instead
                // of leaving two loops writing to the same bar.
                job?.cancel()
                // Refresh the progress bar from the player every 500 ms
                job = playerHolder.viewModelScope.launch {
                    while (true) {
                        playerWrapper?.let {
                            // The duration becomes max, so progress reads as a fraction of it: a
                            // duration of 120000 and a position of 30000 fill a quarter of the
                            // bar.
                            findViewById<ProgressBar>(ViewIds.smallProgressBar).max = it.getDuration().toInt()
                            findViewById<ProgressBar>(ViewIds.smallProgressBar).progress = it.getPosition().toInt()
                        }
                        // The delay is also where cancellation stops this otherwise endless loop.
                        delay(500)
                    }
                }
            } else {
                playerHolder.hideViews(ViewType.SMALL_PROGRESS)
                job?.cancel()
            }
        }

    }

    override fun show() {
        super.show()
    }

    override fun hide() {
        super.hide()
    }

    override val childViewType: ViewType
        get() = ViewType.SMALL_PROGRESS

    fun attachPlayerWrapper(playerWrapper: PlayerWrapper) {
        this.playerWrapper = playerWrapper
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The coroutine lives in the holder's scope, not the view's, so without this cancel it
        // would keep polling after the view leaves the window.
        job?.cancel()
    }
}
