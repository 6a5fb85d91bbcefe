/*
 * Decides how D-pad and Back key presses move focus on a search screen. configure must run first
 * to set the per-key view ids, the row flag and the ViewGroup used for focus searches. handleKey
 * then records the current view, position and item count and calls moveFocus. moveFocus lets the
 * framework move focus when a neighbour exists; otherwise it tries the fallback view, then a
 * configured id through focusConfiguredView, then a shake. A true result from handleKey means the
 * key was consumed.
 */
package app.search.focus

import android.view.FocusFinder
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.BaseGridView
import ui.effect.AnimationUtils2
import com.renrofen.sinology.ui.search.keyboard.KeyBoardView
import com.renrofen.sinology.ui.search.view.ContentView
import com.renrofen.sinology.ui.search.view.SearchMiddleView

/**
 * mColumnCount is the grid's column count and must be nonzero, because it divides itemCount.
 */
class KeyFocusHandler (var mColumnCount: Int = 1) {
    /**
     * Configured target view ids; 0 means no target is set for that key.
     */
    private var upFocusId: Int = 0
    private var downFocusId = 0


    private var leftFocusId=0

    private var rightFocusId = 0

    private var backFocusId = 0

    private lateinit var mFocusView:View

    private lateinit var mViewGroup: ViewGroup

    var mFallbackView: View? = null

    private var position = 0
    private var itemCount = 0

    private var firstRow = true

    /**
     * Climbs parents up to the topmost ViewGroup, so configured ids can be found anywhere in the
     * hierarchy, not only under mViewGroup.
     */
    fun getRootGroup(): ViewGroup {
        var root = mViewGroup
        while (root.parent is ViewGroup) {
            root = root.parent as ViewGroup
        }
        return root
    }

    fun handleKey(event: KeyEvent, focusView: View, position: Int, fallbackView: View?, itemCount: Int): Boolean {
        this.mFocusView=focusView
        this.position=position
        this.mFallbackView=fallbackView
        this.itemCount=itemCount

        // When moveFocus returns true, the framework should move focus, so the key is left
        // unhandled; when it returns false, the key was handled here.
        when(event.keyCode){
            KeyEvent.KEYCODE_DPAD_UP->{
                if(!moveFocus(View.FOCUS_UP,event.keyCode)){
                    return true
                }
            }
            KeyEvent.KEYCODE_DPAD_RIGHT->{
                if(!moveFocus(View.FOCUS_RIGHT,event.keyCode)){
                    return true
                }
            }
            KeyEvent.KEYCODE_DPAD_DOWN->{
                if(!moveFocus(View.FOCUS_DOWN,event.keyCode)){
                    return true
                }
            }
            KeyEvent.KEYCODE_DPAD_LEFT->{
                if(!moveFocus(View.FOCUS_LEFT,event.keyCode)){
                    return true
                }
            }

            KeyEvent.KEYCODE_BACK->{
                return focusConfiguredView(event.keyCode)
            }
            else->{
            }
        }


        return false
    }

    /**
     * 按按键对应的已配置 id，把焦点移到目标 View。
     * @return true 代表已处理
     */
    fun focusConfiguredView(keyCode:Int):Boolean{
        val id = when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> upFocusId
            KeyEvent.KEYCODE_DPAD_RIGHT-> rightFocusId
            KeyEvent.KEYCODE_DPAD_DOWN-> downFocusId
            KeyEvent.KEYCODE_DPAD_LEFT -> leftFocusId
            KeyEvent.KEYCODE_BACK -> backFocusId
            else-> 0
        }

        // With id 0 nothing happens and false is returned. A found view of one of the three search
        // view types is given focus by its own method. Any other view must be focusable or a
        // BaseGridView.
        if (id != 0) {
            val nextView = getRootGroup().findViewById<View>(id)
            if(nextView is ContentView){
                return nextView.requestContentFocus()
            }else if(nextView is KeyBoardView){
                nextView.requestInputFocus()
                return true
            }else if(nextView is SearchMiddleView){
                nextView.notifyMoveBack()
                return true
            }else if (nextView.isFocusable || nextView is BaseGridView) {
                return nextView.requestFocus()
            }
        }
        return false
    }

    fun moveFocus(focusDirection: Int,keyCode: Int): Boolean {
        val next = FocusFinder.getInstance().findNextFocus(mViewGroup, mFocusView, focusDirection)
        if (next != null) {
            return true
        }

        // In the first row, LEFT from any item except the first is left to the framework; other
        // keys fall through to the configured views.
        if(firstRow){
            if(keyCode==KeyEvent.KEYCODE_DPAD_LEFT&&position!=0){
                return true
            }
        }else{
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && position >= mColumnCount) {
                return true
            }

            val columnPosition = itemCount % mColumnCount
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && isEdgeColumn(columnPosition)) {
                // 有回退 View 时把焦点交给它
                if (mFallbackView != null) {
                    mFallbackView?.requestFocus()
                    return false
                }
            }
        }

        if(!focusConfiguredView(keyCode)){
            AnimationUtils2.shake(mFocusView,keyCode,2)
        }

        return false
    }

    /**
     * True for items in the row above a partial last row that have no item below them. Example:
     * itemCount 10 with 4 columns gives columnPosition 2, and the method is true for positions 6
     * and 7 only.
     */
    fun isEdgeColumn(columnPosition: Int): Boolean {
        return columnPosition != 0 && itemCount != 0 && position > itemCount - mColumnCount - 1 && position < itemCount - columnPosition
    }

    fun configure(
        upFocusId: Int,
        downFocusId: Int,
        leftFocusId: Int,
        rightFocusId: Int,
        backFocusId:Int,
        firstRow:Boolean,
        viewGroup: ViewGroup,
    ) {
        this.upFocusId = upFocusId
        this.downFocusId = downFocusId
        this.leftFocusId = leftFocusId
        this.rightFocusId =rightFocusId
        this.backFocusId=backFocusId
        this.firstRow=firstRow
        this.mViewGroup=viewGroup
    }

}
