/*
 * Gives layout module 23 its own holder type over BaseHorizontalViewHolder and adds no members.
 */
package com.renrofen.sinology.ui.mainpage.presenter

import android.view.View

class Layout023ContentHolder(itemView: View): BaseHorizontalViewHolder(itemView)
