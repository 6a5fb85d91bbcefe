/*
 * One instance belongs to one programme, which is fixed at construction. Every other value starts
 * at the Java default (null, 0, false, 0f) and is filled in by setters as the chain learns it,
 * with no checks on what is set. Callers read the values back through plain getters, and only the
 * definition string is changed on the way out.
 */
package com.renrofen.sinology.ui.player.bean;

/**
 * What the play task chain learns about one programme before playback: the URL, the content key,
 * trial state, duration (seconds), price and VIP data. A Java bean, because callers use both the
 * field trySee and the property isTrySee / isTrySee().
 */
public class VideoDataStruct {

    /**
     * This field is public and also sits behind isTrySee and setTrySee. Both paths read and write
     * the same field, so there is a single trial state.
     */
    public boolean trySee;
    /**
     * Being final, the programme cannot change after construction. It holds whatever the caller
     * passed, including null.
     */
    private final PlayerProgramme playerProgramme;
    private String key;
    private int playType;
    private String playUrl;
    private String programUUID;
    /**
     * freeDuration is a long while duration is an int, and both stay 0 until they are set.
     */
    private long freeDuration;
    private String productId;
    private int duration;
    private float price;
    private String vipFlag;
    private int dataSource;
    private String deviceID;
    private String categoryIds;
    /**
     * As an int of milliseconds, this cannot hold positions past Integer.MAX_VALUE ms, about 24.8
     * days.
     */
    private int historyPosition;
    private String definitionStr;

    /**
     * This is the only constructor, so every instance gets a programme argument.
     */
    public VideoDataStruct(PlayerProgramme playerProgramme) {
        this.playerProgramme = playerProgramme;
    }

    public PlayerProgramme getPlayerProgramme() {
        return playerProgramme;
    }

    public boolean isTrySee() {
        return trySee;
    }

    public void setTrySee(boolean trySee) {
        this.trySee = trySee;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getProgramUUID() {
        return programUUID;
    }

    public void setProgramUUID(String programUUID) {
        this.programUUID = programUUID;
    }

    public long getFreeDuration() {
        return freeDuration;
    }

    public void setFreeDuration(long freeDuration) {
        this.freeDuration = freeDuration;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getVipFlag() {
        return vipFlag;
    }

    public void setVipFlag(String vipFlag) {
        this.vipFlag = vipFlag;
    }

    public int getDataSource() {
        return dataSource;
    }

    public void setDataSource(int dataSource) {
        this.dataSource = dataSource;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getCategoryIds() {
        return categoryIds;
    }

    public void setCategoryIds(String categoryIds) {
        this.categoryIds = categoryIds;
    }

    /** Milliseconds: where playback starts. */
    public int getHistoryPosition() {
        return historyPosition;
    }

    public void setHistoryPosition(int historyPosition) {
        this.historyPosition = historyPosition;
    }

    /** The definition asked of the player; empty lets the player choose. */
    public String getDefinitionStr() {
        // A null value, or one never set, reads as "", so callers can use the result without a
        // null check.
        return definitionStr == null ? "" : definitionStr;
    }

    public void setDefinitionStr(String definitionStr) {
        this.definitionStr = definitionStr;
    }
}
