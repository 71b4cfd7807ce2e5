/*
 * Singleton that holds the constant module name lib-login, readable directly or through
 * getModuleName on INSTANCE.
 */
package com.daldero.library.login;

import org.jetbrains.annotations.NotNull;

public final class LoginConfig {
    @NotNull
    public static final LoginConfig INSTANCE = new LoginConfig();
    @NotNull
    public static final String moduleName = "lib-login";

    @NotNull
    public final String getModuleName() {
        return moduleName;
    }
}
