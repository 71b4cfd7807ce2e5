/*
 * Callers get exactly the first argument; the key never affects the result.
 */
package com.cyroro.gccljsw

/** The app's hidden-string decoder. This build decodes nothing: it hands back its encoded argument unchanged. */
object StringDecoder {
    @JvmStatic
    fun decode(data: String, key: String): String = data
}
