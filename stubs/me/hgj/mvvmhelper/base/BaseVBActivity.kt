// Stand-in for MvvmHelper (me.hgj.mvvmhelper, not served): an activity whose view model and ViewBinding come from its type arguments.
package me.hgj.mvvmhelper.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType
import me.hgj.mvvmhelper.ext.c
import me.hgj.mvvmhelper.ext.k

abstract class BaseVBActivity<VM : BaseViewModel, VB : ViewBinding> : AppCompatActivity() {

    private lateinit var mViewModel: VM

    private lateinit var mBind: VB

    /** The binding inflated in onCreate. */
    fun e0(): VB = mBind

    open fun initImmersionBar() {}

    /** initView: runs once the binding is the content view. */
    abstract fun X(savedInstanceState: Bundle?)

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val types = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments
        mViewModel = ViewModelProvider(this)[types[0] as Class<VM>]
        mBind = (types[1] as Class<*>).getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB
        setContentView(mBind.root)
        mViewModel.loadingChange.a().observe(this) { if (it.isShow()) k(it.message(), it.scope()) else c() }
        initImmersionBar()
        X(savedInstanceState)
    }
}
