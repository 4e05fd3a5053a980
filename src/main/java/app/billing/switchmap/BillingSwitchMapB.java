/*
 * Maps BillingTimeUnit ordinals to case numbers in a different order from BillingSwitchMapA:
 * yearly is 1, monthly is 2 and weekly is 3.
 */
package app.billing.switchmap;

import com.work.pdf.scanner.all.utils.billing.BillingTimeUnit;

// Ordinal lookup table used by a switch over BillingTimeUnit.
public final class BillingSwitchMapB {
    /**
     * Sizing by values().length keeps every ordinal in range, and any constant not set below reads
     * 0.
     */
    public static final int[] $SwitchMap$com$work$pdf$scanner$all$utils$billing$BillingTimeUnit = new int[BillingTimeUnit.values().length];

    static {
        $SwitchMap$com$work$pdf$scanner$all$utils$billing$BillingTimeUnit[BillingTimeUnit.yearly.ordinal()] = 1;
        $SwitchMap$com$work$pdf$scanner$all$utils$billing$BillingTimeUnit[BillingTimeUnit.monthly.ordinal()] = 2;
        $SwitchMap$com$work$pdf$scanner$all$utils$billing$BillingTimeUnit[BillingTimeUnit.weekly.ordinal()] = 3;
    }
}
