// Stand-in for MvvmHelper (me.hgj.mvvmhelper, not served): Gson, JSON text, strings, toasts, the process name and the view model class of a page.
package me.hgj.mvvmhelper.ext

import android.widget.Toast
import androidx.annotation.StringRes
import com.blankj.utilcode.util.ProcessUtils
import com.google.gson.Gson
import java.lang.reflect.ParameterizedType
import me.hgj.mvvmhelper.base.appContext

/** The shared Gson. */
val gson: Gson by lazy { Gson() }

fun Any?.toJsonStr(): String = gson.toJson(this)

fun getStringExt(@StringRes id: Int): String = appContext.getString(id)

/** The name of the current process. */
val currentProcessName: String
    get() = ProcessUtils.getCurrentProcessName()

/** A short toast of this text. */
fun String.toast() {
    Toast.makeText(appContext, this, Toast.LENGTH_SHORT).show()
}

/** The class given as the first type argument of [obj]'s superclass. */
@Suppress("UNCHECKED_CAST")
fun <VM> getVmClazz(obj: Any): Class<VM> =
    (obj.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>
