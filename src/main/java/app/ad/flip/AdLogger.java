/*
 * Formats ad playback events as comma-separated records and hands each one to the shared
 * LogReporter on channel 6, also passing it to o_2.b with a tag. A lazily created singleton holds
 * the reporter. reportAdStart, reportAdRealStart and reportAdStop each write a leading event code
 * (0, 1 or 2) and then their fields, so the receiver tells records apart by that first value and
 * by field position.
 */
package app.ad.flip;

import app.ads2.LogReporter;
import h.d.a.a.t0.o_2;

public class AdLogger {

    public String TAG = "UploadLogClass";
    public LogReporter logger;
    /**
     * Volatile so that the double-checked creation in getInstance gives other threads a fully
     * built object.
     */
    public volatile static AdLogger instance;

    public static AdLogger getInstance() {
        if (instance == null) {
            synchronized (AdLogger.class) {
                if (instance == null) {
                    instance = new AdLogger();
                }
            }
        }
        return instance;
    }

    public AdLogger() {
        // Fetched once here; if it is null, the report methods still build the record but skip the
        // upload.
        logger = LogReporter.getInstance();
    }


    /**
     * 播放开始日志                              (0)
     * @param adId           广告ID
     * @param movieId        视频id
     * @param before         Before播放的时间, 为 -1 时不上报
     * @param channelId      所属的频道id
     * @param locationStr    location 字段
     * @param videoLength    视频长度
     */
    public void reportAdStart(String adId, String movieId, int before, String channelId, String locationStr, String alignType, int videoLength) {
        StringBuffer buf = new StringBuffer();
        buf.append(0);
        buf.append(",");
        // StringBuffer writes a null argument as the text null, so a missing id still takes up its
        // slot.
        buf.append(adId);
        buf.append(",");
        buf.append(movieId);
        buf.append(",");
        buf.append(channelId);
        buf.append(",");
        buf.append(locationStr);
        buf.append(",");
        buf.append(alignType);
        // The field count varies. With before -1 the record is
        // 0,adId,movieId,channelId,location,alignType,videoLength, which is 7 fields. Otherwise
        // before sits between alignType and videoLength; e.g. before 5 and length 30 end the
        // record in ...,alignType,5,30.
        if (before != -1) {
            buf.append(",");
            buf.append(before);
        }

        buf.append(",");
        buf.append(videoLength);

        if (logger != null) {
            logger.report(6, buf.toString());
        }
        o_2.b(TAG, "adUploadLog_0-------------->play ad start log report!" + buf.toString());
    }

    /**
     * 实际播放开始日志   (1)
     * @param adId           广告ID
     * @param movieId        视频id
     * @param realStartTime  实际播放的开始时间点
     * @param channelId      所属的频道id
     * @param locationStr    location 字段
     */
    public void reportAdRealStart(String adId, String movieId, Long realStartTime, String channelId, String locationStr, String music) {
        StringBuffer buf = new StringBuffer();
        buf.append(1);
        buf.append(",");
        buf.append(adId);
        buf.append(",");
        buf.append(movieId);
        buf.append(",");
        buf.append(channelId);
        buf.append(",");
        buf.append(locationStr);
        buf.append(",");
        buf.append(music);

        buf.append(",");
        // Appended last, after music; a null Long is written as null.
        buf.append(realStartTime);
        if (logger != null) {
            logger.report(6, buf.toString());
        }
        o_2.b(TAG, "adUploadLog_1-------------->play ad real start log report!" + buf.toString());
    }


    /**
     * 播放结束日志  (2)
     * @param showDuration  播放时长点
     * @param adId          广告ID
     * @param movieId       视频id
     * @param channelId     所属的频道id
     * @param locationStr   location 字段
     * @param videoLength   视频长度
     */
    public void reportAdStop(String adId, String movieId, int showDuration, String channelId, String locationStr, String alignType, int videoLength) {
        StringBuffer buf = new StringBuffer();
        buf.append(2);
        buf.append(",");
        buf.append(adId);
        buf.append(",");
        buf.append(movieId);
        buf.append(",");
        buf.append(channelId);
        buf.append(",");
        buf.append(locationStr);
        buf.append(",");
        buf.append(alignType);
        buf.append(",");
        // Unlike the start record, showDuration is always present, so stop records always have
        // eight fields.
        buf.append(showDuration);
        buf.append(",");
        buf.append(videoLength);
        if (logger != null) {
            logger.report(6, buf.toString());
        }
        o_2.b(TAG, "adUploadLog_2-------------->play ad stop log report!" + buf.toString());
    }


}
