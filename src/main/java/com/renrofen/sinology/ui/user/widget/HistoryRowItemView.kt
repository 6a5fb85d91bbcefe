/*
 * A ConstraintLayout subclass that adds no behaviour and offers its
 * context-and-optional-attributes constructor through JvmOverloads.
 */
package com.renrofen.sinology.ui.user.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class HistoryRowItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {}
