/*
 * Names three billing periods, from yearly down to weekly.
 */
package com.work.pdf.scanner.all.utils.billing

enum class BillingTimeUnit {
    yearly,
    monthly,
    weekly,
}
