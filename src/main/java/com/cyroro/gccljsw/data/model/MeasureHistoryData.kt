/*
 * Serializable record holding an object height in centimetres and a processed image path.
 */
package com.cyroro.gccljsw.data.model

import kotlinx.serialization.Serializable

@Serializable
data class MeasureHistoryData(
    val objectHeightCm: Int,
    val processedImagePath: String,
)
