/*
 * Both matrices are plain identities: the UV transform starts as a new 4×4 identity, and updating
 * the projection resets it, ignoring the width and height.
 */
package app.render

import android.opengl.Matrix

/** Matrices of the camera background quad; the frame's display UVs already fit the image to the view. */
object DisplayTransform {
    fun createUvTransform(): FloatArray = FloatArray(16).also { Matrix.setIdentityM(it, 0) }

    /** The quad fills the viewport whatever its size, so the projection stays the identity. */
    fun updateProjection(matrix: FloatArray, width: Int, height: Int) {
        Matrix.setIdentityM(matrix, 0)
    }
}
