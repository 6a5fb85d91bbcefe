package app.player.task

/**
 * Task异常枚举
 * */
enum class TaskErrorType {
    // 网络错误
    NET_ERROR,
    /**
     * Used for repeated start() and unexpected exceptions.
     */
    NOR_ERROR,
    /**
     * Failed checks with an ignored error code.
     */
    CHECK_ERROR,
    TRY_SEE_END// 试看结束
}
