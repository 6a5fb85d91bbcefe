/*
 * Mutable holder of three nullable strings, whose fields may be reassigned after construction.
 */
package com.renrofen.sinology.code.bean

data class LiveParam(var liveParam: String?,
                     var playStartTime: String?,
                     var playEndTime: String?)
