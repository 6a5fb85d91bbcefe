package app.citycode

import android.content.Context

/**
 * Describe:跳转bean类
 */
data class JumpData(var contentId: String? = "",
                    /**
                     *  lActionType
                     *  OPEN_SEARCH, OPEN_FILTER, OPEN_VIPCENTER
                     *  OPEN_HISTORY, OPEN_COLLECTION,
                     *  OPEN_DETAILS, OPEN_SPECIAL, panel
                     */
                    var actionType: String? = "",
                    var contentType: String? = "",
                    var lFocusId: String? = "",
                    var productId: String? = "",
                    var isStartExternalJump: Boolean = false,
                    var context: Context? = null,
                    var formOut: Boolean = false)
