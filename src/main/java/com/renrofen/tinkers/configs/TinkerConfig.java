/*
 * One instance per process, made on first request with double-checked locking. Settings live in an
 * EnumMap keyed by TinkerDesc and are stored as plain Objects. Every setter goes through put and
 * returns the instance, so calls can be chained. The map is made on first use, by init or by any
 * put. Setters, init and both getInfo methods lock the same instance, so reads and writes from
 * different threads do not interleave.
 */
package com.renrofen.tinkers.configs;

import java.util.EnumMap;
import java.util.Map;

/**
 * Hot-fix settings of the process. Every read goes through init(), so init() only makes sure the
 * store exists and keeps what was set before.
 */
public class TinkerConfig {
    /**
     * volatile ensures a thread that skips the lock sees a fully built instance.
     */
    private static volatile TinkerConfig INSTANCE = null;

    /**
     * Null until the first init or put; both getInfo methods handle that case.
     */
    private Map<TinkerDesc, Object> infos;

    private TinkerConfig() {}

    public static TinkerConfig getINSTANCE() {
        // Once the instance exists this check returns it without taking the lock.
        if (INSTANCE == null) {
            synchronized (TinkerConfig.class) {
                // Checked again under the lock, so two threads that both saw null still make only
                // one instance.
                if (INSTANCE == null) {
                    INSTANCE = new TinkerConfig();
                }
            }
        }
        return INSTANCE;
    }

    public synchronized TinkerConfig init() {
        if (infos == null) {
            // An EnumMap keeps its keys in enum order and rejects a null key with
            // NullPointerException.
            infos = new EnumMap<>(TinkerDesc.class);
        }
        return this;
    }

    private synchronized TinkerConfig put(TinkerDesc desc, Object value) {
        // Going through init means the setters work without an explicit init() call. Setting a key
        // again replaces its value.
        init().infos.put(desc, value);
        return this;
    }

    public TinkerConfig setBuglyKey(String buglyKey) {
        return put(TinkerDesc.BUGLU_KEY, buglyKey);
    }

    public TinkerConfig enableChooseInitTinker(boolean chooseInitTinker) {
        return put(TinkerDesc.CHOOSE_INIT_TINKER, chooseInitTinker);
    }

    public TinkerConfig isDebug(boolean debug) {
        return put(TinkerDesc.DEBUG, debug);
    }

    public TinkerConfig enableHotfix(boolean enableHotfix) {
        return put(TinkerDesc.ENABLE_HOTFIX, enableHotfix);
    }

    public TinkerConfig canAutoDownloadPath(boolean canAutoDownloadPath) {
        return put(TinkerDesc.CAN_AUTO_DOWNLOAD_PATH, canAutoDownloadPath);
    }

    public TinkerConfig canAutoPath(boolean canAutoPath) {
        return put(TinkerDesc.CAN_AUTO_PATH, canAutoPath);
    }

    public TinkerConfig canNotifyUserRestart(boolean canNotifyUserRestart) {
        return put(TinkerDesc.CAN_NOTIFY_USER_RESTART, canNotifyUserRestart);
    }

    public TinkerConfig setAppKey(String appKey) {
        return put(TinkerDesc.APP_KEY, appKey);
    }

    public TinkerConfig setChannelCode(String channelCode) {
        return put(TinkerDesc.CHANNEL_CODE, channelCode);
    }

    /** Host of the hot-fix service (ends with "/"); without it TinkerManager uses its built-in host. */
    public TinkerConfig setBaseUrl(String baseUrl) {
        return put(TinkerDesc.BASE_URL, baseUrl);
    }

    /** The value set for desc, or defValue when nothing was set. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T getInfo(TinkerDesc desc, T defValue) {
        // containsKey tells "never set" apart from "set to null". After setBaseUrl(null),
        // getInfo(BASE_URL, "x") returns null, not "x". The cast is unchecked: getInfo(DEBUG, "")
        // hands back a Boolean, which throws ClassCastException where the caller uses it as a
        // String.
        if (infos == null || !infos.containsKey(desc)) return defValue;
        return (T) infos.get(desc);
    }

    public synchronized Object getInfo(TinkerDesc desc) {
        // Returns null both when nothing was set and when null was set.
        return infos == null ? null : infos.get(desc);
    }
}
