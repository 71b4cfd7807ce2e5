// Plain stand-in for HUAWEI AR Engine com.huawei.hiar.ARTrackable (not served).
package com.huawei.hiar;

public interface ARTrackable {
    TrackingState getTrackingState();

    enum TrackingState {
        /**
         * Only TRACKING here; AR Engine also has PAUSED and STOPPED.
         */
        TRACKING
    }
}
