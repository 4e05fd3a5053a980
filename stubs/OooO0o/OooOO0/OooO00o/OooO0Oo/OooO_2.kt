// Stand-in for the keep-alive library's entry point (not served): configures and starts its
// foreground service, and tells whether it runs.
package OooO0o.OooOO0.OooO00o.OooO0Oo

import android.content.Context
import android.content.Intent

object OooO_2 {
    internal var config = KeepAliveConfig()

    /** Whether the keep-alive service runs. */
    @JvmStatic
    fun OooO0Oo(context: Context): Boolean = KeepAliveService.running

    /** Configures the keep-alive and starts its service. */
    @JvmStatic
    fun OooO0O0(context: Context, block: KeepAliveConfig.() -> Unit) {
        config = KeepAliveConfig().apply(block)
        context.startService(Intent(context, KeepAliveService::class.java))
    }
}
