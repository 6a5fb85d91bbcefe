/*
 * Keeps a process-wide stack of activities. push registers one, remove drops one, and exit or
 * finishAll finishes every held activity and then empties the stack.
 */
package app.activity

import android.app.Activity
import java.util.Stack

object ActivityStack {

    private val activities by lazy {
        Stack<Activity>()
    }

    fun push(activity: Activity) {
        stack.add(activity)
    }

    fun exit() {
        finishAll()
    }

    fun finishAll() {
        for (activity in stack) {
            activity ?: continue
            activity.finish()
        }
        // The stack is cleared after finishing, so size() then returns zero and finished
        // activities are no longer held.
        stack.clear()
    }

    fun size(): Int {
        return stack.size
    }

    private val stack: Stack<Activity>
        get() = activities

    fun remove(activity: Activity?) {
        activity?.let {
            stack.remove(it)
        }
    }

}
