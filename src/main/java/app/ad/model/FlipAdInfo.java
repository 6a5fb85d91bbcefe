/*
 * Plain holder for one ad's screen rectangle, three timing values, an axis string, picture URLs
 * and three id strings, read and written through public fields or accessors. Each int starts at 0
 * and axis starts at "x", so an untouched object describes a zero-size area at the origin.
 */
package app.ad.model;

import java.util.ArrayList;
import java.util.List;

public class FlipAdInfo {

    public int positionX = 0 ;
    public int positionY = 0 ;
    public int width = 0;
    public int height = 0;
    public int before = 0;
    public int interval = 0; // 间隔时间
    public int duration = 0;
    public String axis ="x";

    /**
     * Starts as an empty list, but setPicUrls stores the caller's reference as is, so it may
     * become null or change from outside; getPicUrls hands back that same list.
     */
    public List<String> picUrls =  new ArrayList<>();

    public String aid;
    public String mid;
    public String mtid;

    public String getAid() {
        return aid;
    }

    public String getAxis() {
        return axis;
    }

    public int getBefore() {
        return before;
    }

    public int getDuration() {
        return duration;
    }

    public int getInterval() {
        return interval;
    }

    public String getMid() {
        return mid;
    }

    public String getMtid() {
        return mtid;
    }

    public int getPositionX() {
        return positionX;
    }

    public int getPositionY() {
        return positionY;
    }


    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setAxis(String axis) {
        this.axis = axis;
    }

    public void setBefore(int before) {
        this.before = before;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * width and height have setters but no getters, so readers use the public fields.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMtid(String mtid) {
        this.mtid = mtid;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setPositionX(int positionX) {
        this.positionX = positionX;
    }

    public void setPositionY(int positionY) {
        this.positionY = positionY;
    }

    public void setPicUrls(List<String> picUrls) {
        this.picUrls = picUrls;
    }

    public List<String> getPicUrls() {
        return this.picUrls;
    }

    /**
     * Log form with short labels: x, y, w and h for the rectangle and mPicUrl for the URL list.
     */
    @Override
    public String toString() {
        return "FlipADInfo{" +
                "aid=" + aid +
                ", mid=" + mid +
                ", mtid=" + mtid +
                ", x=" + positionX +
                ", y=" + positionY +
                ", w=" + width +
                ", h=" + height +
                ", before=" + before +
                ", interval=" + interval +
                ", duration=" + duration +
                ", axis='" + axis + '\'' +
                ", mPicUrl=" + picUrls +
                '}';
    }

}
