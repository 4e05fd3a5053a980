package app.notify2

import OooO0o.OooOO0.OooO00o.OooO0O0.OooO0o_2
import OooO0o.OooOO0.OooO00o.OooO0Oo.OooO_2
import app.util3.AppLog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.work.pdf.scanner.all.activities.splash.SplashActivity
import com.work.pdf.scanner.all.utils.cactus.MainReceiver
import lib.keepalive.core.IntentActions

class PersistentNotifier : OooO0o_2 {
    /**
     * Starting at zero means the first register call always passes the 10-second check.
     */
    private var lastShownMillis: Long = 0

    override fun OooO00o(count: Int) {
        AppLog.debug("devlog","doWork:$count")
    }

    override fun onStop() {
        AppLog.debug("devlog","onStop")
    }

    companion object {
        fun isEnabled(context: Context):Boolean{
            return OooO_2.OooO0Oo(context)
        }
    }

   fun register(context: Context){
        // Registers at most once every 10 seconds
        if(System.currentTimeMillis()-lastShownMillis>10000){
            lastShownMillis = System.currentTimeMillis()
            val contentIntent = Intent()
            contentIntent.setClass(context, SplashActivity::class.java)
            // NEW_TASK lets the activity start from a context that is not an activity.
            contentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // FLAG_IMMUTABLE is required on Android 12 and later. FLAG_UPDATE_CURRENT reuses any
            // existing intent with request code 0 and refreshes it.
            val  pendingIntent = PendingIntent.getActivity(context, 0, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            val filter = IntentFilter()
            filter.addAction(IntentActions.firstAction)
            filter.addAction(IntentActions.secondAction)
            filter.addAction(IntentActions.thirdAction)
            filter.addAction(IntentActions.fourthAction)
            // A new MainReceiver is registered on each call that passes the time check.
            context.registerReceiver(MainReceiver(), filter)

            OooO_2.OooO0O0(
                context
            ) {
                OooOO0O(pendingIntent)
                OooOO0(60000 )
                OooO0o0(false)
                OooO0oo(false)
                OooO(false)
                OooO0OO(this@PersistentNotifier)
                OooO0Oo(true)
                OooO0O0 {  }
            }
        }
    }
}
