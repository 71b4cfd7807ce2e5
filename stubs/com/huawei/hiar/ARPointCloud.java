// Plain stand-in for HUAWEI AR Engine com.huawei.hiar.ARPointCloud (not served).
package com.huawei.hiar;

import java.nio.FloatBuffer;

public abstract class ARPointCloud {
    public abstract FloatBuffer getPoints();

    public abstract void release();
}
