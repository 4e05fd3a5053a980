package common.ads.sdk.base.core.helper.billing

import com.common.statistics.utils.StatTools
import com.work.pdf.scanner.all.App

/**
 * Run once a purchase is confirmed: the statistics recorded so far are sent right away.
 */
object PurchaseCompleteTask : Runnable {
    override fun run() {
        StatTools.uploadData8Hours(App.getAppContext())
    }
}
