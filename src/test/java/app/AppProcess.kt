/*
 * Puts Tinker's two statics, the instance and the installed flag, back to their unset values
 * through reflection, so the next application start can install it again. The field names must
 * match Tinker's private fields, or setStaticField fails with a runtime exception.
 */
package app

import com.tencent.tinker.lib.tinker.Tinker
import org.robolectric.util.ReflectionHelpers

/**
 * Robolectric starts the manifest's Application for every test in one class loader, where statics outlive the
 * "process". Tinker keeps its instance in statics and refuses a second install ("Tinker instance is already
 * set."), so a test class that starts the app calls [end] after each test (@After), as the process's end would.
 */
object AppProcess {
    fun end() {
        ReflectionHelpers.setStaticField(Tinker::class.java, "sInstance", null)
        ReflectionHelpers.setStaticField(Tinker::class.java, "sInstalled", false)
    }
}
