/*
 * Renders a message the user sent: the content text in tv_customer_chat_content and an avatar that
 * GlideUtil loads as a circle from getUsrAvartar into civ_customer_headline. The item onClick is
 * empty and no child views are registered. Differ matches messages by id and redraws them when the
 * content changes.
 */
package com.melretia.onlinelibrary.binders;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melretia.onlinelibrary.Entities.UserRequestEntity;
import com.melretia.onlinelibrary.R;
import com.melretia.onlinelibrary.glide.GlideUtil;

import org.jetbrains.annotations.NotNull;

/**
 * 用户问题
 */
public class UserItemBinder extends QuickItemBinder<UserRequestEntity> {
    @Override
    public void convert(@NotNull BaseViewHolder helper, UserRequestEntity data) {
        helper.setText(R.id.tv_customer_chat_content, data.getContent());
        // Every bind loads the avatar again, so a recycled holder shows the current item's
        // picture.
        GlideUtil.loadCircleImage(getContext(), data.getUsrAvartar(), helper.getView(R.id.civ_customer_headline));
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, UserRequestEntity data, int position) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.user_request_layout;
    }

    public static class Differ extends DiffUtil.ItemCallback<UserRequestEntity> {

        @Override
        public boolean areItemsTheSame(@NonNull UserRequestEntity oldItem, @NonNull UserRequestEntity newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull UserRequestEntity oldItem, @NonNull UserRequestEntity newItem) {
            // Only the text is compared, so a change to the avatar alone does not count as new
            // content.
            return oldItem.getContent().equals(newItem.getContent());
        }

    }
}
