/*
 * Each member forwards to the same package's top-level function or extension of that name, turning
 * the object's receiver-first arguments into that call. The extension functions at the end do the
 * reverse for nullable receivers.
 */
package app.cache

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.renrofen.sinology.code.bean.Content
import com.renrofen.sinology.code.bean.Pages

/**
 * The helpers of ViewUtils.kt under the object name most callers use (`ViewUtils.x(...)`, receivers as first
 * argument), plus the few they call that the file lacks.
 */
object ViewUtils {
    val appContext: Context @JvmName("appContext") get() = app.cache.getAppContext()

    fun getAppContext(): Context = app.cache.getAppContext()
    fun getString2(id: Int): String = getString(id)
    /**
     * The spread operator passes the format arguments on one by one instead of as a single array.
     */
    fun getFormattedString(id: Int, vararg formatArgs: Any?): String = getString(id, *formatArgs)
    fun parseInt(s: String?): Int = toIntSafe(s)
    fun intOrZero(integer: Int?): Int = app.cache.intOrZero(integer)
    fun toLongSafe(s: String?): Long = app.cache.toLongSafe(s)
    fun nullToEmpty(s: String?): String = app.cache.nullToEmpty(s)
    @JvmStatic fun emptyIfNull(s: String?): String = app.cache.nullToEmpty(s)
    @JvmStatic fun colorToHex(color: Int): String = app.cache.colorToHex(color)
    fun show(view: View?) = app.cache.show(view)
    fun hide(view: View?) = app.cache.hide(view)
    fun isThrottled(interval: Long): Boolean = app.cache.isThrottled(interval)
    fun appendParam(s: String, key: String, value: String): String = s.appendParam(key, value)
    fun getSceneType(url: String?): String? = app.cache.getSceneType(url)
    fun appendCommonParams(page: Pages, url: String?, contentType: String?, bean: Content? = null): String? =
        app.cache.appendCommonParams(page, url, contentType, bean)
    fun inflateLayout(context: Context, resource: Int, root: ViewGroup?, attachToRoot: Boolean): View =
        context.inflateLayout(resource, root, attachToRoot)
    fun loadImage(view: ImageView, resId: Int, width: Int = 0, height: Int = 0, cornerRadius: Int = 0) =
        view.loadImage(resId, width, height, cornerRadius)
    fun loadImageFromUrl(view: ImageView, url: String, resId: Int = 0, width: Int = 0, cornerRadius: Int = 0) =
        view.loadImageFromUrl(url, resId, width, cornerRadius)
    @JvmStatic @JvmOverloads fun zoomIn(view: View, zoomX: Float = 1.1f, zoomY: Float = 1.1f) = view.zoomIn(zoomX, zoomY)
    @JvmStatic @JvmOverloads fun zoomOut(view: View, zoomX: Float = 1.1f, zoomY: Float = 1.1f) = view.zoomOut(zoomX, zoomY)
}

// The same helpers in the receiver form some callers use.
fun String?.nullToEmpty(): String = nullToEmpty(this)
/**
 * The one-argument call resolves to the top-level function, not back to this extension, which
 * takes no argument.
 */
fun String?.toIntSafe(): Int = toIntSafe(this)
fun Int?.intOrZero(): Int = intOrZero(this)
fun View?.show() = show(this)
fun View?.hide() = hide(this)
fun String?.leadingTwoChars(): String = leadingTwoChars(this)
fun String?.trailingTwoChars(): String = trailingTwoChars(this)
