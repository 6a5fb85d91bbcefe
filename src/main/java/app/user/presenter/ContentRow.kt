package app.user.presenter

/**
 * Sealed, so all row types must be declared in this module and package.
 */
sealed class ContentRow {

    abstract fun getItemCount():Int
}
