// Plain stand-in for HUAWEI AR Engine com.huawei.hiar.exceptions.ARUnavailableServiceNotInstalledException (not served).
package com.huawei.hiar.exceptions;

public class ARUnavailableServiceNotInstalledException extends RuntimeException {
    public ARUnavailableServiceNotInstalledException() {
    }

    public ARUnavailableServiceNotInstalledException(String message) {
        super(message);
    }
}
