/*
 * Finds a hardware MAC address for the device by trying several sources in turn: the eth0
 * interface, then Wi-Fi, then the Bluetooth adapter. The Wi-Fi read is chosen by SDK level and
 * falls back to the wlan0 interface and then to the sysfs address file read through a shell cat.
 * Each source returns "" or null on failure instead of throwing, so getDeviceMac can move on to
 * the next one. Values equal to "000000000000", "020000000000" or "02:00:00:00:00:00" are treated
 * as missing.
 */
package app.device.mac

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.text.TextUtils
import android.util.Log
import java.io.IOException
import java.io.InputStreamReader
import java.io.LineNumberReader
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.net.NetworkInterface
import java.util.Collections
import java.util.Locale

@SuppressLint("DefaultLocale")
object SystemUtil {
    private const val TAG = "SystemUtil"

    /**
     * Returns the first usable value from eth0, then Wi-Fi, then Bluetooth; a null context or a
     * run where every source fails gives "", so null is never returned in practice.
     */
    fun getDeviceMac(context: Context?): String? {
        Log.i(TAG, "getDeviceMac")
        if (context == null) {
            Log.e(TAG, "getDeviceMac: context ==null return")
            return ""
        }
        var mac: String? = ""
        mac = getEthernetMac()
        // The same four-way test (null or empty, or one of the three placeholder strings) guards
        // each fallback; a plain "00:00:00:00:00:00" is not among them and passes it.
        if (mac.isNullOrEmpty() || TextUtils.equals(mac, "000000000000") || TextUtils.equals(
                mac,
                "020000000000"
            )
            || TextUtils.equals(mac, "02:00:00:00:00:00")
        ) {
            mac = getWifiMacAddress(context)
            if (mac.isNullOrEmpty() || TextUtils.equals(mac, "000000000000") || TextUtils.equals(
                    mac,
                    "020000000000"
                )
                || TextUtils.equals(mac, "02:00:00:00:00:00")
            ) {
                mac = getBluetoothMac()
            }
        }

        // The final check means a Bluetooth result that is still a placeholder reaches the caller
        // as "".
        return if (mac.isNullOrEmpty() || TextUtils.equals(mac, "000000000000") || TextUtils.equals(
                mac,
                "020000000000"
            )
            || TextUtils.equals(mac, "02:00:00:00:00:00")
        ) {
            ""
        } else {
            mac
        }
    }

    /**
     * SDK below 23 reads WifiManager, SDK 23 runs getWlanMacFromCat, and SDK 24 and above
     * enumerates interfaces; all three end in the same placeholder filter.
     */
    fun getWifiMacAddress(context: Context?): String? {
        Log.d(TAG, "getWifiMacAddress: ")
        if (context == null) {
            Log.d(TAG, "getWifiMacAddress: context==null return")
            return ""
        }
        var mac: String? = ""

        if (Build.VERSION.SDK_INT < 23) {
            Log.d(TAG, "getWifiMacAddress:6.0以下")
            mac = getWifiInfoMac(context)
        } else if (Build.VERSION.SDK_INT < 24 && Build.VERSION.SDK_INT >= 23) {
            Log.d(TAG, "getWifiMacAddress:6.0以上7.0以下")
            mac = getWlanMacFromCat(context)
        } else if (Build.VERSION.SDK_INT >= 24) {
            Log.d(TAG, "getWifiMacAddress:7.0以上")
            mac = getNetMacAddress("wlan0")
        }
        if (mac.isNullOrEmpty() || TextUtils.equals("000000000000", mac) || TextUtils.equals(
                "020000000000",
                mac
            )
            || TextUtils.equals("02:00:00:00:00:00", mac)
        ) {
            // The sysfs file is read only when the wlan0 lookup gives null or "", not when it
            // gives a placeholder string.
            mac = getNetMacAddress("wlan0")
            if (mac.isNullOrEmpty()) {
                mac = getWlanMacFromFile()
            }
        }

        return if (mac.isNullOrEmpty() || TextUtils.equals("000000000000", mac) || TextUtils.equals(
                "020000000000",
                mac
            )
            || TextUtils.equals("02:00:00:00:00:00", mac)
        ) {
            ""
        } else {
            mac
        }
    }

    /**
     * Reads just the first line of the cat output and trims characters up to ' ', so a trailing
     * newline is dropped. It gives null when the output is empty or an IOException is thrown.
     */
    fun getWlanMacFromFile(): String? {
        var mac: String? = ""
        try {
            val pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ")
            val ir = InputStreamReader(pp.inputStream)
            val input = LineNumberReader(ir)
            // The loop body only breaks, so at most one line is ever read.
            while (input.readLine().also { mac = it } != null) {
                break
            }
            return mac?.trim { it <= ' ' }
        } catch (ex: IOException) {
            ex.printStackTrace()
            Log.e(TAG, "getMac: Exception:$ex")
        }
        return null
    }

    /**
     * Matches interfaces by exact name. It returns the colon-formatted address of the first match,
     * null if that match has no hardware address, and "" if nothing matches or enumeration throws.
     */
    fun getNetMacAddress(which: String): String? {
        try {
            val all: List<NetworkInterface> = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (nif in all) {
                if (TextUtils.equals(which, nif.name)) {
                    val macBytes = nif.hardwareAddress
                    return bytesToMacString(macBytes)
                }
            }
        } catch (ex: java.lang.Exception) {
            Log.e(TAG, "getNetMacAddress: Exception:$ex")
        }
        return ""
    }

    /**
     * Each byte becomes two lowercase hex digits and a colon, then the trailing colon is dropped;
     * for example, bytes 0x0A and 0xFF give "0a:ff". A null or empty array gives null.
     */
    fun bytesToMacString(macBytes: ByteArray?): String? {
        if (macBytes == null || macBytes.size == 0) {
            return null
        }
        val macSb = StringBuilder()
        for (b in macBytes) {
            macSb.append(String.format("%02x:", b))
        }
        if (macSb.isNotEmpty()) {
            macSb.deleteCharAt(macSb.length - 1)
        }
        return macSb.toString()
    }

    /**
     * Below SDK 23 it first tries WifiManager, then reads one line of the sysfs file. An empty
     * stream gives "", and an exception raised before the read leaves "" as the result.
     */
    fun getWlanMacFromCat(context: Context): String? {
        var flagResid: String? = ""
        if (Build.VERSION.SDK_INT < 23) {
            val wifiMacFromManager = getWifiMacFromManager(context)
            if (!TextUtils.isEmpty(wifiMacFromManager)) {
                return wifiMacFromManager
            }
        }
        try {
            val pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address")
            val ir = InputStreamReader(pp.inputStream)
            val input = LineNumberReader(ir)

            // flagResid starts as "" so the loop is entered; one readLine either breaks on a line
            // or sets null, which ends the loop.
            while (flagResid != null) {
                flagResid = input.readLine()
                if (flagResid != null) {
                    break
                }
            }
            val line = flagResid ?: return ""
            var startIndex = 0
            var endIndex = line.length - 1
            var startFlag = false

            // strip leading and trailing whitespace / control characters
            while (startIndex <= endIndex) {
                // The trim runs in two phases: startIndex advances past characters up to ' ' until
                // a visible one sets startFlag, then endIndex moves back. For " ab\n", start ends
                // at 1 and end at 2, giving "ab"; an all-blank line gives "".
                val isBlank = if (!startFlag) {
                    line[startIndex] <= ' '
                } else {
                    line[endIndex] <= ' '
                }
                if (!startFlag) {
                    if (isBlank) {
                        ++startIndex
                    } else {
                        startFlag = true
                    }
                } else {
                    if (!isBlank) {
                        break
                    }
                    --endIndex
                }
            }
            flagResid = line.subSequence(startIndex, endIndex + 1).toString()
        } catch (ex: Exception) {
            Log.e(TAG, "getMacAddress: Exception:$ex")
        }
        return flagResid
    }

    @SuppressLint("MissingPermission", "HardwareIds")
    fun getWifiMacFromManager(context: Context): String? {
        return if (hasWifiStatePermission(context)) {
            val mac = ""
            val wifiManager =
                context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            try {
                // Assigning the platform value to a non-null String throws NullPointerException
                // when it is null, which the catch turns into "".
                val macAddress: String = wifiManager.connectionInfo.macAddress
                return macAddress
            } catch (ex: Exception) {
                Log.e(TAG, "getMacAddress0: Exception:$ex")
                mac
            }
        } else {
            ""
        }
    }

    fun hasWifiStatePermission(context: Context): Boolean {
        // 0 is PackageManager.PERMISSION_GRANTED.
        if (context.checkCallingOrSelfPermission("android.permission.ACCESS_WIFI_STATE") == 0) {
            Log.e(TAG, "isAccessWifiStateAuthorized: access wifi state is enabled")
            return true
        }
        return false
    }

    fun getEthernetMac(): String? {
        return try {
            getNetMacAddress("eth0")
        } catch (ex: java.lang.Exception) {
            Log.e(TAG, "getLocalEthernetMacAddress: Exception:$ex")
            ""
        }
    }

    /**
     * Reads the private mService field of the default adapter by reflection and invokes its
     * getAddress. It returns "" when the field value or the result is null, or when any step
     * throws.
     */
    fun getBluetoothAddress(): String {
        val mAdapter = BluetoothAdapter.getDefaultAdapter()
        try {
            // read the address through the adapter's hidden mService object
            val mServiceField: Field = BluetoothAdapter::class.java.getDeclaredField("mService")
            mServiceField.isAccessible = true
            val btManagerService: Any = mServiceField.get(mAdapter) ?: return ""
            // getMethod throws rather than returning null, so the let block always runs once this
            // line succeeds.
            val getAddressMethod: Method? = btManagerService.javaClass.getMethod("getAddress")
            getAddressMethod?.let {
                val any =  getAddressMethod.invoke(btManagerService)
                if (any != null) {
                    return any.toString()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Rejects the same placeholder strings as getDeviceMac and lowercases the rest with the
     * default locale, so "AA:BB:CC:DD:EE:FF" becomes "aa:bb:cc:dd:ee:ff", matching the lowercase
     * hex of bytesToMacString.
     */
    fun getBluetoothMac(): String {
        val bleMacAddress = getBluetoothAddress()
        var mac = ""
        if (TextUtils.isEmpty(bleMacAddress)) {
            return mac
        }
        if (TextUtils.equals("000000000000", bleMacAddress)) {
            return mac
        }
        if (TextUtils.equals("020000000000", bleMacAddress)) {
            return mac
        }
        if (TextUtils.equals("02:00:00:00:00:00", bleMacAddress)) {
            return mac
        }
        mac = bleMacAddress.lowercase(Locale.getDefault())
        return mac
    }

    /**
     * Unlike getWifiMacFromManager, this makes no permission check and has no catch.
     */
    fun getWifiInfoMac(context: Context): String? {
        val wifiManager =
            context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        return wifiManager.connectionInfo.macAddress
    }

}
