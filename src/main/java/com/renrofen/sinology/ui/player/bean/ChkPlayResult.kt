package com.renrofen.sinology.ui.player.bean

/**
 * The play permission check's result: the CDN addresses, the content key (AES-encrypted when
 * encryptFlag is set), the free (trial) seconds, the VIP product and the duration in seconds.
 */
data class ChkPlayResult(
    val data: List<CdnUrl> = emptyList(),
    val encryptFlag: Boolean = false,
    val decryptKey: String = "",
    val contentUUID: String = "",
    val freeDuration: String = "",
    val vipProductId: String = "",
    val duration: String = "",
    val vipFlag: String = "",
    val categoryIds: String = ""
)
