/*
 * Holder for layout_004 rows, with no members beyond BaseHorizontalViewHolder.
 */
package com.renrofen.sinology.ui.mainpage.presenter

import android.view.View

class Layout004ContentHolder(itemView: View) : BaseHorizontalViewHolder(itemView)
