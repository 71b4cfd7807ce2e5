// Plain stand-in for HMS Account com.huawei.hms.support.account.service.AccountAuthService (not served).
package com.huawei.hms.support.account.service

import android.content.Intent
import com.huawei.hmf.tasks.Task
import com.huawei.hms.support.account.result.AuthAccount

interface AccountAuthService {
    val signInIntent: Intent
    fun silentSignIn(): Task<AuthAccount>
}
