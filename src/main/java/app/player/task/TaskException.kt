package app.player.task

/**
 * 任务异常
 * @param errorType 异常类型
 * */
class TaskException(val errorType: TaskErrorType) : Exception()
