/*
 * Top-level helpers that build a LoaderOption and pass it to one shared GlideImageLoader. Default
 * placeholder and error ids are read from LoaderOption.default at each call, or are 0 when it is
 * null. Each helper runs its optionCall last, so the block can override any value set from the
 * arguments. Each returns the loader's LoadRequest, or null when the loader stops early.
 */
@file:JvmName("ImageLoaderKt")

package app.ids

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import image.glide.GlideImageLoader

/**
 * Created once when this file's class is first used; every helper here goes through it.
 */
val loader: ImageLoader = GlideImageLoader()

fun loadBitmap(
    imageView: ImageView?,
    context: Context,
    model: Any?,
    placeholderResId: Int = LoaderOption.`default`?.placeholderResId ?: 0,
    errorResId: Int = LoaderOption.`default`?.errorResId ?: 0,
    optionCall: (LoaderOption<Bitmap>.() -> Unit)? = null
): LoadRequest? {
    // This constructor copies the global default's settings first, then sets the view, context,
    // model and both ids.
    val loaderOption = LoaderOption<Bitmap>(imageView, context, model, placeholderResId, errorResId)
    optionCall?.invoke(loaderOption)
    return loader.loadBitmap(loaderOption)
}

fun loadDrawable(
    imageView: ImageView?,
    context: Context,
    model: Any?,
    placeholderResId: Int = LoaderOption.`default`?.placeholderResId ?: 0,
    errorResId: Int = LoaderOption.`default`?.errorResId ?: 0,
    optionCall: (LoaderOption<Drawable>.() -> Unit)? = null
): LoadRequest? {
    val loaderOption = LoaderOption<Drawable>(imageView, context, model, placeholderResId, errorResId)
    optionCall?.invoke(loaderOption)
    return loader.loadDrawable(loaderOption)
}

/** [loadDrawable] with this view and the default ids. */
fun ImageView.loadDrawable(context: Context, model: Any?): LoadRequest? = loadDrawable(this, context, model)

@Deprecated("請使用[app.ids.loadDrawable]進行替換")
fun loadDrawableSimple(
    view: ImageView?,
    context: Context,
    model: Any?,
    placeholderResId: Int,
    errorResId: Int
): LoadRequest? {

    return loadDrawable(
        view,
        context,
        model,
        placeholderResId,
        errorResId
    )


}

@Deprecated("使用[app.ids.loadDrawable]進行替換")
fun loadWithOptions(optionCall: LoaderOption<Drawable>.() -> Unit): LoadRequest? {
    // create copies only the global default's settings. The view, context and model stay null
    // unless optionCall sets them, and a null context makes the load call onError(null) and return
    // null.
    val loaderOption = LoaderOption.create<Drawable>()
    optionCall(loaderOption)
    return loader.loadDrawable(loaderOption)
}

/**
 * Loads a Drawable: the view, context and model given here (each may instead be set in optionCall, which runs
 * last), the default ids when none are given.
 */
fun loadImage(
    imageView: ImageView? = null,
    context: Context? = null,
    model: Any? = null,
    placeholderResId: Int = LoaderOption.`default`?.placeholderResId ?: 0,
    errorResId: Int = LoaderOption.`default`?.errorResId ?: 0,
    optionCall: LoaderOption<Drawable>.() -> Unit
): LoadRequest? {
    // Unlike loadBitmap, context may be null here; the load then fails unless optionCall sets a
    // context or a view.
    val loaderOption = LoaderOption.create<Drawable>()
    loaderOption.imageView = imageView
    loaderOption.context = context
    loaderOption.model = model
    loaderOption.placeholderResId = placeholderResId
    loaderOption.errorResId = errorResId
    optionCall(loaderOption)
    return loader.loadDrawable(loaderOption)
}
