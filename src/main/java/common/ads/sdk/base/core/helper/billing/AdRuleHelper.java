package common.ads.sdk.base.core.helper.billing;

import com.work.pdf.scanner.all.utils.billing.BillingTimeUnit;
import com.work.pdf.scanner.all.utils.billing.BillingUtils;

import app.support.util.SubscriptionStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The SKU rules of the subscribe pages: for each entry (the page's place, "start_page") and time
 * unit, the product to buy, the subscription that counts as owned, and the keys under which the
 * store's price and the owned id are cached in BillingUtils' preferences.
 */
public class AdRuleHelper {

    private static final String DEFAULT_ENTRY = "start_page";

    private static final List<SkuEntity> SKU_ENTITIES = Collections.unmodifiableList(new ArrayList<SkuEntity>() {{
        add(new SkuEntity(DEFAULT_ENTRY, BillingTimeUnit.monthly, "pdf_scanner_sub_monthly", "$4.99", 4_990_000L));
        add(new SkuEntity(DEFAULT_ENTRY, BillingTimeUnit.yearly, "pdf_scanner_sub_yearly", "$29.99", 29_990_000L));
    }});

    public static List<SkuEntity> getSkuEntityList() {
        return SKU_ENTITIES;
    }

    /**
     * An entry without rules of its own falls back to the default entry's rules for that unit,
     * and a unit without rules to the default entity.
     */
    public static SkuEntity getSkuEntity(String entry, BillingTimeUnit timeUnit) {
        for (String name : new String[]{entry, DEFAULT_ENTRY}) {
            for (SkuEntity sku : SKU_ENTITIES) {
                if (sku.entry.equals(name) && sku.timeUnit == timeUnit) {
                    return sku;
                }
            }
        }
        return getDefaultSkuEntity();
    }

    public static SkuEntity getDefaultSkuEntity() {
        return SKU_ENTITIES.get(0);
    }

    /** A subscription removes the ads: every ad code is locked for a subscribed user. */
    public static boolean isAdLocked(String adCode) {
        return SubscriptionStatus.isSubscribed();
    }

    public static final class SkuEntity {
        public final String entry;
        public final BillingTimeUnit timeUnit;
        public final String skuId;
        public final String subscribeId;
        public final String priceKey;
        public final String subscribeIdKey;
        public final String defaultPrice;
        public final long priceMicros;

        SkuEntity(String entry, BillingTimeUnit timeUnit, String skuId, String defaultPrice, long priceMicros) {
            this.entry = entry;
            this.timeUnit = timeUnit;
            this.skuId = skuId;
            this.subscribeId = skuId;
            this.priceKey = "price_" + skuId;
            this.subscribeIdKey = "subscribe_id_" + entry + "_" + timeUnit.name();
            this.defaultPrice = defaultPrice;
            this.priceMicros = priceMicros;
        }

        /** The price to show: the store's price once fetched, else the rule's own. */
        public String getProductKey() {
            return BillingUtils.Companion.getString3(priceKey, defaultPrice);
        }
    }
}
