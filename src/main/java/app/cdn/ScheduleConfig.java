/*
 * Process-wide holder of the app key, channel id and dispatch base URL that CdnScheduler reads
 * when it builds request URLs. Each field stays null until its setter is called.
 */
package app.cdn;

public class ScheduleConfig {

    public static ScheduleConfig instance;
    public String appKey;
    public String dispatchUrl;
    public String channelId;

    /**
     * Created on first use, with a second check under the class lock.
     */
    public static ScheduleConfig getInstance() {
        if (instance == null) {
            synchronized(ScheduleConfig.class){
                if (instance == null) {
                    instance = new ScheduleConfig();
                }
            }
        }

        return instance;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setExtra(String extra) {
    }

    public String getDispatchUrl() {
        return dispatchUrl;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * A null or empty value makes CdnScheduler use its fixed scheduler address instead.
     */
    public void setDispatchUrl(String dispatchUrl) {
        this.dispatchUrl = dispatchUrl;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

}
