/*
 * PopupWindow subclass that calls initView after each setContentView, giving subclasses a hook on
 * every new content view; a null view is only logged.
 */
package ui.popup

import android.view.View
import android.widget.PopupWindow
import com.renrofen.tvlog.Log

open class BasePopupWindow(contentView:View, width:Int, height:Int, focusable:Boolean):PopupWindow(contentView,width,height,focusable) {



    fun initView(view: View?){
        Log.i("BasePopupWindow","initView: ")
        if(view==null){
            Log.i("BasePopupWindow","initView: view==null return")
            return
        }

    }

    override fun setContentView(contentView: View?){
        super.setContentView(contentView)

        initView(contentView)

    }

}
