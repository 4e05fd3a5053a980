// Stand-in for the keep-alive library's foreground service (not served): shows the ongoing
// notification, runs a work round every interval and broadcasts the library's actions.
package OooO0o.OooOO0.OooO00o.OooO0Oo

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import lib.keepalive.core.IntentActions

class KeepAliveService : Service() {
    private val handler = Handler(Looper.getMainLooper())
    private var count = 0
    private var started = 0
    private val work = object : Runnable {
        override fun run() {
            count++
            OooO_2.config.callbacks.forEach { it.OooO00o(count) }
            sendBroadcast(Intent(IntentActions.firstAction).setPackage(packageName).putExtra("count", count))
            handler.postDelayed(this, OooO_2.config.workInterval)
        }
    }
    private val lifecycle = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityStarted(activity: Activity) {
            if (started++ == 0) switched(false)
        }

        override fun onActivityStopped(activity: Activity) {
            if (--started == 0) switched(true)
        }

        override fun onActivityCreated(activity: Activity, state: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    private fun switched(background: Boolean) {
        OooO_2.config.backgroundCallbacks.forEach { it(background) }
        val action = if (background) IntentActions.thirdAction else IntentActions.fourthAction
        sendBroadcast(Intent(action).setPackage(packageName))
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        running = true
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val builder = if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW))
            Notification.Builder(this, CHANNEL)
        } else {
            @Suppress("DEPRECATION") Notification.Builder(this)
        }
        val notification = builder.setSmallIcon(applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.stat_notify_sync)
            .setContentTitle(applicationInfo.loadLabel(packageManager))
            .setContentIntent(OooO_2.config.contentIntent)
            .setOngoing(true)
            .build()
        startForeground(NOTIFICATION_ID, notification)
        application.registerActivityLifecycleCallbacks(lifecycle)
        handler.post(work)
    }

    override fun onDestroy() {
        handler.removeCallbacks(work)
        application.unregisterActivityLifecycleCallbacks(lifecycle)
        running = false
        OooO_2.config.callbacks.forEach { it.onStop() }
        sendBroadcast(Intent(IntentActions.secondAction).setPackage(packageName))
        super.onDestroy()
    }

    companion object {
        const val CHANNEL = "keep_alive"
        const val NOTIFICATION_ID = 1001
        @Volatile
        var running = false
    }
}
