package com.renrofen.sinology.ui.user.widget

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Adds no members, so it behaves as a plain ConstraintLayout.
 */
class HistoryRowItemView protected constructor() : ConstraintLayout(null) {}
