/*
 * Holds the fields of an activation request and signs them once, in the constructor, with an MD5
 * token over those fields plus the application secret.
 */
package com.renrofen.sinology.code.bean;

import app.cache.AppLibs;
import app.cache.Md5Util;

/**
 * 激活接口
 */
public class ActivateBean {

    /**
     * mac : string
     * key : string
     * channelId : string
     * ts : string
     * token : string
     */
    private String mac, key, channelId, ts, token;

    public ActivateBean(String mac, String key, String channelId, String ts) {
        this.mac = mac;
        this.key = key;
        this.channelId = channelId;
        this.ts = ts;
        // The digest input is mac, ts, key, channelId, then the secret. A null argument is
        // concatenated as the text "null" rather than failing.
        this.token = Md5Util.md5(this.mac + this.ts + this.key + this.channelId + AppLibs.Companion.getInstanceLazy().getAppSecretId());
    }
}
