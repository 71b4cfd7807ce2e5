// Stand-in for utilcode's obfuscated name com.blankj.utilcode.util.y0_2 = ScreenUtils (com.blankj:utilcodex is served): hands on to it.
package com.blankj.utilcode.util;

public final class y0_2 {
    /** ScreenUtils.getAppScreenWidth() */
    public static int d() {
        return ScreenUtils.getAppScreenWidth();
    }

    /** ScreenUtils.getAppScreenHeight() */
    public static int c() {
        return ScreenUtils.getAppScreenHeight();
    }

    /** ScreenUtils.getScreenWidth() */
    public static int i() {
        return ScreenUtils.getScreenWidth();
    }

    /** ScreenUtils.getScreenHeight() */
    public static int g() {
        return ScreenUtils.getScreenHeight();
    }
}
