// Plain stand-in for HUAWEI AR Engine com.huawei.hiar.exceptions.ARUnavailableClientSdkTooOldException (not served).
package com.huawei.hiar.exceptions;

public class ARUnavailableClientSdkTooOldException extends RuntimeException {
    public ARUnavailableClientSdkTooOldException() {
    }

    public ARUnavailableClientSdkTooOldException(String message) {
        super(message);
    }
}
