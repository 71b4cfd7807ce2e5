// Plain stand-in for HUAWEI AR Engine com.huawei.hiar.ARHitResult (not served).
package com.huawei.hiar;

public abstract class ARHitResult {
    public abstract ARTrackable getTrackable();

    public abstract ARPose getHitPose();
}
