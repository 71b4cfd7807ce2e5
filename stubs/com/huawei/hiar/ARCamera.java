// Plain stand-in for HUAWEI AR Engine com.huawei.hiar.ARCamera (not served): the device camera of a frame.
package com.huawei.hiar;

public abstract class ARCamera {
    public abstract ARTrackable.TrackingState getTrackingState();

    public abstract ARPose getPose();

    public abstract void getProjectionMatrix(float[] dest, int offset, float near, float far);

    public abstract void getViewMatrix(float[] viewMatrix, int offset);
}
