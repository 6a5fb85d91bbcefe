/*
 * Loads each font from the assets fonts folder once per name and reuses it. Access is
 * synchronized, and a font that cannot be loaded yields null.
 */
package app.mainpage.background

import android.content.Context
import android.graphics.Typeface
import java.util.LinkedHashMap

object TypefaceCache {
  private val typefaces: MutableMap<String, Typeface> = LinkedHashMap()

  @Synchronized fun getTypeface(context: Context, typeFace: String): Typeface? {
    return try {
      if (typefaces[typeFace] == null) {
        val font = Typeface.createFromAsset(context.assets, "fonts/$typeFace")
        typefaces[typeFace] = font
      }
      typefaces[typeFace]
    } catch (e: Exception) {
      null
    }
  }
}
