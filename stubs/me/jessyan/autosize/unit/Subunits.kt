// Stand-in for AndroidAutoSize (me.jessyan.autosize, not served): the sub-unit that AutoSizeCompat scales.
package me.jessyan.autosize.unit

/**
 * Only NONE and IN here; AndroidAutoSize also has PT and MM.
 */
enum class Subunits {
    NONE,

    /** 1 in = 1 unit of the design width. */
    IN,
}
