/*
 * Opens the preferences file once from the application context and reuses it. Reading and saving
 * both open it first, so initialize need not be called beforehand.
 */
package app.device.uuid.store

import android.content.Context
import android.content.SharedPreferences

/** The device uuid kept in the app's own preferences. */
object PrefUuid {
    private const val FILE = "device_uuid"
    private const val KEY = "uuid"
    private var prefs: SharedPreferences? = null

    fun initialize(context: Context) {
        if (prefs == null) prefs = context.applicationContext.getSharedPreferences(FILE, Context.MODE_PRIVATE)
    }

    /** The stored uuid, "" if none. */
    fun readUuid(context: Context): String {
        initialize(context)
        return prefs!!.getString(KEY, "") ?: ""
    }

    fun saveUuid(context: Context, uuid: String) {
        initialize(context)
        // commit writes synchronously, and its result is ignored.
        prefs!!.edit().putString(KEY, uuid).commit()
    }
}
