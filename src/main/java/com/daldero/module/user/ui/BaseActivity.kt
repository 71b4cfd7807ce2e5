/*
 * Gives each screen a layout, a view model of type VM and a loading dialog driven by that view
 * model. onCreate sets the content view from getLayoutId, calls initViews, then obtains mViewModel
 * and subscribes to its loadingChange events, whose observers follow this activity's lifecycle.
 * Loading events of type 1 show or hide the dialog, and error events go to showLoadStatus.
 */
package com.daldero.module.user.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import me.hgj.mvvmhelper.base.BaseViewModel
import me.hgj.mvvmhelper.entity.LoadStatusEntity
import me.hgj.mvvmhelper.entity.LoadingDialogEntity
import me.hgj.mvvmhelper.ext.dismissLoadingExt
import me.hgj.mvvmhelper.ext.getVmClazz
import me.hgj.mvvmhelper.ext.toast
import me.hgj.mvvmhelper.ext.showLoadingExt

abstract class BaseActivity<VM : BaseViewModel> : AppCompatActivity() {

    lateinit var mViewModel:VM

    abstract fun getLayoutId(): Int
    /** 这个方法会在oncreate里面调用 */
    abstract fun initViews(savedInstanceState: Bundle?): Unit

    /**
     * Closes any loading dialog opened through showLoadingExt before the activity finishes.
     */
    override fun finish() {
        dismissLoadingExt()
        super.finish()
    }

    /** 关闭dialog */
    fun dismissDialog(setting: LoadingDialogEntity) {
        // The setting argument is not read; any open loading dialog is closed.
        dismissLoadingExt()
    }

    /** 显示加载弹窗 */
    fun showLoading(setting: LoadingDialogEntity) {
        // Passes the event's coroutine scope along with its message to showLoadingExt.
        showLoadingExt(setting.loadingMessage, setting.coroutineScope)
    }

    /**
     * By default this shows the error message as a toast; subclasses can override it to show
     * errors another way.
     */
    open fun showLoadStatus(loadStatus: LoadStatusEntity) {
        loadStatus.errorMessage.toast()
    }

    /** 初始化Viewmodel */
    fun createViewModel(): VM {
        // Gets the VM class from getVmClazz; the provider keeps the same instance across configuration
        // changes.
        return ViewModelProvider(this).get(getVmClazz(this))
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
            this.loading.observe(this@BaseActivity){
                // Only events whose loadingType is 1 control the dialog; events of any other type
                // are ignored here.
                if (it.loadingType == 1) {
                    if (it.isShow) {
                        showLoading(it)
                    } else {
                        dismissDialog(it)
                    }
                }
            }
            this.showEmpty.observe(this@BaseActivity){}
            this.showError.observe(this@BaseActivity){
                showLoadStatus(it)
            }
            this.showSuccess.observe(this@BaseActivity){}
        }


    }

    open fun onDataReady() {}
}
