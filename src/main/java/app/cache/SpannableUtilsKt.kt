/*
 * Wraps text in one style span, either a color or bold/normal, or joins pieces, and returns a
 * SpannableStringBuilder. buildSpanned uses a fixed order: openSpans marks each span at offset 0,
 * the parts are appended, and then closeSpans stretches each span over the full length.
 */
package app.cache

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

/**
 * Parts are appended in order, so any spans the parts already carry stay in the builder next to
 * the new ones.
 */
private fun buildSpanned(parts: Array<out CharSequence>, vararg spans: Any): CharSequence {
    val builder = SpannableStringBuilder()
    builder.openSpans(spans)
    for (part in parts) builder.append(part)
    builder.closeSpans(spans)
    return builder
}

/**
 * The color resource id is resolved through the app context. For example, "abc" yields three
 * characters with one ForegroundColorSpan over 0..3.
 */
fun CharSequence.colorSpan(colorRes: Int): CharSequence = buildSpanned(
    arrayOf(this),
    ForegroundColorSpan(AppLibs.instance.appContext.resources.getColor(colorRes))
)

fun concat(vararg content: CharSequence): CharSequence {
    val builder = SpannableStringBuilder()
    for (part in content) builder.append(part)
    return builder
}

fun CharSequence.styleSpan(bold: Boolean = true): CharSequence = buildSpanned(
    arrayOf(this),
    StyleSpan(if (bold) Typeface.BOLD else Typeface.NORMAL)
)

// Stretches each span over the whole text, or drops it when there is no text
private fun Spannable.closeSpans(spans: Array<out Any>) {
    for (span in spans) {
        // The platform rejects a zero-length EXCLUSIVE_EXCLUSIVE span, so for empty text the
        // marker set by openSpans is removed instead.
        if (length > 0) {
            setSpan(span, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            removeSpan(span)
        }
    }
}

// Marks the start of each span before the text is appended
private fun Spannable.openSpans(spans: Array<out Any>) {
    for (span in spans) {
        // A SPAN_MARK_MARK span at 0..0 keeps the span attached while text is appended; closeSpans
        // later gives it its final range and flags.
        setSpan(span, 0, 0, Spannable.SPAN_MARK_MARK)
    }
}
