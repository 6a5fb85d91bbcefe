package app.ids

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

/**
 * 加載圖片接口
 */
interface  ImageLoader {
    /**
     * 加載圖片Drawable
     *
     * @param loaderOption 加載圖片參數
     * @return 加載請求對象
     */
    fun loadDrawable(loaderOption: LoaderOption<Drawable>): LoadRequest?

    /**
     * 加載圖片Bitmap
     *
     * @param loaderOption 加載圖片參數
     * @return 加載請求對象
     */
    fun loadBitmap(loaderOption: LoaderOption<Bitmap>): LoadRequest?
}
