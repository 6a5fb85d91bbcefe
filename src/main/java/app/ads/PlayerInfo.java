/*
 * Holds the settings for one playback as public fields with getters and setters: content, channel
 * and column ids, device and app keys, play and CDN URLs, price, duration, start position, buffer
 * size and an ad list. Only the two content-id setters filter their input; every other setter
 * stores its argument unchanged. VodPlayer reads duration, start position and source type from it,
 * and writes an adjusted start position back before seeking.
 */
package app.ads;

import android.text.TextUtils;

import java.util.List;

public class PlayerInfo {
  public int playType;
  /**
   * maxBitrate is written by setMaxBitrate, whose parameter is named bitrateType; rank has no
   * setter and is only read through getRank.
   */
  public int rank, maxBitrate;
  public String deviceId;
  public String appKey;
  public String channelId;
  public String columnId;
  public String resolution;
  public String seriesContentId = "";
  public String programContentId = "";
  public String extend;
  /**
   * token and mark start as empty strings and have no setters here, so they change only by direct
   * field assignment.
   */
  public String token = "";
  public String playUrl;
  public int duration;
  public float price;
  /**
   * VodPlayer passes a non-zero sourceType to its bandwidth selector the first time tracks are
   * reported; 0 leaves the bandwidth untouched.
   */
  public int sourceType;

  public String tag;
  public String dhDecryption;
  public String uuid;
  public String cdnDispatchUrl;
  public String pageUrl;
  public String dynamicKeyUrl;
  public String mark = "";
  public int startPosition;
  /**
   * Defaults to true and has no setter, so only direct assignment turns it off.
   */
  public boolean enabled = true;
  public int retryCount;
  public List<Object> adList;
  public int bufferSize;

  public int getRetryCount() {
    return retryCount;
  }

  public String getUuid() {
    return uuid;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setMaxBitrate(int bitrateType) {
    maxBitrate = bitrateType;
  }

  public void setAppKey(String appKey) {
    this.appKey = appKey;
  }

  public void setCdnDispatchUrl(String cdnUrl) {
    this.cdnDispatchUrl = cdnUrl;
  }

  public void setChannelId(String channelId) {
    this.channelId = channelId;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public void setDhDecryption(String protection) {
    this.dhDecryption = protection;
  }

  public void setDuration(int duration) {
    this.duration = duration;
  }

  public void setDynamicKeyUrl(String playBackPKeyUrl) {
    this.dynamicKeyUrl = playBackPKeyUrl;
  }

  public void setExtend(String extend) {
    this.extend = extend;
  }

  public void setPlayType(int playType) {
    this.playType = playType;
  }

  public void setPlayUrl(String playUrl) {
    this.playUrl = playUrl;
  }

  public void setPrice(float price) {
    this.price = price;
  }

  public void setProgramContentId(String programContentId) {
    // Null or empty input keeps the previous value, so this setter can never clear the id; assign
    // the field directly to reset it.
    if (!TextUtils.isEmpty(programContentId)) {
      this.programContentId = programContentId;
    }
  }

  public void setResolution(String resolution) {
    this.resolution = resolution;
  }

  public void setSeriesContentId(String seriesContentId) {
    // Same rule as setProgramContentId: null or empty input is ignored.
    if (!TextUtils.isEmpty(seriesContentId)) {
      this.seriesContentId = seriesContentId;
    }
  }

  /**
   * VodPlayer.startPlayback may overwrite this with the position plus 10 * 1000 when it lies near
   * a mid-roll ad.
   */
  public void setStartPosition(int position) {
    this.startPosition = position;
  }

  public int getMaxBitrate() {
    return maxBitrate;
  }

  public String getAppKey() {
    return appKey;
  }

  public String getMark() {
    return mark;
  }

  public int getSourceType() {
    return sourceType;
  }

  /**
   * Returns the same field as getCdnDispatchUrl.
   */
  public String getCdnUrl() {
    return cdnDispatchUrl;
  }

  public String getCdnDispatchUrl() {
    return cdnDispatchUrl;
  }

  public String getChannelId() {
    return channelId;
  }

  public String getColumnId() {
    return columnId;
  }

  public int getRank() {
    return rank;
  }

  public int getBufferSize() {
    return bufferSize;
  }

  public String getDeviceId() {
    return deviceId;
  }

  public String getDhDecryption() {
    return dhDecryption;
  }

  public String getPageUrl() {
    return pageUrl;
  }

  public int getDuration() {
    return duration;
  }

  public String getDynamicKeyUrl() {
    return dynamicKeyUrl;
  }

  public String getExtend() {
    return extend;
  }

  public String getToken() {
    return token;
  }

  public int getPlayType() {
    return playType;
  }

  public String getPlayUrl() {
    return playUrl;
  }

  /**
   * Returns the field itself, so callers share the list rather than receiving a copy.
   */
  public List<Object> getAdList() {
    return adList;
  }

  @Override
  public String toString() {
    // Covers most fields but leaves out rank, maxBitrate, token, sourceType, tag, pageUrl, mark,
    // enabled, retryCount, adList and bufferSize.
    return "NewTVPlayerInfo{playType=" +
        playType +
        ", deviceId=\'" +
        deviceId +
        '\'' +
        ", appKey=\'" +
        appKey +
        '\'' +
        ", channeId=\'" +
        channelId +
        '\'' +
        ", columnId=\'" +
        columnId +
        '\'' +
        ", seriesContentID=\'" +
        seriesContentId +
        '\'' +
        ", programContentID" +
        programContentId +
        '\'' +
        ", price=" +
        price +
        ", resolution=" +
        resolution +
        ", duration=" +
        duration +
        ", extend=\'" +
        extend +
        '\'' +
        ", playUrl=\'" +
        playUrl +
        '\'' +
        ", startPosition=" +
        startPosition +
        ", cdnDispathURl=\'" +
        cdnDispatchUrl +
        '\'' +
        ", dynamicKeyUrl=\'" +
        dynamicKeyUrl +
        '\'' +
        ", uuid=\'" +
        uuid +
        '\'' +
        ", dhDecryption=\'" +
        dhDecryption +
        '\'' +
        '}';
  }

  public String getTag() {
    return tag;
  }

  public float getPrice() {
    return price;
  }

  public String getProgramContentId() {
    return programContentId;
  }

  public String getResolution() {
    return resolution;
  }

  public String getSeriesContentId() {
    return seriesContentId;
  }

  public int getStartPosition() {
    return startPosition;
  }
}
