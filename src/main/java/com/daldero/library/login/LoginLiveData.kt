/*
 * Holds three shared string streams for token, user info and errors in one instance reached
 * through getInstance.
 */
package com.daldero.library.login

import com.kunminx.architecture.ui.callback.UnPeekLiveData

class LoginLiveData {

    val tokenData = UnPeekLiveData<String>()

    val userInfoData = UnPeekLiveData<String>()

    val errorData = UnPeekLiveData<String>()

    companion object {
        // Built once, under a lock, on first access.
        private val lazyInstance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { LoginLiveData() }

        fun getInstance(): LoginLiveData {
            return lazyInstance
        }
    }
}
