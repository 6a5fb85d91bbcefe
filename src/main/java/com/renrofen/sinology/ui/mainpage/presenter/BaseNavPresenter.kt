/*
 * Base Leanback presenter for navigation-bar items that wires each item's focus and click
 * listeners to the NavInfo it shows. On focus gain, the previously selected holder is reset, the
 * new info is bound, and the holder and info are recorded in the grid view's mCurSelectedNavItem
 * and mCurSelectedNavInfo fields, which every item of that grid shares. On focus loss, only
 * onNavFocused is called on the holder that lost focus. Clicks and focus changes are both passed
 * on to the optional itemListener.
 */
package com.renrofen.sinology.ui.mainpage.presenter

import android.text.TextUtils
import android.view.View
import androidx.leanback.widget.Presenter
import com.renrofen.sinology.code.bean.NavInfoResult.NavInfo
import com.renrofen.sinology.ui.mainpage.view.NavBarHorizontalGridView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

abstract class BaseNavPresenter(val horizontalGridView: NavBarHorizontalGridView) : Presenter() {

    /**
     * Optional receiver of click and focus events; when it is null, holders and the grid view's
     * selection fields are still updated.
     */
    var itemListener: NavBarHorizontalGridView.NavItemListener? = null

    /**
     * Meant to be called each time a holder is bound, because the lambdas capture this info;
     * rebinding a recycled holder replaces both listeners.
     */
    fun bindListeners(holder: BaseNavHolder, info: NavInfo) {
        holder.itemView.setOnFocusChangeListener { v, hasFocus ->
            handleFocusChange(info, holder, v, hasFocus)
        }

        holder.itemView.setOnClickListener {
            handleItemClick(info, holder, it)
        }
    }

    @SensorsDataInstrumented
    private fun handleItemClick(info: NavInfo, holder: BaseNavHolder, it: View?) {
        // The app callback runs before the analytics call, so a null itemListener skips only the
        // app callback.
        itemListener?.onNavItemClicked(info, holder)
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    private fun handleFocusChange(info: NavInfo, holder: BaseNavHolder, v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            // the previously selected item is reset differently depending on the focused page type
            if (TextUtils.equals(info.pageType, "10089")) {
                // Skipped when the same holder regains focus, so it is not reset just before being
                // bound again.
                if (holder !== horizontalGridView.mCurSelectedNavItem) {
                    horizontalGridView.mCurSelectedNavInfo?.let { selectedInfo ->
                        horizontalGridView.mCurSelectedNavItem?.onNavFocused(
                            selectedInfo
                        )
                    }
                }
            } else {
                if (holder !== horizontalGridView.mCurSelectedNavItem) {
                    horizontalGridView.mCurSelectedNavInfo?.let { selectedInfo ->
                        horizontalGridView.mCurSelectedNavItem?.onNavSelected(
                            selectedInfo
                        )
                    }
                }
            }
            // Runs on every focus gain, whichever branch ran above, and before the selection
            // fields below are overwritten.
            holder.bindNavInfo(info)

            horizontalGridView.mCurSelectedNavItem = holder
            horizontalGridView.mCurSelectedNavInfo = info
        } else {
            // Focus loss does not clear mCurSelectedNavItem, so the next focus gain on another
            // item still finds this holder and resets it.
            holder.onNavFocused(info)
        }
        // Called last for both gain and loss, so the listener sees the grid view's selection
        // fields already updated.
        itemListener?.onNavItemSelected(hasFocus, info, holder)
    }
}
