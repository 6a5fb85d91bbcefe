/*
 * Mutable holder for one CDN entry's id, media type and play URL, all nullable.
 */
package com.renrofen.sinology.ui.player.bean

data class CdnUrl(
    var CNDId: String? = null,
    var mediaType: String? = null,
    var playURL: String? = null
)
