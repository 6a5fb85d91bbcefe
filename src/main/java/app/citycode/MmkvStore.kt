/*
 * Wraps MMKV with generic get and put calls that choose the typed decode or encode call from the
 * runtime type of the value passed. Each call works on either the default instance or one opened
 * by ID.
 */
package app.citycode

import com.tencent.mmkv.MMKV

/**
 * Describe: 本地存储
 *
 */
object MmkvStore {


    operator fun <T> get(key: String, defaultValue: T, spName: String? = null): T {

        val mmkv = getMmkv(spName)

        // The default value picks the decoder, so it must have the type the key was stored with; a
        // null default takes the String path and may return null, and any other type throws.
        return when (defaultValue) {
            is Boolean -> {
                val data = mmkv.decodeBool(key, defaultValue)
                data as T
            }
            is Int -> {
                val data = mmkv.decodeInt(key, defaultValue)
                data as T
            }
            is Long -> {
                val data = mmkv.decodeLong(key, defaultValue)
                data as T
            }
            is Float -> {
                val data = mmkv.decodeFloat(key, defaultValue)
                data as T
            }
            is Double -> {
                val data = mmkv.decodeDouble(key, defaultValue)
                data as T
            }
            is String, null -> {
                val data = mmkv.decodeString(key, defaultValue as String?)
                data as T
            }
            else -> throw Exception("unsupported class")
        }
    }

    fun <T> put(key: String, value: T, spName: String? = null) {

        val mmkv = getMmkv(spName)

        // Unlike get, a value of an unsupported type falls through every branch and is silently
        // not stored.
        when (value) {
            is Boolean -> {
                mmkv.encode(key, value)
            }
            is Int -> {
                mmkv.encode(key, value)
            }
            is Long -> {
                mmkv.encode(key, value)
            }
            is Float -> {
                mmkv.encode(key, value)
            }
            is Double -> {
                mmkv.encode(key, value)
            }
            is String, null -> {
                mmkv.encode(key, value as String?)
            }
        }
    }

    fun remove(key: String, spName: String? = null) {
        val mmkv = getMmkv(spName)
        mmkv.removeValueForKey(key)
    }

    fun getMmkv(spName: String?): MMKV {

        // A null spName and an empty one both select the default instance.
        return if (spName.isNullOrEmpty()) {
            MMKV.defaultMMKV()
        } else {
            MMKV.mmkvWithID(spName)
        }
    }
}
