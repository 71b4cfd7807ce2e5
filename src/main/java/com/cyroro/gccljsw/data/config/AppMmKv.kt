/*
 * Keeps app settings and session values in one MMKV store whose ID comes from
 * StringDecoder.decode; each delegated property reads and writes its own key, and the ones wrapped
 * with asStateFlow are exposed as StateFlow.
 */
package com.cyroro.gccljsw.data.config

import com.dylanc.mmkv.MMKVOwner
import com.dylanc.mmkv.property.MMKVProperty
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.data.bean.ConfigBean

object AppMmKv : MMKVOwner(StringDecoder.decode("", "")) {

	var isNotificationsEnabled by mmkvBool(false)
	var isAutoLoginEnabled by mmkvBool(false)

	// Parcelable-backed config, read and written through the owner's MMKV instance
	val configState by MMKVProperty({ key: String ->
		kv.decodeParcelable(key, ConfigBean::class.java)
	}, { (key, bean): Pair<String, ConfigBean?> ->
		kv.encode(key, bean)
	}).asStateFlow()
	val tokenState by  mmkvString("").asStateFlow()
	val deviceIdState by  mmkvString("").asStateFlow()
	/**
	 * When nothing is stored, the unread count reads as 1, not 0.
	 */
	val unreadCountState by  mmkvInt(1).asStateFlow()

	var isPrivacyAccepted by mmkvBool(true)
	/**
	 * Reads as true until a value is written.
	 */
	val loggedInState by mmkvBool(true).asStateFlow()
	var tags by mmkvStringSet()
	var isVibrationEnabled by mmkvBool(false)
}
