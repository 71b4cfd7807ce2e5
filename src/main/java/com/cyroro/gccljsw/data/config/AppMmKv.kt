package com.cyroro.gccljsw.data.config

import com.dylanc.mmkv.MMKVOwner
import com.dylanc.mmkv.property.d
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.data.bean.ConfigBean

object AppMmKv : MMKVOwner(StringDecoder.decode("", "")) {

	var isNotificationsEnabled by h(false)
	var isAutoLoginEnabled by h(false)

	// Parcelable-backed config, read and written through the owner's MMKV instance
	val configState by f(d({ key: String ->
		e().decodeParcelable(key, ConfigBean::class.java)
	}, { (key, bean): Pair<String, ConfigBean?> ->
		e().encode(key, bean)
	}))
	val tokenState by  f(a(""))
	val deviceIdState by  f(a(""))
	val unreadCountState by  f(n(1))

	var isPrivacyAccepted by h(true)
	val loggedInState by f(h(true))
	var tags by l()
	var isVibrationEnabled by h(false)
}
