package com.cyroro.gccljsw.ar.exception

/**
 * Android AR Engine class for the exception thrown when AR Engine is unavailable.
 */
class AREngineUnavailableException(message: String) : SampleAppException(message)
