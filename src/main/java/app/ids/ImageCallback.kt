package app.ids

/**
 * 圖片加載結果回調
 */
interface ImageCallback<T> {
    /**
     * 圖片加載成功
     */
    fun onSuccess(bitmap: T?)

    /**
     * 圖片加載失敗
     */
    fun onError(bitmap: T?)
}
