// Stand-in for MvvmHelper (me.hgj.mvvmhelper, not served): the application context and the library's start-up.
@file:JvmName("MvvmHelper")

package me.hgj.mvvmhelper.base

import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils

private var application: Application? = null

/** The application; before [p_2.b] runs it is found through utilcode. */
val appContext: Context
    get() = application ?: Utils.getApp()

/** MvvmHelper.init: keeps the application and sets whether the library logs. */
object p_2 {
    @JvmStatic
    fun b(app: Application, isDebug: Boolean) {
        application = app
        Utils.init(app)
        LogUtils.getConfig().setLogSwitch(isDebug)
    }
}
