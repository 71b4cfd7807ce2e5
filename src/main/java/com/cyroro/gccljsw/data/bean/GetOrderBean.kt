/*
 * Models an order response that Gson fills from the JSON keys named in @SerializedName; @Parcelize
 * makes it Parcelable so it can be passed in a Bundle or Intent, and payParam and payUrl are both
 * nullable.
 */
package com.cyroro.gccljsw.data.bean

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class GetOrderBean(
    @SerializedName("money") val money: Int,
    @SerializedName("orderNo") val orderNo: String,
    @SerializedName("payParam") val payParam: PayParam?,
    @SerializedName("payUrl") val payUrl: String?
) : Parcelable {

    /**
     * Signed payment parameters nested under the payParam key; every field, timestamp included, is
     * kept as a String.
     */
    @Parcelize
    data class PayParam(
        @SerializedName("appid") val appid: String,
        @SerializedName("noncestr") val noncestr: String,
        @SerializedName("partnerid") val partnerid: String,
        @SerializedName("paypackage") val paypackage: String,
        @SerializedName("prepayid") val prepayid: String,
        @SerializedName("sign") val sign: String,
        @SerializedName("timestamp") val timestamp: String
    ) : Parcelable
}
