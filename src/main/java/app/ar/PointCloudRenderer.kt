/*
 * Draws an ARPointCloud as GL points. initGl must run first, on a thread with a current GL
 * context, to create one vertex buffer and the shader program and look up its locations, all kept
 * in the shared PointCloudState. Each drawPoints call then copies the cloud's floats into that
 * buffer, growing it when needed, and draws them with a projection-view matrix, a fixed color and
 * a fixed point size.
 */
package app.ar

import android.opengl.GLES20
import android.opengl.Matrix
import app.render.ShaderUtils
import app.state.PointCloudState
import com.huawei.hiar.ARPointCloud
import com.cyroro.gccljsw.StringDecoder

class PointCloudRenderer {
    private val state by lazy { PointCloudState() }

    fun initGl(){
       state.apply {
            setBufferId(IntArray(1).also { GLES20.glGenBuffers(1, it, 0) }[0])
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferId)
            // Initial buffer size in bytes.
            setCapacity(16000)
            // 16000 bytes hold 1000 points of 16 bytes each before any growth is needed.
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, capacity, null, GLES20.GL_DYNAMIC_DRAW)
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
           setProgram(
                ShaderUtils.createProgram(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")))

            GLES20.glUseProgram(program)

           setPositionAttrib(GLES20.glGetAttribLocation(program, StringDecoder.decode("", "")))
           setColorUniform(GLES20.glGetUniformLocation(state.program, StringDecoder.decode("", "")))
           setMvpUniform(GLES20.glGetUniformLocation(state.program, StringDecoder.decode("", "")))
           setSizeUniform(GLES20.glGetUniformLocation(state.program, StringDecoder.decode("", "")))
        }
        ShaderUtils.checkGlError(TAG, StringDecoder.decode("", ""))
    }

    fun drawPoints(pointCloudData: ARPointCloud,
                   viewMatrix: FloatArray?, projectionMatrix: FloatArray?){
        state.apply {
            takeCloud()
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferId)
            setCloud(pointCloudData)
            val pointCloud = takeCloud()
            // Each point is four floats, so 400 remaining floats give 100 points.
            setPointCount(pointCloud!!.points.remaining() / POINT_FLOAT_COUNT)
            // Doubles until the data fits, then reallocates. For example, 1500 points need 24000
            // bytes, so 16000 becomes 32000. Capacity never shrinks.
            if (capacity < pointCount * POINT_BYTE_SIZE) {
                while (capacity < pointCount * POINT_BYTE_SIZE) {
                    setCapacity(capacity * 2)
                }
                GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, capacity, null, GLES20.GL_DYNAMIC_DRAW)
            }
            // Only pointCount points are written and drawn, so stale bytes left from a larger
            // earlier cloud are ignored.
            GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, 0, pointCount * POINT_BYTE_SIZE, takeCloud()!!.points)
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)

            val mvpMatrix = FloatArray(16)
            // Projection times view with no model matrix, so positions are transformed by the view
            // first.
            Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0)
            GLES20.glUseProgram(program)
            GLES20.glEnableVertexAttribArray(positionAttrib)
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferId)
            // Offset 0 and the 16-byte stride refer to the buffer bound just above.
            GLES20.glVertexAttribPointer(
                positionAttrib, 4, GLES20.GL_FLOAT, false, POINT_FLOAT_COUNT * POINT_BYTE, 0)

            GLES20.glUniform4f(colorUniform, 1.0f, 241f / 255f, 67f / 255f, 1.0f)
            GLES20.glUniformMatrix4fv(
                mvpUniform, 1, false, mvpMatrix, 0)
            GLES20.glUniform1f(sizeUniform, 5f)

            GLES20.glDrawArrays(GLES20.GL_POINTS, 0, pointCount)
            GLES20.glDisableVertexAttribArray(positionAttrib)
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
        }
    }

    companion object {
        private val TAG = StringDecoder.decode("", "")
        private const val POINT_FLOAT_COUNT = 4
        private const val POINT_BYTE = 4
        private const val POINT_BYTE_SIZE = POINT_FLOAT_COUNT * POINT_BYTE
    }
}
