// Stand-in for the keep-alive library's callback (not served): each work round and the stop.
package OooO0o.OooOO0.OooO00o.OooO0O0

interface OooO0o_2 {
    /** A work round ran; count rounds so far. */
    fun OooO00o(count: Int)

    fun onStop()
}
