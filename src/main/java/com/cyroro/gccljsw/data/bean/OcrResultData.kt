/*
 * Models a list of scored entries, each possibly carrying an info block; Gson,
 * kotlinx.serialization and Parcelize annotations let one shape be parsed and passed between
 * Android components.
 */
package com.cyroro.gccljsw.data.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@kotlinx.serialization.Serializable
@Parcelize
data class OcrResultData(
    @SerializedName("data")
    val data: List<OcrChildData>,
) : Parcelable {


    /**
     * Gson reads keys fileName and baike_info through SerializedName, but kotlinx.serialization
     * ignores that annotation and expects name and baikeInfo.
     */
    @kotlinx.serialization.Serializable
    @Parcelize
    data class OcrChildData(
        @SerializedName("score")
        val score: Double,
        @SerializedName("root")
        val root: String?,
        @SerializedName("fileName")
        val name: String?,
        @SerializedName("keyword")
        val keyword: String?,
        @SerializedName("baike_info")
        val baikeInfo: BaiKeInfo?,
    ) : Parcelable

    /**
     * All three strings are non-null, so kotlinx decoding fails when a key is missing.
     */
    @kotlinx.serialization.Serializable
    @Parcelize
    data class BaiKeInfo(
        @SerializedName("baike_url")
        val baikeUrl: String,
        @SerializedName("image_url")
        val imageUrl: String,
        @SerializedName("description")
        val description: String
    ) : Parcelable
}
