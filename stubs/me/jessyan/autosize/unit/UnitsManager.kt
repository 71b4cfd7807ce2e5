// Stand-in for AndroidAutoSize (me.jessyan.autosize, not served): which units AutoSizeCompat scales.
package me.jessyan.autosize.unit

class UnitsManager {
    private var supportDP = true
    private var supportSP = true
    private var subunits = Subunits.NONE

    fun isSupportDP(): Boolean = supportDP

    fun isSupportSP(): Boolean = supportSP

    fun getSupportSubunits(): Subunits = subunits

    fun setSupportDP(supportDP: Boolean): UnitsManager = apply { this.supportDP = supportDP }

    fun setSupportSP(supportSP: Boolean): UnitsManager = apply { this.supportSP = supportSP }

    fun setSupportSubunits(subunits: Subunits): UnitsManager = apply { this.subunits = subunits }
}
