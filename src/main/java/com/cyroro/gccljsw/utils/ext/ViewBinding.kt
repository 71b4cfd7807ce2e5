/*
 * Creates ViewBinding instances by reflection. Each helper looks up a static method on the binding
 * class, under the name StringDecoder.decode returns, and invokes it with a LayoutInflater and
 * sometimes a parent ViewGroup. The reified helpers take the binding class from the call site, and
 * the Lazy ones delay inflation until first access. inflateBindingForClass instead reads the
 * binding class from a superclass's type arguments, which it finds through
 * getParameterizedSuperclass.
 */
package com.cyroro.gccljsw.utils.ext

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.viewbinding.ViewBinding
import com.cyroro.gccljsw.StringDecoder
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.util.concurrent.ConcurrentHashMap

// ========================================
// Fragment 相关扩展 (使用 by 委托)
// ========================================


inline fun <reified VB : ViewBinding> inflateFragmentBinding(): FragmentBindingDelegate<VB> {
    // The class object is captured here, where VB is reified, and handed to
    // FragmentBindingDelegate.
    return FragmentBindingDelegate(VB::class.java)
}

// ========================================
// Activity 相关扩展 (使用 by lazy 委托)
// ========================================

inline fun <reified VB : ViewBinding> Activity.inflateActivityBinding(): Lazy<VB> = lazy {
    // 1. 正常创建 Binding 实例（用于布局加载和事件绑定）
    // 这里使用反射调用 inflate 方法（或直接调用，如果知道具体类型，但 by lazy 时还没确切类型时只能反射）
    val inflateMethod = VB::class.java.getMethod(
        StringDecoder.decode("", ""),
        LayoutInflater::class.java
    )
    // The null receiver works only because the method found is static; the cast to VB is checked
    // because VB is reified.
    val binding = inflateMethod.invoke(null, layoutInflater) as VB
    // 2. 执行标准的布局加载
    setContentView(binding.root)
    // The first read of the property also sets the content view, so read it before the view is
    // needed.
    binding
}

inline fun <reified VB : ViewBinding> Dialog.inflateDialogBinding(): Lazy<VB> = lazy {
    // 1. 正常创建 Binding 实例（用于布局加载和事件绑定）
    // 这里使用反射调用 inflate 方法（或直接调用，如果知道具体类型，但 by lazy 时还没确切类型时只能反射）
    val inflateMethod = VB::class.java.getMethod(
        StringDecoder.decode("", ""),
        LayoutInflater::class.java
    )
    val binding = inflateMethod.invoke(null, layoutInflater) as VB
    // 2. 执行标准的布局加载
    setContentView(binding.root)
    binding
}


inline fun <reified VB : ViewBinding> ViewGroup.lazyInflateGroupBinding(
    attachToRoot: Boolean = false
): Lazy<VB> = lazy {
    // 使用 LayoutInflater.from(this.context) 而不是 Fragment 的 layoutInflater
    val inflater = LayoutInflater.from(this.context)
    // The two-parameter overload is tried first. Any exception from its lookup or its invocation
    // falls back to the three-parameter one, so attachToRoot is used only on that path.
    try {
        val inflateMethod = VB::class.java.getMethod(
            StringDecoder.decode("", ""),
            LayoutInflater::class.java, ViewGroup::class.java
        )
        inflateMethod.invoke(null, inflater, this) as VB
    } catch (e: Exception) {
        val inflateMethod = VB::class.java.getMethod(
            StringDecoder.decode("", ""),
            LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java
        )
        inflateMethod.invoke(null, inflater, this, attachToRoot) as VB
    }
}


/**
 * Unlike the Activity and Dialog variants, this does not install the root into the PopupWindow; it
 * only creates the binding from the given context's inflater.
 */
inline fun <reified VB : ViewBinding> PopupWindow.inflatePopupBinding(context: Context): Lazy<VB> =
    lazy {
        // 使用传入的 context 创建 LayoutInflater
        val inflater = LayoutInflater.from(context)
        val inflateMethod = VB::class.java.getMethod(
            StringDecoder.decode("", ""),
            LayoutInflater::class.java
        )
        inflateMethod.invoke(null, inflater) as VB
    }

/**
 * Climbs at most one level. For class Sub : Page() where Page : BasePage<FooBinding>, Sub's
 * generic superclass is the plain class Page, so the cast fails and BasePage<FooBinding> is
 * returned. A deeper hierarchy throws ClassCastException from the catch block.
 */
fun getParameterizedSuperclass(clazz: Class<*>): ParameterizedType {
    try {
        return clazz.genericSuperclass as ParameterizedType
    } catch (e: ClassCastException) {
        // 直接父类不是参数化类型时，取上一级父类
        return clazz.superclass.genericSuperclass as ParameterizedType
    }
}

inline fun <reified VB : ViewBinding> inflateBinding(inflater: LayoutInflater): VB {
    val inflateMethod = VB::class.java.getMethod(
        StringDecoder.decode("", ""),
        LayoutInflater::class.java
    )
    return inflateMethod.invoke(null, inflater) as VB
}

inline fun <reified VB : ViewBinding> inflateBindingInGroup(
    inflater: LayoutInflater,
    group: ViewGroup?,
    attachToRoot: Boolean
): VB {
    // This uses the same two-then-three-parameter fallback, passing the nullable group straight
    // through.
    return try {
        val inflateMethod = VB::class.java.getMethod(
            StringDecoder.decode("", ""),
            LayoutInflater::class.java, ViewGroup::class.java
        )
        inflateMethod.invoke(null, inflater, group) as VB
    } catch (e: Exception) {
        val inflateMethod = VB::class.java.getMethod(
            StringDecoder.decode("", ""),
            LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java
        )
        inflateMethod.invoke(null, inflater, group, attachToRoot) as VB
    }
}

/**
 * VB is not reified here, so this function cannot check the exact binding type it returns; the
 * type argument at genericIndex must match what the caller expects.
 */
@Suppress("UNCHECKED_CAST")
/**
 * 通用 ViewBinding 创建函数
 *
 * @param layoutInflater LayoutInflater 实例
 * @param clazz 目标类 (通常是 Fragment 或 Activity)
 * @param genericIndex 泛型索引，默认为 0 (即第一个泛型参数)
 * @return ViewBinding 实例
 */
inline fun <VB : ViewBinding> inflateBindingForClass(
    layoutInflater: LayoutInflater,
    clazz: Class<*>,
    genericIndex: Int = 0
): VB {
    // 1. 定义缓存
    val inflateMethodMap = ConcurrentHashMap<Class<*>, Method>()

    // Example: for a clazz extending BaseActivity<FooBinding, FooViewModel>, index 0 yields
    // FooBinding and index 1 the view model. A type argument that is not a plain Class makes the
    // cast throw.
    try {
        // 2. 获取参数化超类
        val superclass = getParameterizedSuperclass(clazz)

        // 3. 获取目标 ViewBinding 类
        val targetClass = superclass.actualTypeArguments[genericIndex] as Class<*>

        // 4. 从缓存获取或创建 inflate 方法
        var method = inflateMethodMap[targetClass]
        if (method == null) {
            // 只有在缓存未命中时才执行反射
            val methodName = StringDecoder.decode("", "")
            method = targetClass.getMethod(methodName, LayoutInflater::class.java)
            // 存入缓存，已有缓存时使用已有的方法
            method = inflateMethodMap.putIfAbsent(targetClass, method) ?: method
        }

        // 5. 执行反射 - 返回 ViewBinding 实例
        return method.invoke(null, layoutInflater) as VB

    } catch (e: Exception) {
        // 捕获并打印 ClassCastException 或其他参数错误
        e.printStackTrace()
        // Every failure, including a missing method or an out-of-range index, is rethrown with
        // clazz named and the cause kept.
        throw RuntimeException("Failed to create ViewBinding instance for ${clazz.simpleName}", e)
    }
}
