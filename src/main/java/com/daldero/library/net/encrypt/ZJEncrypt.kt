/*
 * Three stateless string functions, callable from Java as static methods. encode and decode share
 * FLAGS, so each undoes the other.
 */
package com.daldero.library.net.encrypt

import android.content.Context
import android.util.Base64
import java.security.MessageDigest

/**
 * 接口加密: the encoding of the encrypted protocol ("encryptData" of requests and answers) and the request
 * signature. encode/decode: UTF-8 text as URL-safe Base64 without padding or line breaks (no character that
 * JSON escapes); sign: the MD5 hex digest of the text.
 */
object ZJEncrypt {

    /**
     * For example, "hi" gives "aGk", with the padding "=" dropped.
     */
    @JvmStatic
    fun ZJ_encode_synced(context: Context, data: String): String =
        Base64.encodeToString(data.toByteArray(Charsets.UTF_8), FLAGS)

    /**
     * Null or empty input gives "" without decoding; malformed input makes Base64.decode throw
     * IllegalArgumentException.
     */
    @JvmStatic
    fun ZJ_decode_synced(context: Context, data: String?): String =
        if (data.isNullOrEmpty()) "" else String(Base64.decode(data, FLAGS), Charsets.UTF_8)

    /**
     * Always 32 lowercase hex characters, two per digest byte.
     */
    @JvmStatic
    fun ZJ_sign_synced(context: Context, data: String): String =
        MessageDigest.getInstance("MD5").digest(data.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }

    private const val FLAGS = Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
}
