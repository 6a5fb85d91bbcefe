/*
 * Extension that begins a transaction, runs the given block on it, then commits it.
 */
package app.typeface

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

inline fun FragmentManager.performTransaction(func: FragmentTransaction.() -> Unit) {
    beginTransaction().apply {
        func(this)
    }.commit()
}
