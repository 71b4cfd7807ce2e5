// Plain stand-in for HUAWEI AR Engine com.huawei.hiar.exceptions.ARUnSupportedConfigurationException (not served).
package com.huawei.hiar.exceptions;

public class ARUnSupportedConfigurationException extends RuntimeException {
    public ARUnSupportedConfigurationException() {
    }

    public ARUnSupportedConfigurationException(String message) {
        super(message);
    }
}
