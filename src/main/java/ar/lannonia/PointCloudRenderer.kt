/*
 * Draws a list of ARPose positions as white GL points of size 15. setPoints copies the poses, and
 * draw rebuilds an xyz array and a direct buffer from them every frame, passing it to GL as a
 * client-side vertex array rather than a VBO. fetchLocations must run on the GL thread before
 * draw, since draw uses the program and locations it sets up.
 */
package ar.lannonia

import android.opengl.GLES20
import android.opengl.Matrix
import app.render.ShaderUtils as GlUtil
import com.huawei.hiar.ARPose
import com.cyroro.gccljsw.StringDecoder
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * 点云渲染器
 */
class PointCloudRenderer {
    companion object {
        private val TAG: String = StringDecoder.decode("", "")
        private const val BYTES_PER_FLOAT = 4
        private const val COORDS_PER_POINT = 3
        private const val POINT_SIZE = 15f  // 点的大小
    }

    private var pointProgram = 0
    private var positionLocation = 0
    private var colorLocation = 0
    private var mvpLocation = 0
    private var pointSizeLocation = 0

    private val points = mutableListOf<ARPose>()

    fun setPoints(newPoints: List<ARPose>) {
        points.clear()
        points.addAll(newPoints)
    }

    fun clearPoints() {
        points.clear()
    }

    fun fetchLocations() {
        val vertexShader = StringDecoder.decode("", "")

        val fragmentShader = StringDecoder.decode("", "")

        pointProgram = GlUtil.createProgram(vertexShader, fragmentShader)
        positionLocation = GLES20.glGetAttribLocation(pointProgram, StringDecoder.decode("", ""))
        colorLocation = GLES20.glGetUniformLocation(pointProgram, StringDecoder.decode("", ""))
        mvpLocation = GLES20.glGetUniformLocation(pointProgram, StringDecoder.decode("", ""))
        pointSizeLocation = GLES20.glGetUniformLocation(pointProgram, StringDecoder.decode("", ""))
    }

    fun draw(viewMatrix: FloatArray, projectionMatrix: FloatArray) {
        // With no points, nothing is bound or drawn.
        if (points.isEmpty()) return

        // 计算 MVP 矩阵
        val mvp = FloatArray(16)
        Matrix.multiplyMM(mvp, 0, projectionMatrix, 0, viewMatrix, 0)

        GLES20.glUseProgram(pointProgram)

        // 设置 MVP 矩阵
        GLES20.glUniformMatrix4fv(mvpLocation, 1, false, mvp, 0)

        // 设置颜色（白色）
        GLES20.glUniform4f(colorLocation, 1f, 1f, 1f, 1f)

        // 设置点的大小
        GLES20.glUniform1f(pointSizeLocation, POINT_SIZE)

        // 准备顶点数据
        val vertices = FloatArray(points.size * COORDS_PER_POINT)
        // Three floats per point are packed contiguously, so the point at index 2 fills
        // vertices[6..8].
        points.forEachIndexed { index, point ->
            val base = index * COORDS_PER_POINT
            vertices[base] = point.tx()
            vertices[base + 1] = point.ty()
            vertices[base + 2] = point.tz()
        }

        // 创建并填充顶点缓冲
        val vertexBuffer = ByteBuffer.allocateDirect(vertices.size * BYTES_PER_FLOAT)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .apply {
                put(vertices)
                position(0)
            }

        // 启用顶点属性数组并设置指针
        GLES20.glEnableVertexAttribArray(positionLocation)
        // Passing a Buffer instead of an offset makes this a client-side array, which GL reads
        // only while no GL_ARRAY_BUFFER is bound; MeasureRenderer2 unbinds its VBOs after use.
        GLES20.glVertexAttribPointer(
            positionLocation, COORDS_PER_POINT,
            GLES20.GL_FLOAT, false, 0, vertexBuffer
        )

        // 使用 glDrawArrays 绘制点
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, points.size)

        // 禁用顶点属性数组
        GLES20.glDisableVertexAttribArray(positionLocation)
    }
}
