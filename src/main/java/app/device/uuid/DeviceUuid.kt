/*
 * Produces a device identifier kept in two stores, PrefUuid and PublicUuidFile, and uses the
 * device MAC from SystemUtil as the source of a new value. resolveUuid prefers the PrefUuid value
 * and copies it to the public file when the two differ. Failing that, it adopts a valid public
 * value into PrefUuid; failing both, it saves a freshly read MAC to both stores. getUuid memoizes
 * the result in process-wide fields, so later calls skip the stores unless forced.
 */
package app.device.uuid

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.device.mac.SystemUtil
import app.device.uuid.store.PrefUuid
import app.device.uuid.store.PublicUuidFile

object DeviceUuid {
    /**
     * getUuid sets initialized and cachedUuid together after each resolve.
     */
    var initialized = false
    var cachedUuid = ""
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * matches requires the whole string to fit, so both "aa:bb:cc:dd:ee:ff" and "aabbccddeeff"
     * pass, while "aa-bb-cc-dd-ee-ff" fails.
     */
    private val MAC_COLON_PATTERN = Regex("([0-9a-fA-F]{2}:){5}[0-9a-fA-F]{2}")
    private val MAC_PLAIN_PATTERN = Regex("[0-9a-fA-F]{12}")
    fun resolveUuid(context: Context?): String {
        if (context == null) {
            Log.e("[Tool][Uuid]Uuid:", "Obtain Uuid Failed! Error: [-8]")
            return ""
        }
        val appContext = context.applicationContext
        val prefUuid = PrefUuid
        val publicUuid = PublicUuidFile
        // PrefUuid is initialized before either store is read.
        prefUuid.initialize(appContext)
        val publicUuidRead = publicUuid.readUuid(appContext)
        val prefUuidRead = prefUuid.readUuid(appContext)
        Log.i("[Tool][Uuid]Uuid:", "Current Device Uuid: publicUuid:[${publicUuidRead}], prefUuid[${prefUuidRead}]")
        if (!prefUuidRead.isNullOrEmpty() && prefUuidRead != "") {
            // An invalid non-empty PrefUuid value returns "" at once; the public file and the MAC
            // are not consulted.
            if (!isValidMac(prefUuidRead)) {
                Log.e("[Tool][Uuid]Uuid:", "Obtain Uuid Failed! Error: [-9]")
                return ""
            }
            if (prefUuidRead != publicUuidRead) {
                Log.i("[Tool][Uuid]Uuid:", "prefUuid [Yes], publicUuid [No].")
                // The write result is only logged; prefUuidRead is returned either way.
                Log.i("[Tool][Uuid]Uuid:", "Copy to UuidFile : " + publicUuid.writeUuid(appContext, prefUuidRead))
                Log.i("[Tool][Uuid]Uuid:", "Obtain Uuid Success: [3]")
            } else {
                Log.i("[Tool][Uuid]Uuid:", "prefUuid [Yes], publicUuid [Yes].")
                Log.i("[Tool][Uuid]Uuid:", "Obtain Uuid Success: [0]")
            }
            return prefUuidRead
        }
        if (!publicUuidRead.isNullOrEmpty() && publicUuidRead != "" && isValidMac(publicUuidRead)) {
            Log.i("[Tool][Uuid]Uuid:", "prefUuid [No], publicUuid [Yes].")
            // The value is read back after saving, and whatever readUuid returns is the result; ""
            // is logged as error -2.
            prefUuid.saveUuid(appContext, publicUuidRead)
            val successUuid: String = prefUuid.readUuid(appContext)
            if (successUuid == "") Log.e(
                "[Tool][Uuid]Uuid:",
                "Obtain Uuid Failed! Error: [-2]"
            )
            else Log.i("[Tool][Uuid]Uuid:", "Obtain Uuid Success: [2]")
            return successUuid
        }
        Log.i("[Tool][Uuid]Uuid:", "prefUuid [No], publicUuid [No].")
        var deviceUuid: String = SystemUtil.getDeviceMac(appContext) ?: ""
        // A MAC that fails validation becomes "", and that "" is still saved to PrefUuid and
        // written to the public file.
        if (!isValidMac(deviceUuid)) deviceUuid = ""
        prefUuid.saveUuid(appContext, deviceUuid)
        Log.i("[Tool][Uuid]Uuid:", "Write UuidFile : " + publicUuid.writeUuid(appContext, deviceUuid))
        val successUuid: String = prefUuid.readUuid(appContext)
        if (successUuid == "") Log.e(
            "[Tool][Uuid]Uuid:",
            "Obtain Uuid Failed! Error: [-1]"
        )
        else Log.i("[Tool][Uuid]Uuid:", "Obtain Uuid Success: [1]")
        return successUuid
    }

    /**
     * Validate that the string is a colon-separated (xx:xx:xx:xx:xx:xx)
     * or plain 12-char hex MAC address, and not a placeholder value.
     */
    fun isValidMac(value: String?): Boolean {
        if (value == null) return false
        val isFormatValid = MAC_COLON_PATTERN.matches(value) || MAC_PLAIN_PATTERN.matches(value)
        if (!isFormatValid) return false
        // Reject known placeholder MAC values
        return value != "000000000000" && value != "020000000000" &&
                value != "00:00:00:00:00:00" && value != "02:00:00:00:00:00"
    }

    /**
     * The first call, or any call with force set, runs resolveUuid. An empty result is cached too,
     * so later unforced calls keep returning "".
     */
    fun getUuid(context: Context?, force: Boolean = false): String {
        Log.i(
            "[Tool][Uuid]Uuid:",
            "UuidSync init : [${initialized}], force : [${force}]. [${cachedUuid}]"
        )

        if (initialized && !force) {
            Log.i("[Tool][Uuid]Uuid:", "Obtain Uuid Success: [0]")
            return cachedUuid
        }
        val result = resolveUuid(context)
        cachedUuid = result
        initialized = true
        return result
    }
}
