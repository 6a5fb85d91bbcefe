package app.ad.flip;

import app.ads.AdPlaybackState;
import app.ads2.LogReporter;
import h.d.a.a.t0.o_2;

/**
 * On-demand play events, in the form of LiveLogger: a comma-separated line of the event code, the
 * series and program ids, the rate (2 above 0, else 1), the definition (1 for "HD", else 2), the
 * start position or duration, the event's own values and the playId, sent to LogReporter as type 4.
 * Codes: 1 start, 2 end, 3 real start, 4 buffer start, 5 buffer end, 6 seek start, 7 seek end,
 * 8 pause start, 9 pause end, 10 resume, 11 real duration, 12 program duration.
 */
public class VodPlayLogger {
    public String TAG = "UploadVodLogClass";
    public LogReporter reporter;
    public String playId;
    public volatile static VodPlayLogger instance;

    public static VodPlayLogger getInstance() {
        if (instance == null) {
            synchronized (VodPlayLogger.class) {
                if (instance == null) {
                    instance = new VodPlayLogger();
                }
            }
        }
        return instance;
    }

    public VodPlayLogger() {
        reporter = LogReporter.getInstance();
    }

    public void reportVodStart(String seriesId, String programId, float rate, String quality, long start) {
        report(1, seriesId, programId, rate, quality, start);
    }

    /** reason: 0 stopped by the user, 1 played to the end, 2 stopped by an error. */
    public void reportVodEnd(String seriesId, String programId, float rate, String quality, long start, long position, int reason) {
        report(2, seriesId, programId, rate, quality, start, position, reason);
    }

    public void reportRealStart(String seriesId, String programId, float rate, String quality, long start, long seek, long elapsed) {
        report(3, seriesId, programId, rate, quality, start, seek, elapsed);
    }

    public void reportBufferStart(String seriesId, String programId, float rate, String quality, long start, long position) {
        report(4, seriesId, programId, rate, quality, start, position);
    }

    public void reportBufferEnd(String seriesId, String programId, float rate, String quality, long start, long position) {
        report(5, seriesId, programId, rate, quality, start, position);
    }

    public void reportSeekStart(String seriesId, String programId, float rate, String quality, long start, long position) {
        report(6, seriesId, programId, rate, quality, start, position);
    }

    public void reportSeekEnd(String seriesId, String programId, float rate, String quality, long start, long position) {
        report(7, seriesId, programId, rate, quality, start, position);
    }

    public void reportPauseStart(String seriesId, String programId, float rate, String quality, long start, long position) {
        report(8, seriesId, programId, rate, quality, start, position);
    }

    public void reportPauseEnd(String seriesId, String programId, float rate, String quality, long start, long position) {
        report(9, seriesId, programId, rate, quality, start, position);
    }

    /** kind tells how the pause ended (as the caller counts it). */
    public void reportPauseEnd(String seriesId, String programId, float rate, String quality, long start, long position, int kind) {
        report(9, seriesId, programId, rate, quality, start, position, kind);
    }

    public void reportResume(String seriesId, String programId, float rate, String quality, long start, long position) {
        report(10, seriesId, programId, rate, quality, start, position);
    }

    public void reportRealDuration(String seriesId, String programId, float rate, String quality, long duration) {
        report(11, seriesId, programId, rate, quality, duration);
    }

    public void reportRealDuration(String seriesId, String programId, int duration) {
        reportLine(11 + "," + seriesId + "," + programId + "," + duration);
    }

    public void reportProgramDuration(String seriesId, String programId, int duration) {
        reportLine(12 + "," + seriesId + "," + programId + "," + duration);
    }

    /**
     * 生成Id, as LiveLogger does; the same id goes to AdPlaybackState.currentVideoId.
     */
    public void generatePlayId() {
        int instanceId = (int) ((Math.random() * 9.0 + 1.0) * 1000.0);
        playId = System.currentTimeMillis() + "-" + instanceId;
        o_2.e(TAG, "setPlayId: mPlayId=" + playId);
        AdPlaybackState.currentVideoId = playId;
    }

    private void report(int code, String seriesId, String programId, float rate, String quality, long... values) {
        StringBuffer buf = new StringBuffer();
        buf.append(code).append(",").append(seriesId).append(",").append(programId);
        buf.append(",").append(rate > 0 ? 2 : 1);
        buf.append(",").append("HD".equals(quality) ? 1 : 2);
        for (long value : values) {
            buf.append(",").append(value);
        }
        reportLine(buf.toString());
    }

    private void reportLine(String head) {
        String line = head + "," + playId;
        if (reporter != null) {
            reporter.report(4, line);
        }
        o_2.b(TAG, "vodUploadLog-------------->" + line);
    }
}
