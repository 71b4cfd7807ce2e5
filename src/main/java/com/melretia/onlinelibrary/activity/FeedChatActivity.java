/*
 * Feedback screen where the user enters a contact and a message and confirms them in a
 * FeedBackDialog. In online mode the combined text goes to MessageChatActivity; in offline mode
 * the screen shows a toast and closes. The service phone, avatar link, WeChat service link and
 * online flag arrive as Intent extras written by actionStart and read back in initView under the
 * same keys. The online flag also decides whether the WeChat button and the title bar's right
 * action, which opens the chat directly, are shown. The page can also copy the service phone to
 * the clipboard, and it closes the soft keyboard before leaving or showing the dialog.
 */
package com.melretia.onlinelibrary.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.melretia.onlinelibrary.R;
import com.melretia.onlinelibrary.Utils.LogUtils;
import com.melretia.onlinelibrary.dialog.FeedBackDialog;
import com.melretia.onlinelibrary.view.TitleBarChatView;

public class FeedChatActivity extends BaseActivity  implements TitleBarChatView.TitleBarClickListener , View.OnClickListener {

    private TitleBarChatView titleBarChatView;

    private EditText edtAccountNumber;

    private EditText edtContent;

    private TextView tvSubmit;

    private TextView tvServiceWechat;
    private TextView tvServiceMobile;
    private TextView tvCopyMobile;
    private RelativeLayout rl_wx_server;

    private String serverPhone;//服务电话
    private String userAvartar;//用户头像链接
    private String wechatServer;

    /**
     * Boxed, but initView assigns it from getBooleanExtra with a default of true, so it is
     * non-null from then on; the offline check and the confirm callback unbox it.
     */
    private Boolean isOnline;
    //防快速点击
    private static final int MIN_CLICK_DELAY_TIME = 30000;
    private static long lastClickTime;

    /**
     * Kept in a field so onDestroy can dismiss a dialog still on screen when the activity goes
     * away; null until the first valid submit.
     */
    private FeedBackDialog feedBackDialog = null;

    private boolean isFirst = true;

    /**
     * Defaults to online mode, so the WeChat entry and forwarding to chat stay available.
     */
    public static void actionStart(Activity activity , String phone , String userAvartar , String wechatServer){
        actionStart(activity,phone,userAvartar,wechatServer,true);
    }


    /**
     * These extra keys must match the ones initView reads; a mismatch gives null strings and the
     * default true for the online flag.
     */
    public static void actionStart(Activity activity , String phone , String userAvartar , String wechatServer,boolean isOnline){
        Intent intent = new Intent(activity , FeedChatActivity.class) ;
        intent.putExtra("phone_contact",phone) ;
        intent.putExtra("user_avartar_url",userAvartar) ;
        intent.putExtra("user_wx_server",wechatServer) ;
        intent.putExtra("isOnline",isOnline) ;
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_chat ;

    }

    @Override
    public void initView() {

        rl_wx_server = findViewById(R.id.rl_wx_server) ;

        titleBarChatView = findViewById(R.id.title_bar) ;

        edtAccountNumber = findViewById(R.id.edt_account_number) ;
        edtContent = findViewById(R.id.edt_content) ;
        tvSubmit = findViewById(R.id.tv_submit) ;

        tvServiceWechat = findViewById(R.id.tv_service_wechat) ;
        tvServiceMobile = findViewById(R.id.tv_service_mobile) ;
        tvCopyMobile = findViewById(R.id.tv_copy_mobile) ;

        tvServiceWechat.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);

        titleBarChatView.setTitleBarClickListener(this);
        tvCopyMobile.setOnClickListener(this);

        serverPhone = getIntent().getStringExtra("phone_contact") ;

        userAvartar = getIntent().getStringExtra("user_avartar_url") ;
        wechatServer =  getIntent().getStringExtra("user_wx_server") ;
        isOnline = getIntent().getBooleanExtra("isOnline",true) ;

        // A missing or empty WeChat link removes the whole WeChat row.
        if (TextUtils.isEmpty(wechatServer)){
            rl_wx_server.setVisibility(View.GONE);
        }

        //离线状态
        if (!isOnline){
            // Offline mode hides the WeChat button and blanks and hides the title bar's right
            // action, so rightClick cannot open the chat.
            tvServiceWechat.setVisibility(View.GONE);
            titleBarChatView.setRightText("");
            titleBarChatView.layout_right.setVisibility(View.GONE);

        }



    }

    @Override
    public void initData() {

    }


    @Override
    public void leftClick() {

        // isShowKeyboard closes and reopens an open keyboard while probing it; hideInput then
        // closes it for good before the screen finishes.
        if (isShowKeyboard(this , titleBarChatView)){
            hideInput();
        }

        finish();
    }

    @Override
    public void rightClick() {

        // Opens the chat without any feedback text; this is reachable only while the right action
        // is visible, that is, in online mode.
        MessageChatActivity.actionStart(this,userAvartar,wechatServer);


    }

    //copy
    private void copy(String s){
        ClipboardManager clipboard = (ClipboardManager)
                getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", s);
        // Replaces whatever is currently on the primary clipboard.
        clipboard.setPrimaryClip(clip);

    }

    // 距上次调用已过间隔时返回 true，并记录本次时间
    private boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean passed = currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME;
        lastClickTime = currentTime;
        return passed;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.tv_submit) {

            String user = edtAccountNumber.getText().toString();
            String content = edtContent.getText().toString();

            // TextUtils.isEmpty checks only for null or zero length, so input made only of spaces,
            // such as "  ", passes both checks.
            if (TextUtils.isEmpty(user)) {

                ToastUtils.showShort("请填写联系方式") ;

                return;
            }

            if (TextUtils.isEmpty(content)) {

                ToastUtils.showShort("请反馈内容");
                return;
            }

            // Closes the keyboard before the confirmation dialog appears.
            hideInput();


                feedBackDialog = new FeedBackDialog.Builder(this)
                    .setConfirmListener(new FeedBackDialog.ConfirmListener() {
                        @Override
                        public void doConfirm() {

                            String feedbackTip = user + "\t" + content ;

                            LogUtils.i("current feedback:"+feedbackTip);

                            // Online mode forwards the text and leaves this screen open
                            // underneath; offline mode only shows a toast and closes the screen.
                            if (isOnline){
                                //在线要跳转
                                MessageChatActivity.actionStartFeedBack(FeedChatActivity.this,feedbackTip,userAvartar,wechatServer);

                            }else {

                                ToastUtils.showLong("您反馈的内容已提交，请稍后客服人员与您联系");
                                finish();
                            }
                        }
                        @Override
                        public void doCancel() {

                        }
                    })
                    .setTitle("确定提交反馈")
                    .setDescribe(isOnline ? "确定提交反馈并转接到人工客服？" : "确定提交反馈给客服？" )
                    .setConfim("确定")
                    .setCancle("取消")
                    .show();



        } else if (id == R.id.tv_copy_mobile ){

            copy(serverPhone) ;
            ToastUtils.showShort("复制成功") ;


        } else if (id == R.id.tv_service_wechat) {

            BrowserXingActivity.actionStart(FeedChatActivity.this, wechatServer, "联系微信客服");

        }


    }


    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume and shows serverPhone as initView read it.
        tvServiceMobile.setText("客服手机号："+serverPhone);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (feedBackDialog != null){
            feedBackDialog.dismiss();
        }
    }

    /**

     * 隐藏

     */

    public void hideInput() {

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // peekDecorView returns null if the window's decor view is not created yet; then there is
        // no window token and nothing to hide.
        View v = getWindow().peekDecorView();

        if (null != v) {

            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

        }

    }


    /**

     * 判断是否有软键盘弹出

     */

    public static boolean isShowKeyboard(Context context, View v) {

        boolean isShow = false;

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // hideSoftInputFromWindow returns true only if it actually hid a keyboard, so
        // showSoftInput puts it back. The result reports whether the keyboard was up when the
        // method was called.
        if (imm.hideSoftInputFromWindow(v.getWindowToken(), 0)) {

            imm.showSoftInput(v, 0);

            isShow = true;

        }

        return isShow;

    }
}
