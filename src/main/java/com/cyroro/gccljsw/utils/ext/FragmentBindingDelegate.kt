/*
 * Lazily builds a ViewBinding for a Fragment's view through reflection and caches it until the
 * view lifecycle is destroyed. The first read registers a view-lifecycle observer, then calls a
 * static method on the binding class with the fragment's root view. onDestroy clears the cache, so
 * a later read builds a new binding. Reads must happen while the view exists, because
 * viewLifecycleOwner and requireView throw otherwise.
 */
package com.cyroro.gccljsw.utils.ext

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.cyroro.gccljsw.StringDecoder
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FragmentBindingDelegate<VB : ViewBinding>(
    private val bindingClass: Class<VB>
) : ReadOnlyProperty<Fragment, VB> {
    private var binding: VB? = null
    /**
     * Guards creation so that repeated reads reuse one binding and register only one observer for
     * each view lifecycle.
     */
    private var initialized = false

    /**
     * 返回 viewBinding 类对象
     * binding 为空时（未创建或已销毁）抛出 IllegalStateException。
     */
    private val checkedBinding get() = checkNotNull(binding) { StringDecoder.decode("", "") }

    /**
     * [ReadOnlyProperty] 接口方法
     * 用于获取属性值 viewBinding。如果未初始化，则创建 binding 对象，
     * 并添加生命周期观察者，确保在 DESTROYED 状态时清除 binding 对象。
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): VB {
        if (!initialized) {
            thisRef.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onCreate(owner: LifecycleOwner) {
                    super.onCreate(owner)
                }

                override fun onStart(owner: LifecycleOwner) {
                    super.onStart(owner)
                }

                override fun onResume(owner: LifecycleOwner) {
                    super.onResume(owner)
                }

                override fun onPause(owner: LifecycleOwner) {
                    super.onPause(owner)
                }

                override fun onStop(owner: LifecycleOwner) {
                    super.onStop(owner)
                }

                override fun onDestroy(owner: LifecycleOwner) {
                    binding = null
                    initialized = false // 视图重建后再次读取时重新创建 binding
                }
            })
            // Any reflection failure, including a missing method, is rethrown as
            // IllegalStateException; a null result leaves binding null, so checkedBinding throws
            // instead.
            binding = runCatching {
                bindingClass.getMethod(StringDecoder.decode("", ""), View::class.java)
                    .invoke(null, thisRef.requireView()) as? VB
            }.getOrElse { throwable ->
                throw IllegalStateException(
                    "Unable to create binding object: ${throwable.message}", throwable
                )
            }
            initialized = true
        }
        return checkedBinding
    }
}
