/*
 * Converts dp to whole pixels with the context's display metrics. Because toInt truncates, 3 dp at
 * density 1.5 gives 4.5 and then 4.
 */
package app.util

import android.content.Context
import android.util.TypedValue

/**
 * DensityUtils - Screen density utilities
 */
object DensityUtils {

    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            context.resources.displayMetrics
        ).toInt()
    }

}
