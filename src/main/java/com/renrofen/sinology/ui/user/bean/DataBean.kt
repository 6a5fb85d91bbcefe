package com.renrofen.sinology.ui.user.bean

/**
 * The data object of the account cancellation answer (AuthorizeResult). No caller reads a key.
 */
class DataBean
