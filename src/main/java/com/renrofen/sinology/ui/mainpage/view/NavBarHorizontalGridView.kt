/*
 * A single-row leanback HorizontalGridView that shows navigation entries. Entries with a non-empty
 * focusIcon use an icon presenter, and all others use a text presenter. Items arrive through
 * setItems, and the NavItemListener set with setEventListener is shared by both presenters. Left
 * and right D-pad key-downs that the grid does not consume are checked with FocusFinder. When no
 * next item exists in that direction, the focused child shakes and the key is consumed.
 */
package com.renrofen.sinology.ui.mainpage.view

import android.content.Context
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import androidx.recyclerview.widget.RecyclerView
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.NavInfoResult
import com.renrofen.sinology.ui.mainpage.presenter.BaseNavHolder
import com.renrofen.sinology.ui.mainpage.presenter.NavBarIconPresenter
import com.renrofen.sinology.ui.mainpage.presenter.NavBarTextPresenter

class NavBarHorizontalGridView(context: Context, attr: AttributeSet?) :
        HorizontalGridView(context, attr) {

    //焦点抖动动画
    private var focusShakeAnimation: Animation? = null

    public interface NavItemListener {
        fun onNavItemSelected(selected: Boolean, navInfo: NavInfoResult.NavInfo, holder: BaseNavHolder)
        fun onNavItemClicked(navInfo: NavInfoResult.NavInfo, holder: BaseNavHolder)
    }

    //选中状态
    internal var mCurSelectedNavItem: BaseNavHolder? = null
    internal var mCurSelectedNavInfo: NavInfoResult.NavInfo? = null

    init {
        setNumRows(1)
        setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT)

    }

    private val textPresenter: NavBarTextPresenter = NavBarTextPresenter(this)
    private val iconPresenter: NavBarIconPresenter = NavBarIconPresenter(this)

    /**
     * The presenter is chosen per item. A null focusIcon, or an empty one, selects textPresenter.
     */
    private val navAdapter: ArrayObjectAdapter = ArrayObjectAdapter(object : PresenterSelector() {
        override fun getPresenter(item: Any): Presenter {
            val nav = item as NavInfoResult.NavInfo?
            return if ((nav?.focusIcon == null || nav.focusIcon.isEmpty())) {
                textPresenter
            } else {
                iconPresenter
            }
        }
    })

    /**
     * This init block runs after the presenters and navAdapter are initialized, because Kotlin
     * runs initializers in declaration order. Calling setAdapter in the first init block would see
     * navAdapter still null.
     */
    init {
        setAdapter(ItemBridgeAdapter(navAdapter))
    }

    private fun moveFocus(direction: Int): Boolean {
        // If the grid itself holds focus, or the focused view is not a descendant of the grid,
        // preView becomes null and FocusFinder searches from the grid as a whole.
        var preView = findFocus()
        if (preView === this) {
            preView = null
        } else if (preView != null) {
            var found = false
            var parent: ViewParent? = preView.parent
            while (parent is ViewGroup) {
                if (parent === this) {
                    found = true
                    break
                }
                parent = parent.parent
            }
            if (!found) {
                // describes the parent chain of a focused view that is not a child of this view
                val builder = StringBuilder()
                builder.append(preView.javaClass.simpleName)
                var chainParent: ViewParent? = preView.parent
                while (chainParent is ViewGroup) {
                    builder.append(" => ")
                    builder.append(chainParent.javaClass.simpleName)
                    chainParent = chainParent.parent
                }
                preView = null
            }
        }
        val nextView = FocusFinder.getInstance().findNextFocus(this, preView, direction)
        // Only left and right at an edge are consumed. Up and down return false and continue
        // normal handling.
        if (nextView == null || nextView === preView) { //no next item in this direction
            if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) {
                shakeView(preView)
                return true
            }
        }
        return false
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // handleDpadKey runs only when super did not handle the key.
        return super.dispatchKeyEvent(event) || handleDpadKey(event)
    }

    fun handleDpadKey(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN)
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> return moveFocus(View.FOCUS_LEFT)

                KeyEvent.KEYCODE_DPAD_RIGHT -> return moveFocus(View.FOCUS_RIGHT)
            }
        return false
    }

    private fun shakeView(view: View?) {
        // The shake runs only while the grid is idle, so it never starts mid-scroll. The animation
        // is loaded once and reused, and clearAnimation restarts it on repeated presses. With a
        // null view nothing shakes, but moveFocus still consumes the key.
        if (view != null && scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            if (focusShakeAnimation == null) {
                focusShakeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.host_shake)
            }
            view.clearAnimation()
            view.startAnimation(focusShakeAnimation)
        }
    }

    fun setEventListener(navItemListener: NavItemListener) {
        textPresenter.itemListener = navItemListener
        iconPresenter.itemListener = navItemListener
    }

    fun setItems(navList: List<NavInfoResult.NavInfo>) {
        // Passing a null DiffCallback makes the adapter replace its whole content with navList.
        navAdapter.setItems(navList, null)
    }
}
