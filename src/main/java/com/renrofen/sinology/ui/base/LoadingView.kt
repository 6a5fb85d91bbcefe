/*
 * A frame that inflates the loading layout into itself and spins its image while visible. The
 * spinning flag keeps start and cancel from repeating, and visibility changes or detaching from
 * the window turn the spin on and off.
 */
package com.renrofen.sinology.ui.base

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import com.renrofen.sinology.R
import com.renrofen.sinology.databinding.ViewLoadingBinding

open class LoadingView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {
    private lateinit var mBinding: ViewLoadingBinding
    private var rotateAnimation: RotateAnimation? = null

    private var spinning = false

    init {
        initView()

        // The animation makes one linear turn per 1000 ms about the image centre and repeats
        // forever; startRotation is what starts it.
        rotateAnimation = RotateAnimation(
            0f, 360f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            interpolator = LinearInterpolator()
            duration = 1000
            repeatCount = RotateAnimation.INFINITE
        }.also {
            mBinding.loadingImage.animation = it
        }
    }

    open fun initView() {
        val lp = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        // With attachToRoot true, inflate adds the layout to this frame and returns the frame, and
        // bind finds the child views from there.
        mBinding = ViewLoadingBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.view_loading, this, true)
        )
        lp.gravity = Gravity.CENTER_HORIZONTAL
        layoutParams = lp
    }

    fun show(): LoadingView {
        startRotation()
        return this
    }

    fun startRotation() {
        // Because of the spinning guard, repeated VISIBLE calls through show do not restart the
        // turn.
        if (rotateAnimation != null && !spinning) {
            rotateAnimation?.start()
            spinning = true
        }
    }

    fun stopRotation() {
        if (rotateAnimation != null && spinning) {
            rotateAnimation?.cancel()
            spinning = false
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopRotation()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            show()
        } else {
            stopRotation()
        }
    }
}
