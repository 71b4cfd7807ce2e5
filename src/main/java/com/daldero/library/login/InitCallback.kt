package com.daldero.library.login

/**
 * 初始化回调, given to LoginManagerHolder.setUmConfigWithCallbacks.
 */
interface InitCallback
