/*
 * Runs every generated view binding against its layout. Names come from the binding source files
 * in the working directory; each class is loaded by name and its static inflate is called through
 * reflection. The plain Application is used, so the app's own start does not run, and TV landscape
 * qualifiers pick the resources of the app's screen. Failures are collected rather than thrown, so
 * one run reports every binding that fails.
 */
package com.renrofen.sinology.databinding

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.report.NamedSource
import com.renrofen.sinology.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.lang.reflect.InvocationTargetException

/** Every binding class in the build inflates its layout, in a screen of the app's theme, and finds each view it binds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w960dp-h540dp-land-television-xhdpi")
class BindingInflateTest {

    /** A screen as the app's own are: an AppCompat activity that names its analytics source. */
    class HostActivity : AppCompatActivity(), NamedSource {
        override fun getSourceName() = "BindingInflateTest"
    }

    @Test
    fun everyBindingBindsItsLayout() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).create().get()
        // The theme is set before the inflater is taken from the activity, so theme attributes in
        // the layouts resolve against the app's theme.
        activity.setTheme(R.style.AppTheme)
        val inflater = LayoutInflater.from(activity)
        // list() gives null when the directory is missing, and !! then fails the test. A file that
        // does not name a class makes forName throw outside the try, which fails the whole test.
        val names = File("src/main/java/com/renrofen/sinology/databinding").list()!!.map { it.removeSuffix(".java") }
        val failures = names.mapNotNull { name ->
            val type = Class.forName("com.renrofen.sinology.databinding.$name")
            try {
                // A <merge> layout's binding inflates into the parent it is given.
                if (type.methods.any { it.name == "inflate" && it.parameterCount == 3 }) type.getMethod(
                    "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
                ).invoke(null, inflater, null, false)
                else type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                    .invoke(null, inflater, FrameLayout(activity))
                // null marks success, so mapNotNull keeps only the failure messages.
                null
            } catch (e: InvocationTargetException) {
                "$name: ${e.targetException} <- ${generateSequence(e.targetException) { it.cause }.last()}"
            }
        }
        // Keeps an empty listing from passing without checking anything.
        assertTrue(names.isNotEmpty())
        // Each failure line gives the thrown exception and the root cause at the end of its cause
        // chain.
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }
}
