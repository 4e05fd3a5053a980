/*
 * Wraps a BillingProcessor to check, buy and report Google Play subscriptions, keeping the
 * purchase flow tied to one screen's page IDs. initBilling must run first: it builds the processor
 * once per instance, and its handler sets isBillingReady, refreshes SubscriptionStatus through
 * querySubscriptions and caches prices through fetchSkuDetails. The two subscribe methods only
 * launch a purchase once isBillingReady is true; before that they just start initialization, so
 * the caller has to try again. Purchase callbacks store the purchases and move billingState from
 * IMPRESS to CLICK to OK, and release turns that state into one statistics upload. Candidate
 * subscription IDs live in the "profile_bill" preferences and in the comma-separated
 * "key_web_subscribe_id" string kept by PreferenceHelper.
 */
package com.work.pdf.scanner.all.utils.billing

import app.util3.PrefsHelper as PreferenceHelper
import common.ads.sdk.base.core.helper.billing.AdRuleHelper
import common.ads.sdk.base.core.helper.billing.PurchaseCompleteTask
import app.tracking.kochava.KochavaTracker
import app.support.util.DeviceIdUtils
import app.support.util.SubscriptionStatus
import app.stats.AesCipher
import app.stats.AppHelper
import app.stats.StatUploader

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import com.android.billingclient.api.Purchase
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.IBillingHandler
import com.anjlab.android.iab.v3.SkuDetailsSuccessListener
import com.common.statistics.utils.action.Action0
import com.common.statistics.utils.action.Action1
import com.work.pdf.scanner.all.App

class BillingUtils {
    private var billingProcessor: BillingProcessor? = null
    private var purchases: List<Purchase>? = null
    /**
     * SKU of the last launched purchase; reportSubscriptionEvent falls back to the default
     * entity's subscribeId when it is empty.
     */
    private var currentSkuId: String? = ""
    /**
     * Starts at IMPRESS, becomes CLICK when a purchase flow is launched and OK only after
     * querySubscriptions confirms a subscription; reportSubscriptionEvent sends "I", "C" or "O"
     * from it.
     */
    private var billingState = BillingState.IMPRESS
    private var pageId: String? = ""
    private var pageSource: String? = ""
    /**
     * Set true in onBillingInitialized and false in onBillingDisconnected; both subscribe methods
     * and querySubscriptionDetails check it before using the processor.
     */
    @JvmField
    var isBillingReady = false



    companion object {
        /**
         * Kept in the companion, so it is shared by every instance; onProductPurchased only acts
         * when it is null or equals the handler's own activity class.
         */
        var activityClassName: String? = null
            private set

        /**
         * Opened from the application context on first use and reused after that.
         */
        private val preferencesLazy = lazy {
            App.getAppContext().getSharedPreferences("profile_bill", Context.MODE_PRIVATE or Context.MODE_MULTI_PROCESS)
        }

        fun getPreferences(): SharedPreferences {
            return preferencesLazy.value
        }

        /**
         * commit writes synchronously, so the value is stored before the method returns.
         */
        fun putString3(key: String, value: String) {
            getPreferences().edit().putString(key, value).commit()
        }

        fun getString3(key: String, defaultValue: String): String {
            return getPreferences().getString(key, defaultValue) ?: defaultValue
        }

        /**
         * A Toast has to be shown on the main thread, so calls from other threads are posted to
         * the main looper.
         */
        private fun showToast(toast: String?) {
            val mainThread = Runnable { Toast.makeText(App.getAppContext(), toast, Toast.LENGTH_LONG).show() }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(App.getAppContext(), toast, Toast.LENGTH_LONG).show()
            } else {
                Handler(Looper.getMainLooper()).post(mainThread)
            }
        }

        fun addIfNotEmpty(list: MutableList<String>, id: String?) {
            if (!id.isNullOrEmpty()) {
                list.add(id)
            }
        }

        @JvmStatic
        fun querySubscriptions(billingProcessor: BillingProcessor?, action: Action1<Boolean>?) {
            val subScriptIdList = mutableListOf<String>()

            for (skuEntity in AdRuleHelper.getSkuEntityList()) {
                if (skuEntity == null) {
                    continue
                }
                addIfNotEmpty(subScriptIdList, skuEntity.subscribeId)
                addIfNotEmpty(subScriptIdList, getString3(skuEntity.subscribeIdKey, ""))
            }

            addIfNotEmpty(subScriptIdList, getString3("has_subscribe_id", ""))
            val webSub = PreferenceHelper.getInstance().getString("key_web_subscribe_id", "")
            if (!webSub.isNullOrEmpty()) {
                // Example: "a,b" adds a and b as two candidates.
                val webList = webSub.split(",")
                subScriptIdList.addAll(webList)
            }
            billingProcessor!!.querySubscribe(true) { purchaseList, skuIds ->
                for (purchase in purchaseList) {

                }
                var hasSub = false
                for (skuId in subScriptIdList) {
                    if (skuIds.contains(skuId)) {
                        hasSub = true
                        putString3("has_subscribe_id", skuId)
                        break
                    }
                }
                // The result is posted to the main looper, so the action may touch UI; a null
                // action just skips the callback.
                action?.let { a ->
                    Handler(Looper.getMainLooper()).post {
                        a.call(hasSub)
                    }
                }
            }
        }
    }

    /**
     * A null or empty entry falls back to "start_page" before the SKU lookup; getProductKey below
     * uses the same rule.
     */
    fun getProductId(entry: String?, timeUnit: BillingTimeUnit): String? {
        val realEntry = if (entry.isNullOrEmpty()) {
            "start_page"
        } else {
            entry
        }
        return AdRuleHelper.getSkuEntity(realEntry, timeUnit).skuId
    }

    fun getProductKey(entry: String?, timeUnit: BillingTimeUnit): String? {
        val realEntry = if (entry.isNullOrEmpty()) {
            "start_page"
        } else {
            entry
        }
        return AdRuleHelper.getSkuEntity(realEntry, timeUnit).productKey
    }
    fun querySubscriptionDetails(
        activity: Activity,
        skuId: String?,
        successCallback: SkuDetailsSuccessListener,
        pageId: String?,
        pageSource: String?,
        initBillingAction: Action0?,
        initPurchaseAction: Action0?
    ) {
        // An empty SKU does nothing, and no initialization is started.
        if (skuId.isNullOrEmpty()) {
            return
        }
        if (!isBillingReady){
            // Initialization is only started here; the details request below is still sent at
            // once, and any exception from it is printed and dropped.
            initBilling(pageId,pageSource,activity,initBillingAction,initPurchaseAction)
        }
        try {
            billingProcessor!!.getSubscriptionListingDetails(skuId,successCallback)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    fun subscribe(
        activity: Activity,
        skuId: String?,
        pageId: String?,
        pageSource: String?,
        initBillingAction: Action0?,
        initPurchaseAction: Action0?
    ) {
        if (skuId.isNullOrEmpty()) {
            return
        }
        // The SKU is added to the web list before readiness is checked, so querySubscriptions
        // treats it as a candidate even when no purchase flow is launched. Example: stored "a,b"
        // and skuId "c" gives "a,b,c"; it is skipped when the stored string already contains
        // skuId.
        val webSub = PreferenceHelper.getInstance().getString("key_web_subscribe_id", "")
        if (webSub.isNullOrEmpty()) {
            PreferenceHelper.getInstance().saveString("key_web_subscribe_id", skuId)
        } else {
            if (!webSub.contains(skuId)) {
                // dropLastWhile removes empty trailing pieces, so "a," becomes [a] and no empty
                // entry is joined back in.
                val webList = webSub.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toMutableList()
                webList.add(skuId)
                val newSubList = webList.joinToString(",")
                PreferenceHelper.getInstance().saveString("key_web_subscribe_id", newSubList)
            }
        }

        // When billing is not ready, this call only starts initialization and launches no
        // purchase.
        if (!isBillingReady){
            initBilling(pageId,pageSource,activity,initBillingAction,initPurchaseAction)
        }else{
            currentSkuId = skuId
            billingState = BillingState.CLICK
            val uuidDefault = ""
            val kupuid = DeviceIdUtils.getDeviceId(App.getAppContext())
            var estimateParams1 = uuidDefault
            var estimateParams2 = uuidDefault
            // With a usable device ID (not null and not the "IDInfoNull" value), both values come
            // from AesCipher.encrypt, the second from "profileId" followed by the first, and each
            // is cut to at most 64 characters; without one, both stay empty strings.
            if (kupuid != null && kupuid != "IDInfoNull") {
                estimateParams1 = AesCipher.encrypt(kupuid)
                estimateParams2 = AesCipher.encrypt("profileId$estimateParams1")
                if (estimateParams1.length > 64) {
                    estimateParams1 = estimateParams1.substring(0, 64)
                }
                if (estimateParams2.length > 64) {
                    estimateParams2 = estimateParams2.substring(0, 64)
                }
            }
            // Records the launching screen so that only the matching handler reacts in
            // onProductPurchased.
            activityClassName = activity.javaClass.name
            billingProcessor!!.subscribe(activity, skuId, estimateParams1, estimateParams2)
        }
    }

    /**
     * For each SKU entity with a skuId, requests its listing and stores the first pricing phase
     * with a positive priceAmountMicros under the entity's priceKey. Example: phases of 0 micros
     * and 4990000 micros store the second phase's formattedPrice. initBillingAction is posted once
     * for every SKU that returns a non-empty list, so it can run several times.
     */
    private fun fetchSkuDetails(initBillingAction: Action0?){
        for (skuEntity in AdRuleHelper.getSkuEntityList()) {
            if (skuEntity == null || skuEntity.skuId.isNullOrEmpty()) {
                continue
            }
            val skuId = skuEntity.skuId
            val cacheKey = skuEntity.priceKey
            billingProcessor!!.getSubscriptionListingDetails(skuId,
                SkuDetailsSuccessListener { list ->
                    if (list != null && list.size > 0){
                        val details = list[0]
                        var skuPrice = ""
                        if (details != null){
                            // Only the first offer of the first details entry is read.
                            val pricingPhaseList = details.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList
                            for (pricingPhase in pricingPhaseList){
                                if (pricingPhase.priceAmountMicros > 0){
                                    skuPrice = pricingPhase.formattedPrice
                                    break
                                }
                            }
                        }
                        if (skuPrice.isNotEmpty()){
                            getPreferences().edit().putString(cacheKey, skuPrice).apply()
                            getPreferences().edit().putString(cacheKey, skuPrice).commit()
                        }
                        initBillingAction?.let {
                            App.postOnMain {
                                it.call()
                            }
                        }
                    }
                })
        }
    }

    /**
     * skuId is used as the entry for getProductId, which resolves the real product ID for the
     * given time unit.
     */
    fun subscribeWithUnit(
        activity: Activity?, skuId: String?,
        timeUnit: BillingTimeUnit
    ) {
        if (skuId.isNullOrEmpty()) {
            return
        }
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }
        if (!isBillingReady){
            // Initialization here reuses the stored pageId and pageSource and passes no callbacks.
            initBilling(pageId,pageSource,activity)
        }else{
            currentSkuId = getProductId(skuId, timeUnit)!!
            billingState = BillingState.CLICK
            val uuidDefault = ""
            val kupuid = DeviceIdUtils.getDeviceId(App.getAppContext())
            var estimateParams1 = uuidDefault
            var estimateParams2 = uuidDefault
            if (kupuid != null && kupuid != "IDInfoNull") {
                estimateParams1 = AesCipher.encrypt(kupuid)
                estimateParams2 = AesCipher.encrypt("profileId$estimateParams1")
                if (estimateParams1.length > 64) {
                    estimateParams1 = estimateParams1.substring(0, 64)
                }
                if (estimateParams2.length > 64) {
                    estimateParams2 = estimateParams2.substring(0, 64)
                }
            }
            activityClassName = activity.javaClass.name
            billingProcessor!!.subscribe(activity, currentSkuId, estimateParams1, estimateParams2)
        }

    }


    /**
     * pageId and pageSource are saved for reportSubscriptionEvent. The handler keeps the
     * parameters and activity of the call that created the processor, so later calls change
     * neither its tracking values nor its callbacks.
     */
    fun initBilling(
            pageId: String?,
            pageSource: String?,
            activity: Activity,
            initBillingAction: Action0? = null,
            initPurchaseAction: Action0? = null
    ) {
        this.pageId = pageId
        this.pageSource = pageSource
        try {
            if (billingProcessor == null) {
                // Double-checked locking on the class object, so the processor is built only once
                // per instance.
                synchronized(BillingUtils::class.java) {
                    if (billingProcessor == null) {
                        billingProcessor = BillingProcessor(activity, object : IBillingHandler {
                            override fun onBillingError(errorCode: Int, error: Throwable?) {
                                // errorCode -1 returns with no toast and no event; code 1 also
                                // shows a toast, and every other code only sends the failure
                                // event.
                                if (errorCode == -1) {
                                    return
                                }
                                if (errorCode == 1) {// 支付未成功
                                    showToast("Payment fail, please try again.")
                                }
                                try {
                                    if (!pageId.isNullOrEmpty() && !pageSource.isNullOrEmpty()) {
                                        KochavaTracker.sendEventWithTwoPairs("subscribe_page", pageId, pageSource, "subscribe", "pay_fail")
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            override fun onBillingInitialized() {
                                // Readiness is set before the status query so that subscribe calls
                                // made from now on can launch purchases.
                                isBillingReady = true

                                try {
                                    // SubscriptionStatus gets 3 when a subscription is owned and 1
                                    // otherwise; the same mapping is used in every
                                    // querySubscriptions callback here.
                                    querySubscriptions(billingProcessor, Action1 { isSubscribe ->
                                        if (isSubscribe) {
                                            SubscriptionStatus.getInstance().setStatus(3L)
                                        } else {
                                            SubscriptionStatus.getInstance().setStatus(1L)
                                        }
                                    })
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                                fetchSkuDetails( initBillingAction)
                            }

                            override fun onProductPurchased(purchases: List<Purchase>) {
                                // Stored for reportSubscriptionEvent, which looks for the purchase
                                // of currentSkuId.
                                this@BillingUtils.purchases = purchases

                                if (activityClassName == null || activityClassName.equals(activity.javaClass.name)) {
                                    try {
                                        querySubscriptions(billingProcessor, Action1 { isSubscribe ->
                                            if (isSubscribe) {
                                                SubscriptionStatus.getInstance().setStatus(3L)
                                                // OK is set only on a confirmed subscription, and
                                                // only then is initPurchaseAction posted to the main
                                                // looper.
                                                billingState = BillingState.OK

                                                try {
                                                    Handler(Looper.getMainLooper()).post {
                                                        try {
                                                            initPurchaseAction?.call()
                                                        } catch (e: Exception) {
                                                            e.printStackTrace()
                                                        }
                                                    }
                                                } catch (e: Exception) {
                                                    e.printStackTrace()
                                                }

                                            } else {
                                                SubscriptionStatus.getInstance().setStatus(1L)
                                            }
                                        })
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }

                                    // These events and PurchaseCompleteTask run right after the
                                    // query is started, without waiting for its result.
                                    if (!pageId.isNullOrEmpty() && !pageSource.isNullOrEmpty()) {
                                        KochavaTracker.sendEventWithTwoPairs("subscribe_page", pageId, pageSource, "subscribe", "pay_ok")

                                        KochavaTracker.sendEvent("S_SUB_PAYOK")
                                        KochavaTracker.sendEvent("${pageId}_PAYOK")
                                    }
                                    AppHelper.execute(PurchaseCompleteTask)
                                }
                            }

                            override fun onBillingDisconnected() {
                                // After a disconnect, subscribe calls initBilling again, which
                                // goes through the init branch below.
                                isBillingReady = false
                            }

                            override fun onPurchaseHistoryRestored() {
                            }
                        })
                    }
                }
            } else {
                // Processor already exists, so it is initialized with the new activity and status
                // and prices are refreshed directly, using this call's initBillingAction.
                billingProcessor!!.init(activity)
                try {
                    querySubscriptions(billingProcessor, Action1 { isSubscribe ->
                        if (isSubscribe) {
                            SubscriptionStatus.getInstance().setStatus(3L)
                        } else {
                            SubscriptionStatus.getInstance().setStatus(1L)
                        }
                    })
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                fetchSkuDetails(initBillingAction)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun release(activity: Activity) {
        try {
            // One report is sent per release, before the processor is released.
            reportSubscriptionEvent(activity)
            billingProcessor?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun reportSubscriptionEvent(activity: Activity) {
        // Nothing is reported without a pageId.
        if (pageId.isNullOrEmpty()) return
        if (currentSkuId.isNullOrEmpty()) {
            currentSkuId = AdRuleHelper.getDefaultSkuEntity().subscribeId
        }
        var purchase: Purchase? = null
        try {
            purchases?.let { list ->
                for (p in list) {
                    // Picks the first stored purchase whose skus include currentSkuId; if none
                    // matches, the "O" report carries null order ID and token.
                    if (p.skus.contains(currentSkuId)) {
                        purchase = p
                        break
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // IMPRESS sends "I" and CLICK sends "C" at once; any other state, which here can only be
        // OK, sends the "O" upload.
        if (billingState == BillingState.IMPRESS) {    //曝光
            StatUploader.reportBasic(activity, pageId, "I", "google", "subscription", currentSkuId)
        } else if (billingState == BillingState.CLICK) { //点击
            StatUploader.reportBasic(activity, pageId, "C", "google", "subscription", currentSkuId)
        } else {                                        //订阅成功，上报
            val install_days = com.common.statistics.utils.AppUtil.getInstallDay()
            // Copies the purchase into a val so the delayed lambda captures a fixed value.
            val finalPurchase = purchase
            // The upload is posted to the main thread 6000 ms later with the install day count as
            // a string.
            App.postDelayedOnMain({
                StatUploader.reportAndUpload(activity,
                        pageId,
                        "O",
                        "google",
                        "subscription",
                        currentSkuId,
                        999,
                        2,
                        finalPurchase?.orderId,
                        finalPurchase?.purchaseToken,
                        install_days.toString()
                )
            },6_000)

        }
    }

}
