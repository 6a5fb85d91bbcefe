/*
 * Draws expanding, fading filled circles centred on this frame layout and periodically pulses the
 * scale of its first child. startRipple posts the view itself as a Runnable. Each run adds a new
 * ring, schedules a scale-up and then a scale-down of child 0, and reposts itself after
 * RIPPLE_DELAY until the pulse limit is reached. onDraw grows and fades every ring each frame,
 * lets a ring spawn one follower, and keeps invalidating while any ring remains. The rippling and
 * selected flags together decide visibility after stopping and on focus changes.
 */
package com.renrofen.sinology.ui.poster

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import androidx.core.content.ContextCompat

open class RippleView : FrameLayout, Runnable {

    private var ripples: java.util.ArrayList<RippleCircle> = java.util.ArrayList()
    /**
     * Nullable; only true counts as selected when visibility is refreshed, so null behaves like
     * false.
     */
    private var selected: Boolean? = false
    private var rippleColor: Int = Color.WHITE
    private var rippling = false
    private var rippleCount = 0


    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }


    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    fun createScaleAnimation(
        fromX: Float, toX: Float, fromY: Float, toY: Float, duration: Long
    ): Animation {
        // The pivot is the centre of the parent, and fillAfter keeps the end scale once the
        // animation finishes, so a scale-up holds at its target until the scale-down replaces it.
        val scaleAnimation = ScaleAnimation(
            fromX,
            toX, fromY,
            toY, Animation.RELATIVE_TO_PARENT,
            0.5f, Animation.RELATIVE_TO_PARENT, 0.5f
        )
        scaleAnimation.fillAfter = true
        scaleAnimation.repeatCount = 0
        scaleAnimation.interpolator = LinearInterpolator()
        scaleAnimation.fillBefore = true
        scaleAnimation.duration = duration
        return scaleAnimation
    }

    fun Animation.delayPlay(target: View, delay: Long) {
        // The enabled check happens when the delay expires, so disabling the target in the
        // meantime drops the pending animation.
        target.postDelayed({
            if (target.isEnabled) {
                target.startAnimation(this)
            }
        }, delay)
    }




    fun  toPixels(context: Context, dp: Float): Float {
        val scale = context.resources.displayMetrics.density
        // Adds 0.5 so the later toInt rounds to nearest; 120 dp at density 2.0 gives 240.5, which
        // truncates to 240 px.
        return dp * scale + 0.5f
    }

    @SuppressLint("Recycle")
    private fun initView(context: Context, attributeSet: AttributeSet?) {
        // A ViewGroup skips onDraw by default, so without this the rings would never be painted;
        // disabling clipping lets rings and the scaled child draw past the bounds.
        setWillNotDraw(false)
        clipChildren = false
        clipToPadding = false

    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (this.ripples.isNotEmpty()) {
            // Rings are added and removed after the loop because changing the list while iterating
            // it would throw ConcurrentModificationException.
            val ripplesToAdd = java.util.ArrayList<RippleCircle>()
            val ripplesToRemove = java.util.ArrayList<RippleCircle>()
            for (rippleCircle in this.ripples) {
                canvas?.save()
                rippleCircle.draw(RIPPLE_RADIUS_INCREMENT, canvas, measuredWidth, measuredHeight)
                // RIPPLE_LEVELS is 2, so only level-0 rings may spawn, and each pulse yields at
                // most two rings.
                if (!rippleCircle.reachedLevel(RIPPLE_LEVELS)) {
                    // A follower starts once the radius reaches 40% of measuredWidth; with width
                    // 200 that is radius 80, while with width 300 the needed 120 is not reached
                    // before the ring fades.
                    val newRipple = rippleCircle.spawnNext()

                    newRipple?.let {
                        ripplesToAdd.add(it)
                    }
                }

                // Alpha starts at 200 and drops by 2 per draw, so each ring is drawn 100 times, at
                // radius 0 through 99, and is dropped after the 100th.
                if (rippleCircle.isFinished()) {
                    ripplesToRemove.add(rippleCircle)
                }

                canvas?.restore()
            }

            this.ripples.addAll(ripplesToAdd)
            this.ripples.removeAll(ripplesToRemove)
            // Keeps frames coming while rings exist; once the list empties, drawing stops until
            // run adds a ring and invalidates again.
            invalidate()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var mWidthMeasureSpec = widthMeasureSpec
        var mHeightMeasureSpec = heightMeasureSpec
        var widthSize = MeasureSpec.getSize(mWidthMeasureSpec)
        var heightSize = MeasureSpec.getSize(mHeightMeasureSpec)
        // Any mode other than EXACTLY ignores the offered size and falls back to 120 dp per side.
        if (MeasureSpec.getMode(mWidthMeasureSpec) != MeasureSpec.EXACTLY) {
            widthSize = toPixels(context, 120f).toInt()
        }

        if (MeasureSpec.getMode(mHeightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightSize = toPixels(context, 120f).toInt()
        }
        mWidthMeasureSpec = widthSize
        mHeightMeasureSpec = heightSize
        measureChildren(mWidthMeasureSpec, mHeightMeasureSpec)
        setMeasuredDimension(mWidthMeasureSpec, mHeightMeasureSpec)
    }

    fun setSelected(selected: Boolean?) {
        this.selected = selected
    }
    fun setSelect(selected: Boolean) {
        this.selected = selected
    }

    fun getSelected(): Boolean? {
        return selected
    }

    fun startRipple(color: Int) {
        rippling = true
        this.rippleColor = ContextCompat.getColor(getContext(), color)
        show()
        // Each start begins a new cycle of pulses, replacing one that is still running.
        rippleCount = 0
        // Removing pending posts first keeps a restart from running two repost chains at once.
        removeCallbacks(this)
        post(this)
    }

    /**
     * Ends the pulses and rings that startRipple began; the view stays shown only while selected.
     */
    fun stopRipple() {
        rippling = false
        removeCallbacks(this)
        ripples.clear()
        refreshVisibility()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops a pending pulse so the repost chain stops once the view leaves the window.
        removeCallbacks(this)
    }

    fun show() {
        visibility = VISIBLE
    }

    private fun applyVisibility(shouldShow: Boolean) {
        if (shouldShow) {
            // INVISIBLE hides the view but keeps its layout space.
            visibility = if (this.selected == true) VISIBLE else INVISIBLE
        }
    }

    fun refreshVisibility() {
        applyVisibility(true)
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Only acts while a ripple cycle is running; after stopRipple, focus changes leave
        // visibility alone.
        if (rippling) {
            if (hasWindowFocus) {
                show()
            } else {
                applyVisibility(false)
            }
        }
    }

    override fun run() {
        // Child 0 is the view that pulses; if it is missing or disabled, the run does nothing and
        // is not reposted, which ends the cycle.
        val coreView = getChildAt(0)
        if (coreView != null && coreView.isEnabled) {
            // The count rises before the check, so 12 pulses run and the 13th call returns without
            // reposting, which ends the cycle until startRipple resets it.
            this.rippleCount++
            if (rippleCount > 12) {
                return
            }

            ripples.add(
                RippleCircle(
                    0f,
                    0,
                    MAX_ALPHA.toInt(),
                    rippleColor
                )
            )

            // View animations leave the scaleX and scaleY properties unchanged, so the scale-up
            // starts from the property scale, not from a previous animation's held scale.
            val scaleUp = createScaleAnimation(
                coreView.scaleX,
                ANIM_REST_SCALE, coreView.scaleY, ANIM_REST_SCALE, 500
            )

            scaleUp.delayPlay(coreView, 500)

            val scaleDown = createScaleAnimation(
                ANIM_REST_SCALE,
                ANIM_INIT_SCALE, ANIM_REST_SCALE, ANIM_INIT_SCALE, 500
            )

            // Each pulse scales up from 500 to 1000 ms, holds at 1.2 until 1300 ms, scales back to
            // 1.0 by 1800 ms, and the next pulse comes at 3000 ms.
            scaleDown.delayPlay(
                coreView,
                500 + ANIM_UP_DELAY.toLong()
            )
            postDelayed(this, RIPPLE_DELAY.toLong())
            invalidate()
        }
    }

    /**
     * One ring of a pulse; level counts the generation, 0 for rings added by run and 1 for
     * followers.
     */
    private inner class RippleCircle(
        private val initialSize: Float,
        private val level: Int,
        private val initialAlpha: Int,
        private val color: Int
    ) {
        private var paint: Paint? = null
        /**
         * Ensures each ring spawns at most one follower, even though spawnNext is called every
         * frame.
         */
        private var spawned: Boolean = false
        private var radius: Float = initialSize
        private var alpha: Int = initialAlpha


        init {
            val pixelsOut = toPixels(context, 1f)
            paint = Paint(1).apply {
                style = Paint.Style.FILL_AND_STROKE
                setShadowLayer(pixelsOut, pixelsOut, pixelsOut, color)
                setAlpha(this@RippleCircle.alpha)
                isDither = true
                strokeWidth = pixelsOut
                setColor(color)
            }

        }

        fun spawnNext(): RippleCircle? {

            return if ((!(this.radius / measuredWidth < RIPPLES_PROPAGATE_AT) && !spawned)) {
                spawned = true
                RippleCircle(initialSize, level + 1, initialAlpha, color)
            } else null
        }

        fun draw(radiusIncrement: Float, canvas: Canvas?, measuredWidth: Int, measuredHeight: Int) {
            paint?.let { paint ->
                paint.setAlpha(alpha)
                paint.clearShadowLayer()
                canvas?.drawCircle(
                    measuredWidth / 2f,
                    measuredHeight / 2f,
                    radius,
                    paint
                )
            }
            radius += radiusIncrement
            alpha -= ALPHA_INCREMENT

        }

        fun isFinished(): Boolean {
            return alpha <= 0
        }

        fun reachedLevel(maxLevel: Int): Boolean {
            return level >= maxLevel - 1
        }

    }

    companion object {

        /**
         * Period between pulses in milliseconds; with the cap of 12, pulses run from 0 to 33
         * seconds and the 13th call at 36 seconds ends the cycle.
         */
        const val RIPPLE_DELAY: Int = 3000
        const val MAX_ALPHA: Float = 200f
        const val RIPPLE_LEVELS: Int = 2
        const val ANIM_REST_SCALE: Float = 1.2f
        const val ANIM_INIT_SCALE: Float = 1.0f
        const val ANIM_UP_DELAY: Int = 800
        const val RIPPLE_RADIUS_INCREMENT: Float = 1.0f
        const val ALPHA_INCREMENT: Int = 2
        const val RIPPLES_PROPAGATE_AT: Float = 0.40f

    }
}
