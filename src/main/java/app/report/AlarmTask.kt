/*
 * Runs a repeating wake-up alarm that calls an AlarmListener once per interval. start3 registers a
 * receiver for a custom broadcast action and books a PendingIntent for that action on the
 * elapsed-realtime clock. Each delivery reaches the receiver, which calls the listener and, on
 * KitKat and later, books the next single alarm. The running flag keeps start3 and cancel to one
 * action per cycle. After release the application is gone, so start3 no longer starts anything. A
 * new interval takes effect from the next booked alarm.
 */
package app.report

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.SystemClock
import android.util.Log
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

class AlarmTask(context: Application?) {

    private var application: Application? = null
    private var alarmManager: AlarmManager? = null

    /**
     * Interval in seconds; the default 600 gives alarms 600000 ms apart through getIntervalMillis.
     */
    private var intervalSeconds: Long = 600
    private var pendingIntent: PendingIntent? = null

    private var running = false

    init {
        application = context
        alarmManager = context?.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    }

    /**
     * Cancels while application is still set, so the receiver can still be unregistered; once
     * application is null, start3 does nothing.
     */
    fun release() {
        cancel()
        application = null
        listener = null
    }

    fun cancel() {
        Log.d(TAG, "cancelTask()")
        // The running check means a second cancel does not try to unregister a receiver that is no
        // longer registered, which Android rejects with an exception.
        if (running) {
            application?.unregisterReceiver(receiver)
            if (pendingIntent != null) {
                alarmManager?.cancel(pendingIntent)
                pendingIntent = null
            }
            running = false
        }
    }

    fun getIntervalMillis(): Long {
        return intervalSeconds * 1000
    }

    fun setListener(listener: AlarmListener?): AlarmTask {
        this.listener = listener
        return this
    }

    fun setIntervalSeconds(intervalSeconds: Long): AlarmTask {
        this.intervalSeconds = intervalSeconds
        return this
    }

    fun start3() {
        if (!running && application != null) {
            Log.d(TAG, "start()")
            running = true

            if (alarmManager != null) {
                val intentFilter = IntentFilter("com.renrofen.sensor.HEART_BEAT")
                application?.registerReceiver(receiver, intentFilter)

                val intent = Intent("com.renrofen.sensor.HEART_BEAT")
                PushAutoTrackHelper.hookIntentGetBroadcast(application, 0, intent, 0)
                val broadcast = PendingIntent.getBroadcast(
                    application,
                    0,
                    intent,
                    0
                )
                PushAutoTrackHelper.hookPendingIntentGetBroadcast(broadcast, application, 0, intent, 0)
                pendingIntent = broadcast
            }

            // M and later get a single exact alarm that fires even in idle mode, and KitKat gets a
            // single exact alarm. Older versions get a repeating alarm whose first trigger is now,
            // so that is the only case that repeats without the receiver booking again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager?.setExactAndAllowWhileIdle(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + getIntervalMillis(),
                    pendingIntent
                )
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager?.setExact(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + getIntervalMillis(),
                    pendingIntent
                )
            } else {
                alarmManager?.setRepeating(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime(),
                    getIntervalMillis(),
                    pendingIntent
                )
            }
        }
    }

    private var listener: AlarmListener? = null

    /**
     * Each delivery calls the listener with the application, then books the next single alarm an
     * interval from now; below KitKat nothing is booked here because setRepeating already repeats.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            Log.d(TAG, "onReceive(action=" + intent.action + ")")
            if (listener != null) {
                listener!!.onAlarm(application)
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager?.setExactAndAllowWhileIdle(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + getIntervalMillis(),
                    pendingIntent
                )
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager?.setExact(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + getIntervalMillis(),
                    pendingIntent
                )
            }
        }
    }

    interface AlarmListener {
        /**
         * 定时任务触发回调
         */
        fun onAlarm(context: Context?)
    }

    companion object {
        private const val TAG = "AlarmTask"
    }
}
