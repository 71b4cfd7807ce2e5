// Plain stand-in for HUAWEI AR Engine com.huawei.hiar.exceptions.ARUnavailableServiceApkTooOldException (not served).
package com.huawei.hiar.exceptions;

public class ARUnavailableServiceApkTooOldException extends RuntimeException {
    public ARUnavailableServiceApkTooOldException() {
    }

    public ARUnavailableServiceApkTooOldException(String message) {
        super(message);
    }
}
