/*
 * One stateless helper, and the safe call skips a null view.
 */
package app.core.shared.ui.widget.popup

import android.view.View

object PopupFocusHelper {
    /** Puts [view] in its focused (activated) or normal state, for drawables that follow state_activated. */
    fun applyFocusState(view: View?, focused: Boolean) {
        view?.isActivated = focused
    }
}
