/*
 * Leanback presenter base that holds one isPlayer flag, which subclasses read to choose item
 * backgrounds.
 */
package com.renrofen.sinology.ui.detail.presenter

import androidx.leanback.widget.Presenter

open abstract class BaseContentPresenter(isPlayer: Boolean) : Presenter() {

    val isPlayer = isPlayer

}
