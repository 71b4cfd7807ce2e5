/*
 * Fieldless enum; the constants carry no conversion factor of their own.
 */
package com.cyroro.gccljsw.ar.model

/** Unit of an AR length (an area is in the unit squared). */
enum class MeasureUnit {
    CENTIMETER,
    METER,
    MILLIMETER
}
