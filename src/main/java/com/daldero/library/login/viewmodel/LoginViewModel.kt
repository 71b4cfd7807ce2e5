/*
 * A login view model whose handleMap ignores every map it receives.
 */
package com.daldero.library.login.viewmodel

/**
 * 登录
 */
class LoginViewModel : BaseLoginViewModel() {
    override fun handleMap(map: Map<String, Any>) {
    }
}
