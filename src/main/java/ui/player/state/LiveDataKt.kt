/*
 * LiveData helpers: read an Int with zero when unset, and post or set a value only when it differs
 * by equals from the current one, logging a skipped set.
 */
package ui.player.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.renrofen.tvlog.Log

fun LiveData<Int>.valueOrZero(): Int {
    return this.value?:0
}

inline fun <T> MutableLiveData<T>.postIfChanged(v: T) {
    if (v != this.value) {
        this.postValue(v)
    }
}

inline fun <T> MutableLiveData<T>.setIfChanged(v: T) {
    if (v != this.value) {
        this.value = v
    } else {
        Log.d("setNewValue", "setNewValue error value is same old:$value new:$v")
    }
}
