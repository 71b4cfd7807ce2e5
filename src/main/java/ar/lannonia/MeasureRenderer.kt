/*
 * Draws a flat ring of line segments around a hit position each frame. initGl builds the shader
 * program and looks up its handles once. draw then refills a reused vertex buffer, sets the MVP
 * and a grey level, and issues one line-loop draw. initGl must run on the GL thread before the
 * first draw.
 */
package ar.lannonia

import android.opengl.GLES20
import android.opengl.Matrix
import app.render.RenderConstants
import app.render.ShaderUtils
import com.huawei.hiar.ARPlane
import com.huawei.hiar.ARPose
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.cos
import kotlin.math.sin

/**
 * 瞄准器渲染器：命中点处的圆环，命中平面时为白色，否则为灰色
 */
class MeasureRenderer {
    companion object {
        private const val TAG = "MeasureRenderer"
        private const val RADIUS = 0.03f // 圆环半径（米）
        private const val VERTEX_SHADER =
            "uniform mat4 u_Mvp; attribute vec4 a_Position; void main() { gl_Position = u_Mvp * a_Position; }"
        private const val FRAGMENT_SHADER =
            "precision mediump float; uniform vec4 u_Color; void main() { gl_FragColor = u_Color; }"
    }

    private var program = 0
    private var positionLocation = 0
    private var colorLocation = 0
    private var mvpLocation = 0
    /**
     * Direct, native-order buffer sized for CIRCLE_SEGMENTS vertices of three floats each, reused
     * by every draw instead of being allocated per frame.
     */
    private val ring = ByteBuffer.allocateDirect(RenderConstants.CIRCLE_SEGMENTS * 3 * Float.SIZE_BYTES)
        .order(ByteOrder.nativeOrder()).asFloatBuffer()

    fun initGl() {
        program = ShaderUtils.createProgram(VERTEX_SHADER, FRAGMENT_SHADER)
        positionLocation = GLES20.glGetAttribLocation(program, "a_Position")
        colorLocation = GLES20.glGetUniformLocation(program, "u_Color")
        mvpLocation = GLES20.glGetUniformLocation(program, "u_Mvp")
        ShaderUtils.checkGlError(TAG, "initGl")
    }

    /** 在命中点画一个水平圆环；平面类型只随命中结果传入，圆环总是平放 */
    fun draw(pose: ARPose, planeType: ARPlane.PlaneType, viewMatrix: FloatArray, projectionMatrix: FloatArray, isHit: Boolean) {
        ring.clear()
        // Vertices lie in the horizontal plane at the hit height: with 4 segments, i = 1 gives
        // angle π/2 and the point (tx, ty, tz + 0.03).
        for (i in 0 until RenderConstants.CIRCLE_SEGMENTS) {
            val angle = 2.0 * Math.PI * i / RenderConstants.CIRCLE_SEGMENTS
            ring.put(pose.tx() + RADIUS * cos(angle).toFloat()).put(pose.ty()).put(pose.tz() + RADIUS * sin(angle).toFloat())
        }
        // Rewinds after the puts so GL reads from the first vertex.
        ring.position(0)
        val mvp = FloatArray(16)
        // No model matrix is needed: the vertices already carry the world position.
        Matrix.multiplyMM(mvp, 0, projectionMatrix, 0, viewMatrix, 0)
        GLES20.glUseProgram(program)
        GLES20.glUniformMatrix4fv(mvpLocation, 1, false, mvp, 0)
        // Full white for a hit and 60% grey otherwise, always opaque.
        val shade = if (isHit) 1f else 0.6f
        GLES20.glUniform4f(colorLocation, shade, shade, shade, 1f)
        GLES20.glEnableVertexAttribArray(positionLocation)
        GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 0, ring)
        GLES20.glDrawArrays(GLES20.GL_LINE_LOOP, 0, RenderConstants.CIRCLE_SEGMENTS)
        GLES20.glDisableVertexAttribArray(positionLocation)
        ShaderUtils.checkGlError(TAG, "draw")
    }
}
