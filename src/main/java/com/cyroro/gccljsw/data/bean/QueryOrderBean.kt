/*
 * Holds an order status reply that Gson fills and @Parcelize makes Parcelable; its flags arrive as
 * Ints, not Booleans.
 */
package com.cyroro.gccljsw.data.bean

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class QueryOrderBean(
    @SerializedName("isLogin") val isLogin: Int,
    @SerializedName("orderNo") val orderNo: String,
    @SerializedName("orderStatus") val orderStatus: Int,
    @SerializedName("vipIsValid") val vipIsValid: Int,
    @SerializedName("vipTime") val vipTime: String
) : Parcelable {
    /**
     * Only orderStatus 1 counts as paid; any other value, such as 0 or 2, gives false.
     */
    val isPaid: Boolean
        get() = orderStatus == 1
}
