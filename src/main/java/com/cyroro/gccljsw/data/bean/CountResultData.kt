package com.cyroro.gccljsw.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Both classes are serializable and parcelable so one instance can be decoded from serialized data
 * and passed through a Parcel; data is nullable, so callers must check it before reading results.
 */
@Serializable
@Parcelize
data class CountResultData(
    val data: CountChildData?
) : Parcelable {

    /**
     * Every field here is non-null, and boundingBoxes holds one inner integer list per box.
     */
    @Serializable
    @Parcelize
    data class CountChildData(
        val threshold: Double,

        /**
         * 置信度
         */
        val confidence: String,

        val device: String,

        /**
         * 识别后Base64图片
         */
        val base64Image: String,

        /**
         * 识别后的坐标
         */
        val boundingBoxes: List<List<Int>>,
    ) : Parcelable
}
