/*
 * Decides whether a Context may still start a Glide load. A null context fails, and an Activity,
 * or a Fragment's host, must exist and not be destroyed. Any other context passes.
 */
package image.glide

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment

/**
 * Context 可用性檢查工具
 */
object ContextUtils {
    /**
     * 判斷Context是否合法,是否是在Activity層級或者是否對於Glide來說是可以使用的
     */
    fun isValidContext(context: Context?): Boolean {
        return isContextAlive(context)
    }

    @TargetApi(17)
    fun isContextAlive(context: Context?): Boolean {
        return if (null == context) {
            false
        } else if ((context as Any) is Fragment) {
            isActivityAlive((context as Any as Fragment).activity)
        } else if ((context as Any) is android.app.Fragment) {
            isActivityAlive((context as Any as android.app.Fragment).activity)
        } else if (context is Activity) {
            isActivityAlive(context)
        } else true
    }

    @TargetApi(17)
    fun isActivityAlive(activity: Activity?): Boolean {
        // isDestroyed needs API 17, hence the TargetApi mark; a null activity counts as dead.
        return activity != null && !activity.isDestroyed
    }
}
