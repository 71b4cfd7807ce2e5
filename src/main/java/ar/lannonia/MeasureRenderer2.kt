/*
 * Renders AR measurement geometry: solid segments between placed ARPose points, plus a dashed
 * preview running from the latest points to a pending closing pose. setPoints and setClosingPose
 * store state in points, isComplete and closingPose, then call rebuildSegments. That method picks
 * the solid segments for the current measureMode, uploads them into fillVbo, and writes dash
 * vertices into lineVbo. draw multiplies projection by view and draws each buffer whose vertex
 * count is positive. createBuffers must run first with a current GL context, and the rebuilding
 * setters also issue GL calls, so they belong on that thread as well.
 */
package ar.lannonia

import android.opengl.GLES20
import android.opengl.Matrix
import app.render.ShaderUtils as GlUtil
import com.huawei.hiar.ARPose
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.ar.model.MeasureMode
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.min
import kotlin.math.sqrt

/**
 * 三角形距离渲染器
 */
class MeasureRenderer2 {

    companion object {
        private val TAG: String = StringDecoder.decode("", "")
        // 顶点属性相关参数
        private const val BYTES_PER_FLOAT = 4
        private const val COORDS_PER_POINT = 3
        private const val POINT_BYTES = COORDS_PER_POINT * BYTES_PER_FLOAT
        private const val MAX_POINTS = 1000

        // 线条宽度
        private const val LINE_WIDTH = 5.0f

        // 虚线参数
        private const val STROKE_HALF_WIDTH = 0.003f  // 每段实线的长度（米）
        /**
         * Dashes repeat every 2 × STROKE_OFFSET = 0.006 m and each is STROKE_HALF_WIDTH = 0.003 m
         * long, so a dash and a gap have equal length.
         */
        private const val STROKE_OFFSET = STROKE_HALF_WIDTH  // 偏移值与半宽度相同
    }

    // 着色器程序（实线和虚线共用）
    private var fillProgram = 0
    private var lineProgram = 0
    private var fillPositionLocation = 0
    private var fillColorLocation = 0
    private var fillMvpLocation = 0
    private var linePositionLocation = 0
    private var lineColorLocation = 0
    private var lineMvpLocation = 0
    private var lineDistanceLocation = 0

    // 顶点缓冲对象
    private var fillVbo = 0
    private var lineVbo = 0
    /**
     * Tracks the bytes currently allocated for each GPU buffer, so uploads can tell when
     * glBufferData must reallocate; both stay 0 until createBuffers runs.
     */
    private var fillVboCapacity = 0  // Initialize to 0
    private var lineVboCapacity = 0   // Initialize to 0


    /**
     * setMeasureMode only stores the mode, so geometry follows a new mode only after the next
     * setPoints or setClosingPose.
     */
    private var measureMode: MeasureMode = MeasureMode.DISTANCE

    fun createBuffers() {
        GlUtil.checkGlError(TAG, StringDecoder.decode("", ""))

        // 创建VBO
        val buffers = IntArray(2)
        GLES20.glGenBuffers(2, buffers, 0)
        fillVbo = buffers[0]
        lineVbo = buffers[1]

        // 初始化填充VBO
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, fillVbo)
        // 3 × 1000 × 4 = 12000 bytes, which is room for 1000 xyz vertices before
        // uploadFillVertices grows the buffer.
        fillVboCapacity = COORDS_PER_POINT * MAX_POINTS * BYTES_PER_FLOAT
        GLES20.glBufferData(
            GLES20.GL_ARRAY_BUFFER,
            fillVboCapacity,
            null,
            GLES20.GL_DYNAMIC_DRAW
        )

        // 初始化线条VBO
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, lineVbo)
        // 16000 bytes holds 1000 line vertices of four floats (x, y, z, distance), which is 500
        // dashes.
        lineVboCapacity = 16000
        GLES20.glBufferData(
            GLES20.GL_ARRAY_BUFFER,
            lineVboCapacity,
            null,
            GLES20.GL_DYNAMIC_DRAW
        )

        // Leaving GL_ARRAY_BUFFER at 0 lets client-side vertex arrays, such as the one
        // PointCloudRenderer passes, be read from memory rather than from this buffer.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)

        GlUtil.checkGlError(TAG, StringDecoder.decode("", ""))

        // 获取着色器位置
        fetchLocations()

        GlUtil.checkGlError(TAG, StringDecoder.decode("", ""))
    }


    private fun fetchLocations() {
        // 填充着色器
        val fillVertexShader = StringDecoder.decode("", "")

        val fillFragmentShader = StringDecoder.decode("", "")

        fillProgram = GlUtil.createProgram(fillVertexShader, fillFragmentShader)
        fillPositionLocation = GLES20.glGetAttribLocation(fillProgram, StringDecoder.decode("", ""))
        fillColorLocation = GLES20.glGetUniformLocation(fillProgram, StringDecoder.decode("", ""))
        fillMvpLocation = GLES20.glGetUniformLocation(fillProgram, StringDecoder.decode("", ""))

        // 边框着色器
        val lineVertexShader = StringDecoder.decode("", "")

        val lineFragmentShader = StringDecoder.decode("", "")
        lineProgram = GlUtil.createProgram(lineVertexShader, lineFragmentShader)
        linePositionLocation = GLES20.glGetAttribLocation(lineProgram, StringDecoder.decode("", ""))
        // Receives the fourth float of each vertex, which is its distance in metres from the start
        // of its segment, as written by addSegmentVertices.
        lineDistanceLocation = GLES20.glGetAttribLocation(lineProgram, StringDecoder.decode("", ""))
        lineColorLocation = GLES20.glGetUniformLocation(lineProgram, StringDecoder.decode("", ""))
        lineMvpLocation = GLES20.glGetUniformLocation(lineProgram, StringDecoder.decode("", ""))
    }

    fun draw(viewMatrix: FloatArray, projectionMatrix: FloatArray) {
        GlUtil.checkGlError(TAG, StringDecoder.decode("", ""))//"在绘制前先检查并清除所有与 OpenGL ES 相关的错误"

        // 计算 MVP 矩阵
        val mvp = FloatArray(16)
        // Only projection × view is applied, so pose translations are used directly as world
        // coordinates.
        Matrix.multiplyMM(mvp, 0, projectionMatrix, 0, viewMatrix, 0)



        // 设置线条宽度
        GLES20.glLineWidth(LINE_WIDTH)

        // 只有当有内容需要绘制时才执行相应的绘制操作
        if (fillVertexCount > 0) {
            drawFill(mvp)
        }

        // 绘制虚线
        if (lineVertexCount > 0) {
            drawLines(mvp)
        }

        GlUtil.checkGlError(TAG, StringDecoder.decode("", ""))
    }

    private fun drawLines(mvp: FloatArray) {
        // 设置 MVP 矩阵
        GLES20.glUseProgram(lineProgram)
        GLES20.glUniformMatrix4fv(lineMvpLocation, 1, false, mvp, 0)
        GLES20.glUniform4f(lineColorLocation, 1f, 1f, 1f, 1f) // 白色线条

        // 绑定线条的 VBO
        GLES20.glEnableVertexAttribArray(linePositionLocation)
        GLES20.glEnableVertexAttribArray(lineDistanceLocation)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, lineVbo)
        // Line vertices are interleaved as x, y, z, d in 16-byte records: position reads three
        // floats at offset 0 and distance reads one float at offset 12.
        GLES20.glVertexAttribPointer(
            linePositionLocation, 3, GLES20.GL_FLOAT, false,
            4 * BYTES_PER_FLOAT,  // stride 为4个float（包括距离）
            0
        )
        GLES20.glVertexAttribPointer(
            lineDistanceLocation, 1, GLES20.GL_FLOAT, false,
            4 * BYTES_PER_FLOAT,
            3 * BYTES_PER_FLOAT  // 距离属性的偏移量
        )

        // 绘制线条
        GLES20.glDrawArrays(GLES20.GL_LINES, 0, lineVertexCount)

        // 解绑属性
        GLES20.glDisableVertexAttribArray(linePositionLocation)
        GLES20.glDisableVertexAttribArray(lineDistanceLocation)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
    }

    private fun drawFill(mvp: FloatArray) {
        GLES20.glUseProgram(fillProgram)
        GLES20.glUniformMatrix4fv(fillMvpLocation, 1, false, mvp, 0)
        GLES20.glUniform4f(fillColorLocation, 1f, 1f, 1f, 1f) // 白色

        GLES20.glEnableVertexAttribArray(fillPositionLocation)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, fillVbo)
        GLES20.glVertexAttribPointer(
            fillPositionLocation, COORDS_PER_POINT, GLES20.GL_FLOAT, false,
            0, 0
        )

        // fillVbo holds either the raw point polyline (when complete) or start/end pairs per solid
        // segment. Drawn as a strip, the pairs still trace the path because each pair's end equals
        // the next pair's start: p0,p1,p1,p2 gives p0→p1→p2.
        when (measureMode) {
            MeasureMode.AREA -> {
                // GL_LINE_LOOP adds the edge from the last vertex back to the first, closing a
                // completed polygon of at least three points.
                if (isComplete && points.size >= 3) {
                    // 绘制闭合的多边形边框
                    GLES20.glDrawArrays(GLES20.GL_LINE_LOOP, 0, fillVertexCount)
                } else {
                    // 只显示线条，不闭合
                    GLES20.glDrawArrays(GLES20.GL_LINE_STRIP, 0, fillVertexCount)
                }
            }

            else -> {
                // 其他模式绘制折线
                GLES20.glDrawArrays(GLES20.GL_LINE_STRIP, 0, fillVertexCount)
            }
        }

        GLES20.glDisableVertexAttribArray(fillPositionLocation)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
    }

    /**
     * Runs only once the measurement is complete: it uploads every point in order as one xyz
     * vertex, and fewer than two points leaves the fill pass empty.
     */
    private fun updateFillGeometry() {
        if (points.size < 2) {
            fillVertexCount = 0
            return
        }

        val vertices = mutableListOf<Float>()
        points.forEach { point ->
            vertices.add(point.tx())
            vertices.add(point.ty())
            vertices.add(point.tz())
        }

        fillVertexCount = vertices.size / COORDS_PER_POINT
        uploadFillVertices(vertices.toFloatArray())
    }

    /**
     * Vertices go into a native-order direct buffer and are written to fillVbo from offset 0;
     * bytes past the new data stay in the buffer but are not drawn, because fillVertexCount bounds
     * glDrawArrays.
     */
    private fun uploadFillVertices(vertices: FloatArray) {
        val vertexBuffer = ByteBuffer.allocateDirect(vertices.size * BYTES_PER_FLOAT)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .apply {
                put(vertices)
                position(0)
            }

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, fillVbo)

        // 确保容量足够
        val requiredCapacity = vertices.size * BYTES_PER_FLOAT
        // Capacity doubles until the data fits: 12000 bytes needing 30000 grows to 24000, then
        // 48000. Reallocating with null drops the old contents, which the following
        // glBufferSubData rewrites from offset 0.
        if (fillVboCapacity < requiredCapacity) {
            // 如果容量不够，重新分配并扩展
            var newCapacity = fillVboCapacity
            while (newCapacity < requiredCapacity) {
                newCapacity *= 2
            }
            fillVboCapacity = newCapacity
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, fillVboCapacity, null, GLES20.GL_DYNAMIC_DRAW)
        }

        // 更新缓冲区数据
        GLES20.glBufferSubData(
            GLES20.GL_ARRAY_BUFFER,
            0,
            requiredCapacity,
            vertexBuffer
        )
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)

        GlUtil.checkGlError(TAG, StringDecoder.decode("", ""))
    }


    private fun updateLineGeometry() {

        // The when covers all three modes as an expression, so a new MeasureMode value needs a
        // branch here.
        val minRequiredPoints = when (measureMode) {
            MeasureMode.DISTANCE -> 2
            MeasureMode.AREA -> 4
            MeasureMode.ANGLE -> 3
        }

        // The dashed preview exists only while fewer than the mode's minimum points are placed, at
        // least one point exists and closingPose is set. For example, DISTANCE shows it only with
        // exactly one point.
        if (points.size >= minRequiredPoints || closingPose == null || points.isEmpty()) {
            lineVertexCount = 0
            return
        }
        // 生成线条顶点
        val vertices = mutableListOf<Float>()

        // 只添加当前点到关闭点的线段（虚线）
        if (measureMode == MeasureMode.AREA) {
            // With two or three AREA points, two dashes are drawn, from the last point to the pose
            // and from the pose back to the first point, previewing the closed shape.
            if (points.size == 1) {
                // 从第一个点到关闭点的虚线
                addSegmentVertices(points[0], closingPose!!, vertices)
            } else if (points.size == 2) {
                // 从第二个点到关闭点的虚线
                addSegmentVertices(points[1], closingPose!!, vertices)
                // 从关闭点到第一个点的虚线
                addSegmentVertices(closingPose!!, points[0], vertices)
            } else if (points.size == 3) {
                // 从第三个点到关闭点的虚线
                addSegmentVertices(points[2], closingPose!!, vertices)
                // 从关闭点到第一个点的虚线
                addSegmentVertices(closingPose!!, points[0], vertices)
            }
        } else {
            // 非AREA模式：从最后一个点到关闭点
            addSegmentVertices(points.last(), closingPose!!, vertices)
        }

        // Each dash contributes two vertices of four floats each, so the float count is divided by
        // 4.
        lineVertexCount = vertices.size / 4  // 每个顶点4个值：x,y,z,distance

        // 更新缓冲区
        if (lineVertexCount > 0) {
            uploadLineVertices(vertices.toFloatArray())
        }
    }

    /**
     * Mirrors uploadFillVertices for lineVbo, using the same doubling growth and overwrite from
     * offset 0.
     */
    private fun uploadLineVertices(vertices: FloatArray) {
        val vertexBuffer = ByteBuffer.allocateDirect(vertices.size * BYTES_PER_FLOAT)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .apply {
                put(vertices)
                position(0)
            }

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, lineVbo)

        // 确保容量足够
        val requiredCapacity = vertices.size * BYTES_PER_FLOAT
        if (lineVboCapacity < requiredCapacity) {
            // 如果容量不够，重新分配并扩展
            var newCapacity = lineVboCapacity
            while (newCapacity < requiredCapacity) {
                newCapacity *= 2
            }
            lineVboCapacity = newCapacity
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, lineVboCapacity, null, GLES20.GL_DYNAMIC_DRAW)
        }

        // 更新缓冲区数据
        GLES20.glBufferSubData(
            GLES20.GL_ARRAY_BUFFER,
            0,
            requiredCapacity,
            vertexBuffer
        )
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)

        GlUtil.checkGlError(TAG, StringDecoder.decode("", ""))
    }
    
    /**
     * Clears only CPU-side state; the VBO contents stay allocated, but draw skips both passes
     * because both counts are 0.
     */
    fun reset() {
        points.clear()
        closingPose = null
        fillVertexCount = 0
        lineVertexCount = 0
        isComplete = false
    }

    /**
     * isComplete picks the full polyline over per-segment pairs in rebuildSegments, and decides in
     * drawFill whether an AREA shape is drawn closed.
     */
    private var isComplete: Boolean = false
    private val points: MutableList<ARPose> = mutableListOf()
    /**
     * The pending pose that the dashed preview runs to; null hides the preview.
     */
    private var closingPose: ARPose? = null

    // 顶点计数
    private var fillVertexCount = 0
    private var lineVertexCount = 0


    /**
     * The caller's list is copied into points, and geometry is rebuilt and uploaded at once, so a
     * current GL context is required.
     */
    fun setPoints(newPoints: List<ARPose>, completed: Boolean = false) {
        points.clear()
        points.addAll(newPoints)
        isComplete = completed
        rebuildSegments()
    }

    fun setClosingPose(pose: ARPose?) {
        this.closingPose = pose
        rebuildSegments()
    }

    fun setMeasureMode(mode: MeasureMode) {
        measureMode = mode
    }

    /**
     * Example: AREA with three points, not complete, yields pairs (0,1) and (1,2), so 4 fill
     * vertices. The closing pair (3,0) is added only at exactly four points, and DISTANCE gets its
     * single segment only with two points while incomplete.
     */
    private fun rebuildSegments() {
        val solidSegments = mutableListOf<Pair<Int, Int>>()
        when (measureMode) {
            MeasureMode.DISTANCE -> {
                if (points.size == 2 && !isComplete) {
                    solidSegments.add(Pair(0, 1))
                }
            }

            MeasureMode.AREA -> {
                if (points.size >= 2) {
                    for (i in 0 until points.size - 1) solidSegments.add(Pair(i, i + 1))
                    // 只在有4个点时才关闭多边形
                    if (points.size == 4) {
                        solidSegments.add(Pair(points.size - 1, 0))
                    }
                }
            }

            MeasureMode.ANGLE -> {
                if (points.size >= 2) {
                    for (i in 0 until points.size - 1) {
                        solidSegments.add(Pair(i, i + 1))
                    }
                }
            }
        }

        // On completion the dashed preview is dropped and only the polyline from
        // updateFillGeometry remains.
        if (isComplete) {
            updateFillGeometry()
            lineVertexCount = 0
        } else {
            buildSegmentVertices(solidSegments)
            updateLineGeometry()
        }
    }

    /**
     * Flattens each index pair into two xyz vertices; an empty list empties the fill pass instead
     * of uploading.
     */
    private fun buildSegmentVertices(solidSegments: List<Pair<Int, Int>>) {
        if (solidSegments.isEmpty()) {
            fillVertexCount = 0
            return
        }

        val vertices = mutableListOf<Float>()
        solidSegments.forEach { (fromIdx, toIdx) ->
            val startPose = if (toIdx == 0 && fromIdx == points.size - 1) {
                // 如果是从最后一点连接到第一点
                points[fromIdx]
            } else {
                points[fromIdx]
            }

            // For the closing pair (last, 0), points[0] is the same pose as points[toIdx], so both
            // branches yield the same vertex.
            val endPose = if (toIdx == 0 && fromIdx == points.size - 1) {
                // 使用第一个点
                points[0]
            } else {
                points[toIdx]
            }

            // 添加起点
            vertices += startPose.tx()
            vertices += startPose.ty()
            vertices += startPose.tz()
            // 添加终点
            vertices += endPose.tx()
            vertices += endPose.ty()
            vertices += endPose.tz()
        }

        // 更新顶点计数
        fillVertexCount = vertices.size / COORDS_PER_POINT

        // 上传顶点数据
        uploadFillVertices(vertices.toFloatArray())
    }

    // 生成虚线线段的顶点
    private fun addSegmentVertices(start: ARPose, end: ARPose, vertices: MutableList<Float>) {
        // 计算方向向量
        val dx = end.tx() - start.tx()
        val dy = end.ty() - start.ty()
        val dz = end.tz() - start.tz()

        // 计算总长度
        val length = sqrt(dx * dx + dy * dy + dz * dz)

        // 计算需要绘制的线段数量
        val segmentCount = (length / (STROKE_OFFSET * 2)).toInt() + 1
        // 生成虚线片段
        for (i in 0 until segmentCount) {
            val startT = i * (STROKE_OFFSET * 2) / length
            // min clamps the last dash to the end pose; for length 0.004 m, the first dash ends at
            // 0.003 / 0.004 = 0.75.
            val endT = min((i * (STROKE_OFFSET * 2) + STROKE_HALF_WIDTH) / length, 1f)

            // Drops the extra dash added by the "+ 1" when its start would fall at or beyond the
            // end pose.
            if (startT >= 1f) break

            // 添加线段的两个顶点，每个顶点包含位置和距离
            // 起点
            vertices.apply {
                add(start.tx() + dx * startT)  // x
                add(start.ty() + dy * startT)  // y
                add(start.tz() + dz * startT)  // z
                // The stored distance is startT × length, in metres from start, which is what the
                // line shader receives as its distance attribute.
                add(startT * length)           // 距离值
            }
            // 终点
            vertices.apply {
                add(start.tx() + dx * endT)    // x
                add(start.ty() + dy * endT)    // y
                add(start.tz() + dz * endT)    // z
                add(endT * length)             // 距离值
            }
        }
    }

}
