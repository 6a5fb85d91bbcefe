package app.user.presenter

/**
 * The base of every user-centre row; the row types live in com.renrofen.sinology.ui.user.presenter.
 */
abstract class ContentRow {

    abstract val itemCount: Int
}
