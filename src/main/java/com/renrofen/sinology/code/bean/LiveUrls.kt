/*
 * Mutable string record that nests a list of records of its own type, forming a tree.
 */
package com.renrofen.sinology.code.bean

/**
 * An empty minorStreams list ends the nesting.
 */
data class LiveUrls(var source: String,
                    var url: String,
                    var liveId: String,
                    var vImage: String,
                    var name: String,
                    var id: String,
                    var hImage: String,
                    var payStatus: String,
                    var irregularImage: String,
                    var minorStreams: List<LiveUrls>)
