/*
 * Stand-in for the billing library's processor (the store's billing service is not rebuilt).
 * It connects at once, lists each product of the app's SKU rules with the price those rules
 * give, and a purchase flow ends without a purchase (the store answers "canceled"). It answers
 * unpaid: only a test's own call to recordPurchase makes it report an owned subscription.
 */
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import common.ads.sdk.base.core.helper.billing.AdRuleHelper;

public class BillingProcessor {

    /** The store's answer when the user leaves the purchase flow without paying. */
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    private static final List<Purchase> owned = new ArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final IBillingHandler handler;
    private Context context;
    private boolean released;

    public BillingProcessor(Context context, IBillingHandler handler) {
        this.context = context;
        this.handler = handler;
        mainHandler.post(() -> {
            if (!released) {
                handler.onBillingInitialized();
            }
        });
    }

    /** Records a purchase of skuId as the store would report it. Tests only. */
    public static synchronized void recordPurchase(String skuId) {
        try {
            JSONObject json = new JSONObject()
                    .put("orderId", "order." + skuId)
                    .put("packageName", "com.work.pdf.scanner.all")
                    .put("productId", skuId)
                    .put("purchaseToken", "token." + skuId)
                    .put("purchaseState", 1);
            owned.add(new Purchase(json.toString(), ""));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Forgets every recorded purchase. Tests only. */
    public static synchronized void clearPurchases() {
        owned.clear();
    }

    public void init(Context context) {
        this.context = context;
        released = false;
    }

    public void querySubscribe(boolean subscriptions, QuerySubscribeListener listener) {
        List<Purchase> purchases;
        synchronized (BillingProcessor.class) {
            purchases = new ArrayList<>(owned);
        }
        List<String> skuIds = new ArrayList<>();
        for (Purchase purchase : purchases) {
            skuIds.addAll(purchase.getSkus());
        }
        listener.onQueried(purchases, skuIds);
    }

    public void getSubscriptionListingDetails(String skuId, SkuDetailsSuccessListener listener) {
        for (AdRuleHelper.SkuEntity sku : AdRuleHelper.getSkuEntityList()) {
            if (sku != null && skuId.equals(sku.skuId)) {
                listener.onSkuDetailsSuccess(Collections.singletonList(
                        new ProductDetails(sku.skuId, sku.defaultPrice, sku.priceMicros)));
                return;
            }
        }
        listener.onSkuDetailsSuccess(Collections.emptyList());
    }

    public void subscribe(Activity activity, String skuId, String obfuscatedAccountId, String obfuscatedProfileId) {
        mainHandler.post(() -> handler.onBillingError(BILLING_RESPONSE_RESULT_USER_CANCELED, null));
    }

    public void release() {
        released = true;
        handler.onBillingDisconnected();
    }

    /** The store's answer to a query of owned subscriptions. */
    public interface QuerySubscribeListener {
        void onQueried(List<Purchase> purchases, List<String> skuIds);
    }
}
