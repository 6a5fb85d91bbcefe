/*
 * A lookup tries the system property, then the properties asset, and get puts the host table in
 * front of both. The table is filled once by load, under a lock. getHostUrl loads on demand only
 * off the main thread, so the first background caller blocks on the network, while main-thread
 * callers see the settings until some load has succeeded.
 */
package app.cache

import android.os.Looper
import android.util.Log
import app.net.auth.NetworkClient
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl
import org.json.JSONObject
import java.util.Properties
import java.util.concurrent.ConcurrentHashMap

/**
 * The app's settings and the boot guide's host table.
 *
 * Settings come from the asset [FILE], read once; the Java system property `sinology.<KEY>` overrides any key
 * (that is how a run points BOOT_GUIDE at another machine). The host table maps a host type (CMS, USER, ...) or a
 * server key (SA_SERVER_URL, ...) to a URL; [load] fills it from the boot guide.
 */
object AppConfig {

    private const val TAG = "AppConfig"
    private const val FILE = "app_config.properties"

    /**
     * Read lazily on first lookup, so AppLibs.init must have run by then, or checkNotNull throws
     * IllegalStateException with that message.
     */
    private val settings: Properties by lazy {
        Properties().apply {
            checkNotNull(AppLibs.instance.appContext) { "AppLibs.init(app) not called" }.assets.open(FILE).use { load(it) }
        }
    }
    /**
     * Concurrent because get reads it from any thread without the lock that load holds while
     * writing.
     */
    private val table = ConcurrentHashMap<String, String>()

    /** The setting [key], "" if unset. */
    fun configValue(key: String): String = System.getProperty("sinology.$key") ?: settings.getProperty(key, "")

    /** The boot guide's entry for [key] if it has one, else the setting. */
    fun get(key: String): String = table[key] ?: configValue(key)

    fun getString(key: String): String = get(key)

    fun getValue(key: String): String = get(key)

    /**
     * The base URL of [hostType]: the boot guide's (loaded first when the table is empty and this is not the main
     * thread), else the setting `HOST_<TYPE>`, else "". BOOT_GUIDE itself is the setting of that name.
     */
    fun getHostUrl(hostType: String): String {
        // BOOT_GUIDE always comes from the settings, never from the table that loading from it
        // fills.
        if (hostType == "BOOT_GUIDE") return configValue("BOOT_GUIDE")
        // The main thread never loads here, so a main-thread call for "CMS" before any load gives
        // the setting HOST_CMS, or "".
        if (table.isEmpty() && Looper.myLooper() != Looper.getMainLooper()) load()
        return table[hostType] ?: configValue("HOST_$hostType")
    }

    /** The host name of [getHostUrl], "" if unknown. */
    fun getHost(hostType: String): String = HttpUrl.parse(getHostUrl(hostType))?.host() ?: ""

    /**
     * Fills the host table from the boot guide (TerminalApi.getBootGuide: GET <BOOT_GUIDE>/auth/bootGuide?platformid=
     * <PLATFORM_ID>), reply `{"errorCode":"0","data":{"CMS":"http://...", ...}}`. Blocking; once loaded,
     * further calls return at once. A failure leaves the table as it was.
     */
    @Synchronized
    fun load() {
        // Checked again under the lock, so a thread that waited while another loaded returns
        // without a second request.
        if (table.isNotEmpty()) return
        try {
            val body = runBlocking { NetworkClient.publicApi.getBootGuide(configValue("PLATFORM_ID")).first().string() }
            val reply = JSONObject(body)
            // A missing or non-"0" errorCode throws IllegalStateException carrying the body, and
            // the catch below logs it.
            check(reply.optString("errorCode") == "0") { "boot guide answered $body" }
            val data = reply.getJSONObject("data")
            // Hosts are gathered before one putAll, so an exception part-way through the keys
            // leaves the table untouched. An empty data object also leaves it empty, so later
            // background calls to getHostUrl load again.
            val hosts = HashMap<String, String>()
            data.keys().forEach { hosts[it] = data.getString(it) }
            table.putAll(hosts)
        } catch (e: Exception) {
            Log.e(TAG, "boot guide not loaded: $e")
        }
    }
}
