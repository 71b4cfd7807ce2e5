/*
 * Converts dp to px and back with the display density, adding 0.5 before truncation to round
 * positive results.
 */
package app.units

import android.content.Context

/**
 * dp转px.
 */
fun Context.dpToPx(dp: Float): Int {
    val density = resources.displayMetrics.density
    return (dp * density + 0.5f).toInt()
}

/**
 * px转dp.
 */
fun Context.pxToDp(px: Float): Int {
    val density = resources.displayMetrics.density
    return (px / density + 0.5f).toInt()
}
