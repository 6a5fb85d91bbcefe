/*
 * Image view for navigation entries that keeps one cached drawable per NavStatus so switching
 * states can reuse images instead of reloading them. changeStatus records the current status,
 * picks that status's NavItem, and either shows the item's cached drawable when the url matches,
 * or cancels any pending request and starts a new loadImage. The async callback stores the result
 * in the item and shows it only if the view is still in that status. setHighlighted dims or
 * restores whatever image is shown, independent of status.
 */
package com.renrofen.sinology.ui.mainpage.view

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.ids.ImageCallback
import app.ids.ImageFormat
import app.ids.loadImage
import ui.mainpage.nav.NavItem
import ui.mainpage.nav.NavStatus

/**
 * 导航图，用于缓存不同状态图片
 */
class NavImageView : AppCompatImageView {

    /**
     * Load callbacks read this to decide whether a finished load is still the one to display.
     */
    var currentStatus: NavStatus = NavStatus.NORMAL
    var normalItem: NavItem = NavItem(NavStatus.NORMAL)
    var selectedItem: NavItem = NavItem(NavStatus.SELECTED)
    var focusItem: NavItem = NavItem(NavStatus.FOCUS)

    @JvmOverloads
    constructor(ctx: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0) : super(ctx, attr, defStyleAttr)

    fun setHighlighted(highlighted: Boolean) {
        if (highlighted) {
            // Removing the filter shows the image at full opacity again.
            clearColorFilter()
        } else {
            // Only the alpha row is scaled, so a fully opaque pixel (alpha 255) ends at 153 while
            // its colour stays the same.
            val matrix = ColorMatrix()
            // 保留 RGB，透明度乘以 0.6
            val dimFloatArray = floatArrayOf(
                1f, 0f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 0f, 1f,
                0f, 0f, 0f, 0f, 0f, 0.6f, 0f
            )
            matrix.set(dimFloatArray)

            setColorFilter(ColorMatrixColorFilter(matrix))
        }
    }

    fun changeStatus(status: NavStatus, url: String) {
        currentStatus = status
        val item = when (status) {
            NavStatus.NORMAL -> normalItem
            NavStatus.FOCUS -> focusItem
            NavStatus.SELECTED -> selectedItem
        }
        // Reusing the cache needs both the same url and a non-null drawable; the same url with a
        // load still in flight falls through and restarts the request.
        if (url == item.url) {
            val drawable = item.drawable
            if (drawable != null) {
                // 使用缓存
                setImageDrawable(drawable)
                println("NavImageView changeStatus to $status use cache")
                return
            }
        } else {
            println("NavImageView recycler")
        }
        // 刷新状态
        item.url = url
        // Clearing the drawable before loading keeps an image from an older url from being reused
        // if this load fails.
        item.drawable = null
        item.request?.cancel()
        item.request = loadImage {
            context = this@NavImageView.context
            format = ImageFormat.D_888
            // Falls back to the raw url when it is not a number (a resource id).
            model = url.toIntOrNull() ?: url
            callback = object : ImageCallback<Drawable> {
                override fun onSuccess(data: Drawable?) {
                    println("NavImageView changeStatus to $status loader success")
                    item.drawable = data
                    // A load for a status the view has since left still fills that item's cache
                    // but does not replace the image on screen.
                    if (currentStatus == item.status) {
                        setImageDrawable(data)
                    }
                    item.request = null
                }

                override fun onError(error: Drawable?) {
                    println("NavImageView changeStatus to $status loader error $error")
                    // The drawable stays null on error, so the next changeStatus with the same url
                    // tries again.
                    item.request = null
                }
            }
        }
    }
}
