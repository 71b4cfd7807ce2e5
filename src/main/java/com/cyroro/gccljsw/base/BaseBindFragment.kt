/*
 * Base fragment that inflates a ViewBinding for its subclass, runs a fixed chain of setup hooks
 * once the view exists, and drops the binding and any toast when the view is destroyed. A
 * StartActivityForResult launcher is registered in onCreate, so startActivityForResult can launch
 * activities and pass their results to onResultReceived. Toasts go through one field, so a new
 * toast cancels the last one, and they may be requested from any thread.
 */
package com.cyroro.gccljsw.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.utils.ext.inflateBindingForClass

abstract class BaseBindFragment<VB : ViewBinding> : Fragment() {

    /**
     * 自动绑定的 ViewBinding
     */
    private var _binding: VB? = null

    /**
     * 必须在可见生命周期内使用的 binding，避免忘记判空
     */
    val requireBinding: VB
        get() = checkNotNull(_binding) { StringDecoder.decode("", "") }

    /**
     * Holds the last toast so showToast and onDestroyView can cancel it.
     */
    private var toast: Toast? = null

    /**
     * Set in onCreate, so launching through it before onCreate hits an uninitialised lateinit.
     */
    lateinit var resultLauncher: ActivityResultLauncher<Intent>

    /**
     * 注册 Result 返回
     */
    fun registerResultLauncher() {
        // The Activity Result API needs registration before the fragment starts, which is why
        // onCreate calls this.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onResultReceived(result)
        }
    }

    /**
     * 接收Activity Result 回调
     */
    open fun onResultReceived(result: ActivityResult) {}

    /**
     * 在根视图中查找控件
     */
    fun <T : View> findView(@IdRes id: Int): T =
        requireView().findViewById<T>(id)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerResultLauncher()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // If this leaves _binding null, the next line throws through requireBinding.
        _binding = inflateBindingForClass(layoutInflater, javaClass)
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hooks run in this order, and the three open ones do nothing unless overridden.
        onInitialize(savedInstanceState)
        initView()
        initData()
        initListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        toast?.cancel()
        toast = null
        // From here until the next onCreateView, requireBinding throws.
        _binding = null
    }

    /**
     * 视图创建后首先调用的初始化入口
     */
    abstract fun onInitialize(savedInstanceState: Bundle?)

    /**
     * 初始化 UI
     */
    open fun initView() {}

    /**
     * 初始化数据
     */
    open fun initData() {}

    /**
     * 初始化监听
     */
    open fun initListener() {}

    /**
     * 安全显示 Toast，可在非主线程调用
     */
    fun showToastSafely(message: String, duration: Int = Toast.LENGTH_SHORT) {
        // On the main looper the toast shows at once; any other thread posts it to the activity's
        // UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToast(message, duration)
        } else {
            requireActivity().runOnUiThread { showToast(message, duration) }
        }
    }

    /**
     * 主线程弹出Toast
     */
    private fun showToast(message: String, duration: Int) {
        toast?.cancel()
        toast = Toast.makeText(requireActivity(), message, duration)
        toast?.show()
    }

    /**
     * 简化 startActivityForResult，避免重复写 Intent
     */
    inline fun <reified T : Activity> startActivityForResult(bundle: Bundle? = null) {
        val intent = Intent(requireActivity(), T::class.java)
        bundle?.let { intent.putExtras(it) }
        // The result comes back through onResultReceived.
        resultLauncher.launch(intent)
    }

    /**
     * 简化 startActivity，带标志位，避免重复写 Intent
     */
    inline fun <reified T : Activity> startActivityWithFlags(bundle: Bundle? = null, flags: Int? = null) {
        Intent(requireActivity(), T::class.java).apply {
            bundle?.let { putExtras(it) }
            // A non-null flags value replaces the intent's flags rather than adding to them.
            flags?.let { this.flags = it }
        }.also { startActivity(it) }
    }
}
