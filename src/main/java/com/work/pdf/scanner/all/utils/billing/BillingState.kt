/*
 * Three billing stages, each paired with an integer code from 0 to 2.
 */
package com.work.pdf.scanner.all.utils.billing

enum class BillingState(val state: Int) {
    IMPRESS(0),

    CLICK(1),
    OK(2)
}
