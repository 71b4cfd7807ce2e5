/*
 * Plain enum with no fields; each constant only selects a measuring kind.
 */
package com.cyroro.gccljsw.ar.model

/** AR measuring mode: a length between two points, the area of 3-4 points, the angle at the middle of three points. */
enum class MeasureMode {
    DISTANCE,
    AREA,
    ANGLE
}
