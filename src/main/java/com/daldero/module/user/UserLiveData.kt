/*
 * Keeps one shared UserLiveData, created once under a lock on first use.
 */
package com.daldero.module.user

class UserLiveData {
    companion object {
        val instance: UserLiveData by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            UserLiveData()
        }
    }
}
