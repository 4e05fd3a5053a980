/*
 * Receives broadcasts and branches on the action: null, four IntentActions constants or anything
 * else. Each branch has an empty body.
 */
package com.work.pdf.scanner.all.utils.cactus

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import lib.keepalive.core.IntentActions

class MainReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            null -> {}
            IntentActions.firstAction -> {}
            IntentActions.secondAction -> {}
            IntentActions.thirdAction -> {}
            IntentActions.fourthAction -> {
            }
            else -> {}
        }
    }
}
