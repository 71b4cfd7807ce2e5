/*
 * Assigning debug re-initializes the logging library each time.
 */
package com.daldero.library.net.util

import com.elvishew.xlog.LogLevel

/** The network library's log switch: on, XLog (com.elvishew.xlog) prints every level; off, it prints nothing. */
object XLog {
    /**
     * The initial false runs no setter, so nothing is initialized until the first assignment.
     */
    var debug: Boolean = false
        set(value) {
            field = value
            com.elvishew.xlog.XLog.init(if (value) LogLevel.ALL else LogLevel.NONE)
        }
}
