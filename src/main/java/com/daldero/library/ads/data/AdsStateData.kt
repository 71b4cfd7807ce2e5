/*
 * Carries an ad status code with an optional log id and error message, for Gson and Parcel
 * transfer.
 */
package com.daldero.library.ads.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * status has no default, so every constructor call must supply it.
 */
@Parcelize
data class AdsStateData(
    @SerializedName("status")
    val status: Int,
    @SerializedName("logId")
    val logId: String = "",
    @SerializedName("errMsg")
    val errMsg: String = ""
): Parcelable
