// Plain stand-in for HMS Account com.huawei.hms.support.account.result.AuthAccount (not served).
package com.huawei.hms.support.account.result

class AuthAccount(val authorizationCode: String?)
