/*
 * Formats live-stream playback events as comma-separated records and hands each one to the shared
 * LogReporter on channel 4, also passing it to o_2.b. Every record starts with an event code (21
 * start, 22 stop, 23 buffer end, 24 real start, 28 buffer start), encodes rate and quality as
 * small numbers, and ends with playId. generatePlayId must run before a session's reports, or
 * playId is written as null; it also publishes the id to AdPlaybackState.
 */
package app.ad.flip;

import app.ads.AdPlaybackState;
import app.ads2.LogReporter;
import h.d.a.a.t0.o_2;

public class LiveLogger {
    public String TAG = "UploadLiveLogClass";
    public LogReporter reporter;
    /**
     * Shared by all report calls on the singleton until generatePlayId replaces it.
     */
    public String playId;
    /**
     * Volatile so that the double-checked creation in getInstance gives other threads a fully
     * built object.
     */
    public volatile static LiveLogger instance;

    public static LiveLogger getInstance() {
        if (instance == null) {
            synchronized (LiveLogger.class) {
                if (instance == null) {
                    instance = new LiveLogger();
                }
            }
        }
        return instance;
    }

    public LiveLogger() {
        reporter = LogReporter.getInstance();
    }

    /**
     * 直播开始播放打点 (21)
     * @param liveId    channel ID
     * @param rate      大于0时上报2, 否则1
     * @param quality   1 HD、2 SD
     */
    public void reportLiveStart(String liveId, float rate, String quality) {
        StringBuffer buf = new StringBuffer();
        buf.append(21);
        buf.append(",");
        buf.append(liveId);
        buf.append(",");
        // Rate maps to 2 when positive and to 1 otherwise, including 0 and negative values.
        // Quality maps to 1 only for exactly "HD", so SD, null or any other text gives 2. E.g.
        // liveId 5, rate 1.0 and quality HD yield 21,5,2,1 followed by the play id.
        buf.append(rate > 0 ? 2 : 1);
        buf.append(",");
        buf.append("HD".equals(quality) ? 1 : 2);
        buf.append(",");
        buf.append(playId);
        if (reporter != null) {
            reporter.report(4, buf.toString());
        }
        o_2.b(TAG, "liveUploadLog_21-------------->live start log report!" + buf.toString());
    }

    /**
     * 直播缓冲结束打点(23)
     * @param liveId    channel ID
     * @param rate      大于0时上报2, 否则1
     * @param quality   1 HD、2 SD
     */
    public void reportLiveBufferEnd(String liveId, float rate, String quality) {

        StringBuffer buf = new StringBuffer();
        buf.append(23);
        buf.append(",");
        buf.append(liveId);
        buf.append(",");
        buf.append(rate > 0 ? 2 : 1);
        buf.append(",");
        buf.append("HD".equals(quality) ? 1 : 2);
        buf.append(",");
        buf.append(playId);
        if (reporter != null) {
            reporter.report(4, buf.toString());
        }
        o_2.b(TAG, "liveUploadLog_23-------------->live bufferend log report!" + buf.toString());
    }

    /**
     * 直播开始缓冲(28)
     * @param liveId    channel ID
     * @param rate      大于0时上报2, 否则1
     * @param quality   1 HD、2 SD
     */
    public void reportLiveBufferStart(String liveId, float rate, String quality) {
        StringBuffer buf = new StringBuffer();
        buf.append(28);
        buf.append(",");
        buf.append(liveId);
        buf.append(",");
        buf.append(rate > 0 ? 2 : 1);
        buf.append(",");
        buf.append("HD".equals(quality) ? 1 : 2);
        buf.append(",");
        buf.append(playId);
        if (reporter != null) {
            reporter.report(4, buf.toString());
        }
        o_2.b(TAG, "liveUploadLog_28-------------->live bufferstart log report!" + buf.toString());

    }

    /**
     * 直播结束打点(22)
     * @param liveId    channel ID
     * @param duration  直播的时长
     * @param rate      大于0时上报2, 否则1
     * @param quality   1 HD、2 SD
     */
    public void reportLiveStop(String liveId, int duration, float rate, String quality) {

        StringBuffer buf = new StringBuffer();
        buf.append(22);
        buf.append(",");
        buf.append(liveId);
        buf.append(",");
        buf.append(rate > 0 ? 2 : 1);
        buf.append(",");
        buf.append("HD".equals(quality) ? 1 : 2);
        buf.append(",");
        // Duration sits between quality and playId, which gives the stop record six fields against
        // five for the start and buffer records.
        buf.append(duration);
        buf.append(",");
        buf.append(playId);
        if (reporter != null) {
            reporter.report(4, buf.toString());
        }
        o_2.b(TAG, "liveUploadLog_22-------------->live stop log reort!" + buf.toString());
    }

    /**
     * 直播实际播放打点  (24)
     * @param liveId    channel ID
     * @param rate      大于0时上报2, 否则1
     * @param quality   1 HD、2 SD
     * @param now    实际播放的时间点
     */
    public void reportLiveRealStart(String liveId, float rate, String quality, long now) {
        StringBuffer buf = new StringBuffer();
        buf.append(24);
        buf.append(",");
        buf.append(liveId);
        buf.append(",");
        buf.append(rate > 0 ? 2 : 1);
        buf.append(",");
        buf.append("HD".equals(quality) ? 1 : 2);
        buf.append(",");
        // The real-start time takes the same slot that duration takes in the stop record.
        buf.append(now);
        buf.append(",");
        buf.append(playId);
        if (reporter != null) {
            reporter.report(4, buf.toString());
        }
        o_2.b(TAG, "liveUploadLog_24-------------->live real start log report!" + buf.toString());
    }


    /**
     * 生成Id
     */
    public void generatePlayId(){
        // Math.random() is in [0, 1), so the factor is in [1, 10) and the cast gives 1000 to 9999;
        // e.g. 0.5 gives 5.5 * 1000 = 5500.
        int instanceId = (int) ((Math.random() * 9.0 + 1.0) * 1000.0);
        // Joins the current epoch milliseconds with that number, so two ids made in the same
        // millisecond differ only in the random part.
        playId = System.currentTimeMillis() +"-"+ instanceId;
        o_2.e(TAG,"setPlayId: mPlayId="+playId);
        // Written to a static field, so anything that reads AdPlaybackState.currentVideoId sees
        // the latest id.
        AdPlaybackState.currentVideoId = playId;
    }

}
