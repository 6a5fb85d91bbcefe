/*
 * Looks up the robot number from a content provider and keeps it in a static field for later
 * calls.
 */
package app.robot;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class RobotInfoCache {
    public static String robotNumber;

    public static String getRobotNumber(Context ctx) {
        // A null or blank cached value triggers a fresh query on each call, so a missing number is
        // retried rather than kept.
        if (robotNumber == null || robotNumber.trim().length() == 0) {
            robotNumber = queryRobotNumber(ctx);
        }
        return robotNumber;
    }

    /**
     * Reads the robotNumber column of the first row and closes the cursor; returns null when there
     * is no cursor or no rows.
     */
    public static String queryRobotNumber(Context ctx) {
        Cursor cursor = ctx.getContentResolver().query(Uri.parse("content://com.efrobot.services.common/robot_info"),
                null, null, null, null);
        String robotNumber = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                robotNumber = cursor.getString(cursor.getColumnIndex("robotNumber"));
            }
            cursor.close();
        }
        return robotNumber;
    }
}
