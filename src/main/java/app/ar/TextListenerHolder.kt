/*
 * Passes text, or null, to listener, which must be assigned first.
 */
package app.ar

class TextListenerHolder {
    lateinit var listener: ((String?) -> Unit)
    fun notifyText(textInfo: java.lang.StringBuilder?) {
        if (textInfo == null) {
            listener.invoke(null)
        }else {
            listener.invoke(textInfo.toString())
        }
    }
}
