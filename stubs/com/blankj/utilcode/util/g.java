// Stand-in for utilcode's obfuscated name com.blankj.utilcode.util.g = AppUtils (com.blankj:utilcodex is served): hands on to it.
package com.blankj.utilcode.util;

public final class g {
    /** AppUtils.exitApp() */
    public static void a() {
        AppUtils.exitApp();
    }
}
