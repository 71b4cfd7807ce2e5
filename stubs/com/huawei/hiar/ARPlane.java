// Plain stand-in for HUAWEI AR Engine com.huawei.hiar.ARPlane (not served): a detected plane.
package com.huawei.hiar;

public abstract class ARPlane implements ARTrackable {
    public abstract PlaneType getType();

    public abstract boolean isPoseInPolygon(ARPose pose);

    public enum PlaneType {
        /**
         * Only UNKNOWN_FACING here; AR Engine also has horizontal and vertical types.
         */
        UNKNOWN_FACING
    }
}
