// Stand-in for MvvmHelper (me.hgj.mvvmhelper, not served): the application context and the library's start-up.
package me.hgj.mvvmhelper.base

import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils

private var application: Application? = null

/** The application; before [MvvmHelper.init] runs it is found through utilcode. */
val appContext: Context
    get() = application ?: Utils.getApp()

object MvvmHelper {
    /** Keeps the application and sets whether the library logs. */
    @JvmStatic
    fun init(app: Application, isDebug: Boolean) {
        application = app
        Utils.init(app)
        LogUtils.getConfig().setLogSwitch(isDebug)
    }
}
