/*
 * Renders a text message bubble and picks the avatar from the entity's user type: 2 gets
 * server_head_icon, and any other value gets defalut_head. The item onClick is empty and no child
 * views are registered, so the bubble does not react to taps. Differ matches messages by id and
 * redraws them when the content changes.
 */
package com.melretia.onlinelibrary.binders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melretia.onlinelibrary.Entities.ServerAnswerEntity;
import com.melretia.onlinelibrary.R;

import org.jetbrains.annotations.NotNull;

/**
 * 客服回复
 */
public class ServerItemBinder extends QuickItemBinder<ServerAnswerEntity> {
    @Override
    public void convert(@NotNull BaseViewHolder helper, ServerAnswerEntity data) {
        helper.setText(R.id.tv_user_chat_content, data.getContent());
        // Both branches set the same ImageView, so a recycled holder always shows the avatar for
        // its current item.
        if (data.getUserType() == 2) { // 客服
            helper.setImageResource(R.id.civ_user_headline, R.mipmap.server_head_icon);
        } else {
            helper.setImageResource(R.id.civ_user_headline, R.mipmap.defalut_head);
        }
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, ServerAnswerEntity data, int position) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.server_answer_layout;
    }

    public static class Differ extends DiffUtil.ItemCallback<ServerAnswerEntity> {

        @Override
        public boolean areItemsTheSame(@NonNull ServerAnswerEntity oldItem, @NonNull ServerAnswerEntity newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull ServerAnswerEntity oldItem, @NonNull ServerAnswerEntity newItem) {
            // getContent must be non-null on the old item, since equals is called on it.
            return oldItem.getContent().equals(newItem.getContent());
        }

    }
}
