/*
 * As EnumMap keys, these constants also fix the order in which TinkerConfig keeps its settings.
 */
package com.renrofen.tinkers.configs;

/**
 * Keys of the hot-fix settings kept by {@link TinkerConfig}.
 */
public enum TinkerDesc {
    CAN_NOTIFY_USER_RESTART,
    BUGLU_KEY,
    BUGLY_ISDEVICE,
    BUGLY_STRATEGE,
    DEBUG,
    BUGLY_USERID,
    CHOOSE_INIT_TINKER,
    ENABLE_HOTFIX,
    BASE_URL,
    CHANNEL_CODE,
    APP_KEY,
    CAN_AUTO_DOWNLOAD_PATH,
    CAN_AUTO_PATH
}
