package com.cyroro.gccljsw.data.config

import com.dylanc.mmkv.MMKVOwner
import com.dylanc.mmkv.property.d
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.data.bean.ConfigBean

object AppMmKv : MMKVOwner(StringDecoder.decode("", "")) {

	var isNotificationsEnabled by mmkvBool(false)
	var isAutoLoginEnabled by mmkvBool(false)

	// Parcelable-backed config, read and written through the owner's MMKV instance
	val configState by f(d({ key: String ->
		e().decodeParcelable(key, ConfigBean::class.java)
	}, { (key, bean): Pair<String, ConfigBean?> ->
		e().encode(key, bean)
	}))
	val tokenState by  f(a(""))
	val deviceIdState by  f(a(""))
	val unreadCountState by  f(mmkvInt(1))

	var isPrivacyAccepted by mmkvBool(true)
	val loggedInState by f(mmkvBool(true))
	var tags by l()
	var isVibrationEnabled by mmkvBool(false)
}
