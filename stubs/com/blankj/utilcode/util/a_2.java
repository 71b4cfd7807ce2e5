// Stand-in for utilcode's obfuscated name com.blankj.utilcode.util.a_2 = ActivityUtils (com.blankj:utilcodex is served): hands on to it.
package com.blankj.utilcode.util;

import android.app.Activity;

public final class a_2 {
    /** ActivityUtils.getTopActivity() */
    public static Activity P() {
        return ActivityUtils.getTopActivity();
    }
}
