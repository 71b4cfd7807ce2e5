/*
 * Forwards debug, info and error messages unchanged to the platform logger under the given tag;
 * nothing is filtered or buffered.
 */
package app.render

/** Log calls of the AR code, handed on to android.util.Log. */
object Log {
    fun debug(tag: String, message: String) {
        android.util.Log.d(tag, message)
    }

    fun info(tag: String, message: String) {
        android.util.Log.i(tag, message)
    }

    fun error(tag: String, message: String) {
        android.util.Log.e(tag, message)
    }
}
