package app.cache

import androidx.annotation.DimenRes

/** The dimension [id] of the app's resources in whole pixels. */
fun getPixelOffset(@DimenRes id: Int): Int = AppLibs.instance.appContext.resources.getDimensionPixelOffset(id)
