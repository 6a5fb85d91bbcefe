/*
 * Adds the nav bar to the focus candidates in two cases: moving up while neither the status bar
 * nor the nav bar is focused, or moving down from the status bar. Vertical focus search can then
 * land on the nav bar, and the default candidates are still gathered afterwards.
 */
package com.renrofen.sinology.ui.mainpage.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources.ViewIds

class MainPageConstraintLayout(context: Context, attr: AttributeSet?) :
    ConstraintLayout(context, attr) {

    override fun addFocusables(views: ArrayList<View>?, direction: Int, focusableMode: Int) {
        if (!findViewById<StatusBarView>(ViewIds.statusBarView).hasFocus()&&
                !findViewById<NavBarHorizontalGridView>(ViewIds.navBarView).hasFocus() && direction==FOCUS_UP
                || findViewById<StatusBarView>(ViewIds.statusBarView).hasFocus() && direction == FOCUS_DOWN) {
            views?.add(findViewById(ViewIds.navBarView))
        }
        super.addFocusables(views, direction, focusableMode)
    }

}
