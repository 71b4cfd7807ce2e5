package com.cyroro.gccljsw.ar.exception

/**
 * Android AR Engine class for the exceptions related to the OpenGL.
 */
class OpenGLException(message: String) : SampleAppException(message)
