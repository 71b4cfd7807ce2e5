/*
 * Holds the VIP purchase options that Gson parses from JSON: a list of price plans and a list of
 * payment ways, each field filled by its @SerializedName key. Every class is Parcelable through
 * @Parcelize, so the whole bean can be passed between Android components. PayPrice adds two
 * computed properties that turn its price strings into display text each time they are read.
 */
package com.cyroro.gccljsw.data.bean

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.cyroro.gccljsw.StringDecoder

import app.mime.DecimalCalculator

import kotlinx.parcelize.Parcelize

@Parcelize
data class VipBean(
    @SerializedName("payPrices")
    val payPrices: List<PayPrice>,
    @SerializedName("payWays")
    val payWays: List<PayWay>
): Parcelable {
    /**
     * One price plan. Prices stay as strings and are converted only in the getters below. isIap is
     * an Int rather than a Boolean.
     */
    @Parcelize
    data class PayPrice(
        @SerializedName("currency")
        val currency: String,
        @SerializedName("discountPrice")
        val discountPrice: String,
        @SerializedName("")
        val iapProductId: String,
        @SerializedName("iapType")
        val iapType: String,
        @SerializedName("id")
        val id: Int,
        @SerializedName("image")
        val image: String,
        @SerializedName("imageSelected")
        val imageSelected: String,
        @SerializedName("initialPrice")
        val initialPrice: String,
        @SerializedName("intro")
        val intro: String,
        @SerializedName("isIap")
        val isIap: Int,
        @SerializedName("name")
        val name: String,
        @SerializedName("payCoupon")
        val payCoupon: String,
        @SerializedName("payCouponId")
        val payCouponId: Int,
        @SerializedName("payCouponMoney")
        val payCouponMoney: Int,
        @SerializedName("payCouponName")
        val payCouponName: String,
        @SerializedName("priceType")
        val priceType: Int,
        @SerializedName("quantity")
        val quantity: Int,
        @SerializedName("rate")
        val rate: Double,
        @SerializedName("remark")
        val remark: String,
        @SerializedName("scene")
        val scene: String,
        @SerializedName("scheme")
        val scheme: String,
        @SerializedName("versionList")
        val versionList: String
    ): Parcelable {
        /**
         * Recomputed on every read and never stored, so it is not part of the parcel or of
         * data-class equality. It passes initialPrice, a decoded second string and 0 to
         * DecimalCalculator.divideToString, then places that result into a decoded pattern with
         * String.format.
         */
        val initialPriceFormat: String
            get() {
                return String.format(StringDecoder.decode("", ""), DecimalCalculator.divideToString(
                    initialPrice, StringDecoder.decode("", ""), 0))
            }

        /**
         * Unlike initialPriceFormat, this returns the result of
         * DecimalCalculator.divideToPlainString directly, with 1 as the third argument and no
         * String.format step.
         */
        val discountPriceFormat: String
            get() {
                return DecimalCalculator.divideToPlainString(discountPrice, StringDecoder.decode("", ""), 1)
            }
    }

    /**
     * One payment channel. theOrder is taken as-is from JSON, and nothing in this code sorts by
     * it.
     */
    @Parcelize
    data class PayWay(
        @SerializedName("channel")
        val channel: String,
        @SerializedName("channelKey")
        val channelKey: String,
        @SerializedName("id")
        val id: Int,
        @SerializedName("image")
        val image: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("theOrder")
        val theOrder: Int
    ): Parcelable
}
