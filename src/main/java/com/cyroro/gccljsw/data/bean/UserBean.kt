/*
 * Holds a session identifier and its user profile; Gson maps each property from the JSON key named
 * in SerializedName, and Parcelable lets both be passed between Android components.
 */
package com.cyroro.gccljsw.data.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserBean(
	@SerializedName("sessionid") val sessionId: String,
	@SerializedName("user") val user: User
) : Parcelable {

	/**
	 * Every User field defaults to an empty string or zero, so User() can be built without
	 * arguments.
	 */
	@Parcelize
	data class User(
		@SerializedName("id") val id: String = "",
		@SerializedName("intro") val intro: String = "",
		@SerializedName("isGuest") val isGuest: Int = 0,
		@SerializedName("mobile") val mobile: String = "",
		@SerializedName("nickName") val nickName: String = "",
		@SerializedName("userCreateTime") val userCreateTime: String = "",
		@SerializedName("wxName") val wxName: String = "",
		@SerializedName("wxOpenid") val wxOpenid: String = "",
		@SerializedName("wxUnionid") val wxUnionid: String = "",
		) : Parcelable
}
