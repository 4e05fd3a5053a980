/*
 * Builds four int tables indexed by BillingTimeUnit ordinal. Each table maps monthly to 1 and
 * yearly to 2, so a switch can turn an enum constant into a small case number. All four tables are
 * filled once, in the static initializer, when the class loads.
 */
package app.billing.switchmap;

import com.work.pdf.scanner.all.utils.billing.BillingTimeUnit;

// Ordinal lookup tables used by switches over BillingTimeUnit.
public final class BillingSwitchMapA {
    public static final int[] $SwitchMap$com$work$pdf$scanner$all$utils$billing$BillingTimeUnit = new int[BillingTimeUnit.values().length];
    /**
     * This blank final and the next two get their single assignment in the static block below,
     * after the first table is filled.
     */
    public static final int[] $SwitchMap$com$work$pdf$scanner$all$utils$billing$BillingTimeUnit$;
    public static final int[] $SwitchMap$com$work$pdf$scanner$all$utils$billing$BillingTimeUnit$$;
    public static final int[] $SwitchMap$com$work$pdf$scanner$all$utils$billing$BillingTimeUnit$$$;

    static {
        // Constants not set here, such as weekly, keep the default 0 in every table, and 0 matches
        // none of the case numbers.
        BillingTimeUnit monthly = BillingTimeUnit.monthly;
        $SwitchMap$com$work$pdf$scanner$all$utils$billing$BillingTimeUnit[monthly.ordinal()] = 1;
        BillingTimeUnit yearly = BillingTimeUnit.yearly;
        $SwitchMap$com$work$pdf$scanner$all$utils$billing$BillingTimeUnit[yearly.ordinal()] = 2;
        $SwitchMap$com$work$pdf$scanner$all$utils$billing$BillingTimeUnit$ = new int[BillingTimeUnit.values().length];
        $SwitchMap$com$work$pdf$scanner$all$utils$billing$BillingTimeUnit$[monthly.ordinal()] = 1;
        $SwitchMap$com$work$pdf$scanner$all$utils$billing$BillingTimeUnit$[yearly.ordinal()] = 2;
        $SwitchMap$com$work$pdf$scanner$all$utils$billing$BillingTimeUnit$$ = new int[BillingTimeUnit.values().length];
        $SwitchMap$com$work$pdf$scanner$all$utils$billing$BillingTimeUnit$$[monthly.ordinal()] = 1;
        $SwitchMap$com$work$pdf$scanner$all$utils$billing$BillingTimeUnit$$[yearly.ordinal()] = 2;
        $SwitchMap$com$work$pdf$scanner$all$utils$billing$BillingTimeUnit$$$ = new int[BillingTimeUnit.values().length];
        $SwitchMap$com$work$pdf$scanner$all$utils$billing$BillingTimeUnit$$$[monthly.ordinal()] = 1;
        $SwitchMap$com$work$pdf$scanner$all$utils$billing$BillingTimeUnit$$$[yearly.ordinal()] = 2;
    }
}
