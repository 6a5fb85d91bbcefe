// TV host stand-in: starts the back-end stand-in and the app (the manifest's Application, then its launcher
// activity) in Robolectric on a 1920x1080 television screen and drives it with remote-control steps from
// -Dsteps, printing what each screen shows (and the text of a toast shown in the step) and saving it as
// target/screens/NN-<step>.png.
package stubs.tv

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.SystemClock
import android.view.Gravity
import android.view.InputDevice
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.TextView
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowViewRootImpl
import org.robolectric.shadows.ShadowLooper.shadowMainLooper
import stubs.server.BackendServer
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class TvHost {
    companion object {
        const val TICK = 16L
        lateinit var server: BackendServer

        // Runs before Robolectric builds the app from the manifest, so AppConfig sees the setting.
        @BeforeClass @JvmStatic fun startServer() {
            server = BackendServer.start()
            System.setProperty("sinology.BOOT_GUIDE", server.getBaseUrl())
            println("back-end stand-in at ${server.getBaseUrl()}")
        }

        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<ActivityController<out Activity>>()
    private val screens = File("target/screens")
    private var toastsSeen = 0

    @Test fun run() {
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false)
        screens.deleteRecursively()
        screens.mkdirs()
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val launcher = app.packageManager.resolveActivity(main, 0)?.activityInfo?.name
            ?: throw AssertionError("src/main/AndroidManifest.xml names no MAIN/LAUNCHER activity")
        if (activityClass(launcher) == null) throw AssertionError(
            "The launcher activity $launcher of src/main/AndroidManifest.xml is not on the class path (not compiled yet?)")
        val steps = System.getProperty("steps", "wait:3000,ENTER,wait:3000")
            .split(',').map { it.trim() }.filter { it.isNotEmpty() }
        step(0, "start") { launch(main.setClassName(app, launcher).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)); settle(300) }
        steps.forEachIndexed { i, s -> step(i + 1, s) { perform(s) } }
    }

    private fun perform(s: String) {
        when {
            s.startsWith("wait:") -> settle(s.substringAfter(':').toLong())
            s == "scan" -> { server.approveLogin(); settle(300) }
            s.startsWith("uri:") -> {
                launch(Intent(Intent.ACTION_VIEW, Uri.parse(s.substringAfter(':'))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                settle(300)
            }
            else -> { key(keyCode(s)); settle(300) }
        }
    }

    private fun keyCode(name: String): Int = when (name.uppercase()) {
        "UP" -> KeyEvent.KEYCODE_DPAD_UP
        "DOWN" -> KeyEvent.KEYCODE_DPAD_DOWN
        "LEFT" -> KeyEvent.KEYCODE_DPAD_LEFT
        "RIGHT" -> KeyEvent.KEYCODE_DPAD_RIGHT
        "ENTER", "OK" -> KeyEvent.KEYCODE_DPAD_CENTER // the remote's OK key
        "BACK" -> KeyEvent.KEYCODE_BACK
        "MENU" -> KeyEvent.KEYCODE_MENU
        else -> KeyEvent.keyCodeFromString("KEYCODE_" + name.uppercase()).takeIf { it != KeyEvent.KEYCODE_UNKNOWN }
            ?: throw IllegalArgumentException("Unknown step '$name': use UP DOWN LEFT RIGHT ENTER BACK MENU, wait:<ms>, scan, uri:<link>")
    }

    /** Runs one step, then prints the screen and saves its picture; a crash of the app still gets its picture. */
    private fun step(n: Int, name: String, body: () -> Unit) {
        println("== %02d %s".format(n, name))
        val crash = runCatching(body).exceptionOrNull()
        if (crash != null) println("!! the app crashed in step $name: $crash")
        runCatching { report("%02d-%s".format(n, name.replace(Regex("[^A-Za-z0-9._-]"), "_").take(40))) }
            .onFailure { if (crash == null) throw it }
        if (crash != null) throw crash
    }

    // ---- the activity manager's part: start, pause, stop and finish activities as the app asks ----

    private fun activityClass(name: String): Class<out Activity>? = try {
        Class.forName(name, false, javaClass.classLoader).asSubclass(Activity::class.java)
    } catch (e: ClassNotFoundException) {
        null
    }

    /**
     * Every launch builds a new instance on top of the stack, and only FLAG_ACTIVITY_CLEAR_TASK is
     * looked at; Android would also honour the activity's launch mode and flags such as
     * FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_SINGLE_TOP, bringing back an existing instance and
     * calling its onNewIntent instead.
     */
    private fun launch(intent: Intent) {
        val name = intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
        if (name == null || app.packageManager.resolveActivity(Intent(intent).setClassName(app, name), 0) == null) {
            println("   (no activity of the app takes $intent)")
            return
        }
        val type = activityClass(name) ?: return println("   (cannot start $name: not on the class path)")
        intent.setClassName(app, name)
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) stack.forEach { it.get().finish() }
        val below = stack.lastOrNull() // only the top activity is resumed; the ones below it are stopped
        below?.windowFocusChanged(false)?.pause()
        println("   start ${type.simpleName} $intent")
        stack += Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true)
        below?.stop()
    }

    /** Takes started activities from the app and closes the ones that finished, resuming the one below. */
    private fun manage() {
        while (true) launch(shadowOf(app).nextStartedActivity ?: break)
        finishAll()
    }

    /**
     * A result that a finishing activity set with setResult is never delivered here, while Android
     * passes it to onActivityResult of the activity below before resuming that one.
     */
    private fun finishAll() {
        while (true) {
            val c = stack.lastOrNull { it.get().isFinishing } ?: break
            val top = c === stack.last()
            stack.remove(c)
            if (top) {
                c.windowFocusChanged(false).pause()
                stack.lastOrNull()?.restart()?.resume()?.visible()?.windowFocusChanged(true)
                c.stop()
            }
            c.destroy()
        }
    }

    // ---- time: the main looper's clock runs with real time so the app's calls on real threads come back ----

    private fun settle(ms: Long) {
        var done = 0L
        while (done < ms) {
            Thread.sleep(TICK)
            shadowMainLooper().idleFor(Duration.ofMillis(TICK))
            done += TICK
            manage()
            scrolled()
        }
        var quiet = System.currentTimeMillis()
        val limit = quiet + 3000
        while (System.currentTimeMillis().let { it - quiet < 200 && it < limit }) {
            Thread.sleep(10)
            if (!shadowMainLooper().isIdle) {
                shadowMainLooper().idle()
                manage()
                quiet = System.currentTimeMillis()
            }
        }
    }

    /**
     * A device's frame (ViewRootImpl.draw) tells the window's ViewTreeObserver scroll listeners when a view scrolled
     * since the last frame; Robolectric draws no surface and so never does: each tick does that part.
     */
    private fun scrolled() {
        val attachInfo = View::class.java.getDeclaredField("mAttachInfo").apply { isAccessible = true }
        for (w in topWindows()) {
            val info = attachInfo.get(w) ?: continue
            val flag = info.javaClass.getDeclaredField("mViewScrollChanged").apply { isAccessible = true }
            if (flag.getBoolean(info)) {
                flag.setBoolean(info, false)
                w.viewTreeObserver.javaClass.getDeclaredMethod("dispatchOnScrollChanged")
                    .apply { isAccessible = true }.invoke(w.viewTreeObserver)
                manage()
            }
        }
    }

    // ---- windows: the top activity's window and the dialogs and popups over it ----

    private fun topWindows(): List<View> {
        val top = stack.lastOrNull()?.get() ?: return emptyList()
        val decor = top.window.decorView
        val others = WindowManagerGlobal.getInstance().windowViews.filter { v ->
            var c = v.context
            while (c is ContextWrapper && c !is Activity) c = c.baseContext
            v !== decor && c === top && v.isShown
        }
        return listOf(decor) + others
    }

    private fun params(v: View) = v.layoutParams as? WindowManager.LayoutParams

    private fun keyWindow() = topWindows().lastOrNull { params(it)?.flags?.and(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0 }

    /**
     * Each key is sent as one DOWN and one UP with no repeats, so a held key or a long press,
     * which Android reports with repeat counts and FLAG_LONG_PRESS, never happens here.
     */
    private fun key(code: Int) {
        val window = keyWindow() ?: return println("   (no window takes keys)")
        val root = window.viewRootImpl ?: return println("   (the window is not attached)")
        if (!window.hasWindowFocus()) { // the window manager gives the focus to the top focusable window
            for (w in topWindows()) if (w.hasWindowFocus()) Shadow.extract<ShadowViewRootImpl>(w.viewRootImpl).callWindowFocusChanged(false)
            Shadow.extract<ShadowViewRootImpl>(root).callWindowFocusChanged(true)
        }
        val down = SystemClock.uptimeMillis()
        for (action in intArrayOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
            root.dispatchInputEvent(KeyEvent(down, SystemClock.uptimeMillis(), action, code, 0, 0,
                KeyCharacterMap.VIRTUAL_KEYBOARD, 0, KeyEvent.FLAG_FROM_SYSTEM, InputDevice.SOURCE_KEYBOARD))
            shadowMainLooper().idle()
            manage()
        }
    }

    // ---- what the screen shows ----

    private fun describe(v: View): String {
        val id = if (v.id >= 0x01000000) try { " id/" + v.resources.getResourceEntryName(v.id) } catch (e: Exception) { "" } else ""
        val text = texts(v).joinToString(" / ").take(120)
        return v.javaClass.name + id + if (text.isEmpty()) "" else " \"$text\""
    }

    private fun texts(v: View, out: MutableList<String> = ArrayList()): List<String> {
        if (!v.isShown || !v.getGlobalVisibleRect(Rect())) return out
        if (v is TextView && !v.text.isNullOrBlank()) out += v.text.toString().replace('\n', ' ')
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        return out
    }

    private fun report(file: String) {
        val windows = topWindows()
        println("activity: " + (stack.lastOrNull()?.get()?.javaClass?.name ?: "(none: the app has closed)"))
        println("focus:    " + (keyWindow()?.findFocus()?.let { describe(it) } ?: "(none)"))
        println("texts:    " + windows.flatMap { texts(it) }.joinToString(" | "))
        if (ShadowToast.shownToastCount() > toastsSeen) { // a toast is no window here: its text is printed
            toastsSeen = ShadowToast.shownToastCount()
            println("toast:    " + ShadowToast.getTextOfLatestToast())
        }
        val metrics = app.resources.displayMetrics
        val bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)
        val screen = Rect(0, 0, bitmap.width, bitmap.height)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.BLACK)
        for (w in windows) {
            val p = params(w)
            if (p != null && p.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0)
                canvas.drawColor(Color.argb((p.dimAmount * 255).toInt(), 0, 0, 0))
            val at = Rect() // where the window manager puts a window of this size
            Gravity.apply(p?.gravity ?: Gravity.NO_GRAVITY, w.width, w.height, screen, p?.x ?: 0, p?.y ?: 0, at)
            canvas.save()
            canvas.translate(at.left.toFloat(), at.top.toFloat())
            w.draw(canvas)
            canvas.restore()
        }
        val png = File(screens, "$file.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen:   $png")
    }
}
