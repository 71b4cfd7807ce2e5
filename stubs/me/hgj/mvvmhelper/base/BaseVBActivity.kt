// Stand-in for MvvmHelper (me.hgj.mvvmhelper, not served): an activity whose view model and ViewBinding come from its type arguments.
package me.hgj.mvvmhelper.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType
import me.hgj.mvvmhelper.ext.dismissLoadingExt
import me.hgj.mvvmhelper.ext.showLoadingExt

abstract class BaseVBActivity<VM : BaseViewModel, VB : ViewBinding> : AppCompatActivity() {

    private lateinit var mViewModel: VM

    /** The binding inflated in onCreate. */
    lateinit var mBind: VB

    open fun initImmersionBar() {}

    /** Runs once the binding is the content view. */
    abstract fun initView(savedInstanceState: Bundle?)

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val types = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments
        mViewModel = ViewModelProvider(this)[types[0] as Class<VM>]
        mBind = (types[1] as Class<*>).getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB
        setContentView(mBind.root)
        // Only loading is observed here; MvvmHelper's base activity also handles showEmpty,
        // showError and showSuccess.
        mViewModel.loadingChange.loading.observe(this) { if (it.isShow) showLoadingExt(it.loadingMessage, it.coroutineScope) else dismissLoadingExt() }
        initImmersionBar()
        initView(savedInstanceState)
    }
}
