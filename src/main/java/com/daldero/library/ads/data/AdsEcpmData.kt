/*
 * Records one ad eCPM value, kept as a string, with its ad id and its creation and display times,
 * for Gson and Parcel transfer.
 */
package com.daldero.library.ads.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * createTime defaults to the current epoch milliseconds at construction, while displayTime starts
 * at zero.
 */
@Parcelize
class AdsEcpmData(
    @SerializedName("ecpm")
    var ecpm: String = "",

    @SerializedName("createTime")
    val createTime: Long = System.currentTimeMillis(),      //创建时间

    @SerializedName("displayTime")
    var displayTime: Long = 0,

    @SerializedName("adId")
    var adId: String = ""
)
: Parcelable
