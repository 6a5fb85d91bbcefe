/*
 * Creates the module-28 row. It inflates the layout and wraps it in the two-poster holder. It then
 * registers an alignment facet that names both poster views as alignment targets, and finally
 * gives the click callback to the holder.
 */
package com.renrofen.sinology.ui.mainpage.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.ItemAlignmentFacet
import app.pages.callback.PagesCallback
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.ProgramBean

class Layout028Presenter(private val presenterClick: PagesCallback<ProgramBean>) :
    BasePresenter() {

    override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
        val view = LayoutInflater.from(parent?.context)
            .inflate(R.layout.layout_module_28_v2, parent, false)
        val holder = Layout028ContentHolder(view)

        // There is one def for each poster view id, and the array keeps the order view1 then
        // view2.
        val itemAlignmentFacet = ItemAlignmentFacet()
        val defaultFocusDef =
            ItemAlignmentFacet.ItemAlignmentDef()
        defaultFocusDef.setItemAlignmentViewId(R.id.id_module_28_view1)

        val defaultFocusDef2 =
            ItemAlignmentFacet.ItemAlignmentDef()
        defaultFocusDef2.setItemAlignmentViewId(R.id.id_module_28_view2)
        itemAlignmentFacet.setAlignmentDefs(arrayOf(defaultFocusDef, defaultFocusDef2))

        // The facet is set on the presenter itself, so each newly created holder replaces it with
        // an equivalent facet.
        setFacet(ItemAlignmentFacet::class.java, itemAlignmentFacet)
        holder.attachClickCallback(presenterClick)
        return holder
    }
}
