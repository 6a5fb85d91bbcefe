/*
 * Subclass of Leanback's ArrayObjectAdapter that adds nothing and binds its items through the
 * given presenter.
 */
package com.renrofen.sinology.ui.detail

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.Presenter

class XArrayObjectAdapter(presenter: Presenter) : ArrayObjectAdapter(presenter) {
}
