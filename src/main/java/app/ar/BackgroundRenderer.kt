package app.ar

import android.opengl.GLES11Ext
import android.opengl.GLES20
import app.render.DisplayTransform
import app.render.RenderConstants
import app.render.ShaderUtils
import app.state.BackgroundState
import com.huawei.hiar.ARFrame
import com.cyroro.gccljsw.StringDecoder
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

class BackgroundRenderer {
    private val program by lazy { BackgroundState() }

    /** OpenGL texture id used by the current camera frame. */
    private var textureId = 0

    /** Projection matrix sent to the background shader. */
    private val projectionMatrix by lazy { FloatArray(16) }

    /** Fixed object-space quad coordinates. */
    private val texCoords by lazy { createVertexBuffer(RenderConstants.VERTEX_COORDS) }

    /** Reused display UV buffer. */
    private val transformedUvs by lazy { createEmptyBuffer() }

    /** Display UV transformation matrix. */
    private val uvTransform by lazy { DisplayTransform.createUvTransform() }

    /** Fixed texture coordinate data used to initialize display geometry. */
    private val quadVertices by lazy { createVertexBuffer(RenderConstants.TEXTURE_COORDS) }

    fun createTexture() {
        val textures = IntArray(1)
        GLES20.glGenTextures(1, textures, 0)
        textureId = textures[0]
        initTexture()
        initLocations()
    }

    fun setTextureId(id:Int){
        textureId = id
        initTexture()
        initLocations()
    }

    fun getTextureId(): Int = textureId

    private fun initLocations() {
        program.apply {
            setProgram(
                ShaderUtils.createProgram(
                    StringDecoder.decode(
                        "",
                        ""
                    ), StringDecoder.decode("", "")
                )
            )
            setTexCoordAttrib(GLES20.glGetAttribLocation(this.program, StringDecoder.decode("", "")))
            setPositionAttrib(GLES20.glGetAttribLocation(this.program, StringDecoder.decode("", "")))
            setProjectionUniform(
                GLES20.glGetUniformLocation(
                    this.program, StringDecoder.decode(
                        "", ""
                    )
                )
            )
            setTextureUniform(
                GLES20.glGetUniformLocation(
                    this.program, StringDecoder.decode(
                        "", ""
                    )
                )
            )
            setUvTransformUniform(GLES20.glGetUniformLocation(this.program, StringDecoder.decode("", "")))
        }
    }

    private fun initTexture() {
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, this.textureId)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST.toFloat())
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST.toFloat())
    }

    /** Draws the camera image of the given [ARFrame] as the background. */
    fun draw(frame: ARFrame?) {
        // The checkGlError method checks the OpenGL error.
        ShaderUtils.checkGlError(TAG, StringDecoder.decode("", ""))

        // Utilize the draw method to render AR frames.
        // Clear the depth buffer first.
        GLES20.glClearColor(0.8157f, 0.8157f, 0.8157f, 1.0f)
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT)
        if (frame != null) {
            if (frame.hasDisplayGeometryChanged()) {
                // Update the display geometry if it has changed.
                frame.transformDisplayUvCoords(quadVertices, transformedUvs)
            }
            GLES20.glDisable(GLES20.GL_DEPTH_TEST)
            GLES20.glDepthMask(false)
            // Disable the default depth test settings.
            program.apply {
                // Assign the value stored in variable program to the current OpenGL ES environment.
                GLES20.glUseProgram(program)

                // Sets the source texture for OpenGL ES.
                GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
                // Sets a uniform variable for a shader. uniform is a variable in GLSL.
                GLES20.glUniformMatrix4fv(
                    projectionUniform, 1, false, projectionMatrix, 0)
                GLES20.glUniformMatrix4fv(
                    uvTransformUniform, 1, false, uvTransform, 0)

                GLES20.glEnableVertexAttribArray(texCoordAttrib)
                GLES20.glVertexAttribPointer(texCoordAttrib, 2, GLES20.GL_FLOAT, false, 0, texCoords)
                // Enabling or setting a variable called "VertexArray".
                GLES20.glEnableVertexAttribArray(positionAttrib)
                GLES20.glVertexAttribPointer(positionAttrib, 2, GLES20.GL_FLOAT, false, 0,
                    transformedUvs)
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
                // Draw the coordinates in sequence and connect them into rectangles (TRIANGLE_STRIP) to render and display them on the screen.
                GLES20.glDisableVertexAttribArray(texCoordAttrib)
                GLES20.glDisableVertexAttribArray(positionAttrib)
            }
            GLES20.glDepthMask(true)
            GLES20.glEnable(GLES20.GL_DEPTH_TEST)

            ShaderUtils.checkGlError(TAG, StringDecoder.decode("", ""))
        }
    }

    fun onSurfaceChanged(width:Int,height:Int){
        DisplayTransform.updateProjection(projectionMatrix,width,height)
    }

    private fun createEmptyBuffer(): FloatBuffer {
        val coordsByteBuffer = ByteBuffer.allocateDirect(32)
        coordsByteBuffer.order(ByteOrder.nativeOrder())
        return coordsByteBuffer.asFloatBuffer()
    }
    private fun createVertexBuffer(faceVerticesData: FloatArray): FloatBuffer {
        val bb = ByteBuffer.allocateDirect(32)
        bb.order(ByteOrder.nativeOrder())
        val vertices = bb.asFloatBuffer()
        vertices.put(faceVerticesData)
        vertices.position(0)
        return vertices
    }
    companion object {
        private val TAG = StringDecoder.decode("", "")
    }
}
