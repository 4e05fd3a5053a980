/*
 * Hosts a Verizon ad whose lifecycle is driven by the static adCallback. onCreate calls start, or
 * finishes at once when no callback is set. onDestroy calls close and then release before
 * super.onDestroy.
 */
package com.github.mitefen.ui

import android.app.Activity
import android.os.Bundle
import app.ads.core.callback.VerizonAdCallback

class VerizonFullActivity : Activity() {
    companion object {
        @JvmField
        var adCallback: VerizonAdCallback? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (adCallback != null) {
            adCallback!!.start()
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        if (adCallback != null) {
            adCallback!!.close()
        }
        if (adCallback != null) {
            adCallback!!.release()
        }
        super.onDestroy()
    }
}
