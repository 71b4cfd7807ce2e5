// Stand-in for utilcode's obfuscated name com.blankj.utilcode.util.a0_2 = DeviceUtils (com.blankj:utilcodex is served): hands on to it.
package com.blankj.utilcode.util;

public final class a0_2 {
    /** DeviceUtils.getUniqueDeviceId() */
    public static String o() {
        return DeviceUtils.getUniqueDeviceId();
    }
}
