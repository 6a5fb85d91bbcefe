package app.history.collect.coroutines

/**
 * The throwable is dropped without logging, so no trace remains.
 */
fun insertAllHistoryError(t: Throwable) {
    // failures are ignored
}
