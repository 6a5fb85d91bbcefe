/*
 * Holds mutable settings for one image load. They are filled by the constructors or create and
 * read by the loader, whose listeners call clear once a result arrives. The copy constructor and
 * create take only display settings from another option, never the view, context, model or
 * callback. The companion's default is a global template that these helpers read at each call.
 */
package app.ids

import android.content.Context
import android.widget.ImageView

/**
 * 圖片加載參數
 */
class LoaderOption<T>() {



    /**
     * 圖片加載模型：1)String 圖片地址或 2)Uri 圖片Uri或 3)URL 圖片URL或4)File/path 圖片路徑
     * 或 5)Bitmap/Drawable等資源對象 或 etc..
     */
    var model: Any? = null

    /**
     * The context getter returns this view's context whenever a view is set, so the stored context
     * is used only while the view is null.
     */
    var imageView: ImageView? = null

    // 優先使用ImageView所在的Context
    var context: Context? = null
        get() = imageView?.context ?: field


    // 比例縮放類型
    var scaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_XY

    // 圖片加載結果回調
    var callback: ImageCallback<T>? = null

    // 圖片加載優先級
    var priority: Priority = Priority.PRIORITY_NOR

    // 裁剪圓角弧度
    var cornerRadius: Int = 0

    // 占位圖，0為無占位圖
    var placeholderResId: Int = 0

    // 占位圖異常
    var errorResId: Int = 0

    // 圖片格式設置
    var format: ImageFormat = ImageFormat.D_565

    /**
     * Drops the callback, the model and the stored context but keeps the view, so context still
     * reads from the view after this.
     */
    fun clear() {
        callback = null
        model = null
        context = null
    }

    /**
     * 複製傳入參數的加載設置
     */
    constructor(option: LoaderOption<Any>?) : this() {
        // A null option leaves the field defaults: FIT_XY, PRIORITY_NOR, D_565, and 0 for the
        // radius and both ids.
        if (option != null) {
            priority = option.priority
            cornerRadius = option.cornerRadius
            scaleType = option.scaleType
            format = option.format
            placeholderResId = option.placeholderResId
            errorResId = option.errorResId
        }
    }

    /**
     * 根據默認參數創建
     */
    constructor(imageView: ImageView?, ctx: Context, model: Any?):this(default){
        // These run after this(default) has copied the global template, so these values win over
        // it.
        this.context = ctx
        this.imageView = imageView
        this.model = model
    }


    /**
     * 根據默認參數創建
     */
    constructor(imageView: ImageView?, ctx: Context, model: Any?, placeholderResId: Int, errorResId: Int): this(imageView, ctx, model) {
        this.placeholderResId = placeholderResId
        this.errorResId = errorResId
    }


    companion object{
        /**
         * 全局默認圖片加載參數，可用於設置圖片加載順序，圓角，占位圖片等
         */
        @Deprecated("只對默認圖片加載生效，對特定圖片加載無效")
        var `default` :LoaderOption<Any>? = null

        @Deprecated("只對默認圖片加載生效，對特定圖片加載無效")
        fun <T> create(): LoaderOption<T> {

            val loaderOption = LoaderOption<T>()

            // With no global default, the new option keeps its field defaults.
            `default`?.let {
                loaderOption.cornerRadius = it.cornerRadius
                loaderOption.priority = it.priority
                loaderOption.placeholderResId = it.placeholderResId
                loaderOption.errorResId = it.errorResId
                loaderOption.scaleType = it.scaleType
                loaderOption.format = it.format
            }

            return loaderOption
        }



    }


}
