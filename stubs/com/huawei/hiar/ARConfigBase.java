// Plain stand-in for HUAWEI AR Engine com.huawei.hiar.ARConfigBase (not served).
package com.huawei.hiar;

public class ARConfigBase {
}
