/*
 * Forwards debug and error messages to the app's log and returns its result.
 */
package app.mainpage.background

import com.renrofen.tvlog.Log

object LogHelper {
fun logDebug(tag: String, msg: String): Int {
  return Log.d(tag, msg)
}

fun logError(tag: String, msg: String): Int {
  return Log.e(tag, msg)
}
}
