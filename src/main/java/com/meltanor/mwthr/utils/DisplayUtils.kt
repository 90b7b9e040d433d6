/*
 * Converts dp to px by screen density: 4dp at density 3 is 12px.
 */
package com.meltanor.mwthr.utils

import android.content.Context

object DisplayUtils {
    fun dp2px(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density
}
