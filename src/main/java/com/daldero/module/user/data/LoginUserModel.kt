/*
 * Parcelable login result that Gson fills from the JSON keys isLogin and sessionid.
 */
package com.daldero.module.user.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class LoginUserModel(
    @SerializedName("isLogin")
    var isLogin: Int,
    @SerializedName("sessionid")
    var sessionId: String
):Parcelable
