/*
 * Carries a user-type status code with an optional log id and error message, readable through
 * Gson.
 */
package com.daldero.library.ads.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * It has the same fields and JSON keys as AdsStateData, and as a data class it compares by value.
 */
@Parcelize
data class AdsUserTypeData(
    @SerializedName("status")
    val status: Int,
    @SerializedName("logId")
    val logId: String = "",
    @SerializedName("errMsg")
    val errMsg: String = ""
): Parcelable
