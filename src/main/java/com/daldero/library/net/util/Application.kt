/*
 * Two reflection helpers: one reads the process's Application from ActivityThread, and the other
 * reads DEBUG from the app's BuildConfig. Both print any failure and fall back to null or false.
 */
package com.daldero.library.net.util

import android.app.Application

/** 通过反射获取当前进程的 Application，失败时返回 null */
fun getApplication(): Application? {
    try {
        val activityThread = Class.forName("android.app.ActivityThread")
        // mInitialApplication is hidden, so access is opened first; any reflection failure is
        // printed and null is returned.
        val thread = activityThread.getMethod("currentActivityThread").invoke(null)
        val appField = activityThread.getDeclaredField("mInitialApplication")
        appField.isAccessible = true
        // A null field makes the cast throw, and the catch turns that into null.
        return appField[thread] as Application
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

/** 读取应用 BuildConfig 中的 debug 字段 */
fun Application.isDebuggable(): Boolean {
    try {
        // Reads DEBUG from <packageName>.BuildConfig; a missing class or field gives false.
        val klass = Class.forName(this.packageName + ".BuildConfig")
        val field = klass.getDeclaredField("DEBUG")
        field.isAccessible = true
        return field.getBoolean(null)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return false
}
