// Stand-in for AndroidAutoSize (me.jessyan.autosize, not served): scales a Resources' display metrics so that the design size spans the screen.
package me.jessyan.autosize

import android.content.res.Resources
import android.util.DisplayMetrics
import me.jessyan.autosize.unit.Subunits

object AutoSizeCompat {
    /** [sizeInDp]: the design width (or height when not [isBaseOnWidth]) that the screen shows. */
    @JvmStatic
    fun autoConvertDensity(resources: Resources, sizeInDp: Float, isBaseOnWidth: Boolean) {
        val config = AutoSizeConfig.getInstance()
        val units = config.unitsManager
        val metrics = resources.displayMetrics
        val screenSize = if (isBaseOnWidth) metrics.widthPixels else metrics.heightPixels
        val density = screenSize / sizeInDp
        if (units.isSupportDP()) {
            metrics.density = density
            metrics.densityDpi = (density * DisplayMetrics.DENSITY_DEFAULT).toInt()
        }
        if (units.isSupportSP()) {
            val fontScale = if (config.isExcludeFontScale()) 1f else resources.configuration.fontScale
            metrics.scaledDensity = density * fontScale
        }
        if (units.getSupportSubunits() == Subunits.IN) metrics.xdpi = density
    }
}
