/*
 * Describes one ad entry with file, event and tracking fields, and mirrors it into a MaterialInfo.
 * Callers fill the public fields and then call syncMaterialInfo, which copies the scalar values
 * and the click, exposure and time-node lists into compatMaterialInfo. The nested TMItem pairs a
 * point with its own copy of a URL list and a reported flag. A sync shares the TMItem objects
 * themselves, so marking one reported shows through both lists.
 */
package app.ad.cache;

import java.util.ArrayList;
import java.util.List;

import app.ad.model.MaterialInfo;

public class AdTypeItem {

    public String adTypeEnum;
    public String adType;
    public String id;
    public String type;
    public String ext;
    public String filePath;
    public String fileName;
    public String fileInject;
    public String mid;
    public String fileSource;
    public String name;
    public String fileMd5;
    public int fileSize;
    public String adspacePos;

    /**
     * Leaves every string null and every int 0, but creates empty click, exposure and time-node
     * lists and a MaterialInfo, so the addAll calls in syncMaterialInfo and later appends start
     * from non-null lists.
     */
    public AdTypeItem(String adTypeEnum){
        this.adTypeEnum = adTypeEnum;
        if (exposure == null) {
            exposure = new ArrayList<String>();
        }
        exposure.clear();
        if (click == null) {
            click = new ArrayList<String>();
        }
        click.clear();
        if (tm == null) {
            tm = new ArrayList<TMItem>();
        }
        tm.clear();

        if (compatMaterialInfo == null) {
            compatMaterialInfo = new MaterialInfo();
        }
    }
    public List<String> click;				//点击
    public int playTime;					//播放时长
    public String eventContent;
    public String eventTip;
    public String tip;
    public String eventType;
    public List<String> exposure;			//曝光
    public String pos;
    public List<TMItem> tm;				//时间节点监测
    public String aid;

    public MaterialInfo compatMaterialInfo;

    /**
     * 同步素材信息
     */
    public void syncMaterialInfo() {
        // Replaces the material's lists rather than appending to them, so repeated syncs leave one
        // copy of each URL; mid, fileMd5, adspacePos, pos and aid are not carried over. If click,
        // tm or exposure has been set to null, addAll throws NullPointerException.
        if (compatMaterialInfo != null) {
            compatMaterialInfo.materialId = id;
            compatMaterialInfo.type = type;
            compatMaterialInfo.name = name;
            compatMaterialInfo.fileName = fileName;
            compatMaterialInfo.fileSize = fileSize;
            compatMaterialInfo.filePath = filePath;
            compatMaterialInfo.playTime = playTime;
            compatMaterialInfo.eventContent = eventContent;
            compatMaterialInfo.tip = tip;
            compatMaterialInfo.eventTip = eventTip;
            compatMaterialInfo.eventType = eventType;
            if (compatMaterialInfo.clickUrls == null) {
                compatMaterialInfo.clickUrls = new ArrayList<>();
            }
            compatMaterialInfo.clickUrls.clear();
            compatMaterialInfo.clickUrls.addAll(click);
            compatMaterialInfo.tmItems.clear();
            // The list gets the same TMItem references, not copies, so reported flags set through
            // either list are shared.
            compatMaterialInfo.tmItems.addAll(tm);
            compatMaterialInfo.exposureUrls.clear();
            compatMaterialInfo.exposureUrls.addAll(exposure);
        }
    }

    /**
     * 时间节点监测项
     */
    public static class TMItem {

        public int point;
        public List<String> url;
        public boolean reported;

        /**
         * Copies the given URLs into a fresh list, so later changes to the caller's list are not
         * seen here; a null url list throws NullPointerException, and reported always starts
         * false.
         */
        public TMItem(int point, List<String> url) {
            if (this.url == null) {
                this.url = new ArrayList<>();
            }
            this.url.clear();
            this.point = point;
            this.url.addAll(url);
            this.reported = false;
        }

        public boolean isReported() {
            return reported;
        }

        public void setReported(boolean reported) {
            this.reported = reported;
        }

        @Override
        public String toString() {
            return "TMItem{" +
                    "point=" + point +
                    ", url=" + url +
                    ", reported=" + reported +
                    '}';
        }
    }


    /**
     * Lists every field for logging under snake_case labels that differ from the field names, and
     * prints the nested MaterialInfo through its own toString.
     */
    @Override
    public String toString() {
        return "AdTypeItem{" +
                "adTypeEnum='" + adTypeEnum + '\'' +
                ", ext='" + ext + '\'' +
                ", file_path='" + filePath + '\'' +
                ", ad_type='" + adType + '\'' +
                ", file_inject='" + fileInject + '\'' +
                ", file_name='" + fileName + '\'' +
                ", mid='" + mid + '\'' +
                ", file_source='" + fileSource + '\'' +
                ", type='" + type + '\'' +
                ", click=" + click +
                ", file_size=" + fileSize +
                ", play_time=" + playTime +
                ", event_content='" + eventContent + '\'' +
                ", event_tip='" + eventTip + '\'' +
                ", tip='" + tip + '\'' +
                ", event_type='" + eventType + '\'' +
                ", exposure=" + exposure +
                ", pos='" + pos + '\'' +
                ", file_md5='" + fileMd5 + '\'' +
                ", name='" + name + '\'' +
                ", adspace_pos='" + adspacePos + '\'' +
                ", tm=" + tm +
                ", id='" + id + '\'' +
                ", aid='" + aid + '\'' +
                ", compatMaterialInfo=" + compatMaterialInfo +
                '}';
    }
}
