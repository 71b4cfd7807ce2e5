// Plain stand-in for HMS Account com.huawei.hms.support.account.request (not served): the sign-in parameters.
package com.huawei.hms.support.account.request

class AccountAuthParams internal constructor(val scopes: Set<String>) {
    companion object {
        @JvmField
        val DEFAULT_AUTH_REQUEST_PARAM = AccountAuthParams(emptySet())
    }
}

class AccountAuthParamsHelper(params: AccountAuthParams) {
    private val scopes = params.scopes.toMutableSet()

    fun setEmail(): AccountAuthParamsHelper = apply { scopes += "email" }

    fun setAuthorizationCode(): AccountAuthParamsHelper = apply { scopes += "authorizationCode" }

    fun createParams(): AccountAuthParams = AccountAuthParams(scopes.toSet())
}
