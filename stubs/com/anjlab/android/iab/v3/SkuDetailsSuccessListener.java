/*
 * Stand-in for the billing library's product-details callback (the store's billing service is
 * not rebuilt).
 */
package com.anjlab.android.iab.v3;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

public interface SkuDetailsSuccessListener {
    void onSkuDetailsSuccess(List<ProductDetails> products);
}
