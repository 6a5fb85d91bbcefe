/*
 * Small Android helpers for showing and hiding views, throttling actions, loading images, building
 * query strings, reading resources, animating scale, logging and formatting colours. Most helpers
 * reach the app context through the shared Libs instance. The two throttling helpers each keep
 * their own top-level timestamp, which is shared by every caller.
 */
package app.cache

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import app.cache.AppLibs as Libs
import app.device.mac.UrlParser
import app.ids.loadImage
import com.renrofen.sinology.code.bean.Content
import com.renrofen.sinology.code.bean.Pages
import com.renrofen.tvlog.Log
import java.util.Locale

// Utility functions

fun intOrZero(integer: Int?): Int {
    return integer ?: 0
}
fun show(view: View?) {
    view?.visibility = View.VISIBLE
}

fun hide(view: View?) {
    view?.visibility = View.GONE
}

// Runs the block at most once per second
fun throttle(block: () -> Unit) {
    val now = SystemClock.uptimeMillis()
    // This uses uptime, so changes to the wall clock don't affect it. The timestamp moves only
    // when the block runs, so repeated calls inside the second don't extend the window.
    if (now - lastClickTime > 1000) {
        block()
        lastClickTime = now
    }
}

var lastClickTime: Long = 0


fun ImageView.loadImage(
    @DrawableRes resId: Int,
    width: Int = 0,
    height: Int = 0,
    cornerRadius: Int = 0
) {
    loadImage(this, Libs.instance.context, resId, width, height) {
        this.cornerRadius = cornerRadius
    }
}

fun ImageView.loadImageFromUrl(
    url: String,
    @DrawableRes resId: Int = 0,
    width: Int = 0,
    cornerRadius: Int = 0
) {
    loadImage(this, Libs.instance.context, url, resId, width) {
        this.cornerRadius = cornerRadius
    }
}

var lastCheckTime: Long = 0L

fun isThrottled(interval: Long): Boolean {
    val now = System.currentTimeMillis()
    val diff = now - lastCheckTime
    // A zero or negative gap, such as a clock moved back, counts as not throttled and resets the
    // timestamp. For example, with an interval of 500 and a last check 300 ms ago, this returns
    // true and leaves lastCheckTime unchanged.
    return if (diff in 1..<interval) true
    else {
        lastCheckTime = now
        false
    }
}

// String utilities
fun toIntSafe(s: String?): Int = s?.toIntOrNull() ?: 0

fun toLongSafe(s: String?): Long = s?.toLongOrNull() ?: 0L

fun nullToEmpty(s: String?): String = s ?: ""

fun safeString(s: String?): String = s ?: ""

fun String.appendParam(key: String, value: String): String {
    // If "key=" already appears anywhere, the string is left as it is. For example,
    // "a=1".appendParam("b", "2") gives "a=1&b=2".
    return if (this.contains("$key=")) this
    else if (this.isEmpty()) "$key=$value" else "$this&$key=$value"
}

fun getSceneType(url: String?): String? {
    if (url.isNullOrEmpty()) {
        return ""
    }

    // Returns "" when the key is absent, and returns the parsed value as-is when the key is
    // present.
    var sceneType: String? = ""

    val map = UrlParser.parseParams(url)
    for (key in map.keys) {
        if (TextUtils.equals("sceneType", key)) {
            sceneType = map[key]
            break
        }
    }
    return sceneType
}

/**
 * 添加统一参数
 */
fun appendCommonParams(
    page: Pages,
    url: String?,
    contentType: String?,
    bean: Content? = null
): String? {
    // Returns null for a null or empty url, so callers must handle null as well as the unchanged
    // url.
    if (url.isNullOrEmpty() == true) {
        return null
    }
    // Only pages whose blockType is "8" get the extra parameters. They are appended with "&", so
    // the url is expected to already carry a query.
    return if ("8" == page.blockType) {
        val str = StringBuilder(url)
        str.append("&version=").append(Libs.instance.versionName)
        str.append("&uuid=").append(UserParameterUtil.getUuid())
        str.append("&channelCode=").append(Libs.instance.channelCode)
        // The content fields are added only when a bean is given and contentType is "5". Otherwise
        // only version, uuid and channelCode are appended.
        if (bean == null || "5" != contentType) {
            return str.toString()
        }
        str.append("&videoType=").append(bean.videoType)
        str.append("&contentId=").append(bean.contentID)
        str.append("&contentType=").append(bean.contentType)
        return str.toString()
    } else {
        url
    }
}

// Resource utilities
fun getAppContext(): Context = Libs.instance.context

fun getString(id: Int): String {
    return Libs.instance.context.resources.getString(id)
}

fun getString(id: Int, vararg formatArgs: Any?): String {
    return Libs.instance.context.resources.getString(id, *formatArgs)
}

/**
 * Every zoom animation shares this interpolator, which has a tension of 3, so the scale overshoots
 * its target before it settles.
 */
private val overshootInterpolator = OvershootInterpolator(3F)

// Animation extensions
fun View.zoomIn(zoomX: Float = 1.1f, zoomY: Float = 1.1f) {
    AnimatorSet().apply {
        play(ObjectAnimator.ofFloat(this@zoomIn, "scaleX", 1f, zoomX))
            .with(ObjectAnimator.ofFloat(this@zoomIn, "scaleY", 1f, zoomY))
        duration = 400
        interpolator = overshootInterpolator
    }.start()
}

fun View.zoomOut(zoomX: Float = 1.1f, zoomY: Float = 1.1f) {
    AnimatorSet().apply {
        // The animation starts from the given zoom values rather than the view's current scale, so
        // the arguments should match those used in zoomIn.
        play(ObjectAnimator.ofFloat(this@zoomOut, "scaleX", zoomX, 1f))
            .with(ObjectAnimator.ofFloat(this@zoomOut, "scaleY", zoomY, 1f))
        interpolator = overshootInterpolator
        duration = 400
    }.start()
}

fun Context.inflateLayout(@LayoutRes resource: Int, root: ViewGroup?, attachToRoot: Boolean): View {
    return LayoutInflater.from(this).inflate(resource, root, attachToRoot)
}

// Exception logging
fun Throwable.logException(tag: String = "xLog Ex") {
    Log.e(tag, Log.getStackTraceString(this))
}

// Hex conversion
fun colorToHex(color: Int): String {
    val red = Color.red(color)
    val green = Color.green(color)
    val blue = Color.blue(color)
    // The alpha channel is dropped, so the result is always in the six-digit form "#RRGGBB".
    return "#${toHexByte(red)}${toHexByte(green)}${toHexByte(blue)}"
}

fun toHexByte(value: Int): String {
    return buildString {
        // The value is masked to its low byte and then left-padded. For example, 10 becomes "0A".
        append(Integer.toHexString(value and 0xFF))
        while (length < 2) {
            insert(0, "0")
        }
    }.uppercase(Locale.ROOT)
}
