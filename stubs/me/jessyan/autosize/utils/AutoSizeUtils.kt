// Stand-in for AndroidAutoSize (me.jessyan.autosize, not served): sub-unit and dp sizes in pixels.
package me.jessyan.autosize.utils

import android.content.Context
import android.util.TypedValue

object AutoSizeUtils {
    /** [value] in inches of the display metrics, which AutoSizeCompat sets to design units when it scales Subunits.IN. */
    @JvmStatic
    fun in2px(context: Context, value: Float): Int =
        (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_IN, value, context.resources.displayMetrics) + 0.5f).toInt()

    @JvmStatic
    fun dp2px(context: Context, value: Float): Int =
        (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics) + 0.5f).toInt()
}
