/*
 * Serializable record pairing an image path with a result string, both plain text.
 */
package com.cyroro.gccljsw.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ARMeasureHistoryData(
    val imagePath: String,
    val result: String
)
