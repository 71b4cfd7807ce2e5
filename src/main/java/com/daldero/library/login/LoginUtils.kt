/*
 * Three top-level helpers that take an int, any receiver and a string; each call returns Unit.
 */
package com.daldero.library.login

/**
 * Each helper only reads LoginConfig.moduleName and returns nothing.
 */
fun runOnCode(block: Int) {
    LoginConfig.moduleName
}

fun Any.runOnObject() {
    LoginConfig.moduleName
}

fun runOnString(text: String) {
    LoginConfig.moduleName
}
