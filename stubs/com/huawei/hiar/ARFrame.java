// Plain stand-in for HUAWEI AR Engine com.huawei.hiar.ARFrame (not served): a camera frame of a session.
package com.huawei.hiar;

import java.nio.FloatBuffer;
import java.util.List;

public abstract class ARFrame {
    public abstract ARCamera getCamera();

    public abstract List<ARHitResult> hitTest(float x, float y);

    public abstract ARPointCloud acquirePointCloud();

    public abstract boolean hasDisplayGeometryChanged();

    public abstract void transformDisplayUvCoords(FloatBuffer uvCoords, FloatBuffer outUvCoords);
}
