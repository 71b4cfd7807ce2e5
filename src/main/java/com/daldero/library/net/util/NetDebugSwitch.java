/*
 * Holds one global network debug flag; setDebugEnabled also pushes the value to XLog and
 * ReportConfig, which writing debugEnabled directly does not.
 */
package com.daldero.library.net.util;

import rf.ReportConfig;

public final class NetDebugSwitch {
    // 调试模式开关
    public static boolean debugEnabled = true;
    // 获取调试开关
    public static final boolean getDebugEnabled() {
        return debugEnabled;
    }
    // 设置调试开关
    public static final void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
        XLog.INSTANCE.setDebug(enabled);
        ReportConfig.Companion.setDebug(enabled);
    }
}
