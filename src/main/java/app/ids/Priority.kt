package app.ids

/**
 * 圖片加載優先級（優先級：PRIORITY_HIGH > PRIORITY_NOR > PRIORITY_LOW）
 */
enum class Priority {

    /**
     * 使用最高優先級進行加載
     */
    PRIORITY_HIGH,

    /**
     * 使用更常規優先級進行加載
     */
    PRIORITY_NOR,

    /**
     * 使用低優先級進行加載
     */
    PRIORITY_LOW
}
