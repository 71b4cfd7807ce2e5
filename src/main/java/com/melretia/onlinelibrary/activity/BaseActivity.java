/*
 * Base activity that fixes the setup order for subclasses: onCreate stores itself in mActivity,
 * sets the layout from getLayoutId, optionally applies a white status bar with dark text, then
 * calls initView, initEvent and initData in that order. EventBus registration is opt-in through
 * isRegisterEventBus and is undone in onDestroy. Normal and sticky Eve events arrive on the main
 * thread and are forwarded to overridable receive hooks. It also owns one loading dialog used for
 * submit operations.
 */
package com.melretia.onlinelibrary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.melretia.onlinelibrary.R;
import com.melretia.onlinelibrary.Utils.StringUtils;
import com.melretia.onlinelibrary.dialog.CommonProgressDialog;
import com.melretia.onlinelibrary.eventbus.Eve;
import com.melretia.onlinelibrary.eventbus.EveBusUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends FragmentActivity {

    public BaseActivity mActivity;
    /**
     * Starts at 1 for subclasses that page through results; nothing in this class changes it.
     */
    protected int page = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(getLayoutId());
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        // Subclasses can rely on their views being set up before initEvent registers for events
        // and before initData runs.
        initView();
        initEvent();
        initData();
    }

    public void initEvent(){
        if (this.isRegisterEventBus()) {
            EveBusUtil.register(this);
        }
    }

    public abstract void initData();

    public abstract void initView();

    public abstract int getLayoutId();


    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    public void setTitleBarBackgroud(View view) {
        ImmersionBar.setTitleBar(this, view);
    }

    public boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    public void receiveEvent(Eve event) {}
    /**
     * 接收到分发到事件
     *
     * @param event 事件
     */
    public void receiveStickyEvent(Eve event) {}

    /**
     * 是否注册事件分发
     *
     * @return true绑定EventBus事件分发，默认不绑定，子类需要绑定的话复写此方法返回true.
     */
    public boolean isRegisterEventBus() {
        // Must give the same answer in onCreate and onDestroy, because it decides both registering
        // and unregistering.
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusComeAct(Eve event) {
        // Null events are dropped here, so receiveEvent and receiveStickyEvent never see null.
        if (event != null) {
            this.receiveEvent(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStickyEventBusComeAct(Eve event) {
        if (event != null) {
            this.receiveStickyEvent(event);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.isRegisterEventBus()) {
            EveBusUtil.unregister(this);
        }
    }
    private CommonProgressDialog mSubmitDialog;

    public void showCommonSubmitDialog(String msg) {
        // Each call builds a new dialog and replaces the stored reference, so
        // dismissCommonSubmiDialog only reaches the latest one; an empty msg falls back to a
        // default loading text.
        mSubmitDialog = new CommonProgressDialog(this, R.style.dialog_common_loading,
                StringUtils.isNotEmpty(msg)?msg:"加载中...");
        mSubmitDialog.show();
    }

    public void dismissCommonSubmiDialog() {
        if (mSubmitDialog != null && mSubmitDialog.isShowing()) {
            mSubmitDialog.dismiss();
        }
    }

}
