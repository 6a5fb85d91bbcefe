package com.renrofen.sinology.code.bean

/**
 * The back-end's answer to the version check (Gson, keys = property names). packageSize is text,
 * compared with the stored download size; isForce reads as isForce() from Java.
 */
data class UpVersion(
    val versionCode: String = "",
    val versionName: String = "",
    val versionDescription: String = "",
    val upgradeType: String = "",
    val packageAddr: String = "",
    val packageMD5: String = "",
    val packageSize: String = "",
    val isForce: Boolean = false
)
