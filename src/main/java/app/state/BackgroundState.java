/*
 * Mutable holder of the camera background shader's handles: each int has a plain getter and setter
 * with no checks, and every field reads 0 until it is set.
 */
package app.state;

/** GL handles of the camera background shader. */
public class BackgroundState {
    private int program;
    /**
     * Vertex attribute handles: one for texture coordinates, one for positions.
     */
    private int texCoordAttrib;
    private int positionAttrib;
    /**
     * Uniform handles for the projection, the texture and the UV transform.
     */
    private int projectionUniform;
    private int textureUniform;
    private int uvTransformUniform;

    public int getProgram() {
        return program;
    }

    /**
     * Setters store the value as given; nothing rejects a zero or negative handle.
     */
    public void setProgram(int program) {
        this.program = program;
    }

    public int getTexCoordAttrib() {
        return texCoordAttrib;
    }

    public void setTexCoordAttrib(int texCoordAttrib) {
        this.texCoordAttrib = texCoordAttrib;
    }

    public int getPositionAttrib() {
        return positionAttrib;
    }

    public void setPositionAttrib(int positionAttrib) {
        this.positionAttrib = positionAttrib;
    }

    public int getProjectionUniform() {
        return projectionUniform;
    }

    public void setProjectionUniform(int projectionUniform) {
        this.projectionUniform = projectionUniform;
    }

    public int getTextureUniform() {
        return textureUniform;
    }

    public void setTextureUniform(int textureUniform) {
        this.textureUniform = textureUniform;
    }

    public int getUvTransformUniform() {
        return uvTransformUniform;
    }

    public void setUvTransformUniform(int uvTransformUniform) {
        this.uvTransformUniform = uvTransformUniform;
    }
}
