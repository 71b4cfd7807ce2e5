/*
 * Renders the robot's default reply card with the entity's title, a fixed WeChat label, the user's
 * phone number, the time and a fixed service line. Whether the two WeChat views are hidden depends
 * on the wechatServer string given to the constructor. getLayoutId registers tv_wechat_copy and
 * tv_phone_copy as child-click views, and onChildClick tells them apart. tv_phone_copy copies the
 * phone number to the system clipboard and shows a toast, while the other view calls
 * ZingCallback.onZing. Differ matches cards by id and redraws when the title changes.
 */
package com.melretia.onlinelibrary.binders;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melretia.onlinelibrary.Entities.DefaultChatEntity;
import com.melretia.onlinelibrary.R;
import com.melretia.onlinelibrary.Utils.ToastUtils;

import org.jetbrains.annotations.NotNull;

/**
 * 机器人默认回复
 */
public class DefaultItemBinder extends QuickItemBinder<DefaultChatEntity> {
    private ZingCallback callback;
    /**
     * Null or empty hides the WeChat label and its copy view in every card this binder binds.
     */
    private String wechatServer;
    @Override
    public void convert(@NotNull BaseViewHolder helper, DefaultChatEntity data) {
        helper.setText(R.id.tv_user_chat_content, data.getTitle());
        helper.setText(R.id.tv_wechat, "微信客服二维码");
        // TextUtils.isEmpty treats null and "" the same, so either value takes this branch.
        if (TextUtils.isEmpty(wechatServer)) {
            helper.setVisible(R.id.tv_wechat, false);
            helper.setVisible(R.id.tv_wechat_copy, false);
        }
        // Example: a phone value of "123" is shown as "手机号：123".
        helper.setText(R.id.tv_phone_num, "手机号：" + data.getUserPhone());
        helper.setText(R.id.tv_chat_time, data.getTime());
        helper.setText(R.id.tv_chat_server, "机器人客服为您服务");
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, DefaultChatEntity data, int position) {

    }

    @Override
    public void onChildClick(@NotNull BaseViewHolder helper, @NotNull View v, DefaultChatEntity data, int position) {
        super.onChildClick(helper, v, data, position);
        // Only two ids are registered, so the else branch handles tv_wechat_copy.
        if (v.getId() == R.id.tv_phone_copy) {
            copy(data.getUserPhone());
            ToastUtils.toast("手机号已复制到剪切板", v.getContext());
        } else {
            // Callback may be null; the check turns the tap into a no-op.
            if (callback != null) {
                callback.onZing();
            }
        }
    }

    public DefaultItemBinder(String wechatServer, ZingCallback callback) {
        this.callback = callback;
        this.wechatServer = wechatServer;
    }

    private void copy(String content) {
        // Replaces the primary clip with a plain-text clip labelled "Label", so whatever was on
        // the clipboard before is lost.
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", content);
        clipboard.setPrimaryClip(clipData);
    }

    @Override
    public int getLayoutId() {
        addChildClickViewIds(R.id.tv_wechat_copy);
        addChildClickViewIds(R.id.tv_phone_copy);
        return R.layout.default_answer_layout;
    }

    /**
     * 点击微信客服时回调
     */
    public interface ZingCallback {
        void onZing();
    }

    public static class Differ extends DiffUtil.ItemCallback<DefaultChatEntity> {

        @Override
        public boolean areItemsTheSame(@NonNull DefaultChatEntity oldItem, @NonNull DefaultChatEntity newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull DefaultChatEntity oldItem, @NonNull DefaultChatEntity newItem) {
            return oldItem.getTitle().equals(newItem.getTitle());
        }

    }
}
