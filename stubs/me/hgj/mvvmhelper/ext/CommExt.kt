// Stand-in for MvvmHelper (me.hgj.mvvmhelper, not served): Gson, JSON text, strings, toasts, the process name and the view model class of a page.
package me.hgj.mvvmhelper.ext

import android.widget.Toast
import androidx.annotation.StringRes
import com.blankj.utilcode.util.ProcessUtils
import com.google.gson.Gson
import java.lang.reflect.ParameterizedType
import me.hgj.mvvmhelper.base.appContext

private val gson by lazy { Gson() }

/** The shared Gson. */
fun d(): Gson = gson

fun Any?.toJsonStr(): String = gson.toJson(this)

/** getStringExt */
fun g(@StringRes id: Int): String = appContext.getString(id)

/** The current process. */
object d {
    /** Its name. */
    @JvmStatic
    fun g(): String = ProcessUtils.getCurrentProcessName()
}

object l_2 {
    /** A short toast of [message]. */
    @JvmStatic
    fun q(message: String) {
        Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show()
    }
}

object k_2 {
    /** getVmClazz: the class given as the first type argument of [obj]'s superclass. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <VM> b(obj: Any): Class<VM> =
        (obj.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>
}
