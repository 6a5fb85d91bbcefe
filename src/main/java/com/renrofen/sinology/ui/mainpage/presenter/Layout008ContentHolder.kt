/*
 * Row holder for the module-8 list, adding nothing to BaseHorizontalViewHolder.
 */
package com.renrofen.sinology.ui.mainpage.presenter

import android.view.View

class Layout008ContentHolder(itemView: View) : BaseHorizontalViewHolder(itemView)
