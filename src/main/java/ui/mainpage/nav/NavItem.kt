/*
 * A navigation entry: a status plus an optional url, drawable and load request.
 */
package ui.mainpage.nav

import android.graphics.drawable.Drawable
import app.ids.LoadRequest

data class NavItem(val status: NavStatus, var url: String? = "", var drawable: Drawable? = null, var request: LoadRequest? = null)
