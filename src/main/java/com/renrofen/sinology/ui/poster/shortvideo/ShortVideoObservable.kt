/*
 * Broadcasts short-video item changes and full-screen requests to every registered observer.
 */
package com.renrofen.sinology.ui.poster.shortvideo

import androidx.annotation.Keep
import java.util.Observable

class ShortVideoObservable : Observable() {
    @Keep
    data class ShortVideoItemChange(val data:Any?)
    @Keep
    data class EnterFullScreen(val data: Any? = null)
    fun notifyItemChange(change: ShortVideoItemChange?) {
        /**
         * Without setChanged, notifyObservers sends nothing.
         */
        setChanged()
        notifyObservers(change)
    }

    fun notifyEnterFullScreen(change: EnterFullScreen){
        setChanged()
        notifyObservers(change)
    }

}
