/*
 * Formats and parses dates in a fixed GMT+08:00 zone and renders millisecond or second counts as
 * HH:MM:SS clocks. Each call builds its own SimpleDateFormat, so no formatter is shared between
 * threads.
 */
package app.cache;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    public static String formatDate(Date date, String fmt) {
        SimpleDateFormat sdf = new SimpleDateFormat(fmt, Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return sdf.format(date);
    }
    /**
     * Empty input or a parse failure yields the current time, never null.
     */
    public static Date parseDate(String source, String fmt) {
        Date date = new Date();
        if (TextUtils.isEmpty(source)) {
            return date;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(fmt, Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        try {
            date = sdf.parse(source);
        } catch (Exception e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }

    /**
     * Empty input or a parse failure yields 0.
     */
    public static Long parseDateToMillis(String source, String fmt) {
        Long millis = 0L;
        if (TextUtils.isEmpty(source)) {
            return millis;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(fmt, Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        try {
            millis = sdf.parse(source).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return millis;
    }

    /**
     * Takes milliseconds, e.g. 3,725,000 ms becomes 3725 s and then 01:02:05. Hours are not
     * wrapped at 24.
     */
    public static String formatDuration(int duration) {

        duration /= 1000;
        long seconds = duration % 60;
        long hours = duration / 3600;
        long minutes = (duration / 60) % 60;
        return String.format(Locale.getDefault(), "%02d", hours)
                + ":" + String.format(Locale.getDefault(), "%02d", minutes)
                + ":" + String.format(Locale.getDefault(), "%02d", seconds);
    }

    /**
     * Takes whole seconds as text and drops a zero hour part, so "125" gives 00:02:05 and then
     * "02:05". Text that is not a number returns 00:00:00.
     */
    public static String formatSeconds(String duration) {
        String time = "00:00:00";
        try {
            time = formatDuration(Integer.parseInt(duration) * 1000);
            if (time.startsWith("00:")) {
                time = time.substring(3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }
}
