// Stand-in for utilcode's obfuscated name com.blankj.utilcode.util.l1_2 = VibrateUtils (com.blankj:utilcodex is served): hands on to it.
package com.blankj.utilcode.util;

public final class l1_2 {
    /** VibrateUtils.vibrate(long) */
    public static void c(long milliseconds) {
        VibrateUtils.vibrate(milliseconds);
    }
}
