/*
 * Holds one ad configuration entry that Gson reads from JSON and that can be passed between
 * Android components as a Parcelable.
 */
package com.daldero.library.ads.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The class is open so it can be subclassed; JSON key adCodeId fills codeId and key id fills
 * configId.
 */
@Parcelize
open class AdsConfigData(
    @SerializedName("adAppId")
    val adAppId: String = "",         //appID

    @SerializedName("adCodeId")
    val codeId: String = "",        //广告ID

    @SerializedName("adCount")
    val adCount: Int = 0,

    @SerializedName("adKey")
    val adKey: String = "",         //广告KEY

    @SerializedName("adLogId")
    val adLogId: String = "",       //广告log

    @SerializedName("adType")
    val adType: String = "",        //广告类型

    @SerializedName("id")
    val configId: Int = 0                //配置ID
)
: Parcelable
