/*
 * Callbacks for an ad's start, its end and its integer progress.
 */
package player.api

interface AdStateListener {
    fun onAdStart()

    fun onAdEnd()

    fun onAdProgress(progress: Int)
}
