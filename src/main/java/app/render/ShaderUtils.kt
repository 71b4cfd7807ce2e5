/*
 * Builds GL ES 2 programs from shader source and turns pending GL errors into exceptions; every
 * call needs a current GL context on the calling thread.
 */
package app.render

import android.opengl.GLES20
import com.cyroro.gccljsw.ar.exception.OpenGLException

/** GL ES 2 helpers of the AR renderers: program building and error checks. */
object ShaderUtils {
    /** Compiles both shaders and links them into a program; returns the program id (0 when linking failed). */
    fun createProgram(vertexSource: String, fragmentSource: String): Int {
        // Each shader is compiled by loadShader and attached right away; a failed compile yields 0
        // and is logged there, and the link status checked below decides the result.
        val program = GLES20.glCreateProgram()
        GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, vertexSource))
        GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource))
        GLES20.glLinkProgram(program)
        val status = IntArray(1)
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0)
        // On link failure the program object is deleted before 0 is returned, so callers get 0 and
        // no program object is left behind.
        if (status[0] != GLES20.GL_TRUE) {
            Log.error(TAG, "Could not link program: " + GLES20.glGetProgramInfoLog(program))
            GLES20.glDeleteProgram(program)
            return 0
        }
        return program
    }

    private fun loadShader(type: Int, source: String): Int {
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        val status = IntArray(1)
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0)
        if (status[0] == GLES20.GL_FALSE) {
            Log.error(TAG, "Could not compile shader $type: " + GLES20.glGetShaderInfoLog(shader))
            GLES20.glDeleteShader(shader)
            return 0
        }
        return shader
    }

    /** Logs every pending GL error and throws on the last one. */
    fun checkGlError(tag: String, label: String) {
        // glGetError reports one flag per call, so the loop drains flags until GL_NO_ERROR and
        // logs each one; only the last one read goes into the exception.
        var lastError = GLES20.GL_NO_ERROR
        while (true) {
            val error = GLES20.glGetError()
            if (error == GLES20.GL_NO_ERROR) break
            Log.error(tag, "$label: glError $error")
            lastError = error
        }
        if (lastError != GLES20.GL_NO_ERROR) throw OpenGLException("$label: glError $lastError")
    }

    private const val TAG = "ShaderUtils"
}
