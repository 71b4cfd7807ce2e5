// Stand-in for utilcode's obfuscated name com.blankj.utilcode.util.c0_2 = EncryptUtils (com.blankj:utilcodex is served): hands on to it.
package com.blankj.utilcode.util;

public final class c0_2 {
    /** EncryptUtils.encryptMD5ToString(String) */
    public static String V(String data) {
        return EncryptUtils.encryptMD5ToString(data);
    }
}
