// Stand-in for the keep-alive library (not served): the actions it broadcasts to the app while
// its foreground service runs. The app's code names this class also under the scrambled
// OooO0o.OooOO0.OooO00o.OooO00o; its callers are pointed here.
package lib.keepalive.core

object IntentActions {
    /** A periodic work round ran; the extra "count" holds how many. */
    const val firstAction = "lib.keepalive.action.WORK"
    /** The keep-alive service stopped. */
    const val secondAction = "lib.keepalive.action.STOP"
    /** The app went to the background. */
    const val thirdAction = "lib.keepalive.action.BACKGROUND"
    /** The app came to the foreground. */
    const val fourthAction = "lib.keepalive.action.FOREGROUND"
}
