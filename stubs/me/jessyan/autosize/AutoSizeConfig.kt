// Stand-in for AndroidAutoSize (me.jessyan.autosize, not served): the settings AutoSizeCompat follows.
package me.jessyan.autosize

import me.jessyan.autosize.unit.UnitsManager

class AutoSizeConfig private constructor() {
    val unitsManager = UnitsManager()
    private var excludeFontScale = false

    fun isExcludeFontScale(): Boolean = excludeFontScale

    fun setExcludeFontScale(exclude: Boolean): AutoSizeConfig = apply { excludeFontScale = exclude }

    companion object {
        private val instance = AutoSizeConfig()

        @JvmStatic
        fun getInstance(): AutoSizeConfig = instance
    }
}
