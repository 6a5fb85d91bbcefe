/*
 * Holds one piece of ad material: file data, play time, font settings, event fields, and click,
 * time-node and exposure URL lists. AdTypeItem.syncMaterialInfo fills most of it, but not
 * localCached or the font fields.
 */
package app.ad.model;

import java.util.ArrayList;
import java.util.List;

import app.ad.cache.AdTypeItem;

public class MaterialInfo {

    public String materialId;
    public String type;
    public String name;
    public String fileName;
    public int fileSize;
    public String filePath;
    public int playTime;
    public int localCached;
    public String fontContent;
    public String fontColor;
    public int fontSize;
    public String fontStyle;
    public String eventType;
    public String eventContent;
    public String tip;
    public String eventTip;
    public List<String> clickUrls;
    /**
     * After a sync these are the same TMItem objects the AdTypeItem holds, so their reported flags
     * are shared.
     */
    public List<AdTypeItem.TMItem> tmItems;
    public List<String> exposureUrls;

    /**
     * Creates only the three lists, each empty, so callers can clear and addAll without null
     * checks; strings stay null and ints stay 0.
     */
    public MaterialInfo() {
        if (clickUrls == null) {
            clickUrls = new ArrayList<String>();
        }
        clickUrls.clear();
        if (tmItems == null) {
            tmItems = new ArrayList<AdTypeItem.TMItem>();
        }
        tmItems.clear();
        if (exposureUrls == null) {
            exposureUrls = new ArrayList<String>();
        }
        exposureUrls.clear();
    }

    /**
     * Log form with m_-prefixed labels; the lists print through their own toString, and tmItems
     * through TMItem.toString.
     */
    @Override
    public String toString() {
        return "MaterialInfo{" +
                "m_id='" + materialId + '\'' +
                ", m_type='" + type + '\'' +
                ", m_name='" + name + '\'' +
                ", m_fileName='" + fileName + '\'' +
                ", m_fileSize=" + fileSize +
                ", m_filePath='" + filePath + '\'' +
                ", m_playTime=" + playTime +
                ", m_localCached=" + localCached +
                ", m_fontContent='" + fontContent + '\'' +
                ", m_fontColor='" + fontColor + '\'' +
                ", m_fontSize=" + fontSize +
                ", m_fontStyle='" + fontStyle + '\'' +
                ", m_eventType='" + eventType + '\'' +
                ", m_eventContent='" + eventContent + '\'' +
                ", m_eventTip='" + eventTip + '\'' +
                ", tip='" + tip + '\'' +
                ", click=" + clickUrls +
                ", tm=" + tmItems +
                ", exposure=" + exposureUrls +
                '}';
    }
}
