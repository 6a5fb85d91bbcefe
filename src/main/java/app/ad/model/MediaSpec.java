/*
 * Plain bean of media values with a getter and a setter for each of its eleven fields and no
 * validation, so zero, negative or null values pass through unchanged.
 */
package app.ad.model;

/**
 * 媒体需求信息：素材宽高，播放时长等
 *
 */
public class MediaSpec {

    public String name;

    /**
     * Every int starts at 0, so a spec nobody filled reports zero size, delay, count, duration,
     * interval and quality.
     */
    public int width = 0;
    public int height = 0;
    public int delay = 0;
    public int count = 0;
    public int duration = 0;
    public int interval = 0;
    public int quality = 0;
    /**
     * format and source, like name, stay null until set.
     */
    public String format;
    public String source;
    /**
     * Starts as an empty string rather than null, so getExtra returns non-null until setExtra
     * stores null.
     */
    public String extra = "";

    public String getName() {
        return name;
    }

    public int getDuration() {
        return duration;
    }

    public int getCount() {
        return count;
    }

    public int getInterval() {
        return interval;
    }

    public String getSource() {
        return source;
    }

    public String getFormat() {
        return format;
    }

    public String getExtra() {
        return extra;
    }

    public int getQuality() {
        return quality;
    }

    public int getDelay() {
        return delay;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
