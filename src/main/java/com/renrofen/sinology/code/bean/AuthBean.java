/*
 * Holds the fields of an auth request and, like the activation request, signs them once in the
 * constructor with an MD5 token.
 */
package com.renrofen.sinology.code.bean;

import app.cache.AppLibs;
import app.cache.Md5Util;

public class AuthBean {

    /**
     * mac : string
     * key : string
     * channelId : string
     * ts : string
     * uuid : string
     * token : string
     */
    private String mac, key, channelId, ts, uuid, token;

    public AuthBean(String mac, String key, String channelId, String uuid, String ts) {
        this.mac = mac;
        this.key = key;
        this.channelId = channelId;
        this.ts = ts;
        this.uuid = uuid;
        // uuid sits between key and channelId in the digest input. The token is never recomputed,
        // so every value must be final when the object is built.
        this.token = Md5Util.md5(this.mac + this.ts + this.key + this.uuid + this.channelId + AppLibs.Companion.getInstanceLazy().getAppSecretId());
    }
}
