/*
 * Contract for views that take part in key-driven focus handling. Only onKeyEvent must be
 * implemented; the other methods default to focusable, aligned, no target and an ignored listener.
 */
package app.focus

import android.view.KeyEvent
import android.view.View

interface Focusable {

    /**
     * 此视图是否可以成为焦点
     */
    fun canTakeFocus(): Boolean = true

    /**
     * 获得焦点时是否对齐滚动
     */
    fun isAlignEnabled(): Boolean = true

    /**
     * 按键事件
     * @return 按键事件处理结果
     */
    fun onKeyEvent(keyEvent: KeyEvent): Boolean

    /**
     * 目标焦点
     */
    fun getFocusTarget(): View? = null

    /**
     * 设置可见性变化监听
     */
    fun setOnVisibleChangeListener(visibleListener: VisibleChangeListener) {

    }
}
