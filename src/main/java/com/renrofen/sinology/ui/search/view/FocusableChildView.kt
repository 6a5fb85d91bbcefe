package com.renrofen.sinology.ui.search.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Root of the search page (fl_main): holds the keyboard, suggestion, label and content panels side
 * by side, and the activity slides it sideways (translationX) to bring a panel into view.
 */
class FocusableChildView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
