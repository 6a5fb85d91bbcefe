/*
 * Cuts strings down to their first or last two characters and turns a start timestamp plus a
 * duration in seconds into an "HH:mm-HH:mm" range. The functions are independent and share no
 * state.
 */
package app.cache

import android.text.TextUtils
import java.util.Calendar

fun leadingTwoChars(s: String?):String{
    if (TextUtils.isEmpty(s)) return ""

    val trimmed = s!!
    val neededLength = 2

    return when {
        // Strings of two characters or fewer come back unchanged, so "a" stays "a".
        trimmed.length <= neededLength -> trimmed
        else -> trimmed.substring(0, neededLength)
    }

}
fun trailingTwoChars(s: String?):String{
    if (TextUtils.isEmpty(s)) return ""

    val trimmed = s!!
    val neededLength = 2

    return when {
        trimmed.length <= neededLength -> trimmed
        else -> trimmed.substring(trimmed.length - neededLength)
    }

}

 fun formatTimeRange(talkTime: String, duration: String): String {
    val builder = StringBuilder()
    val calendar = Calendar.getInstance()
    try {
        // If the timestamp or the duration fails to parse, nothing has been appended yet, so the
        // result is an empty string.
        calendar.time = DateUtils.parseDate(talkTime, "yyyy-MM-dd HH:mm:ss.S")
        val endTime = calendar.clone() as Calendar
        // The end time is a copy shifted by the duration in seconds. For example, a start of 23:50
        // plus 1200 gives "23:50-00:10".
        endTime.add(Calendar.SECOND, duration.toInt())

        builder.append(DateUtils.formatDate(calendar.time, "HH:mm"))
        builder.append("-")
        builder.append(DateUtils.formatDate(endTime.time, "HH:mm"))
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return builder.toString()
}
