/*
 * An open base with no state of its own; calling handleMap on it directly has no effect.
 */
package com.daldero.library.login.viewmodel

import androidx.lifecycle.ViewModel

/**
 * 登录ViewModel的基类: a subclass handles the user map a sign-in gives back (see UmLoginListener).
 */
open class BaseLoginViewModel : ViewModel() {
    open fun handleMap(map: Map<String, Any>) {
    }
}
