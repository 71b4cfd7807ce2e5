/*
 * Thin wrappers over TextUtils.isEmpty: null and "" count as empty, while a whitespace-only string
 * does not.
 */
package com.melretia.onlinelibrary.Utils;

import android.text.TextUtils;

public class StringUtils {
    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }
}
