/*
 * Sets a view's background from a navigation entry's poster, keeping only the newest request. Each
 * call cancels the previous request, and an empty poster clears the background at once. Otherwise
 * the poster is loaded with the D_888 format. The callbacks set or clear the background and drop
 * the request reference when loading finishes.
 */
package app.mainpage.background

import android.text.TextUtils
import android.view.View
import app.ids.ImageFormat
import app.ids.ImageCallback
import app.ids.LoadRequest
import app.ids.loadImage
import android.graphics.drawable.Drawable
import com.renrofen.sinology.code.bean.NavInfoResult

object NavBackgroundManager {
    var currentRequest: LoadRequest? = null
    fun applyBackground(view: View, navInfo: NavInfoResult.NavInfo) {
        currentRequest?.cancel()
        currentRequest = null
        if (TextUtils.isEmpty(navInfo.poster)) {
            view.background = null
        } else {
            currentRequest = loadImage {
                context = view.context
                format = ImageFormat.D_888
                model = navInfo.poster
                callback = object : ImageCallback<Drawable> {
                    override fun onError(drawable: Drawable?) {
                        LogHelper.logError("MainPageBackGroundManager", "加载导航背景失败了===$model")
                        view.background = null
                        currentRequest = null
                    }

                    override fun onSuccess(drawable: Drawable?) {
                        view.background = drawable
                        currentRequest = null
                    }

                }
            }
        }
    }
}
