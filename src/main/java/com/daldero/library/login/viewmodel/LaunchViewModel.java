/*
 * Launch-screen view model whose generic initLaunch method has an empty body.
 */
package com.daldero.library.login.viewmodel;

public final class LaunchViewModel extends BaseLoginViewModel {

    public final <T> void initLaunch() {
    }
}
