package app.ids

/**
 * 實現此接口進行圖片下載請求
 */
interface  LoadRequest{

    /**
     * 取消圖像下載請求
     */
    fun cancel()
}
