/*
 * Logs the given Long value at error level with an insertCollect prefix.
 */
package app.history.collect.coroutines

import com.renrofen.tvlog.Log

fun insertCollectSuccess(value: Long){
    Log.e("NetHistoryCollectUtil", "insertCollect success: $value")
}
