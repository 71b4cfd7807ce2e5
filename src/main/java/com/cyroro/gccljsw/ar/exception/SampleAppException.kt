package com.cyroro.gccljsw.ar.exception

/**
 * Android AR Engine class for the base exception related to the Samples Application.
 */
open class SampleAppException(message: String) : RuntimeException(message)
