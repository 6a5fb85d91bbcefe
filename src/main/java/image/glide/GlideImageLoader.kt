/*
 * Implements ImageLoader on Glide, with one path for Drawables and a parallel one for Bitmaps.
 * Each load checks the option's context, clears and rescales a given view, and stops with
 * onError(null) when the model is null. Otherwise it turns the LoaderOption into RequestOptions
 * and a Glide priority, then loads into the view or, with no view, preloads. A per-load listener
 * passes the result to the option's callback and then clears the option. The returned
 * RequestHandle cancels by clearing the target's request.
 */
package image.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.ids.ImageFormat
import app.ids.ImageLoader
import app.ids.LoadRequest
import app.ids.LoaderOption
import app.ids.Priority
import app.ids.ResourceIds
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.ViewTarget
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

/**
 * A single instance is created as the top-level loader in ImageLoaderKt, and this init block runs
 * then.
 */
class GlideImageLoader : ImageLoader {

    init {
        try {
            // Gives Glide's view targets a fixed resource id for their view tags, which keeps the
            // view's plain setTag slot free. Glide throws if the id is set more than once or after
            // a request has been made; that exception is caught and printed here.
            ViewTarget.setTagId(ResourceIds.resourceId)
        } catch (e: Exception) {
            println("GlideImageLoader don't setTagId by yourself")
        }
    }

    override fun loadDrawable(loaderOption: LoaderOption<Drawable>): LoadRequest? {
        // Reads through the option's getter, so the view's context wins over the stored one. A
        // null or dead context ends the load with onError(null) and no request.
        val context = loaderOption.context
        if (context == null || !ContextUtils.isValidContext(context)) {
            loaderOption.callback?.onError(null)
            return null
        }
        val imageView = loaderOption.imageView
        if (imageView != null) {
            // clear before load
            Glide.with(context).clear(imageView)
            imageView.scaleType = loaderOption.scaleType
        }
        // With no model Glide is never called, so the error image is set by hand. An errorResId of
        // 0 leaves the view cleared and empty.
        if (loaderOption.model == null) {
            loaderOption.callback?.onError(null)
            if (loaderOption.errorResId > 0 && imageView != null) {
                imageView.setImageResource(loaderOption.errorResId)
            }
            return null
        }
        val getType = loaderOption.format
        // D_565 maps to PREFER_RGB_565 and D_888 to PREFER_ARGB_8888. Each option below is added
        // only when its value is above 0, so 0 or a negative value means none.
        var options: RequestOptions =
            RequestOptions().format(if (getType == ImageFormat.D_565) DecodeFormat.PREFER_RGB_565 else DecodeFormat.PREFER_ARGB_8888).fitCenter()
        if (loaderOption.cornerRadius > 0) {
            options = options.transform(RoundedCorners(loaderOption.cornerRadius))
        }
        if (loaderOption.placeholderResId > 0) {
            options = options.placeholder(loaderOption.placeholderResId)
        }
        if (loaderOption.errorResId > 0) {
            options = options.error(loaderOption.errorResId)
        }
        if (imageView != null) {
            // Sizes the decode to the view's width and height as they are at this call.
            options = options.override(imageView.width, imageView.height)
        }
        // Only PRIORITY_HIGH maps to Glide's HIGH; PRIORITY_NOR and PRIORITY_LOW both map to
        // NORMAL.
        val builder: RequestBuilder<Drawable> =
            Glide.with(context).asDrawable().priority(
                if (loaderOption.priority == Priority.PRIORITY_HIGH) com.bumptech.glide.Priority.HIGH else com.bumptech.glide.Priority.NORMAL
            ).load(loaderOption.model).apply(options)
        // With a view, the listener returns false so Glide still updates the view. Without a view,
        // the result is only preloaded and the listener returns true only on failure.
        val target: Target<*> = if (imageView != null) {
            builder.listener(DrawableRequestListener(loaderOption, context)).into(imageView)
        } else {
            builder.listener(DrawablePreloadListener(loaderOption, context)).preload()
        }
        // Wrapping the target lets a caller cancel without touching Glide types.
        return RequestHandle(target)
    }

    /**
     * Follows the same steps as loadDrawable, except that the request decodes a Bitmap and is not
     * overridden to the view's size.
     */
    override fun loadBitmap(loaderOption: LoaderOption<Bitmap>): LoadRequest? {
        val context = loaderOption.context
        if (context == null || !ContextUtils.isValidContext(context)) {
            loaderOption.callback?.onError(null)
            return null
        }
        val imageView = loaderOption.imageView
        if (imageView != null) {
            // clear before load
            Glide.with(context).clear(imageView)
            imageView.scaleType = loaderOption.scaleType
        }
        if (loaderOption.model == null) {
            loaderOption.callback?.onError(null)
            if (loaderOption.errorResId > 0 && imageView != null) {
                imageView.setImageResource(loaderOption.errorResId)
            }
            return null
        }
        val getType = loaderOption.format
        var options: RequestOptions =
            RequestOptions().format(if (getType == ImageFormat.D_565) DecodeFormat.PREFER_RGB_565 else DecodeFormat.PREFER_ARGB_8888).fitCenter()
        if (loaderOption.cornerRadius > 0) {
            options = options.transform(RoundedCorners(loaderOption.cornerRadius))
        }
        if (loaderOption.placeholderResId > 0) {
            options = options.placeholder(loaderOption.placeholderResId)
        }
        if (loaderOption.errorResId > 0) {
            options = options.error(loaderOption.errorResId)
        }
        val builder: RequestBuilder<Bitmap> =
            Glide.with(context).asBitmap().priority(
                if (loaderOption.priority == Priority.PRIORITY_HIGH) com.bumptech.glide.Priority.HIGH else com.bumptech.glide.Priority.NORMAL
            ).load(loaderOption.model).apply(options)
        // With a view, the listener returns false so Glide still updates the view. Without a view,
        // the listener returns true only on failure.
        val target: Target<*> = if (imageView != null) {
            builder.listener(BitmapRequestListener(loaderOption, context)).into(imageView)
        } else {
            builder.listener(BitmapPreloadListener(loaderOption, context)).preload()
        }
        return RequestHandle(target)
    }

    /**
     * 實現Glide加載取消
     */
    private inner class RequestHandle internal constructor(private val target: Target<*>?) :
        LoadRequest {
        /**
         * Clears whatever request the target holds now; a null target or null request does
         * nothing.
         */
        override fun cancel() {
            if (target != null) {
                val request = target.getRequest()
                request?.clear()
            }
        }
    }

    /**
     * On failure the callback gets errorResId decoded into a Bitmap through the instrumented
     * BitmapFactory, or null when the id is 0. Returning false lets Glide show the error image on
     * the view. Each outcome then clears the option, so it keeps no callback, model or stored
     * context.
     */
    @NBSInstrumented
    private class BitmapRequestListener(
        private val loaderOption: LoaderOption<Bitmap>,
        private val context: Context
    ) : RequestListener<Bitmap?> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Bitmap?>?,
            isFirstResource: Boolean
        ): Boolean {
            if (loaderOption.errorResId > 0) {
                loaderOption.callback?.onError(
                    NBSBitmapFactoryInstrumentation.decodeResource(
                        context.resources,
                        loaderOption.errorResId
                    )
                )
            } else {
                loaderOption.callback?.onError(null)
            }
            // This runs after the callback, so the callback still sees the option's fields.
            loaderOption.clear()
            return false
        }

        override fun onResourceReady(
            resource: Bitmap?,
            model: Any?,
            target: Target<Bitmap?>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            loaderOption.callback?.onSuccess(resource)
            loaderOption.clear()
            return false
        }
    }

    /**
     * Used when there is no view. Returning true on failure tells Glide the failure is handled, so
     * the preload target is not told of it.
     */
    @NBSInstrumented
    private class BitmapPreloadListener(
        private val loaderOption: LoaderOption<Bitmap>,
        private val context: Context
    ) : RequestListener<Bitmap?> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Bitmap?>?,
            isFirstResource: Boolean
        ): Boolean {
            if (loaderOption.errorResId > 0) {
                loaderOption.callback?.onError(
                    NBSBitmapFactoryInstrumentation.decodeResource(
                        context.resources,
                        loaderOption.errorResId
                    )
                )
            } else {
                loaderOption.callback?.onError(null)
            }
            loaderOption.clear()
            return true
        }

        override fun onResourceReady(
            resource: Bitmap?,
            model: Any?,
            target: Target<Bitmap?>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            loaderOption.callback?.onSuccess(resource)
            loaderOption.clear()
            // Returning false lets Glide pass the resource to the preload target, which clears the request.
            return false
        }
    }

    /**
     * Works like BitmapRequestListener, but the error image reaches the callback as a Drawable
     * from ContextCompat.getDrawable.
     */
    private class DrawableRequestListener(
        private val loaderOption: LoaderOption<Drawable>,
        private val context: Context
    ) : RequestListener<Drawable?> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable?>?,
            isFirstResource: Boolean
        ): Boolean {
            if (loaderOption.errorResId > 0) {
                loaderOption.callback?.onError(
                    ContextCompat.getDrawable(
                        context,
                        loaderOption.errorResId
                    )
                )
            } else {
                loaderOption.callback?.onError(null)
            }
            loaderOption.clear()
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable?>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            loaderOption.callback?.onSuccess(resource)
            loaderOption.clear()
            return false
        }
    }

    /**
     * The Drawable counterpart of BitmapPreloadListener. It returns true on failure because no view
     * is updated, and false on success so the preload target clears its request.
     */
    private class DrawablePreloadListener(
        private val loaderOption: LoaderOption<Drawable>,
        private val context: Context
    ) : RequestListener<Drawable?> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable?>?,
            isFirstResource: Boolean
        ): Boolean {
            if (loaderOption.errorResId > 0) {
                loaderOption.callback?.onError(
                    ContextCompat.getDrawable(
                        context,
                        loaderOption.errorResId
                    )
                )
            } else {
                loaderOption.callback?.onError(null)
            }
            loaderOption.clear()
            return true
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable?>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            loaderOption.callback?.onSuccess(resource)
            loaderOption.clear()
            return false
        }
    }
}
