/*
 * Renders a status line in the chat, putting the entity's title in tv_chat_server and its time in
 * tv_chat_time. The item onClick is empty, onChildClick only calls the superclass, and getLayoutId
 * registers no child views, so the row does not react to taps. Differ matches rows by id and
 * redraws when the title changes.
 */
package com.melretia.onlinelibrary.binders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melretia.onlinelibrary.Entities.StateChatEntity;
import com.melretia.onlinelibrary.R;

import org.jetbrains.annotations.NotNull;

/**
 * 状态
 */
public class StateItemBinder extends QuickItemBinder<StateChatEntity> {
    @Override
    public void convert(@NotNull BaseViewHolder helper, StateChatEntity data) {
        // Both fields come straight from the entity; no formatting is applied to the time.
        helper.setText(R.id.tv_chat_server, data.getTitle());
        helper.setText(R.id.tv_chat_time, data.getTime());
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, StateChatEntity data, int position) {

    }

    @Override
    public void onChildClick(@NotNull BaseViewHolder helper, @NotNull View v, StateChatEntity data, int position) {
        super.onChildClick(helper, v, data, position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.state_show_layout;
    }

    public static class Differ extends DiffUtil.ItemCallback<StateChatEntity> {

        @Override
        public boolean areItemsTheSame(@NonNull StateChatEntity oldItem, @NonNull StateChatEntity newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull StateChatEntity oldItem, @NonNull StateChatEntity newItem) {
            // Only the title is compared, so an update that changes just the time may not rebind
            // the row.
            return oldItem.getTitle().equals(newItem.getTitle());
        }

    }
}
