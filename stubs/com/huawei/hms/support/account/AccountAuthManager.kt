// Plain stand-in for HMS Account (Huawei ID) com.huawei.hms.support.account (not served): no Huawei ID can sign in
// here, so every sign-in ends in an ApiException.
package com.huawei.hms.support.account

import android.app.Activity
import android.content.Intent
import com.huawei.hmf.tasks.Task
import com.huawei.hmf.tasks.Tasks
import com.huawei.hms.common.ApiException
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.result.AuthAccount
import com.huawei.hms.support.account.service.AccountAuthService
import com.huawei.hms.support.api.client.Status

object AccountAuthManager {
    /** HMS Account's code for "no HUAWEI ID is signed in". */
    private const val NOT_SIGNED_IN = 2001

    @JvmStatic
    fun getService(activity: Activity, params: AccountAuthParams?): AccountAuthService = object : AccountAuthService {
        /** There is no HUAWEI ID sign-in screen here: the intent names none. */
        override val signInIntent: Intent get() = Intent()

        override fun silentSignIn(): Task<AuthAccount> = Tasks.fromException(ApiException(Status(NOT_SIGNED_IN)))
    }

    /**
     * Ignores the intent and always fails here; HMS Account reads the signed-in account from it.
     */
    @JvmStatic
    fun parseAuthResultFromIntent(intent: Intent?): Task<AuthAccount> = Tasks.fromException(ApiException(Status(NOT_SIGNED_IN)))
}
