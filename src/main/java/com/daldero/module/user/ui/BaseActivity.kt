package com.daldero.module.user.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import loading.LoadStatus
import loading.LoadingSetting
import me.hgj.mvvmhelper.base.BaseViewModel
import me.hgj.mvvmhelper.ext.c
import me.hgj.mvvmhelper.ext.k
import me.hgj.mvvmhelper.ext.k_2
import me.hgj.mvvmhelper.ext.l_2

abstract class BaseActivity<VM : BaseViewModel> : AppCompatActivity() {

    lateinit var mViewModel:VM

    abstract fun getLayoutId(): Int
    /** 这个方法会在oncreate里面调用 */
    abstract fun initViews(savedInstanceState: Bundle?): Unit

    override fun finish() {
        // Makes the same call as dismissDialog before the activity finishes.
        c()
        super.finish()
    }

    /** 关闭dialog */
    fun dismissDialog(setting: LoadingSetting) {
        c()
    }

    /** 显示加载弹窗 */
    fun showLoading(setting: LoadingSetting) {
        k(setting.message(), setting.scope())
    }

    open fun showLoadStatus(loadStatus: LoadStatus) {
        l_2.q(loadStatus.message())
    }

    /** 初始化Viewmodel */
    fun createViewModel(): VM {
        // Gets the VM class from k_2.b; the provider keeps the same instance across configuration
        // changes.
        return ViewModelProvider(this).get(k_2.b(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(getLayoutId())
        // initViews runs before mViewModel is assigned, so touching mViewModel there throws.
        initViews(savedInstanceState)
        //创建viewModel
        mViewModel = createViewModel()
        //注册UI事件监听
        observeLoadingChange(mViewModel)
    }
    /** 注册UI 事件 显示隐藏Dialog*/
    fun observeLoadingChange(viewModel: BaseViewModel) {
        viewModel.loadingChange.run {
            this.a().observe(this@BaseActivity){
                // Only loading type 1 shows or hides the dialog; other types are ignored.
                if (it.loadingType() == 1) {
                    if (it.isShow()) {
                        showLoading(it)
                    } else {
                        dismissDialog(it)
                    }
                }
            }
            this.b().observe(this@BaseActivity){}
            this.c().observe(this@BaseActivity){
                showLoadStatus(it)
            }
            this.d().observe(this@BaseActivity){}
        }


    }

    open fun onDataReady() {}
}
