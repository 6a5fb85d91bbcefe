/*
 * Stores one content's CMS fields as mutable private state behind JavaBean accessors, with isVip
 * derived from vipFlag and equals and hashCode covering every field, including data and the ones
 * the app sets.
 */
package com.renrofen.sinology.code.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * A content (programme set) from the CMS, parsed by Gson (field names = JSON keys); data holds its
 * episodes. A Java bean, so that Kotlin callers may use the property forms and setIndex(int), and
 * both l_contentType (the getter) and L_contentType (the public field). index (the episode to
 * start), history (its watched position, ms) and shortVideo are set by the app. equals compares
 * every field, as distinctUntilChanged expects.
 */
public class Content {

    /**
     * Gson writes these private fields directly, so a key absent from the JSON leaves its field
     * null, or 0 and false for the primitives below.
     */
    private String contentID;
    private String contentUUID;
    private String contentType;
    private String title;
    private String subTitle;
    private String periods;
    private String vipFlag;
    private String vipProductId;
    private String videoType;
    private String videoClass;
    private String tags;
    private String categoryIDs;
    private String seriesType;
    private String recentMsg;
    private String area;
    private String airtime;
    private String director;
    private String actors;
    private String description;
    private String vImage;
    private String hImage;
    private String alternateNumber;
    private List<SubContent> data;
    private int index;
    private long history;
    private boolean shortVideo;
    /**
     * The annotation maps the JSON key l_contentType onto this capitalized field; Gson matches
     * names case-sensitively, so without it the key would be skipped.
     */
    @SerializedName("l_contentType")
    public String L_contentType;

    /** Only vipFlag "1" or "3" counts as VIP. */
    public boolean isVip() {
        // The constant is on the left so that a null vipFlag gives false rather than an exception;
        // "2" or "01" also give false.
        return "1".equals(vipFlag) || "3".equals(vipFlag);
    }

    public String getContentID() {
        return contentID;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public String getContentUUID() {
        return contentUUID;
    }

    public void setContentUUID(String contentUUID) {
        this.contentUUID = contentUUID;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getPeriods() {
        return periods;
    }

    public void setPeriods(String periods) {
        this.periods = periods;
    }

    public String getVipFlag() {
        return vipFlag;
    }

    public void setVipFlag(String vipFlag) {
        this.vipFlag = vipFlag;
    }

    public String getVipProductId() {
        return vipProductId;
    }

    public void setVipProductId(String vipProductId) {
        this.vipProductId = vipProductId;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getVideoClass() {
        return videoClass;
    }

    public void setVideoClass(String videoClass) {
        this.videoClass = videoClass;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getCategoryIDs() {
        return categoryIDs;
    }

    public void setCategoryIDs(String categoryIDs) {
        this.categoryIDs = categoryIDs;
    }

    public String getSeriesType() {
        return seriesType;
    }

    public void setSeriesType(String seriesType) {
        this.seriesType = seriesType;
    }

    public String getRecentMsg() {
        return recentMsg;
    }

    public void setRecentMsg(String recentMsg) {
        this.recentMsg = recentMsg;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAirtime() {
        return airtime;
    }

    public void setAirtime(String airtime) {
        this.airtime = airtime;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getActors() {
        return actors;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVImage() {
        return vImage;
    }

    public void setVImage(String vImage) {
        this.vImage = vImage;
    }

    public String getHImage() {
        return hImage;
    }

    public void setHImage(String hImage) {
        this.hImage = hImage;
    }

    /** The channel number of a carousel ("LB") content. */
    public String getAlternateNumber() {
        return alternateNumber;
    }

    public void setAlternateNumber(String alternateNumber) {
        this.alternateNumber = alternateNumber;
    }

    /**
     * Returns the stored list itself, and setData stores the caller's list, so changing that list
     * changes this content's equality and hash.
     */
    public List<SubContent> getData() {
        return data;
    }

    public void setData(List<SubContent> data) {
        this.data = data;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Stored as given, with no check against the size of data.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public long getHistory() {
        return history;
    }

    public void setHistory(long history) {
        this.history = history;
    }

    /**
     * Named get rather than is, so Kotlin reads it as the property shortVideo.
     */
    public boolean getShortVideo() {
        return shortVideo;
    }

    public void setShortVideo(boolean shortVideo) {
        this.shortVideo = shortVideo;
    }

    public String getL_contentType() {
        return L_contentType;
    }

    public void setL_contentType(String L_contentType) {
        this.L_contentType = L_contentType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Content)) return false;
        Content c = (Content) o;
        // The primitives are compared first; data is compared with List.equals, element by element
        // in order, so two contents with equal episodes in a different order differ.
        return index == c.index && history == c.history && shortVideo == c.shortVideo
                && Objects.equals(contentID, c.contentID)
                && Objects.equals(contentUUID, c.contentUUID)
                && Objects.equals(contentType, c.contentType)
                && Objects.equals(title, c.title)
                && Objects.equals(subTitle, c.subTitle)
                && Objects.equals(periods, c.periods)
                && Objects.equals(vipFlag, c.vipFlag)
                && Objects.equals(vipProductId, c.vipProductId)
                && Objects.equals(videoType, c.videoType)
                && Objects.equals(videoClass, c.videoClass)
                && Objects.equals(tags, c.tags)
                && Objects.equals(categoryIDs, c.categoryIDs)
                && Objects.equals(seriesType, c.seriesType)
                && Objects.equals(recentMsg, c.recentMsg)
                && Objects.equals(area, c.area)
                && Objects.equals(airtime, c.airtime)
                && Objects.equals(director, c.director)
                && Objects.equals(actors, c.actors)
                && Objects.equals(description, c.description)
                && Objects.equals(vImage, c.vImage)
                && Objects.equals(hImage, c.hImage)
                && Objects.equals(alternateNumber, c.alternateNumber)
                && Objects.equals(data, c.data)
                && Objects.equals(L_contentType, c.L_contentType);
    }

    @Override
    public int hashCode() {
        // Covers the same 27 fields as equals, so equal contents hash alike; a field added to one
        // must go into the other. The fields are mutable, so a content changed after it was used
        // as a hash key is no longer found under it.
        return Objects.hash(contentID, contentUUID, contentType, title, subTitle, periods, vipFlag,
                vipProductId, videoType, videoClass, tags, categoryIDs, seriesType, recentMsg,
                area, airtime, director, actors, description, vImage, hImage, alternateNumber, data,
                index, history, shortVideo, L_contentType);
    }
}
