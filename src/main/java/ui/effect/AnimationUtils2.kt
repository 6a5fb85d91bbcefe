/*
 * View animation helpers: a horizontal slide, a scale up and down around the view's center, and a
 * shake whose axis and opening direction follow a D-pad key code. translateX and shake use
 * property animators that change the view's translation, while scaleUp and scaleDown use view
 * animations that only alter how the view is drawn.
 */
package ui.effect

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

object AnimationUtils2{
    fun translateX(target: View, from: Float, to: Float) {
        // Animates the translationX property by name from from to to over 500 ms. Because from is
        // passed in, the slide can start somewhere other than the current offset.
        var oa = ObjectAnimator.ofFloat(target, "translationX", from, to)
        oa.duration = 500
        oa.start()
    }

    /**
     * 项目中的简单动画通过ScaleAnimation设置scale效果
     */
    fun scaleUp(view: View) {
        // Scales both axes from 100% to 110%, pivoting at the view's center. fillAfter keeps the
        // view at 110% after the 150 ms run, and scaleDown reverses it.
        val scaleAnimation = ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scaleAnimation.fillAfter = true
        scaleAnimation.duration = 150
        view.startAnimation(scaleAnimation)
    }
    /**
     * 项目中的简单动画通过ScaleAnimation设置scale效果
     */
    fun scaleDown(view: View) {
        val scaleAnimation = ScaleAnimation(1.1f, 1f, 1.1f , 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scaleAnimation.fillAfter = true
        scaleAnimation.duration = 150
        view.startAnimation(scaleAnimation)
    }

    /**
     * 按方向键的方向抖动view
     */
    fun shake(file: View, type: Int, shakeDegrees: Int) {
        val property: PropertyValuesHolder
        // Left and up start by moving toward negative offsets, while down and every other code
        // start toward positive ones. The right key therefore falls to the else branch and shakes
        // along X.
        when (type) {
            // With shakeDegrees 2 the offsets are 0, -12, 4, -12, 4, 0 pixels at fractions 0 to 1
            // in steps of 0.2. Each step lasts 100 ms of the 500 ms run, and the view ends where
            // it started.
            KeyEvent.KEYCODE_DPAD_LEFT -> property = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                    Keyframe.ofFloat(0f, 0f),
                    Keyframe.ofFloat(0.2f, -(shakeDegrees * 6).toFloat()),
                    Keyframe.ofFloat(0.4f, (shakeDegrees * 2).toFloat()),
                    Keyframe.ofFloat(0.6f, -(shakeDegrees * 6).toFloat()),
                    Keyframe.ofFloat(0.8f, (shakeDegrees * 2).toFloat()),
                    Keyframe.ofFloat(1f, 0f))
            KeyEvent.KEYCODE_DPAD_UP -> property = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y,
                    Keyframe.ofFloat(0f, 0f),
                    Keyframe.ofFloat(0.2f, -(shakeDegrees * 6).toFloat()),
                    Keyframe.ofFloat(0.4f, (shakeDegrees * 2).toFloat()),
                    Keyframe.ofFloat(0.6f, -(shakeDegrees * 6).toFloat()),
                    Keyframe.ofFloat(0.8f, (shakeDegrees * 2).toFloat()),
                    Keyframe.ofFloat(1f, 0f))
            KeyEvent.KEYCODE_DPAD_DOWN -> property = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y,
                    Keyframe.ofFloat(0f, 0f),
                    Keyframe.ofFloat(0.2f, (shakeDegrees * 6).toFloat()),
                    Keyframe.ofFloat(0.4f, -(shakeDegrees * 2).toFloat()),
                    Keyframe.ofFloat(0.6f, (shakeDegrees * 6).toFloat()),
                    Keyframe.ofFloat(0.8f, -(shakeDegrees * 2).toFloat()),
                    Keyframe.ofFloat(1f, 0f))
            else -> property = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                    Keyframe.ofFloat(0f, 0f),
                    Keyframe.ofFloat(0.2f, (shakeDegrees * 6).toFloat()),
                    Keyframe.ofFloat(0.4f, -(shakeDegrees * 2).toFloat()),
                    Keyframe.ofFloat(0.6f, (shakeDegrees * 6).toFloat()),
                    Keyframe.ofFloat(0.8f, -(shakeDegrees * 2).toFloat()),
                    Keyframe.ofFloat(1f, 0f))
        }
        val animator = ObjectAnimator.ofPropertyValuesHolder(file, property)
        animator.duration = 500
        animator.start()
    }
}
