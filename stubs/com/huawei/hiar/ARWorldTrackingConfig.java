// Plain stand-in for HUAWEI AR Engine com.huawei.hiar.ARWorldTrackingConfig (not served).
package com.huawei.hiar;

public class ARWorldTrackingConfig extends ARConfigBase {
    public ARWorldTrackingConfig(ARSession session) {
    }
}
