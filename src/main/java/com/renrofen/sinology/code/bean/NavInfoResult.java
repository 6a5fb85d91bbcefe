/*
 * Generic response envelope that Gson fills from JSON: an error code, an error message and a
 * payload of type T. NavInfo is one payload shape, holding a navigation entry's icons, flags and
 * page data. Getters and setters only copy values, with no validation or defaulting, so any JSON
 * key that is absent stays null.
 */
package com.renrofen.sinology.code.bean;

import com.google.gson.annotations.SerializedName;

public class NavInfoResult<T> {

    /**
     * The annotations bind the JSON keys errorCode and errorMessage to these shorter field names.
     * Renaming the fields keeps the mapping, but changing an annotation value breaks it.
     */
    @SerializedName("errorCode")
    private String errCode;
    @SerializedName("errorMessage")
    private String errMsg;

    /**
     * Gson fills T with a concrete type only when it is given the full generic type, for example
     * through a TypeToken. With the raw class, an object payload arrives as a map.
     */
    private T data;

    public T getData() {
        return data;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    /**
     * Static nested, so Gson can create it without an enclosing NavInfoResult instance. Its fields
     * are public and are also reached through getters and setters that only copy references.
     */
    public static class NavInfo {

        public String currentIcon;
        public String defaultIcon;
        public String focusIcon;
        public String id;
        /**
         * isFocus and isMenu are kept as the received strings. Nothing here turns them into
         * booleans, so checks must compare against those string values.
         */
        public String isFocus;
        public String isMenu;
        public String logo;
        public String pageType;
        public String poster;
        public String title;
        public String widthIcon;

        public String getCurrentIcon() {
            return currentIcon;
        }

        public String getDefaultIcon() {
            return defaultIcon;
        }

        public String getFocusIcon() {
            return focusIcon;
        }

        public String getId() {
            return id;
        }

        public String getIsFocus() {
            return isFocus;
        }

        public String getIsMenu() {
            return isMenu;
        }

        public String getLogo() {
            return logo;
        }

        public String getPageType() {
            return pageType;
        }

        public String getPoster() {
            return poster;
        }

        public String getTitle() {
            return title;
        }

        public String getWidthIcon() {
            return widthIcon;
        }

        public void setCurrentIcon(String currentIcon) {
            this.currentIcon = currentIcon;
        }

        public void setDefaultIcon(String defaultIcon) {
            this.defaultIcon = defaultIcon;
        }

        public void setFocusIcon(String focusIcon) {
            this.focusIcon = focusIcon;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsFocus(String isFocus) {
            this.isFocus = isFocus;
        }

        public void setIsMenu(String isMenu) {
            this.isMenu = isMenu;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setPageType(String pageType) {
            this.pageType = pageType;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setWidthIcon(String widthIcon) {
            this.widthIcon = widthIcon;
        }
    }
}
