/*
 * Each value is read once in onCreate and written as a labelled line, and nothing refreshes while
 * the screen stays open.
 */
package com.renrofen.sinology.ui.me.appinfo

import android.os.Bundle
import app.cache.AppLibs
import app.device.uuid.DeviceUuid
import com.renrofen.sinology.databinding.LayoutSoftwareInfoActivityBinding
import com.renrofen.sinology.ui.base.BaseActivity
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.Locale

/**
 * Software information: the device's IPv4 address, its MAC (the uppercased device UUID, as the
 * feedback page shows it) and the app's version.
 */
class SoftwareInfoActivity : BaseActivity<LayoutSoftwareInfoActivityBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getNetworkInterfaces can return null, hence orEmpty. The first non-loopback IPv4 address
        // in enumeration order wins, and when there is none the line reads "IP: " with nothing
        // after it.
        val ip = NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { !it.isLoopbackAddress && it is Inet4Address }?.hostAddress ?: ""
        binding.idItemIpAddressValue.text = "IP: $ip"
        // Locale.ROOT keeps the uppercasing independent of the device language.
        binding.idItemMacAddressValue.text = "MAC: ${DeviceUuid.getUuid(this).uppercase(Locale.ROOT)}"
        binding.idItemSoftwareInfoValue.text = "软件版本: ${AppLibs.instance().versionName}"
    }
}
