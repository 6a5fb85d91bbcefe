package app.util

import app.cache.getPixelOffset

/** This dimension resource id in whole pixels. */
val Int.pixelOffset: Int get() = getPixelOffset(this)
