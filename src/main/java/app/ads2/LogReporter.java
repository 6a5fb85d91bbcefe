/*
 * One eager instance. report joins type and line with "|" at info level under the tag
 * "LogReporter", so type 4 with "1,s1,p9,2,1,0,id" becomes "4|1,s1,p9,2,1,0,id".
 */
package app.ads2;

import com.renrofen.tvlog.Log;

/**
 * Takes the play and ad log lines (comma-separated, event code first) of the loggers in app.ad.flip
 * and writes them, tagged with their log type, to the app log, whose files the log upload sends.
 */
public class LogReporter {
    private static final LogReporter INSTANCE = new LogReporter();

    public static LogReporter getInstance() {
        return INSTANCE;
    }

    public void report(int type, String line) {
        Log.i("LogReporter", type + "|" + line);
    }
}
