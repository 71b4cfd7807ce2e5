/*
 * Mutable holder of GL handles, buffer bookkeeping and the latest ARPointCloud, each behind a
 * plain getter and setter with no validation; the ints start at 0 and the cloud starts null.
 */
package app.state;

import com.huawei.hiar.ARPointCloud;

/** GL handles and the current cloud of the feature-point renderer. */
public class PointCloudState {
    /**
     * Buffer id and capacity are separate fields, so a caller that grows the buffer must update
     * both.
     */
    private int bufferId;
    private int capacity;
    private int program;
    private int positionAttrib;
    /**
     * Uniform handles for colour, the MVP matrix and point size.
     */
    private int colorUniform;
    private int mvpUniform;
    private int sizeUniform;
    /**
     * Number of points to draw, set apart from the cloud field and not derived from it.
     */
    private int pointCount;
    private ARPointCloud cloud;

    public int getBufferId() {
        return bufferId;
    }

    public void setBufferId(int bufferId) {
        this.bufferId = bufferId;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public int getProgram() {
        return program;
    }

    public void setProgram(int program) {
        this.program = program;
    }

    public int getPositionAttrib() {
        return positionAttrib;
    }

    public void setPositionAttrib(int positionAttrib) {
        this.positionAttrib = positionAttrib;
    }

    public int getColorUniform() {
        return colorUniform;
    }

    public void setColorUniform(int colorUniform) {
        this.colorUniform = colorUniform;
    }

    public int getMvpUniform() {
        return mvpUniform;
    }

    public void setMvpUniform(int mvpUniform) {
        this.mvpUniform = mvpUniform;
    }

    public int getSizeUniform() {
        return sizeUniform;
    }

    public void setSizeUniform(int sizeUniform) {
        this.sizeUniform = sizeUniform;
    }

    public int getPointCount() {
        return pointCount;
    }

    public void setPointCount(int pointCount) {
        this.pointCount = pointCount;
    }

    /**
     * Replaces the held cloud reference; passing null clears it, and takeCloud then returns null.
     */
    public void setCloud(ARPointCloud cloud) {
        this.cloud = cloud;
    }

    /** The cloud last set; it stays set until the next one. */
    public ARPointCloud takeCloud() {
        return cloud;
    }
}
