/*
 * A plain mutable holder: callers set the fields they have, and the rest keep null or false.
 */
package com.renrofen.sinology.ui.player.bean

/**
 * Body of the play permission check (orders/check), sent as JSON (keys = property names).
 */
class ChkRequest {
    var appKey: String? = null
    var channelId: String? = null
    var id: String? = null
    var source: String? = null
    var isCarouselFlag: Boolean = false
    var terminalVersion: String? = null
    var albumId: String? = null
}
