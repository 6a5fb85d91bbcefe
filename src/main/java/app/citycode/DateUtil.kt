/*
 * Converts date strings written in a SimpleDateFormat pattern to epoch milliseconds or to another
 * pattern. When the text cannot be parsed, it returns 0 or an empty string instead.
 */
package app.citycode

import android.annotation.SuppressLint
import java.text.ParseException
import java.text.SimpleDateFormat

object DateUtil {

    fun parseToMillis(inTime: String, inTimeType: String): Long {

        // Empty input skips parsing and returns 0, the same value a ParseException gives, so
        // callers cannot tell the two cases apart from the result.
        if (!inTime.isEmpty()) {
            val inSdf = SimpleDateFormat(inTimeType)

            try
            {
                val inDate = inSdf.parse(inTime)

                return inDate.time
            } catch (e: ParseException) {
                e.printStackTrace()

            }

        }
        return 0
    }


    @SuppressLint("SimpleDateFormat")
    fun reformatTime(inTime: String, inTimeType: String, outTimeType: String): String {
        //定义最终返回的结果字符串。
        var resultData = ""
        //定义转换前后的日期时间格式。
        val inSdf = SimpleDateFormat(inTimeType)
        val outSdf = SimpleDateFormat(outTimeType)
        //调用SimpleDateFormat的parse()方法将指定格式的日期字符串解析为Date类型。
        try {
            val inDate = inSdf.parse(inTime)
            //将解析出来的date日期，转化为string类型。
            resultData = outSdf.format(inDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return resultData
    }
}
