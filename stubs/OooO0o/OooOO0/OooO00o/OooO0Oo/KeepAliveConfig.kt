// Stand-in for the keep-alive library's settings (not served), set through its DSL.
package OooO0o.OooOO0.OooO00o.OooO0Oo

import OooO0o.OooOO0.OooO00o.OooO0O0.OooO0o_2
import android.app.PendingIntent

class KeepAliveConfig {
    var contentIntent: PendingIntent? = null
    var workInterval = 60000L
    var musicEnabled = true
    var backgroundMusicEnabled = true
    var crashRestartEnabled = true
    var debug = false
    val callbacks = mutableListOf<OooO0o_2>()
    val backgroundCallbacks = mutableListOf<(Boolean) -> Unit>()

    /** The notification's content intent. */
    fun OooOO0O(intent: PendingIntent) { contentIntent = intent }

    /** Milliseconds between work rounds. */
    fun OooOO0(interval: Long) { workInterval = interval }

    fun OooO0o0(enabled: Boolean) { musicEnabled = enabled }

    fun OooO0oo(enabled: Boolean) { backgroundMusicEnabled = enabled }

    fun OooO(enabled: Boolean) { crashRestartEnabled = enabled }

    fun OooO0OO(callback: OooO0o_2) { callbacks.add(callback) }

    fun OooO0Oo(enabled: Boolean) { debug = enabled }

    /** Called with true when the app goes to the background, false when it comes back. */
    fun OooO0O0(callback: (Boolean) -> Unit) { backgroundCallbacks.add(callback) }
}
