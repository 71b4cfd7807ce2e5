// Plain stand-in for the Tencent GDT ad SDK com.qq.e.ads.cfg.DownAPPConfirmPolicy (not served).
package com.qq.e.ads.cfg;

/**
 * Only NOConfirm here; GDT's enum also has Default.
 */
public enum DownAPPConfirmPolicy {
    NOConfirm
}
