// Stand-in for HUAWEI AR Engine com.huawei.hiar.ARPose (not served): a pose in world space (the app reads its position only).
package com.huawei.hiar;

public class ARPose {
    private final float[] translation;

    public ARPose(float[] translation, float[] rotation) {
        // The rotation is dropped here; AR Engine's ARPose also keeps it.
        this.translation = translation.clone();
    }

    public float tx() {
        return translation[0];
    }

    public float ty() {
        return translation[1];
    }

    public float tz() {
        return translation[2];
    }
}
