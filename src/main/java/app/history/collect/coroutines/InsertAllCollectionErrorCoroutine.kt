package app.history.collect.coroutines

/**
 * Nothing is logged, so these errors leave no trace anywhere.
 */
fun insertAllCollectionError(throwable: Throwable) {
    // failures are ignored
}
