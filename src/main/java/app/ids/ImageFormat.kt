package app.ids

/**
 * 圖片格式
 */
enum class ImageFormat {

    /**
     * RGB_565，不支持透明
     */
    D_565,

    /**
     * ARGB_8888，支持透明
     */
    D_888
}
