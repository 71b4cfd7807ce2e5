/*
 * Has the same shape and JSON keys as PhotoRemoveBgData, so the same payload can be parsed into
 * either class.
 */
package com.cyroro.gccljsw.data.bean

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class PhotoResultData(
    @SerializedName("resultHdImageUrl") val resultHdImageUrl: String,
    @SerializedName("resultImageUrl") val resultImageUrl: String
) : Parcelable
