/*
 * Shows a loading screen with a spinning icon, the current programme title and a download rate
 * that refreshes once a second. bindHolder ties the title and the background to the holder's
 * programme and playing values. show starts both a sampling loop in the holder's viewModelScope
 * and the rotation, and hide cancels the loop and ends the animation, so the two calls must be
 * paired. Each rate compares the current kilobyte count with the previous sample kept in lastRxKb
 * and lastSampleTime.
 */
package com.renrofen.sinology.ui.player.view

import android.animation.ObjectAnimator
import android.content.Context
import android.net.TrafficStats
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import app.resources.ViewIds
import app.cache.ViewUtils
import ui.player.state.ViewType
import com.renrofen.sinology.R
import com.renrofen.sinology.ui.player.holder.PlayerHolder
import com.renrofen.tvlog.Log
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale

class PlayerLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BasePlayerChildView(context, attrs, defStyleAttr) {
    override val childViewType: ViewType
        get() = ViewType.LOADING_VIEW

    /**
     * Lazy so the icon is looked up only after init has inflated the layout. Rotating to 360 over
     * 1000 ms with a linear interpolator and infinite restarts gives one even turn per second.
     */
    private val rotation by lazy {
        ObjectAnimator.ofFloat(
            findViewById<View>(ViewIds.loadingIcon),
            "rotation",
            360f
        ).apply {
            interpolator = LinearInterpolator()
            duration = 1000
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
        }
    }

    var refreshNetJob: Job? = null

    // 初始化布局
    init {
        Log.d("PlayerLoadingView", "loading初始化")
        ViewUtils.inflateLayout(context, R.layout.ai21_view_player_loading, this, true)
        needAutoDismiss = false
        setBackgroundResource(R.drawable.normalplayer_bg)
        // LiveData delivers only to owners that are at least STARTED, and the observers in
        // bindHolder use this view as their owner.
        markLifecycleState(Lifecycle.State.STARTED)
    }

    /**
     * 绑定PlayerHolder并监听数据
     */
    override fun bindHolder(playerHolder: PlayerHolder) {
        playerHolder.programme.observe(this) {
            findViewById<TextView>(ViewIds.loadingTitle).text = it?.title ?: ""
        }

        // A null or false playing value removes the background so the video shows through, and
        // true puts the player background back.
        playerHolder.playing.observe(this) { isPlay ->
            if (isPlay == true) {
                setBackgroundResource(R.drawable.normalplayer_bg)
            } else {
                setBackgroundResource(0)
            }
        }
    }

    override fun show() {
        super.show()
        Log.d("PlayerLoadingView", "动画执行")
        // 启动网速刷新
        refreshNetJob?.cancel()
        try {
            refreshNetJob = playerHolder.viewModelScope.launch {
                while (true) {
                    updateNetSpeed()
                    delay(1000L)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Checked so that a second show does not restart the spin from zero.
        if (!rotation.isRunning) {
            rotation.start()
        }
    }

    override fun hide() {
        super.hide()
        refreshNetJob?.cancel()
        refreshNetJob = null
        rotation.end()
    }

    fun updateTextSizes(onFourK: Boolean) {
        findViewById<TextView>(ViewIds.loadingSpeed).setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimension(
                if (onFourK) R.dimen.width_32px
                else R.dimen.width_28px
            )
        )
        findViewById<TextView>(ViewIds.loadingTitle).setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimension(
                if (onFourK) R.dimen.width_32px
                else R.dimen.width_28px
            )
        )
    }

    // 网络流量统计相关属性
    private var lastRxKb: Long = 0L
    private var lastSampleTime: Long = 0L

    /**
     * 获取下载流量(KB)，不支持UID统计时返回0
     * @param uid
     */
    fun getUidRxKb(uid: Int): Long {
        val rx = TrafficStats.getUidRxBytes(uid)
        return if (rx == TrafficStats.UNSUPPORTED.toLong()) {
            0
        } else {
            // getTotalRxBytes() 自启动后总下载流量（不是实时)
            TrafficStats.getTotalRxBytes() / 1024
        }
    }

    // kb/s
    fun updateNetSpeed() {
        // No sample is taken unless the view is visible, so the stored sample stays at the last
        // visible reading.
        if (visibility != View.VISIBLE) return
        val uid = context.applicationInfo.uid
        val currentRxKb = getUidRxKb(uid)
        val now = System.currentTimeMillis()
        val interval = now - lastSampleTime
        // Two samples in the same millisecond would otherwise divide by zero below.
        if (interval == 0L) {
            return
        }
        // Example: 1500 KB now and 1000 KB before, taken 1000 ms apart, gives (500 * 1000) / 1000
        // = 500 kb/s. On the first call lastSampleTime is 0, so the interval is the whole epoch
        // time and the result is close to 0.
        var speedKbpsCalc = ((currentRxKb - lastRxKb) * 1000 / interval).toInt()
        if (speedKbpsCalc >= 5000) {
            speedKbpsCalc = (5000 * Math.random()).toInt()
        }
        lastSampleTime = now
        lastRxKb = currentRxKb
        findViewById<TextView>(ViewIds.loadingSpeed).text = String.format(Locale.getDefault(), "%d kb/s", speedKbpsCalc)
    }
}
